/*
 * Common contract that each robot implementation exposes to the protocol layer and screens,
 * covering data, map manager, model, error manager, IoT device, command channel and listener
 * registration. The default methods are aliases with no behaviour of their own: getCache,
 * getDataStore and getParams forward to getProtocol and getDataMap.
 */
package app.device;

import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.robotdata.BaseMapManager;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

/**
 * @description 机器人设备封装，向协议层提供统一的数据访问接口
 */
public interface RobotDevice {

    ErrorManagerApi getErrorManager();

    /**
     * 获取设备数据
     *
     * @return HashMap<key, value>
     */
    HashMap<String, Object> getDataMap();


    BaseMapManager getRobotData();

    /**
     * 获取RobotModel实例
     */
    RobotModel getRobotModel();

    /**
     * 获取协议层接口
     */
    DataCache getProtocol();

    /**
     * 添加协议层消息监听器
     */
    void registerListener(DataListener listener);

    /**
     * 删除协议层消息监听器
     */
    void unregisterListener(DataListener listener);

    IOTDevice getIotDevice();

    DataSender getCommandChannel();

    /** The protocol layer's cache, as the screens name it. */
    default DataCache getCache() {
        return getProtocol();
    }

    default DataCache getDataStore() {
        return getProtocol();
    }

    /**
     * Throws NullPointerException when getRobotModel returns null, and returns null when the model
     * holds no iotDeviceInfo.
     */
    default IOTDeviceInfo getDeviceInfo() {
        return getRobotModel().iotDeviceInfo;
    }

    /** The robot's settings (the data map). */
    default HashMap<String, Object> getParams() {
        return getDataMap();
    }
}
