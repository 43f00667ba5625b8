/*
 * Pairs a download's bytes read so far with its total byte count, both set by the constructor and
 * read back through getters.
 */
package com.obrinex.robot.robot.more.usermenu.download;

public class ProgressEvent {
    long totalBytes;
    long bytesRead;
    public ProgressEvent(long totalBytes, long bytesRead){
        this.totalBytes = totalBytes;
        this.bytesRead = bytesRead;
    }
    public long getBytesRead(){
        return bytesRead;
    }
    public long getTotalBytes(){
        return totalBytes;
    }
}
