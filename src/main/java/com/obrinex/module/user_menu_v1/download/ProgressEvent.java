/*
 * Progress snapshot posted on RxBus. The constructor takes total before current, the reverse of
 * the getters' order.
 */
package com.obrinex.module.user_menu_v1.download;

public class ProgressEvent {
    long current;
    long total;

    public ProgressEvent(long total, long current) {
        this.total = total;
        this.current = current;
    }
    public long getCurrent() {
        return current;
    }
    public long getTotal() {
        return total;
    }
}
