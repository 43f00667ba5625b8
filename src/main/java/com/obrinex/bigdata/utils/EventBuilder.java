/*
 * Builds one JSON event object by merging the per-call event id and params with state kept between
 * calls. That state is a run id fixed when the instance is created, an action id that
 * refreshActionId renews, and the current device info, robot code and operate serial number. Time
 * zone, country, language and user id are read fresh on every build.
 */
package com.obrinex.bigdata.utils;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import app.config3.UserSession;
import logging.ErrorLogger;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.obrinex.common_utils.utils.StringUtils;
import com.obrinex.utils.DateUtils;
import com.elnolor.lib_iot_client.IOTDeviceInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {
    /**
     * Both ids start as the creation time in milliseconds, as text. The run id never changes for
     * this instance.
     */
    private String appRunId = String.valueOf(System.currentTimeMillis());
    private String actionId = String.valueOf(System.currentTimeMillis());
    private IOTDeviceInfo deviceInfo;
    private String robotCode;
    private String operateSerialNo;

    public EventBuilder() {

    }

    public JSONObject buildEvent(String eventId, ArrayMap<String, String> params) {
        JSONObject body = new JSONObject();
        try {
            body.put("event_id", eventId);
            body.put("phone_timezone", DateUtils.getTimeZone());
            body.put("occurrence_time", System.currentTimeMillis());
            body.put("app_country_code", LanguageManager.getInstance().getCountryInfo().getCountryCode());
            body.put("app_language_code", LanguageManager.getInstance().getLanguageInfo().getLanguageCode());
            body.put("app_run_id", appRunId);
            body.put("action_id", actionId);
            String uid = UserSession.userId;
            // An empty or missing user id is sent as "0".
            body.put("userid", TextUtils.isEmpty(uid) ? "0" : uid);
            body.put("username", "未知");
            if(robotCode != null) {
                body.put("robot_code", robotCode);
            }
            body.put("operateseria_no",
                    StringUtils.formatText(operateSerialNo));
            // Without device info, sn and did carry the placeholder text, as does robot_code when no robot code is set.
            String deviceName = deviceInfo == null?"未知":deviceInfo.name;
            String mid = deviceInfo == null?"未知":deviceInfo.mid;
            String did = deviceInfo == null?"未知":deviceInfo.did;
            body.put("sn", deviceName);
            // The final robot_code is the set robot code if there is one, else the device mid,
            // else the placeholder.
            body.put("robot_code", robotCode != null ? robotCode : mid);
            body.put("did", did);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        // Caller params are applied last, so they overwrite any standard field with the same key;
        // for example, a "userid" param replaces the session value. They sit in a separate try, so
        // a failure here keeps the standard fields.
        if(params != null) {
            try {
                for(Map.Entry<String, String> entry : params.entrySet()){
                    body.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        return body;
    }

    public void refreshActionId(){
        actionId = String.valueOf(System.currentTimeMillis());
    }

    public void setDeviceInfo(IOTDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setOperateSerialNo(String operateSerialNo) {
        this.operateSerialNo = operateSerialNo;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }
}
