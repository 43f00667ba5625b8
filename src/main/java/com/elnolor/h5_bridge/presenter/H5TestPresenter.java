/*
 * Presenter for a test page whose package is bundled under the page name. Its URL puts an optional
 * extra query string in front of the fixed parameters it inherits.
 */
package com.elnolor.h5_bridge.presenter;

import logging.Logger;

import android.text.TextUtils;

import com.elnolor.h5_bridge.codepush.AltBundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5BaseActivity;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

/**
 * H5 测试页面 Presenter
 */
public class H5TestPresenter extends H5RobotPresenter {

    protected String extraQuery;

    public H5TestPresenter(H5BaseActivity activity, IOTDeviceInfo deviceInfo, String pageName, String pageArg, String extraQuery) {
        super(activity, deviceInfo, pageName, pageArg);
        // A non-empty extraQuery gets a trailing "&" so it joins the fixed parameters, e.g.
        // "debug=1" becomes "debug=1&". An empty value is kept as it is.
        if (!TextUtils.isEmpty(extraQuery) && !extraQuery.endsWith("&")) {
            extraQuery = extraQuery + "&";
        }
        this.extraQuery = extraQuery;
        this.packConfig = new AltBundledCodePushPackage(pageName);
    }

    @Override
    public String buildUrl() {
        // The route after "#/" is the device id, and the remaining values come from fields of the
        // parent presenter.
        String url = getPageUrl(pageName) + "/index.html#/" + getDeviceId() + "?" + extraQuery
                + "language=" + language
                + "&country=" + country
                + "&iottoken=" + iotToken
                + "&iotuserid=" + iotUserId
                + "&userid=" + userId
                + "&host=" + portalUrl
                + "&appver=" + appVersion;
        Logger.info("H5Test", "url=" + url);
        return url;
    }
}
