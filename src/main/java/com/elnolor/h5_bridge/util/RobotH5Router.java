/*
 * Opens robot web pages through the app router. Each method builds a custom-scheme URL with
 * URL-encoded query values and navigates to the robot/h5 route, passing the URL as the robotUrl
 * string extra. The plain variants pass a null callback, which the WithCallback variants replace
 * with a RouteCallback that only defers to the base behaviour, so navigation always gets a
 * non-null callback.
 */
package com.elnolor.h5_bridge.util;

import android.content.Context;
import android.net.Uri;

import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;

public class RobotH5Router {
    public static void openMoreInfo(Context context, String uid, String accessToken, String deviceId) {
        openMoreInfoWithCallback(context, uid, accessToken, deviceId, null);
    }

    public static void openMoreInfoWithCallback(Context context, String uid, String accessToken, String deviceId, RouteCallback callback) {
        RouteCallback finalCallback = (callback != null) ? callback : new RouteCallback() {
            @Override
            public void onArrive(){
                super.onArrive();
            }
            @Override
            public void onFail(){
                super.onFail();
            }
        };

        // Values are URL-encoded, so a token containing '&' or '=' stays a single query
        // parameter.
        String url1 = String.format("globalapp://robot/h5/moreInfo?uid=%s&accessToken=%s&deivceId=%s", Uri.encode(uid), Uri.encode(accessToken), Uri.encode(deviceId));
        // The route is always robot/h5, and the page is chosen only by robotUrl; a null argument
        // comes back null from Uri.encode, and format then writes the text null into the query.
        Router.INSTANCE.build(context, "robot/h5")
                .withString("robotUrl", url1).navigateWithCallback(finalCallback);
    }

    public static void openShare(Context context, String did, String mid, String resource, String deviceName, String icon) {
        openShareWithCallback(context, did, mid, resource, deviceName, icon, null);
    }

    public static void openShareWithCallback(Context context, String did, String mid, String resource, String deviceName, String icon, RouteCallback callback) {
        RouteCallback finalCallback = (callback != null) ? callback : new RouteCallback() {
            @Override
            public void onArrive(){
                super.onArrive();
            }
            @Override
            public void onFail(){
                super.onFail();
            }
        };

        // The same encoding applies here. A deviceName or icon containing '&', '?' or spaces
        // does not change how the URL parses.
        String url1 = String.format("globalapp://robot/h5/robotShare?did=%s&mid=%s&resource=%s&deviceName=%s&icon=%s", Uri.encode(did), Uri.encode(mid), Uri.encode(resource), Uri.encode(deviceName), Uri.encode(icon));
        // All five values travel in one URL; for example, a deviceName of A & B is written as
        // A%20%26%20B.
        Router.INSTANCE.build(context, "robot/h5")
                .withString("robotUrl", url1).navigateWithCallback(finalCallback);
    }
}
