// Stand-in for the Aliyun IoT SDK's account sign-in (a vendor sign-in service that cannot be had): see IotCredentialManager.
package com.aliyun.iot.aep.sdk.credential.data;

/** The IoT token of the signed-in account; empty while nobody is signed in. */
public class IoTCredentialData {
    public String iotToken = "";
}
