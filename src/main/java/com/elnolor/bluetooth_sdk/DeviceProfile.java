package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;
import com.elnolor.bluetooth_lib_client.utlis.Encryption;

/**
 * Per-device settings filled in by each subclass constructor. packetSize defaults to 200, and none
 * of CommonDevice, GoatDevice or WinbotDevice changes it.
 */
public abstract class DeviceProfile {

    protected int timeout;
    protected Long interval;
    protected Integer packetSize = 200;
    protected String prefix;
    protected DeviceType deviceType;

    /**
     * 生成蓝牙服务随机名字
     *
     * @return 随机服务名
     */
    public abstract String getServiceName();

    /**
     * 编码构建命令包
     *
     * @param nn             唯一标识
     * @param payload        回调
     * @param securityCode   验证码
     * @param jsonStr        json
     * @param endKey         断点符
     * @param isAesEncode    AES 加密
     * @return               data
     */
    public abstract byte[] encodeCommand(String nn, PayloadResponse payload, String securityCode, String jsonStr, String endKey, Encryption isAesEncode);
}
