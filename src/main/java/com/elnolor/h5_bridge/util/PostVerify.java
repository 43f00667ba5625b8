package com.elnolor.h5_bridge.util;

/** Once a downloaded firmware is verified: tells the device, on the main thread, to start its OTA. */
class PostVerify implements Runnable {
    private final OtaDownloadListener listener;
    private final String md5;

    PostVerify(OtaDownloadListener listener, String md5) {
        this.listener = listener;
        this.md5 = md5;
    }

    @Override
    public void run() {
        listener.bridge.sendOtaStatus(listener.version, listener.bridge.otaFilePath, md5);
    }
}
