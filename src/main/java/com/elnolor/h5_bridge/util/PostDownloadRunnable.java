/*
 * Runs on the main looper once the download passes its checksum, and passes the version, the
 * stored file path and the MD5 to reportFirmwareInfo.
 */
package com.elnolor.h5_bridge.util;

class PostDownloadRunnable implements Runnable {
    final DownloadCallback owner;
    final String md5;

    PostDownloadRunnable(DownloadCallback owner, String md5) {
        this.owner = owner;
        this.md5 = md5;
    }

    @Override
    public void run() {
        owner.client.reportFirmwareInfo(owner.version, owner.client.otaFilePath, md5);//开始升级
    }
}
