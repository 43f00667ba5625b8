/*
 * View model that reads and writes the water level through a LocalRobotManager. loadData and
 * setWaterAmount each start a device request, remember its message id and arm a 60-second timeout.
 * onEvent matches the device's acknowledgement by that id, sets state 1 or 4, cancels the timeout
 * and notifies the listener. The level value itself arrives as a separate "WaterPermeability"
 * event, which fills currentValue for getAmountText.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.os.Handler;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public class WaterYieldVM implements WaterYieldVM2 {

    private static final String TAG = "WaterYieldVM";
    private static String title = MultiLangBuilder.getLoader().getString("clean_water_volume");

    private int lowMsgId = 0;
    private int setMsgId = 0, getMsgId = 0;

    /**
     * 0 idle, 1 loaded, 2 load timed out, 3 save timed out, 4 save confirmed.
     */
    private int state = 0;
    private Handler handler;
    private Runnable readyTimeout;
    private Runnable failTimeout;

    private com.obrinex.robot.robotmanager.LocalRobotManager device;

    private String currentValue;

    private CompleteListener listener;

    @Keep
    public WaterYieldVM(String deviceID) {
        this.device = (LocalRobotManager) RobotManager2.getInstance().getDevice(deviceID);

        initRunnables();
    }

    private void initRunnables() {
        handler = new Handler();

        readyTimeout = new Runnable() {
            @Override
            public void run() {
                state = 2;
                notifyListener();
            }
        };

        failTimeout = new Runnable() {
            @Override
            public void run() {
                state = 3;
                notifyListener();
            }
        };
    }

    private void notifyListener() {
        if (null != listener)
            listener.onComplete();
    }

    private void resetState() {
        state = 0;
        currentValue = null;
    }

    /**
     * Removes every pending callback first, so at most one timeout is armed and a new request
     * replaces the previous request's timer.
     */
    private void postTimeout(Runnable runnable) {
        handler.removeCallbacksAndMessages(null);
        // 60000 ms is one minute.
        handler.postDelayed(runnable, 60000);
    }

    @Override
    public void setWaterAmount(String selectedLevel) {
        resetState();
        postTimeout(failTimeout);
        // selectedLevel must be a numeric string. Null or other text throws NumberFormatException
        // after the timeout is already armed.
        setMsgId = device.setWaterPermeability(Integer.valueOf(selectedLevel));
    }

    @Override
    public void setOnCompleteListener(CompleteListener completeListener) {
        this.listener = completeListener;

        // Also clears currentValue, so a value received before this call is lost until the next
        // value event.
        resetState();
        notifyListener();
    }

    @Override
    public String getAmountText() {
        return currentValue;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onEvent(int what, String tag, Object strinfId, Object object) {
        if ("key_msg".equals(tag) && TypeChecks.isClassNamed(object, RobotMsgBean.class.getName())) {

            RobotMsgBean msg = (RobotMsgBean) object;

            // Only acknowledgements with flag set are handled. A stored id of 0 means no request
            // of that kind is pending.
            if (msg.key.equals("WaterPermeability") && msg.flag) {
                if (lowMsgId != 0 && msg.msgId == lowMsgId) {
                    lowMsgId = !msg.flag ? -1 : 0;
                    notifyListener();
                } else if (setMsgId != 0 && msg.msgId == setMsgId) {
                    state = 4;
                    handler.removeCallbacksAndMessages(null);
                    notifyListener();
                    // Cleared so a repeated acknowledgement with the same id is ignored.
                    setMsgId = 0;
                } else if (getMsgId != 0 && msg.msgId == getMsgId) {
                    state = 1;
                    handler.removeCallbacksAndMessages(null);
                    notifyListener();
                    getMsgId = 0;
                }
            }
        }

        // Arrives independently of the acknowledgement, so getAmountText returns null until this
        // event has come, and showLevel then skips it.
        if ("WaterPermeability".equals(tag)) {
            if (object instanceof Integer) {
                currentValue = String.valueOf(object);
            }
        }
    }

    @Override
    public void loadData() {

        resetState();
        postTimeout(readyTimeout);

        getMsgId = device.getWaterPermeability();
    }

    @Override
    public WaterYieldSettings getConfig() {
        Object object = this.device.getConfigs().get("water_yield");

        // Falls back to a default WaterYieldConfig, so the result is never null.
        if (object != null && object instanceof WaterYieldSettings)
            return (WaterYieldSettings) object;

        WaterYieldConfig config = new WaterYieldConfig();

        return config;
    }
}
