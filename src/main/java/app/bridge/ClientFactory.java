/*
 * Picks the protocol client from the platform's vendor: ng gets an MqttProtocolHandler, living
 * gets an IotPropertyHandler, and any other vendor gets null, which callers must check before they
 * use the client.
 */
package app.bridge;

import com.obrinex.module_platform.exposed.RobotDeviceApi;
import com.obrinex.module_platform.protocol.ecoprotocol.MqttProtocolHandler;

import robot.iot.property.IotPropertyHandler;

public class ClientFactory {

    public static BaseProtocolClient createClient(RobotDeviceApi robotApi) {
        BaseProtocolClient client = null;
        switch (robotApi.getIotDeviceInfo().vendor) {
            case ng:
                client = new MqttProtocolHandler(robotApi);
                break;
            case living:
                client = new IotPropertyHandler(robotApi);
                break;
            default:
                client = null;
                break;
        }
        return client;
    }
}
