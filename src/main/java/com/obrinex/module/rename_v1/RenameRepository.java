/*
 * Loads the robot's info and submits a new nickname through the shared ModuleLauncher data
 * connector, reporting each step to a RenameView. fetchRobotInfo stores the parsed
 * RobotInfoObject, and buildNickJson needs that stored object for the device id and class, so a
 * successful fetch must come before setNickname. After a successful save the nickname is also
 * written to a local cache. playSound and cacheNickname send requests whose results are ignored.
 */
package com.obrinex.module.rename_v1;

import android.content.Context;

import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameRepository implements app.callback.DataChannel {
    private RenameView listener;
    private ModuleLauncher launcher = ModuleLauncher.getInstance();
    private RobotInfoObject robotInfo;

    public RenameRepository() {
        // Registers this instance as the launcher's data receiver; receiveData ignores everything
        // it gets.
        launcher.setDataReceiver(this);
    }

    @Override
    public void receiveData(String s, String s1) {

    }

    public String buildNickJson(Context context, String name) {
        // Without stored robot info the result is an empty string; a JSONException is logged and
        // the object built so far is returned.
        if (robotInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("todo", "SetDeviceNick");
                jsonObject.put("userid", com.obrinex.utils.SpUtils.getString4(context, "IOT_USERID"));
                jsonObject.put("did", robotInfo.getDid());
                jsonObject.put("class", robotInfo.getMid());
                jsonObject.put("nick", name);
            } catch (JSONException e) {
                LogUtil.ErrorLogger.error(e);
            }
            return jsonObject.toString();
        }
        return "";
    }

    public void fetchRobotInfo() {
        if (listener != null) {
            listener.onRenameStart();
        }
        ModuleDataObject dataObject = new ModuleDataObject("robot", "robot_info");
        ModuleObject moduleObject = new ModuleObject(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                robotInfo = new Gson().fromJson(response, RobotInfoObject.class);
                // A response that Gson parses to null is reported as a timeout, the same as a
                // request error.
                if (listener != null && robotInfo != null) {
                    listener.onNameLoaded(robotInfo.getDeviceName(), robotInfo.getNickName());
                } else if (listener != null) {
                    listener.onRenameTimeout();
                }
            }

            @Override
            public void onError(int errorCode, String content) {
                if (listener != null) {
                    listener.onRenameTimeout();
                }
            }
        });
    }

    /**
     * 提交新的昵称，成功后缓存
     */
    public void setNickname(Context context, final String nickname) {
        if (listener != null) {
            listener.onRenameStart();
        }
        String json = buildNickJson(context, nickname);
        HttpObject httpObject = new HttpObject("/api/users/user.do", "robot_info_setnickname", 1, json);
        ModuleObject moduleObject = new ModuleObject(httpObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    // The listener is told first; RenameActivity finishes there, but the cache
                    // request below does not depend on it and still runs.
                    listener.onRenameSucceeded();
                }
                cacheNickname(nickname);
            }

            @Override
            public void onError(int errorCode, String content) {
                if (listener != null) {
                    // A failure leaves the cache untouched.
                    listener.onRenameFailed();
                }
            }
        });
    }

    public void playSound(int sound) {
        PlaySound playSound = new PlaySound();
        // The sound id goes in a PlaySound payload sent with the PLAY_SOUND command.
        playSound.setSid(sound);
        MQTTObject mqttObject = new MQTTObject(SoundCommands.PLAY_SOUND, playSound);
        ModuleObject moduleObject = new ModuleObject(mqttObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(int errorCode, String content) {

            }
        });
    }

    public void cacheNickname(String nickname) {
        // Stored under the same robot_info_setnickname key that the HTTP request uses; both result
        // callbacks are empty.
        ModuleDataObject dataObject = new ModuleDataObject("save_cache", "robot_info_setnickname", nickname);
        ModuleObject moduleObject = new ModuleObject(dataObject);
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new app.device.framework.callback.ResultCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(int errorCode, String content) {

            }
        });
    }

    public void setListener(RenameView listener) {
        this.listener = listener;
    }
}
