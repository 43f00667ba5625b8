package com.obrinex.robot.robot.more.list;

import android.text.TextUtils;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robot.more.list.itemvm.ItemState;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotmanager.DeviceFactory;

import java.util.ArrayList;

/**
 * Rows are filled from pushed CALCED_ properties received in onRobotEvent rather than from one
 * request per item.
 */
public class CalcedItem extends MoreListPresenter {
    protected AbstractRobotDevice device;

    public CalcedItem(String userId, String deviceId, ArrayList<ListItem> items, ReadyListener listener) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.items = items;
        this.context = listener;
        device = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(deviceId);
        createItemVms();
    }

    /**
     * Maps a CALCED_ property name to its list item key. Unmapped names return an empty string,
     * which onRobotEvent treats as "ignore".
     */
    private String mapCalcedKey(String key) {
        switch (key) {
            case "CALCED_multimapstate":
                return "multi_map";
            case "CALCED_carpertpressure":
                return "carpet_func";
            case "CALCED_breakpoint":
                return "break_point";
            case "CALCED_waterinfo":
                return "water_yield";
            case "CALCED_speed":
                return "clean_speed";
            case "CALCED_block":
                return "dndmode";
            case "CALCED_voice":
                return "deebot_voice";
            case "CALCED_dusterremind":
                return "mop_change_remind";
            default:
                return "";
        }
    }

    @Override
    public void onRobotEvent(int code, String key, Object typeValue, Object itemValue) {
        // CALCED 类型消息，映射为对应的 item key 后写入数据
        String _targetKey = mapCalcedKey(key);
        if(!TextUtils.isEmpty(_targetKey)){
            applyValue(_targetKey, itemValue);
        }
    }

    @Override
    public void updateItems(String... keys) {
        // A single properties request covers all rows, and only on a full update. Calls with keys
        // do nothing. Both callbacks discard the response, so in this class values are written
        // only by onRobotEvent.
        if (null == keys || keys.length == 0) {
            this.device.getPropertiesRequest(new ResultCallback() {
                @Override
                public void onSuccess(RespHeader headers, BaseRespBody body) {

                }

                @Override
                public void onFail(int code, String error) {

                }
            });
        }
    }

    @Override
    public void onResume(){
        // Unlike RobotStateItem, the values are not cleared here, so rows keep showing their last
        // value while in the loading state.
        for (String key : itemVms.keySet()) {
            if ("clean_path".equals(key)
                    || "clean_speed".equals(key)
                    || "water_yield".equals(key)
                    || "carpet".equals(key)
                    || "break_point".equals(key)
                    || "dndmode".equals(key)
                    || "deebot_voice".equals(key)
                    || "senior_func".equals(key)
                    || "ai_privacy".equals(key)
                    || "ai_recognize".equals(key)
                    || "carpet_func".equals(key)
                    || "multi_map".equals(key)) {
                itemVms.get(key).setState(ItemState.STATE_LOADING);
                refreshItemVms(key);
            }
        }
        updateItems();
        resetItemsDelayed();
    }

    /**
     * Like applyResult, this moves loading rows to the matching active state. In addition, a
     * non-null value is written to the row in any state, so pushed updates also refresh rows that
     * have already settled.
     */
    public void applyValue(String key, Object value) {
        if (itemVms.get(key) != null && itemVms.get(key).getState() == ItemState.STATE_LOADING) {
            itemVms.get(key).setValue(value);
            itemVms.get(key).setState(ItemState.STATE_ACTIVE);
        }

        if (itemVms.get(key) != null && itemVms.get(key).getState() == ItemState.STATE_LOADING_HIDDEN) {
            itemVms.get(key).setValue(value);
            itemVms.get(key).setState(ItemState.STATE_ACTIVE_HIDDEN);
        }
        if (itemVms.get(key) != null && value != null) {
            itemVms.get(key).setValue(value);
        }
        refreshItemVms(key);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }
}
