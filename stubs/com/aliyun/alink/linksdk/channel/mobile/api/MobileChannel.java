// Stand-in for the Aliyun IoT SDK's mobile channel (the vendor cloud's push link, which cannot be had):
// it never connects, and unbinding the account fails.
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public MobileConnectState getMobileConnectState() {
        return MobileConnectState.DISCONNECTED;
    }

    public void unBindAccount(IMobileRequestListener listener) {
        if (listener != null) {
            AError error = new AError();
            error.setCode(-1);
            error.setMsg("mobile channel not connected");
            listener.onFailure(error);
        }
    }
}
