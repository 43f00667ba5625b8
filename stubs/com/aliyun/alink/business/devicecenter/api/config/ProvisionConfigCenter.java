/* Part of the device-center SDK stand-in (see AddDeviceBiz): keeps the settings of the next runs. */
package com.aliyun.alink.business.devicecenter.api.config;

public class ProvisionConfigCenter {
    private static final ProvisionConfigCenter INSTANCE = new ProvisionConfigCenter();
    private ProvisionConfigParams params = new ProvisionConfigParams();

    public static ProvisionConfigCenter getInstance() {
        return INSTANCE;
    }

    public void setProvisionConfiguration(ProvisionConfigParams params) {
        this.params = params;
    }
}
