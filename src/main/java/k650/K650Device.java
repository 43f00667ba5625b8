/*
 * Builds a K650 robot on the Ali protocol base. The constructor wraps the given device info in an
 * IOTDevice and copies its identifiers into one RobotModel. The overrides expose that model, a
 * data map, a lazily made ProtocolErrorManager, and the inherited cache and sender. Listeners
 * register on the same cache object that getProtocol returns.
 */
package k650;

import android.content.Context;
import android.text.TextUtils;

import app.device.RobotModel;

import com.obrinex.module_platform.protocol.DataCache;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.robotdata.BaseMapManager;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.u2.module.errormanager.ProtocolErrorManager;
import com.obrinex.u2.robotdata.aliprotocol.AliProtocol;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.HashMap;

/**
 * The K650 (appLogicId K650_FY) as DeviceFactory builds it: a robot of the Ali protocol (AliProtocol), its model
 * filled from the IoT device info as WaterYieldDevice fills it.
 */
public class K650Device extends AliProtocol {

    private final RobotModel robotModel = new RobotModel();
    private final HashMap<String, Object> dataMap = new HashMap<>();
    private ErrorManagerApi errorManager;

    public K650Device(Context context, IOTDeviceInfo iotDeviceInfo) {
        // Sets the inherited iotDevice field that getIotDevice returns.
        this.iotDevice = new IOTDevice(IOTClient.getInstance(context), iotDeviceInfo, context);
        robotModel.nickname = iotDeviceInfo.sn;
        robotModel.firmware = iotDeviceInfo.mid;
        robotModel.wifiName = iotDeviceInfo.appLogicId;
        // nickName is used when it is non-empty; a null or empty nickName falls back to
        // deviceName.
        robotModel.modelCode = !TextUtils.isEmpty(iotDeviceInfo.nickName) ? iotDeviceInfo.nickName : iotDeviceInfo.deviceName;
        robotModel.iotDeviceInfo = iotDeviceInfo;
        robotModel.deviceId = iotDeviceInfo.did;
    }

    @Override
    public ErrorManagerApi getErrorManager() {
        // Made on the first request, wrapping this device, and reused after that.
        if (errorManager == null) {
            errorManager = new ProtocolErrorManager(this);
        }
        return errorManager;
    }

    @Override
    public HashMap<String, Object> getDataMap() {
        // Returns the same mutable map every time, so writes made by any caller are seen by all
        // callers.
        return dataMap;
    }

    /** No map manager is kept for this robot. */
    @Override
    public BaseMapManager getRobotData() {
        return null;
    }

    @Override
    public RobotModel getRobotModel() {
        return robotModel;
    }

    @Override
    public DataCache getProtocol() {
        return getCache();
    }

    @Override
    public void registerListener(DataListener listener) {
        // Goes to the same cache object that getProtocol returns.
        getCache().addListener(listener);
    }

    @Override
    public void unregisterListener(DataListener listener) {
        getCache().removeListener(listener);
    }

    @Override
    public IOTDevice getIotDevice() {
        return iotDevice;
    }

    @Override
    public DataSender getCommandChannel() {
        // Returns the inherited dataSender field unchanged.
        return dataSender;
    }
}
