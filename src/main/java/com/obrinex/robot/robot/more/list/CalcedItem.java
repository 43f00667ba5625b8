/*
 * Fills a settings list from robot events: an event key starting with "CALCED_" is translated to a
 * row key, and the value is written into that row's view model before the row is redrawn. The
 * constructor finds the robot by serial through DeviceFactory and then builds view models.
 * resumeItems puts the known rows back into loading, sends a properties request and schedules a
 * delayed refresh. Subclasses can use the empty constructor and set up their own state.
 */
package com.obrinex.robot.robot.more.list;

import android.text.TextUtils;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robot.more.list.itemvm.ItemState;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotmanager.DeviceFactory;

import java.util.ArrayList;

public class CalcedItem extends MoreListPresenter {
    protected AbstractRobotDevice device;

    public CalcedItem(String userId, String deviceId, ArrayList<ListItem> items, CompleteListener listener) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.menuItems = items;
        this.listCallback = listener;
        // The cast fails with a ClassCastException if the factory returns a robot that is not an
        // AbstractRobotDevice.
        device = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(deviceId);
        // Runs last so the view models are built from the menuItems assigned above.
        createViewModels();
    }

    /** For RobotStateItem, which keeps its own robot and loads each row itself. */
    protected CalcedItem() {
    }

    /**
     * Unknown keys map to an empty string, which onRobotEvent uses to drop the event. For example,
     * "CALCED_block" becomes "dndmode".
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
    public void refreshByKeys(String... keys) {
        // A request is sent only when no keys are given. Both callbacks are empty, so in this
        // class rows change only through onRobotEvent.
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
    public void resumeItems(){
        for (String key : viewModels.keySet()) {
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
                // Rows must be in LOADING before the refresh, because applyValue only moves rows
                // out of that state.
                viewModels.get(key).setState(ItemState.LOADING);
                notifyItems(key);
            }
        }
        refreshByKeys();
        refreshAllDelayed();
    }

    /**
     * Moves a LOADING row to NORMAL and a DISABLED_LOADING row to DISABLED, then writes any
     * non-null value again, then always notifies. For example, a NORMAL row given X keeps its
     * state and shows X, while a LOADING row given null becomes NORMAL with null data.
     */
    public void applyValue(String key, Object value) {
        if (viewModels.get(key) != null && viewModels.get(key).getState() == ItemState.LOADING) {
            viewModels.get(key).setData(value);
            viewModels.get(key).setState(ItemState.NORMAL);
        }

        // After the first branch the state is NORMAL, so at most one transition happens per call.
        if (viewModels.get(key) != null && viewModels.get(key).getState() == ItemState.DISABLED_LOADING) {
            viewModels.get(key).setData(value);
            viewModels.get(key).setState(ItemState.DISABLED);
        }
        if (viewModels.get(key) != null && value != null) {
            viewModels.get(key).setData(value);
        }
        notifyItems(key);
    }

    @Override
    public String[] getListenerKeys() {
        // Returns null, so this class names no listener keys.
        return null;
    }
}
