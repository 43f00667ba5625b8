/*
 * One progress sample posted on RxBus: cumulative bytes read and the body's content length, which
 * OkHttp gives as -1 when unknown.
 */
package com.obrinex.robot.robot.more.usermenu.download;

public class ProgressInfo {

    long totalBytes;
    long bytesRead;

    public ProgressInfo(long totalBytes, long bytesRead) {
        this.totalBytes = totalBytes;
        this.bytesRead = bytesRead;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
