/*
 * Runs Wi-Fi provisioning of a device through the Aliyun device-center AddDeviceBiz singleton and
 * reports the outcome to the caller as a text message. startAddDevice first ends any running
 * session, sets the product key on the singleton, then starts the flow. The Wi-Fi credentials are
 * handed over only once the SDK calls onProvisionPrepare, and the final outcome arrives in
 * onProvisionedResult. Because the singleton holds the session, stop() on any instance acts on the
 * same flow.
 */
package com.elnolor.lib_iot_client.ApiHandle;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.elnolor.lib_iot_client.APIHandle;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.SLog;

public class AliWifiConfigHandle extends APIHandle {
    public AliWifiConfigHandle(Context context){
        super(context);
    }


    public void startAddDevice(final String productKey, final String ssid, final String pass, final IOTCommonListener<String> commonListener){
        // Clears any session still running on the shared singleton before the new device is
        // configured.
        stop();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.linkType = "ForceAliLinkTypeBroadcast";
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        AddDeviceBiz.getInstance().startAddDevice(context, new IAddDeviceListener() {

            @Override
            public void onPreCheck(boolean isOk, DCErrorCode errorCode) {

            }

            @Override
            public void onProvisioning() {

            }

            @Override
            public void onProvisionStatus(ProvisionStatus status) {

            }

            @Override
            public void onProvisionedResult(boolean isSuccess, DeviceInfo deviceInfo, DCErrorCode errorCode) {
                SLog.d("AliLogin","结束ali　smart配网");
                StringBuilder builder = new StringBuilder();
                // Each branch appends details only when the SDK supplied them. For example, a
                // success with deviceInfo yields the success prefix followed by
                // ",productKey:<key>,deviceName:<name>". A failure goes to onFail with
                // ErrCode.comErr, plus ",code:...,msg:..." when an error code is present.
                if(isSuccess){
                    if (deviceInfo != null){
                        builder.append(",productKey:"+deviceInfo.productKey+",deviceName:"+deviceInfo.deviceName);
                    }

                    commonListener.onSuccess("配网成功"+builder.toString());
                }else{
                    if (errorCode != null){
                        builder.append(",code:"+errorCode.code+",msg:"+errorCode.msg);
                    }
                    commonListener.onFail(ErrCode.comErr, "配网失败"+builder.toString());
                }

            }

            @Override
            public void onProvisionPrepare(int provisionType) {
                // The credentials captured from startAddDevice are passed here rather than at
                // start, so provisioning begins only after the SDK reports it is prepared.
                AddDeviceBiz.getInstance().toggleProvision(ssid,pass,180);
                SLog.d("AliLogin","开始ali smart配网");
            }
        });
    }

    public void stop(){
        AddDeviceBiz.getInstance().stopAddDevice();
    }
}
