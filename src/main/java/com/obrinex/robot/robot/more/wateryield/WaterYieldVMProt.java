/*
 * View model that reads and writes the robot's water amount through the device protocol API. It
 * reports progress as an integer state plus a listener callback. loadData fetches a WaterInfo and
 * keeps it. setWaterAmount edits that same object and sends it back, so a save does nothing until
 * a load has succeeded. Each operation starts a 60-second timeout on one shared Handler, and the
 * success callbacks cancel it.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.os.Handler;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotManager2;

public class WaterYieldVMProt implements WaterYieldVM2 {
    private static final String TAG = "WaterYieldVMProt";
    private static String title = MultiLangBuilder.getLoader().getString("clean_water_volume");
    // 0 idle, 1 loaded, 2 load failed, 3 save failed, 4 saved
    private int state = 0;
    private CompleteListener listener;
    private WaterInfo waterInfo;
    private Handler handler;
    private Runnable loadTimeoutTask;
    private Runnable setTimeoutTask;
    private RobotDeviceBase protocolApi;

    @Keep
    public WaterYieldVMProt(String did) {
        // The cast assumes the robot registered under this id is a RobotDeviceBase; any other type
        // throws ClassCastException here.
        protocolApi = (RobotDeviceBase) RobotManager2.getInstance().getRobot(did);
        initHandlers();
    }

    private void initHandlers() {
        // The no-argument Handler binds to the Looper of the constructing thread, so timeouts run
        // there.
        handler = new Handler();
        loadTimeoutTask = new Runnable() {
            @Override
            public void run() {
                state = 2;
                notifyListener();
            }
        };
        setTimeoutTask = new Runnable() {
            @Override
            public void run() {
                state = 3;
                notifyListener();
            }
        };
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }


    private void resetState() {
        state = 0;

    }

    /**
     * Clearing every pending callback first keeps at most one timeout alive, so starting a save
     * cancels a pending load timeout and the reverse. The delay 60 * 1000 ms is 60 seconds.
     */
    private void postTimeout(Runnable timeoutTask) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeoutTask, 60 * 1000);
    }

    @Override
    public void onEvent(int event, String iotDid, Object iotError, Object iotResponse) {

    }

    @Override
    public void setWaterAmount(String value) {
        resetState();
        // The timeout is posted before the null check. With nothing loaded, no request goes out
        // and the save timeout later sets state 3.
        postTimeout(setTimeoutTask);
        if (waterInfo == null) return;
        // Kept so a failed request can put the old amount back into the shared WaterInfo.
        final Integer previousAmount = waterInfo.getAmount();
        // Integer.valueOf throws NumberFormatException for text that is not a decimal integer: "3"
        // gives 3, but "low" throws.
        waterInfo.setAmount(Integer.valueOf(value));

        protocolApi.setWaterInfo(waterInfo, new ProtocolCallback<WaterInfo>() {

            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<WaterInfo> baseRespBody) {
                state = 4;
                handler.removeCallbacksAndMessages(null);
                notifyListener();
            }

            @Override
            public void onFail(int code, String err) {
                // Rolls back the change made before the request, so getAmountText again shows the
                // last loaded amount.
                waterInfo.setAmount(previousAmount);
                state = 3;
                notifyListener();
            }

        });

    }

    @Override
    public void setOnCompleteListener(CompleteListener completeListener) {
        // Setting a listener resets state to 0 and calls it at once, so the caller sees the idle
        // state immediately.
        listener = completeListener;
        resetState();
        notifyListener();
    }

    @Override
    public void reset() {

    }

    @Override
    public String getAmountText() {
        return String.valueOf(waterInfo.getAmount());
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void loadData() {
        resetState();
        postTimeout(loadTimeoutTask);
        protocolApi.getWaterInfo(new com.obrinex.robot.robotdata.ProtocolCallback<WaterInfo>() {

            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<WaterInfo> baseRespBody) {
                waterInfo = baseRespBody.getData();
                state = 1;
                handler.removeCallbacksAndMessages(null);
                notifyListener();
            }

            @Override
            public void onFail(int code, String err) {
                state = 2;
                handler.removeCallbacksAndMessages(null);
                notifyListener();
            }
        });
    }

    @Override
    public WaterYieldSettings getConfig() {
        // Anything that is not a WaterYieldSettings, null included, falls back to a default
        // WaterYieldConfig, which is enabled but reports unavailable.
        Object config = protocolApi.getConfigs().get("water_yield");
        if (config != null && config instanceof WaterYieldSettings) {
            return (WaterYieldSettings) config;
        }
        return new WaterYieldConfig();
    }



}
