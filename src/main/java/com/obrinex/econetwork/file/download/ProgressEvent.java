/*
 * Carries one progress sample: total body length and bytes read so far, passed to the constructor
 * in that order.
 */
package com.obrinex.econetwork.file.download;

public class ProgressEvent {
    public ProgressEvent(long total, long bytes) {
        this.total = total;
        this.bytesRead = bytes;
    }

    long total;
    long bytesRead;

    public long getBytesRead() {
        return bytesRead;
    }

    public long getTotal() {
        return total;
    }
}
