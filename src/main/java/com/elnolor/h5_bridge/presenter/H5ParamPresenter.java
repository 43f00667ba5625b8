/*
 * Builds the URL for an H5 page that carries caller-supplied query parameters ahead of the
 * standard session values, and uses an alternate bundled code-push package for that page. The
 * constructor prepares the parameter string once, and buildUrl splices it into the hash-route
 * query.
 */
package com.elnolor.h5_bridge.presenter;

import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.elnolor.h5_bridge.codepush.AltBundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5BaseActivity;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class H5ParamPresenter extends H5RobotPresenter {
    protected String queryParams;

    public H5ParamPresenter(H5BaseActivity activity, IOTDeviceInfo deviceInfo, String pageName, String baseName, String queryParams) {
        super(activity, deviceInfo, pageName, baseName);
        this.queryParams = queryParams;
        // Ensures a trailing "&" so buildUrl can place these parameters directly before
        // "language=", e.g. "a=1" becomes "a=1&"; an empty string is left as is.
        if (!TextUtils.isEmpty(queryParams) && !queryParams.endsWith("&")) {
            this.queryParams += "&";
        }
        packConfig = new AltBundledCodePushPackage(pageName);
    }

    @Override
    public String buildUrl() {
        // The query follows "#/", so it is part of the hash route.
        String url = getPageUrl(this.pageName) + "/index.html#/" + getPageName() + "?"
                + this.queryParams
                + "language=" + this.language
                + "&country=" + this.country
                + "&iottoken=" + this.iotToken
                + "&iotuserid=" + this.iotUserId
                + "&userid=" + this.userId
                + "&host=" + this.portalUrl
                + "&appver=" + this.appVersion;
        Logger.debug("H5Test", "url=" + url);
        return url;
    }
}
