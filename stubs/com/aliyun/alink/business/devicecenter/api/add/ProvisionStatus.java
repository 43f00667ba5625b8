/* Part of the device-center SDK stand-in (see AddDeviceBiz): a step of a provisioning run. */
package com.aliyun.alink.business.devicecenter.api.add;

public class ProvisionStatus {
    private final int code;
    private final String message;

    public ProvisionStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
