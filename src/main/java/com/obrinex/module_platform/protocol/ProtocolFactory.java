/*
 * Picks the protocol by the device's vendor: ng gets EcoProtocol, living gets IotPropertyHandler,
 * and any other vendor yields null, which callers must handle. Each call builds a new instance.
 */
package com.obrinex.module_platform.protocol;

import moduleapi.DeviceSession;

import com.obrinex.module_platform.protocol.ecoprotocol.EcoProtocol;

import robot.iot.property.IotPropertyHandler;

public class ProtocolFactory {
    public static BaseProtocol create(DeviceSession moduleApi) {
        BaseProtocol protocol = null;
        switch (moduleApi.getIotDeviceInfo().vendor) {
            case ng:
                protocol = new EcoProtocol(moduleApi);
                break;
            case living:
                protocol = new IotPropertyHandler(moduleApi);
                break;
        }
        return protocol;
    }
}
