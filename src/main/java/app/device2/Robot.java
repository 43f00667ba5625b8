package app.device2;

import com.elnolor.lib_iot_client.IOTDevice;

import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.DataSender;

import java.util.HashMap;

public interface Robot {
    RobotInfo2 getRobotInfo();

    /** The robot's description under the name its map and preference screens read. */
    default RobotInfo2 getDeviceInfo() {
        return getRobotInfo();
    }

    DataCache getProtocol();

    RobotDataManager getRobotData();

    /** The robot's map data under the name its clean sequence screen reads. */
    default RobotDataManager getRobotDataManager() {
        return getRobotData();
    }

    void registerListener(DataListener dataListener);

    void removeListener(DataListener dataListener);

    IOTDevice getIotDevice();

    DataSender getProtocolHandler();

    ErrorManager getErrorManager();

    HashMap<String, Object> getAttributes();
}
