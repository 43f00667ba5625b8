// Stand-in for the Aliyun IoT SDK's mobile channel (the vendor cloud's push link, which cannot be had): see MobileChannel.
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IMobileRequestListener {
    void onSuccess(String data);

    void onFailure(AError error);
}
