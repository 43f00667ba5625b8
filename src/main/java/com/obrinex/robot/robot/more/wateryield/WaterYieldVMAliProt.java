/*
 * View model for the same screen on devices reached through AbstractRobotDevice; it holds the
 * device's WaterInfo object. loadData uses a cached WaterInfo when present, and otherwise sends a
 * properties request. In that case the WaterInfo arrives through onEvent, which sets state 1.
 * setWaterAmount edits the held WaterInfo, sends it with setWaterInfo and arms a 60-second
 * timeout. Success gives state 4; failure or timeout rolls the amount back and gives state 3.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.alipush.ResponseUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotManager2;

public class WaterYieldVMAliProt implements WaterYieldVM2 {
    private static final String TAG = "WaterYieldVMProt";
    private static String title = MultiLangBuilder.getLoader().getString("clean_water_volume");

    private int state = 0;
    private Handler handler;
    private Runnable readyTimeout;
    private Runnable failTimeout;

    private AbstractRobotDevice protocolApi;
    /**
     * setWaterAmount changes this object in place, and each loaded value replaces it.
     */
    private WaterInfo waterInfo;
    /**
     * The amount before an unconfirmed save; null when no save is pending.
     */
    private Integer previousAmount;

    private CompleteListener listener;

    @Keep
    public WaterYieldVMAliProt(String deviceID) {
        this.protocolApi = (AbstractRobotDevice) RobotManager2.getInstance().getDevice(deviceID);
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
                restorePreviousAmount();
                state = 3;
                notifyListener();
            }
        };
    }

    private void notifyListener() {
        // Read into a local so the null check and the call see the same listener.
        com.obrinex.robot.common.CompleteListener currentListener = WaterYieldVMAliProt.this.listener;
        if (currentListener != null) {
            currentListener.onComplete();
        }
    }

    private void resetState() {
        state = 0;
    }

    /**
     * The amount is put back only when both values are set. previousAmount is cleared in every
     * case, so a second rollback finds nothing to restore.
     */
    private void restorePreviousAmount() {
        if (waterInfo != null && previousAmount != null) {
            waterInfo.setAmount(previousAmount);
        }
        previousAmount = null;
    }

    private void postTimeout(Runnable runnable) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 60000);
    }

    @Override
    public void setWaterAmount(String selectedLevel) {
        resetState();
        postTimeout(failTimeout);
        // With no loaded WaterInfo nothing is sent, and the armed timeout reports state 3 after a
        // minute.
        if (this.waterInfo == null) {
            return;
        }
        // Changes the held WaterInfo before sending; a failed save restores the previous amount.
        this.previousAmount = this.waterInfo.getAmount();
        this.waterInfo.setAmount(Integer.valueOf(selectedLevel));
        this.protocolApi.setWaterInfo(this.waterInfo, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody data) {
                WaterYieldVMAliProt.this.state = 4;
                // Clearing the saved amount leaves nothing for a rollback to restore once the
                // change is confirmed.
                WaterYieldVMAliProt.this.previousAmount = null;
                WaterYieldVMAliProt.this.handler.removeCallbacksAndMessages(null);
                WaterYieldVMAliProt.this.notifyListener();
            }

            @Override
            public void onFail(int status, String errorString) {
                // The timeout is cleared here, so failTimeout does not report state 3 again.
                WaterYieldVMAliProt.this.handler.removeCallbacksAndMessages(null);
                WaterYieldVMAliProt.this.restorePreviousAmount();
                WaterYieldVMAliProt.this.state = 3;
                WaterYieldVMAliProt.this.notifyListener();
            }
        });
    }

    @Override
    public void setOnCompleteListener(CompleteListener completeListener) {
        this.listener = completeListener;

        resetState();
        notifyListener();
    }

    @Override
    public String getAmountText() {
        // Requires a loaded WaterInfo. State 1 is set only after waterInfo is assigned, so it is
        // present whenever the screen reads it on state 1.
        return String.valueOf(this.waterInfo.getAmount());
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onEvent(int what, String tag, Object arg1, Object arg2) {
        // Events that arrive while no listener is attached, such as while the screen is paused,
        // are dropped, including a loaded WaterInfo.
        if (listener == null) {
            return;
        }

        // tag must not be null here.
        if (tag.equals("CALCED_waterinfo")) {
            if (TypeChecks.isClassNamed(arg2, WaterInfo.class.getName())) {
                waterInfo = (WaterInfo) arg2;
                state = 1;
                handler.removeCallbacksAndMessages(null);
                notifyListener();
            }
        }
    }

    @Override
    public void loadData() {
        // A cache hit reports state 1 at once. Neither path here arms the ready timeout.
        Object object = protocolApi.getCache().get("CALCED_waterinfo");
        if (TypeChecks.isClassNamed(object, WaterInfo.class.getName())) {
            waterInfo = (WaterInfo) object;
            state = 1;
            handler.removeCallbacksAndMessages(null);
            notifyListener();
        } else {
            protocolApi.getPropertiesRequest(new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody bean) {
                    String msg = bean.getMsg();
                    // An empty message, or one that carries WaterInfo, returns without notifying,
                    // so the state is unchanged and the screen waits for onEvent. Only a reply
                    // without WaterInfo reports state 2.
                    if (TextUtils.isEmpty(msg)
                            || ResponseUtils.hasDataField(msg, "WaterInfo")) return;
                    WaterYieldVMAliProt.this.state = 2;
                    WaterYieldVMAliProt.this.notifyListener();
                }

                @Override
                public void onFail(int code, String cause) {
                    // A failed request reports the same state 2 as a load that did not complete.
                    WaterYieldVMAliProt.this.state = 2;
                    WaterYieldVMAliProt.this.notifyListener();
                }
            });
        }
    }

    @Override
    public WaterYieldSettings getConfig() {
        Object object = this.protocolApi.getConfigs().get("water_yield");

        // Falls back to a default WaterYieldConfig, so the result is never null.
        if (object != null && object instanceof WaterYieldSettings)
            return (WaterYieldSettings) object;

        WaterYieldConfig config = new WaterYieldConfig();

        return config;
    }
}
