package moduleapi;

import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.obrinex.module_platform.protocol.ReceiverEntry;

/** What the module platform needs of the robot a screen shows: its device, info, protocol and data receiver. */
public interface DeviceSession {

    ReceiverEntry getDateReceiver();

    IOTDevice getIotDevice();

    IOTDeviceInfo getIotDeviceInfo();

    String getProtJson();

    void setRobotConfig(String config);
}
