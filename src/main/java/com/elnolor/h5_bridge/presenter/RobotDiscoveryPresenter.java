/*
 * Presenter for the robotDiscovery web bundle. It builds the start URL for one named page from the
 * user's ids, IOT token and app version, and it turns GoToPage actions from the page into
 * navigation to a native video screen. User ids and app version are read once in the constructor,
 * while the IOT token is read again on each buildUrl call. Bridge calls are passed to the base
 * class, and dispatched calls are ignored.
 */
package com.elnolor.h5_bridge.presenter;

import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.route.router.Router;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.SpUtils;
import com.obrinex.webview.jsbridge.ResponseCallback;
import com.elnolor.h5_bridge.codepush.AltBundledCodePushPackage;
import com.elnolor.h5_bridge.h5base.H5OldProtocolActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logging.Logger;

public class RobotDiscoveryPresenter extends H5BasePresenter {
    private String appVersion;

    private String pageName2;
    private String userId;
    private String iotUserId;
    private String iotToken;
    private String extraParams;

    /**
     * pageName picks the route after #/, and getParams is inserted verbatim into the query. It
     * must therefore be empty or end with its own & separator.
     */
    public RobotDiscoveryPresenter(H5OldProtocolActivity base, String pageName, String getParams) {
        this.activity = base;
        pageName2 = pageName;
        userId = RobotBaseManager.getInstance().getUserId();
        iotUserId = SpUtils.getString2(activity, "IOT_USERID");
        iotToken = SpUtils.getString2(activity, "IOT_TOKEN");
        appVersion = KeyboardUtils.getAppVersion(activity);
        extraParams = getParams;
        packConfig = new AltBundledCodePushPackage("robotDiscovery");
    }


    /**
     * Reads the token here rather than from a field, so a token saved after construction is still
     * used.
     */
    @Override
    public String buildUrl() {
        String token = SpUtils.getString2(activity, "IOT_TOKEN");
        String url = getPageUrl("robotDiscovery") + "/index.html#/" + pageName2 + "?";
        // All six listed pages get the same query. Any other name leaves the URL ending at the
        // bare ?, and a null pageName throws at the switch. Example: pageName pet with getParams
        // a=1& gives .../index.html#/pet?a=1&iottoken=T&iotuserid=U&userid=V&appver=W.
        switch (pageName2) {
            case "pet":
                url += extraParams + "iottoken=" + token
                        + "&iotuserid=" + iotUserId
                        + "&userid=" + userId + "&appver=" + appVersion;
                break;
            case "wantedSkills":
                url += extraParams + "iottoken=" + token
                        + "&iotuserid=" + iotUserId
                        + "&userid=" + userId + "&appver=" + appVersion;
                break;
            case "scenesRecommend":
                url += extraParams + "iottoken=" + token
                        + "&iotuserid=" + iotUserId
                        + "&userid=" + userId + "&appver=" + appVersion;
                break;
            case "timeMachine":
                url += extraParams + "iottoken=" + token
                        + "&iotuserid=" + iotUserId
                        + "&userid=" + userId + "&appver=" + appVersion;
                break;
            case "cleanReport":
                url += extraParams + "iottoken=" + token
                        + "&iotuserid=" + iotUserId
                        + "&userid=" + userId + "&appver=" + appVersion;
                break;
            case "smartSpeaker":
                url += extraParams + "iottoken=" + token
                        + "&iotuserid=" + iotUserId
                        + "&userid=" + userId + "&appver=" + appVersion;
                break;
        }
        // 不记录带令牌的完整地址
        Logger.debug("H5Test", "page=" + pageName2);
        return url;
    }

    @Override
    public void handleJsBridgeCall(String action, JsonObject params, ResponseCallback ResponseCallback) {
        super.handleJsBridgeCall(action, params, ResponseCallback);
    }

    @Override
    public void handleJsAction(String action, JsonObject params) {
        super.handleJsAction(action, params);
        switch (action) {
            case "GoToPage":
                JsonElement jsonElement = params.get("type");
                // A missing type becomes an empty string, so the equals check below cannot fail on
                // null.
                String type = jsonElement == null ? "" : params.get("type").getAsString();
                String url = params.get("url") != null ? params.get("url").getAsString() : "";
                if (type.equals("native")) {
                    String name = params.get("name") != null ? params.get("name").getAsString() : "";
                    // RobotControl is accepted and ignored. RobotVideo needs params.params to be
                    // an object holding string logicId and did, and a missing key throws. Those
                    // values go to the robot route as appLogicId and robotModel, with the online
                    // check switched on.
                    if ("RobotControl".equals(name)) {
                        //不做处理
                    } else if ("RobotVideo".equals(name)) {
                        String appLogicId = params.get("params").getAsJsonObject().get("logicId").getAsString();
                        String robotModel = params.get("params").getAsJsonObject().get("did").getAsString();
                        Router.INSTANCE.build(activity, "robot")
                                .withString("robot_function_path", "globalapp://robot/video")
                                .withBoolean("robot_online_check", true)
                                .withString("appLogicId", appLogicId)
                                .withString("robotModel", robotModel)
                                .navigate();
                    }
                }
                break;
        }
    }

    /**
     * Accepts and drops every dispatched call.
     */
    @Override
    public void dispatchBridgeCall(String action, JsonObject params, ResponseCallback ResponseCallback) {

    }
}
