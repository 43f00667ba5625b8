/*
 * Requests the voice entries for the given mid and language from the /voice/get endpoint on the
 * pim host, then converts the reply's "voices" field into Voice objects with Gson. The server's
 * own "code" field chooses between onResult and onErr. Transport failures reported by the request
 * layer go to onErr separately.
 */
package com.elnolor.lib_iot_client.ApiHandle;

import android.content.Context;

import com.elnolor.lib_iot_client.APIHandle;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceHandle extends APIHandle {
    public VoiceHandle(Context context){
        super(context);
    }

    /**
     * One Gson instance per handle, reused for every reply it parses.
     */
    Gson gson = new Gson();

    public void GetVoice(String mid, Language voiceLang, final EcoRobotResponseListener<Voice[]> robotResponse){
        JSONObject body = new JSONObject();
        try {
            body.put("auth", DataParseUtil.getAuth(context));
            body.put("voiceLang", voiceLang.getLanguageCode());
            body.put("mid",mid);

            NetRequestUtil.getInstance(context).addCommJSONRequest(1, DataParseUtil.getPimUrl(context) + "/voice/get", body,30000,0,"", JSONObject.class, new IOTCommonListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseData) {
                    int code = responseData.optInt("code");
                    // optInt yields 0 when "code" is absent, so a reply without it is treated as
                    // success. A non-zero code is passed to onErr with no message.
                    if (code == 0){
                        robotResponse.onResult(gson.fromJson(responseData.optString("voices"),Voice[].class));
                    }else {
                        robotResponse.onErr(code,null);
                    }
                }

                @Override
                public void onFail(int error, String errorMsg) {
                    robotResponse.onErr(error,errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
