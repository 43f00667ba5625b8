package com.elnolor.lib_iot_client;

/**
 * 设备配网接口，根据返回错误码显示错误提示
 */
public abstract class SmartConfigListener {
    /**
     * Every callback has an empty default body, so subclasses override only the ones they need.
     */
    public void onWIFI_CONFIG_OK(WifiConfigType wifiConfigType, IOTDeviceInfo deviceInfo){}


    /**
     * 配网成功回调，不是完全配置成功，只是在快瞬联上线了
     *
     * @deprecated 使用新接口 {@link SmartConfigListener#onWIFI_CONFIG_OK(WifiConfigType ,String, String)}
     */
    @Deprecated
    public void onWIFI_CONFIG_OK(WifiConfigType wifiConfigType, String nick, IOTDeviceType deviceType) {
    }


    /**
     * 配网成功后，账号下能直接接受回复说明在正常工作了
     */
    public void onWIFI_CONFIG_OK(WifiConfigType wifiConfigType, String nick, String deviceClass) {
    }

    /**
     * Called for progress steps during configuration, before success or failure is reported.
     */
    public void onWIFI_CONFIGING(WifiConfigStep step) {

    }

    /**
     * 设备的配网成功结果：可以获取到结果的json数据
     *
     * @param info iot返回的设备信息，例如：设备状态，电量，电池等信息（每个设备的内容不一样，需要使用iotApi自己做解析）
     **/
    public void onWIFI_CONFIG_CALLBACK(String did, String resource, String info) {

    }

    /**
     * 出错回调
     *
     * @param code               见{@link ErrCode}
     * @param error              错误信息
     * @param wifiConfigType     见{@link WifiConfigType#getWifiConfigTypeFromName(String) }
     * @param lastWifiConfigStep 见{@link WifiConfigStep}
     * @param nick               如果代表的是一个设备，这个变量有值，没有设置一个NULL即可
     * @param deviceType         {@link IOTDeviceType}
     */
    public void onWIFI_CONFIG_FAIL(int code, String error, WifiConfigType wifiConfigType,
                                   WifiConfigStep lastWifiConfigStep, String nick, IOTDeviceType deviceType) {
    }

    /**
     * 绑定的设备发消息的。
     *
     * @param nick
     */
    public void onWIFI_CONFIG_OK_DATA(String nick) {
    }

}
