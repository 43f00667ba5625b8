/*
 * Loads a robot's info and saves a new nickname by sending Gson-serialized ModuleObject requests
 * through the shared launcher's data connector, then reports each outcome to an optional view. The
 * constructor registers the presenter as the launcher's data receiver. Call setView before loading
 * so results reach the screen. loadRobotInfo must succeed before saveNickname, because the save
 * body is built from the robot info that the load stores. A successful save also requests a cache
 * update with the new nickname.
 */
package com.obrinex.module.rename_v1;

import android.content.Context;

import com.obrinex.module.rename_v1.config.IotConfig;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class RenamePresenter implements DataChannel {


    /**
     * May be null; every result handler checks it before calling.
     */
    private RenameCallback view;
    /**
     * Null until a load succeeds; while it is null, buildNickBody returns an empty string.
     */
    private RobotInfoObject robotInfo;
    private ModuleLauncher launcher;

    public RenamePresenter() {
        launcher = ModuleLauncher.getInstance();
        // Each new presenter reuses the same singleton launcher.
        launcher.setDataReceiver(this);
    }

    public String buildNickBody(Context context, String nickname) {
        JSONObject jsonObject = new JSONObject();
        if (robotInfo != null) {
            try {
                jsonObject.put("todo", "SetDeviceNick");
                jsonObject.put("userid", IotConfig.readString(context, IotConfig.userIdKey));
                jsonObject.put("did", robotInfo.getDid());
                jsonObject.put("class", robotInfo.getRobotClass());
                jsonObject.put("nick", nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        return "";
    }

    public void loadRobotInfo() {
        if (view != null) {
            view.showLoading();
        }
        ModuleObject<ModuleDataObject> moduleObj = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        launcher.getDataConnector().request(new Gson().toJson(moduleObj), new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onSuccess(String data) {
                // If Gson yields null (for example, on empty data), the else branch reports a load
                // failure instead of showing names.
                robotInfo = new Gson().fromJson(data, RobotInfoObject.class);
                if (view != null && robotInfo != null) {
                    view.showNickname(robotInfo.getDefaultName(), robotInfo.getNickName());
                } else if (view != null) {
                    view.onLoadFailed();
                }
            }
        });
    }

    public void saveNickname(Context context, String nickname) {
        if (view != null) {
            view.showLoading();
        }

        String body = buildNickBody(context, nickname);

        // The body is sent even when it is empty because the robot info was never loaded.
        ModuleObject<HttpObject> httpObj = new ModuleObject<>(new HttpObject("/api/users/user.do", "robot_info_setnickname", 1, body));

        launcher.getDataConnector().request(new Gson().toJson(httpObj), new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onSaveFailed();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onSaveSuccess();
                }
                // The cache is updated only after the server reports success, and this runs
                // whether or not a view is set.
                saveToCache(nickname);
            }
        });
    }


    /**
     * Sends the PLAY_SOUND event with a PlaySound carrying only the id; both results are ignored.
     */
    public void playSound(int soundId) {
        PlaySound sound = new PlaySound();
        sound.setSid(soundId);
        ModuleObject<MQTTObject> moduleObj = new ModuleObject<>(new MQTTObject(SoundEvents.PLAY_SOUND,sound));
        launcher.getDataConnector().request(new Gson().toJson(moduleObj), new ResultCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public void saveToCache(final String nickname) {
        // Both outcomes are ignored, so a failed cache write never reaches the view.
        ModuleObject<ModuleDataObject> nicknameObj = new ModuleObject<>(new ModuleDataObject("save_cache", "robot_info_setnickname", nickname));
        launcher.getDataConnector().request(new Gson().toJson(nicknameObj), new ResultCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    public void setView(RenameCallback view) {
        this.view = view;
    }

    @Override
    public void sendRequest(String msg, ResultCallback callback) {
        // Outgoing messages are handed to Dispatcher with this presenter as the channel.
        Dispatcher.dispatch(this, msg, callback);
    }

    @Override
    public void receiveData(String msg, String data) {

    }

}
