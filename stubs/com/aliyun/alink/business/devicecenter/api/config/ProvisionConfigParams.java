/* Part of the device-center SDK stand-in (see AddDeviceBiz): settings of provisioning runs. */
package com.aliyun.alink.business.devicecenter.api.config;

import java.util.List;

public class ProvisionConfigParams {
    public List<String> deviceApPrefixList;
    public boolean ignoreSoftAPRecoverWiFi;
}
