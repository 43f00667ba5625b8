/*
 * Declares listener callbacks for completion, integer progress, a double rate, and a status with
 * message, whose values come from the nested VoiceOtaStatus enum.
 */
package com.elnolor.bluetooth_lib_client.utlis;

public interface Callback {

    void onDone();

    void onProgress(int progress);

    void onRate(double rate);

    void onStatus(VoiceOtaStatus status, String message);

    enum VoiceOtaStatus {
        DOWNLOAD_SUCCESS,
        DOWNLOAD_FAIL,
        UPLOAD_FAIL,
        CONNECT_FAIL,
        DONE,
        BLE_OTA_UPLOAD,
        BLE_OTA_FAIL,
        BLE_OTA_DONE
    }


}
