/*
 * Renames a LocalRobotManager and reports the outcome through pushed events. rename clears lastMsg
 * and sends the new name. onEvent then stores the "NickName" result message and calls the
 * listener, which reads it with getLastMsg. Display name, device name and the rename setting come
 * from the robot's info and config map.
 */
package com.obrinex.robot.robot.more.rename;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManagerPool;

import logging.Logger;

public class RenameVM implements RenameViewModel {
    private CompleteListener listener;
    protected LocalRobotManager robot;
    protected RobotMsgBean lastMsg;
    private static String title = MultiLangBuilder.getLoader().getString("rename");

    static final String TAG = "RenameVM";

    @Keep
    public RenameVM(String id) {
        robot = (LocalRobotManager) RobotManagerPool.getInstance().getRobot(id);
    }

    @Override
    public void onEvent(int toMainType, String key, Object oldvalue, Object value) {
        // Events that arrive while no listener is attached are dropped, nickname updates included.
        if (listener == null) return;
        // A pushed nickname updates the cached info, so getDisplayName returns it.
        if ("NickName".equals(key)) {
            if (value instanceof String) {
                robot.getInfo().detail.nickName = (String) value;
                notifyListener();
            }
        } else if ("key_msg".equals(key)) {
            if (value instanceof RobotMsgBean) {
                RobotMsgBean msg = (RobotMsgBean) value;
                // Only result messages for the NickName key are kept; other key_msg messages are
                // ignored.
                if ("NickName".equals(msg.key)) {
                    Logger.log(TAG, "=== msg " + msg.key + "===");
                    this.lastMsg = msg;
                    notifyListener();
                }
            }
        }
    }

    @Override
    public RobotMsgBean getLastMsg() {
        return lastMsg;
    }

    @Override
    public void playSound(String sid) {
        robot.playSound(sid);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setOnCompleteListener(CompleteListener mcl) {
        // Clearing first means the immediate notify carries no result, so an earlier message is
        // never replayed to a new listener.
        lastMsg = null;
        this.listener = mcl;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void rename(Activity ctx, final String nName) {
        lastMsg = null;
        robot.setDeviceNickName(ctx, robot.getInfo().deviceId, robot.getInfo().deviceClass, nName);
    }

    @Override
    public String getDisplayName() {
        // Falls back to info.name when the nickname is null or empty.
        if (!TextUtils.isEmpty(robot.getInfo().detail.nickName)) {
            return robot.getInfo().detail.nickName;
        }
        return robot.getInfo().name;
    }


    @Override
    public String getDeviceName() {
        return robot.getInfo().detail.deviceName;
    }

    @Override
    public RenameSetting getSetting() {
        Object config = robot.getConfigMap().get("rename");
        // Any entry that is not a RenameSetting yields a new DefaultRenameSetting.
        if (config != null && config instanceof RenameSetting) {
            return (RenameSetting) config;
        }
        return new DefaultRenameSetting();
    }
}
