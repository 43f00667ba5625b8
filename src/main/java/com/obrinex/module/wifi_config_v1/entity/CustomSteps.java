/*
 * Serializable group of named ConfigStep slots, referenced from ConfigGuide.customSteps and
 * RobotInfo.cusSteps. Each slot holds at most one step and starts null.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;

public class CustomSteps implements Serializable {

    private ConfigStep apHostspot;
    /**
     * This qrpStep is separate from the qrpStep fields held directly on ConfigGuide and RobotInfo,
     * so setting one leaves the others unchanged.
     */
    private ConfigStep qrpStep;
    private ConfigStep scanQRStep;
    private ConfigStep occupy;
    private ConfigStep addSubDevice;

    public ConfigStep getApHostspot() {
        return apHostspot;
    }

    public ConfigStep getOccupy() {
        return occupy;
    }

    public ConfigStep getQrpStep() {
        return qrpStep;
    }

    public ConfigStep getScanQRStep() {
        return scanQRStep;
    }

    public void setApHostspot(ConfigStep apHostspot) {
        this.apHostspot = apHostspot;
    }

    public void setOccupy(ConfigStep occupy) {
        this.occupy = occupy;
    }

    public void setQrpStep(ConfigStep qrpStep) {
        this.qrpStep = qrpStep;
    }

    public void setScanQRStep(ConfigStep scanQRStep) {
        this.scanQRStep = scanQRStep;
    }
}
