/*
 * Fetches each row's value with its own RobotDeviceBase request. A reply goes to applyResult,
 * while a failure or a bad reply goes to onItemEvent with the same row key. refreshByKeys decides
 * which fetches run: all rows present in the list, or only the keys that are named. resumeItems
 * clears the rows to loading and then starts the fetches plus a timer that raises onItemEvent for
 * every row five seconds later. The constructor and these methods share the device field and the
 * viewModels map.
 */
package com.obrinex.robot.robot.more.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.robot.common.IotLoginManager;
import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.more.list.itemvm.ItemState;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.robot.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Recognization;
import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import java.util.ArrayList;

/**
 * Loads each row's value from the device one request per item and moves the row out of its loading
 * state when the result arrives. As a CalcedItem, a value the robot reports later is shown too.
 */
public class RobotStateItem extends CalcedItem {
    /**
     * Hides CalcedItem.device. That field is never set here because the no-argument parent
     * constructor runs, so code in this class reads this field instead.
     */
    protected RobotDeviceBase device;

    /**
     * Sets the fields directly instead of passing them to the parent constructor. createViewModels
     * must run after menuItems is assigned.
     */
    public RobotStateItem(String userId, String deviceId, ArrayList<ListItem> items, CompleteListener listener) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.menuItems = items;
        this.listCallback = listener;
        // The cast throws a ClassCastException if the factory's robot is not a RobotDeviceBase.
        device = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(deviceId);
        createViewModels();
    }

    // 加载完成：写入数据，并把加载中状态切换为对应的显示状态
    private void applyResult(String key, Object result) {
        // Unlike applyValue, a row that has already left its loading state keeps its old data. For
        // example, a NORMAL row that gets a late reply is only notified.
        if (viewModels.get(key) != null && viewModels.get(key).getState() == ItemState.LOADING) {
            viewModels.get(key).setData(result);
            viewModels.get(key).setState(ItemState.NORMAL);
        }

        // The first branch leaves the row NORMAL, so a row changes state at most once per call.
        if (viewModels.get(key) != null && viewModels.get(key).getState() == ItemState.DISABLED_LOADING) {
            viewModels.get(key).setData(result);
            viewModels.get(key).setState(ItemState.DISABLED);
        }
        // Notifies even when nothing changed, so the row is always redrawn.
        notifyItems(key);
    }

    @Override
    public void refreshByKeys(String... keys) {
        // With no keys, only rows present in the list are fetched, and the name row is always
        // refreshed.
        if (null == keys || keys.length == 0) {
            if (hasItem("senior_func")) observeSeniorMode();
            if (hasItem("clean_speed")) observeCleanSpeed();
            if (hasItem("clean_path")) observeCleanPath();
            if (hasItem("water_yield")) observeWaterYield();
            if (hasItem("break_point")) observeBreakPoint();
            if (hasItem("dndmode")) observeDnd();
            if (hasItem("deebot_voice")) observeVoice();
            if (hasItem("carpet_func")) observeCarpet();
            if (hasItem("ai_recognize")) loadAiRecognize();
            if (hasItem("ai_privacy")) loadAiPrivacy();
            if (hasItem("mop_change_remind")) loadMopChangeRemind();
            if (hasItem("multi_map")) loadMultiMap();
            updateNickName();
        } else {
            // Named keys are fetched without a hasItem check. Keys with no case are ignored, and
            // "rename" only refreshes the name.
            for (String key : keys) {
                switch (key) {
                    case "senior_func":
                        observeSeniorMode();
                        break;
                    case "clean_speed":
                        observeCleanSpeed();
                        break;
                    case "water_yield":
                        observeWaterYield();
                        break;
                    case "clean_path":
                        observeCleanPath();
                        break;
                    case "break_point":
                        observeBreakPoint();
                        break;
                    case "dndmode":
                        observeDnd();
                        break;
                    case "deebot_voice":
                        observeVoice();
                        break;
                    case "rename":
                        updateNickName();
                        break;
                    case "carpet_func":
                        observeCarpet();
                        break;
                    case "ai_recognize":
                        loadAiRecognize();
                        break;
                    case "ai_privacy":
                        loadAiPrivacy();
                        break;
                    case "mop_change_remind":
                        loadMopChangeRemind();
                        break;
                    case "multi_map":
                        loadMultiMap();
                        break;
                }
            }
        }
    }

    @Override
    public String updateNickName() {
        // The rename row is marked NORMAL before the name is read.
        this.setItemState("rename", ItemState.NORMAL);
        // The robot's nickname wins, and an empty one falls back to the device name. The chosen
        // value is also stored under "NickName" in the data hub.
        if (!TextUtils.isEmpty(device.getInfo().robotInfo.nickName)) {
            device.getDataHub().put("NickName", device.getInfo().robotInfo.nickName);
            return device.getInfo().robotInfo.nickName;
        } else {
            device.getDataHub().put("NickName", device.getInfo().name);
            return device.getInfo().name;
        }
    }

    @Override
    public void observeVoice() {
        // On success the reply's data goes through applyResult under "deebot_voice". On failure
        // onItemEvent gets the key instead, and the row stays in its loading state.
        device.getVoice(new ResultCallback<Voice>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<Voice> body) {
                applyResult("deebot_voice", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("deebot_voice");
            }
        });
    }

    @Override
    public void observeSeniorMode() {
        // Follows the same success and failure pattern as observeVoice, using the "senior_func"
        // key.
        device.getAdvancedMode(new ResultCallback<AdvancedMode>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<AdvancedMode> body) {
                applyResult("senior_func", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("senior_func");
            }
        });
    }

    @Override
    public void observeCleanSpeed() {
        // Follows the same pattern, using the "clean_speed" key.
        device.getSpeed(new ResultCallback<Speed>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<Speed> body) {
                applyResult("clean_speed", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("clean_speed");
            }
        });
    }

    @Override
    public void observeCleanPath() {

    }

    @Override
    public void observeWaterYield() {
        // Follows the same pattern, using the "water_yield" key.
        device.getWaterInfo(new ResultCallback<WaterInfo>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<WaterInfo> body) {
                applyResult("water_yield", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("water_yield");
            }
        });
    }

    @Override
    public void observeBreakPoint() {
        // Follows the same pattern, using the "break_point" key.
        device.getBreakPoint(new ResultCallback<BreakPoint>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<BreakPoint> body) {
                applyResult("break_point", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("break_point");
            }
        });
    }

    @Override
    public void observeDnd() {
        // The do-not-disturb row is filled from the Block reply, using the "dndmode" key.
        device.getBlock(new ResultCallback<Block>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<Block> body) {
                applyResult("dndmode", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("dndmode");
            }
        });
    }

    @Override
    public void observeCarpet() {
        // The carpet row is filled from the CarpertPressure reply, using "carpet_func".
        device.getCarpetPressure(new ResultCallback<CarpertPressure>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<CarpertPressure> body) {
                applyResult("carpet_func", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("carpet_func");
            }
        });
    }

    @Override
    public void refreshAllDelayed() {
        // Posts to the main looper and fires 5000 ms (1000 * 5) after the call, whether or not
        // replies came. It raises onItemEvent for 13 keys, including "clean_path" and "carpet",
        // which have no fetch in this class. Each resumeItems posts a new timer.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onItemEvent("senior_func");
                onItemEvent("clean_speed");
                onItemEvent("clean_path");
                onItemEvent("water_yield");
                onItemEvent("break_point");
                onItemEvent("dndmode");
                onItemEvent("deebot_voice");
                onItemEvent("carpet_func");
                onItemEvent("carpet");
                onItemEvent("ai_privacy");
                onItemEvent("ai_recognize");
                onItemEvent("mop_change_remind");
                onItemEvent("multi_map");
            }
        }, 1000 * 5);
    }

    @Override
    public void resumeItems() {
        // Each listed row is reset to loading and its value is cleared before refreshByKeys runs.
        // applyResult only accepts rows in a loading state, so this order lets the fresh replies
        // be written.
        for (String key : viewModels.keySet()) {
            // The list includes both "carpet" and "carpet_func". Only keys present in viewModels are
            // touched.
            if ("clean_path".equals(key) || "clean_speed".equals(key) || "water_yield".equals(key) || "carpet".equals(key) || "break_point".equals(key) || "dndmode".equals(key) || "deebot_voice".equals(key) || "senior_func".equals(key) || "ai_privacy".equals(key) || "ai_recognize".equals(key) || "carpet_func".equals(key) || "mop_change_remind".equals(key) || "multi_map".equals(key)) {
                viewModels.get(key).setState(ItemState.LOADING);
                // Clearing the data keeps an old value from showing while the row is reloading.
                viewModels.get(key).setData(null);
                notifyItems(key);
            }
        }
        refreshByKeys();
        // The timer is started after the fetches are sent.
        refreshAllDelayed();
    }


    //拖布更换提醒
    public void loadMopChangeRemind() {
        // Follows the same success and failure pattern, using the "mop_change_remind" key.
        device.getDusterRemind(new ResultCallback<DusterRemind>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<DusterRemind> body) {
                applyResult("mop_change_remind", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("mop_change_remind");
            }
        });
    }

    public void loadMultiMap() {
        // Follows the same pattern, using the "multi_map" key.
        device.getMultiMapState(new ResultCallback<MultiMapState>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<MultiMapState> body) {
                applyResult("multi_map", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("multi_map");
            }
        });
    }

    public void loadAiPrivacy() {
        // The protocol request needs a Context, so nothing is sent unless the listener is also
        // one. In that case the row only gets the delayed event.
        if (listCallback instanceof Context) {
            GetDeviceProtocolReq req = new GetDeviceProtocolReq();
            req.setDid(device.getInfo().did);
            req.setType("protocolStatus");
            // The country comes from the login manager's current value.
            req.setCountry(IotLoginManager.getInstance().getIotLb().getValue().CountryCode);
            req.setLang(LanguageUtils.getLangCode());
            // The current language code is used as both the requested language and the default
            // language.
            req.setDefaultLang(LanguageUtils.getLangCode());

            device.getDeviceProtocol((Context) listCallback, req, new EcoRobotResponseListener<GetDeviceProtocolResp>() {
                @Override
                public void onResult(GetDeviceProtocolResp result) {
                    // A reply counts only if it is non-null, has code 0 and carries data. Anything
                    // else is handled like onErr.
                    if (result != null && result.getCode().intValue() == 0 && result.getData() != null) {
                        applyResult("ai_privacy", result.getData());
                    } else {
                        onItemEvent("ai_privacy");
                    }

                }

                @Override
                public void onErr(int errno, String err) {
                    onItemEvent("ai_privacy");
                }
            });
        }
    }

    public void loadAiRecognize() {
        // Follows the same pattern as the other fetches, using the "ai_recognize" key.
        device.getRecognization(new ResultCallback<Recognization>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<Recognization> body) {
                applyResult("ai_recognize", body.getData());
            }

            @Override
            public void onFail(int code, String error) {
                onItemEvent("ai_recognize");
            }
        });
    }

}
