/*
 * Renames an AbstractRobotDevice and plays sounds through it. rename sends the new name with a
 * callback. On success the callback updates the cached nickname; either way it stores a
 * RobotMsgBean whose flag marks success or failure and notifies the listener, which reads it via
 * getLastMsg. Names and the rename setting come from the device's info and configs.
 */
package com.obrinex.robot.robot.more.rename;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.robot.robotmanager.RobotManagerPool;
import com.obrinex.robot.robotmanager.RobotMsgBean;

import logging.ErrorLogger;

/**
 * Renames through AliCollectionApi. The result comes from the callback, and onEvent ignores pushed events.
 */
public class RenameVMAliProt implements RenameViewModel {
    private CompleteListener listener;
    protected AbstractRobotDevice aliProtocol;
    protected RobotMsgBean lastMsg;

    @Keep
    public RenameVMAliProt(String id) {
        // The cast requires the pool's robot for this id to be an AbstractRobotDevice.
        aliProtocol = (AbstractRobotDevice) RobotManagerPool.getInstance().getRobot(id);
    }

    @Override
    public void onEvent(int toMainType, String key, Object oldvalue, Object value) {
    }

    @Override
    public RobotMsgBean getLastMsg() {
        return lastMsg;
    }

    @Override
    public void playSound(String sid) {
        PlaySound playSound = new PlaySound();
        // A sid that is not an integer is logged, and the request still goes out with the
        // PlaySound's sid left as constructed.
        try {
            playSound.setSid(Integer.parseInt(sid));
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        // Both callbacks are empty, so the outcome of playing the sound is not reported.
        aliProtocol.playSound(playSound, new ProtocolCallback<PlaySound>() {
            @Override
            public void onSuccess(RespHeader head, BaseRespBody<PlaySound> body) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void setOnCompleteListener(CompleteListener mcl) {
        // Only stores the listener: it neither clears lastMsg nor calls onComplete, so a result is
        // seen only by a listener attached when the callback fires.
        this.listener = mcl;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void rename(Activity ctx, final String nName) {
        lastMsg = null;
        aliProtocol.setDeviceNick(ctx, aliProtocol.getInfo().deviceId, aliProtocol.getInfo().deviceClass, nName, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader head, BaseRespBody body) {
                // Updating the cached nickname makes getDisplayName return the new name right
                // away.
                aliProtocol.getInfo().detail.nickName = nName;
                lastMsg = new RobotMsgBean();
                lastMsg.flag = true;
                notifyListener();
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure keeps the old nickname; flag false leads RenameActivity to show its
                // timeout toast.
                lastMsg = new RobotMsgBean();
                lastMsg.flag = false;
                notifyListener();
            }
        });
    }

    @Override
    public String getDisplayName() {
        // Falls back to info.name when the nickname is null or empty.
        if (!TextUtils.isEmpty(aliProtocol.getInfo().detail.nickName)) {
            return aliProtocol.getInfo().detail.nickName;
        }
        return aliProtocol.getInfo().name;
    }

    @Override
    public String getDeviceName() {
        return aliProtocol.getInfo().detail.deviceName;
    }

    @Override
    public RenameSetting getSetting() {
        // Any entry that is not a RenameSetting yields a new DefaultRenameSetting.
        Object config = aliProtocol.getConfigs().get("rename");
        if (config != null && config instanceof RenameSetting) {
            return (RenameSetting) config;
        }
        return new DefaultRenameSetting();
    }
}
