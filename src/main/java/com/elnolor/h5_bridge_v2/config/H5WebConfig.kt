/*
 * Registers a website served from the app's assets under "/h5v2/" with the AndServer web
 * configuration, only when both the context and the delegate are present.
 */
package com.elnolor.h5_bridge_v2.config

import android.content.Context
import android.text.TextUtils
import com.yanzhenjie.andserver.framework.config.WebConfig
import com.yanzhenjie.andserver.framework.website.AssetsWebsite

class H5WebConfig : WebConfig {

    private val tag = "H5V2WebConfig"

    override fun onConfig(context: Context?, cb: WebConfig.Delegate?) {
        if(context != null && cb != null && !TextUtils.isEmpty("/h5v2/")){
            cb.addWebsite(AssetsWebsite(context, "/h5v2/"))
        }
    }
}
