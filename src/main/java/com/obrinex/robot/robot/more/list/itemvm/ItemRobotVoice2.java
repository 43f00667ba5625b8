/*
 * Renders the voice row as a toggle switch and sends the user's changes to the robot. render()
 * shows a progress bar in place of the switch while loading and sets the switch from
 * getSwitchState(). Only after that, and only in enabled states, does it attach the change
 * listener through bindClick(). The listener either sets the silent switch on an AbstractRobot or
 * sends a Voice object to a RobotDeviceBase, and in both cases reports analytics tags.
 * getSwitchState() reads the Voice data or the "SwitchOnOff" map.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.elnolor.lib_iot_client.robot.SwitchType;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

/**
 * 语音
 */
public class ItemRobotVoice2 extends CommonStringVM {

    @Keep
    public ItemRobotVoice2(String titleKey, String request, String functionName, String subTitle) {
        super(titleKey, request, functionName, subTitle);
    }

    @Override
    public void refresh() {
        render();
    }

    @Override
    public void render() {
        if (itemView == null) {
            return;
        }
        // Skips drawing when the recycled view's tag no longer matches this item.
        if (!tag.equalsIgnoreCase(itemView.getTag().toString())) {
            return;
        }
        try {
            TextView tvTitle = itemView.findViewById(R.id.title);
            SwitchButton check = itemView.findViewById(R.id.toggle_btn);
            ProgressBar progress = itemView.findViewById(R.id.progress);
            tvTitle.setText(getTitle());
            progress.setVisibility(getState() == ItemState.LOADING || getState() == ItemState.DISABLED_LOADING ? View.VISIBLE : View.GONE);
            check.setVisibility(getState() == ItemState.LOADING || getState() == ItemState.DISABLED_LOADING ? View.GONE : View.VISIBLE);

            // The listener is cleared before setChecked so that restoring the stored state does
            // not fire a command back to the robot. bindClick() re-attaches it afterwards in
            // enabled states.
            check.setOnCheckedChangeListener(null);
            // isShown() requires the switch and all its ancestors to be visible, so while loading
            // hides it the checked state is left unchanged.
            if (check.isShown()) {
                check.setChecked(getSwitchState() == 1);
            }

            // Disabled states leave the listener cleared, so the switch cannot send commands.
            if (getState() == ItemState.DISABLED || getState() == ItemState.DISABLED_LOADING) {
                tvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                check.setEnabled(false);
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_253746));
                check.setEnabled(true);
                bindClick();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindClick() {
        ((SwitchButton) itemView.findViewById(R.id.toggle_btn)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                if (device instanceof AbstractRobot) {
                    ((AbstractRobot) device).setOnOff(SwitchType.SILENT, !isChecked);
                    trackVoiceSwitch(isChecked);
                    // 上报菜单点击埋点
                    RobotEventReporter.reportMenuClick(tag);
                } else if (device instanceof RobotDeviceBase) {
                    Voice voice = new Voice();
                    // The enable value is 1 when checked and 0 otherwise. Both callback methods
                    // below are empty.
                    voice.setEnable(isChecked ? 1 : 0);
                    ((RobotDeviceBase) device).setVoice(voice, new ResultCallback<Voice>() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<Voice> body) {
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                        }
                    });
                    trackVoiceSwitch(isChecked);
                    // 上报菜单点击埋点
                    RobotEventReporter.reportMenuClick(tag);
                }
            }
        });
    }

    // 0 未知  1:开  2:关
    public int getSwitchState() {
        // A DEFAULT item reports off (2) without reading any data.
        if (state == ItemState.DEFAULT) {
            return 2;
        }
        if (device instanceof RobotDeviceBase) {
            if (getData() == null || !(getData() instanceof Voice)) {
                return 0;
            } else {
                if (((Voice) getData()).getEnable().intValue() == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        } else if (device instanceof AbstractRobotDevice) {
            if (getData() == null || !(getData() instanceof Voice)) {
                return 0;
            } else {
                if (((Voice) getData()).getEnable().intValue() == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
        // Devices of neither protocol type fall through to the data hub map. Silent true gives 2
        // (off), false gives 1 (on), and a missing map or missing silent key gives 0.
        HashMap<String, Boolean> simpleState = (HashMap<String, Boolean>) device.getDataHub().get("SwitchOnOff");
        if (simpleState != null) {
            for (String myKey : simpleState.keySet()) {
                if (myKey.equals(SwitchType.SILENT.getValue())) {
                    if ((simpleState.get(myKey))) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Sends ROBOT_VOICE_OPEN to the analytics reporter when the switch is turned on and
     * ROBOT_VOICE_CLOSE otherwise.
     */
    protected void trackVoiceSwitch(boolean isChecked) {
        if (isChecked) {
            BigDataReporter.getInstance().onReportTag("ROBOT_VOICE_OPEN");
        } else {
            BigDataReporter.getInstance().onReportTag("ROBOT_VOICE_CLOSE");
        }
    }
}
