/*
 * Gathers robot warnings from two asynchronous requests sent through ModuleLauncher's data
 * connector: current device error codes and consumable life spans. Each successful reply replaces
 * its own list. pushWarnings delivers to the WarningCallback only once both lists are non-null and
 * a listener is set, with life-span labels first and error codes after. A caller therefore sets
 * the listener and triggers loadErrors plus one life-span loader. loadRobotInfo is independent and
 * reports through onRobotInfo.
 */
package com.obrinex.module.warning_v1;

import android.text.TextUtils;

import com.obrinex.module.warning_v1.sapn.LifeSpan;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarningPresenter implements DataChannel {

    private WarningCallback view;

    private ArrayList<Integer> errorCodes = null;
    private ArrayList<String> lifeSpanWarnings = null;
    private ArrayList<Object> allWarnings = new ArrayList<>();

    private static final String ERROR_TAG = "CALCED_error";

    private ModuleLauncher launcher;

    /**
     * Registers this presenter as the launcher's data receiver, so pushed data arrives in
     * receiveData.
     */
    public WarningPresenter(){
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    /**
     * Returns the remaining share as a whole percent, clamped to 0..100 and rounded up; a zero
     * total counts as full. Example: total 300 and left 1 gives 0.333, which ceils to 1; left -5
     * clamps to 0.
     */
    private int calcPercent (float total, float left) {
        double ratio;
        if (total == 0){
            ratio = 100;
        }else {
            double basePercent = 100;
            ratio = basePercent * left / total;
        }
        if (ratio >= 100) {ratio = 100;} else if (ratio <= 0) {ratio = 0;}
        return (int) Math.ceil(ratio);
    }

    /**
     * Reuses one list instance, so the callback gets the same object on every push and its
     * contents change on the next one. A null source list means that request has not succeeded
     * yet.
     */
    private void pushWarnings(){
        if (lifeSpanWarnings != null && errorCodes != null && view != null){
            allWarnings.clear();
            allWarnings.addAll(lifeSpanWarnings);
            allWarnings.addAll(errorCodes);
            view.onWarnings(allWarnings);
        }
    }

    /**
     * A part is expired only when calcPercent reaches 0. Because of rounding up, any positive
     * amount left keeps it off the list, and a zero total never counts. Types not matched below
     * add nothing.
     */
    private ArrayList<String> buildExpiredWarnings(List<LifeSpan> lifeSpans){
        ArrayList<String> expiredWarnings = new ArrayList<>();
        for (LifeSpan lifeSpan : lifeSpans) {
            if (calcPercent(lifeSpan.getTotal(), lifeSpan.getLeft()) <= 0){
                switch (lifeSpan.getType()){
                    case "brush": expiredWarnings.add("ROLL_EXPIRED");break;
                    case "heap": expiredWarnings.add("HEPA_EXPIRED");break;
                    case "wbHeap": expiredWarnings.add("WBHEPA_EXPIRED");break;
                    case "sideBrush": expiredWarnings.add("SIDEBRUSH_EXPIRED");break;
                }
            }
        }
        return expiredWarnings;
    }

    @Override
    public void sendRequest(String action, ResultCallback callback) {
        Dispatcher.dispatch(this, action, callback);
    }

    /**
     * Shows the loading state first, then asks for "getError" with an empty payload.
     */
    public void loadErrors(){
        if (view != null){
            view.onLoading();
        }
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getError", ""));
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Replaced before parsing, so an empty reply still marks errors as loaded, with no
                // codes.
                errorCodes = new ArrayList<>();

                if (!TextUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    DeviceError deviceError = gson.fromJson(result, DeviceError.class);
                    ArrayList<Integer> codes = deviceError.getCode();
                    // The Integer argument selects remove(Object) rather than remove by index, and
                    // each call drops only the first matching entry.
                    codes.remove(Integer.valueOf(0));
                    codes.remove(Integer.valueOf(101));
                    errorCodes.addAll(codes);
                }
                pushWarnings();
            }
        };
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), callback);
    }

    public void loadLifeSpan(){
        // A fixed set of parts; loadLifeSpanByKeys asks for any other set.
        List<String> path = Arrays.asList("brush", "sideBrush", "heap");
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getLifeSpan", path));

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Set even for an empty reply, so the life-span side counts as loaded with no
                // warnings.
                lifeSpanWarnings = new ArrayList<>();
                if (!TextUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    Type fType = new TypeToken<List<LifeSpan>>(){}.getType();
                    List<LifeSpan> lifeSpans = gson.fromJson(result, fType);
                    lifeSpanWarnings.addAll(buildExpiredWarnings(lifeSpans));
                }
                pushWarnings();
            }
        };
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), callback);
    }

    /**
     * Same flow as loadLifeSpan with caller-chosen part names; its reply overwrites
     * lifeSpanWarnings, so the later of two life-span replies is the one kept.
     */
    public void loadLifeSpanByKeys(List<String> paths){
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getLifeSpan", paths));

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                lifeSpanWarnings = new ArrayList<>();
                if (!TextUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    Type fType = new TypeToken<List<LifeSpan>>(){}.getType();
                    List<LifeSpan> lifeSpans = gson.fromJson(result, fType);
                    lifeSpanWarnings.addAll(buildExpiredWarnings(lifeSpans));
                }
                pushWarnings();
            }
        };
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), callback);
    }

    public void loadRobotInfo(){
        ModuleObject moduleObject = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));

        ResultCallback callback = new ResultCallback() {
            // A failure reports null rather than calling onError, so the view must handle missing
            // robot info.
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onRobotInfo(null);
                }
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RobotInfoObject robotInfoObject = gson.fromJson(result, RobotInfoObject.class);
                if (view!= null){
                    view.onRobotInfo(robotInfoObject);
                }
            }
        };
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), callback);
    }

    /**
     * Replies that arrive with no listener are still stored, and they are pushed on the next
     * successful reply after a listener is set.
     */
    public void setListener(WarningCallback view){
        this.view = view;
    }

    @Override
    public void receiveData(String action, String data) {
        if (ERROR_TAG.equals(action)){

        }
    }
}
