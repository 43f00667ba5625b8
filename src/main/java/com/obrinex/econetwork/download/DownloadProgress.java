/*
 * Holds the bytes read so far and the expected total; the constructor takes total first.
 */
package com.obrinex.econetwork.download;

public class DownloadProgress {

    long current;
    long total;

    public DownloadProgress(long total, long current) {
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
