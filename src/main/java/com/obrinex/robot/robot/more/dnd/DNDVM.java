/*
 * Do-not-disturb controller for robots that acknowledge requests by message id. Each setter sends
 * a request and keeps its id in pendingMsgId; notifyResult later receives a "key_msg"
 * acknowledgement, matches it by id and reports the outcome through updateDndMode, while
 * "SwitchOnOff" and "GetBlockTime" notifications refresh the cached switch and times and call
 * onReady. A requested time is staged in timeSetting and copied into blockSetting, the block the
 * view reads, only after a successful acknowledgement.
 */
package com.obrinex.robot.robot.more.dnd;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.map.bean.CleanMapData;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class DNDVM implements DndControl {

    private String className = DNDVM.class.getName();
    private DndView callback;
    /**
     * Id of the last getOnOff or getBlockTime request; an acknowledgement with this id calls
     * refreshView. 0 means none is tracked.
     */
    private int blockRequestId = 0;
    /**
     * Id of the last set request: 0 when none is waiting or it succeeded, -1 after a failed
     * acknowledgement.
     */
    private int pendingMsgId = 0;
    private static String modeName = MultiLangBuilder.getInstance().getString("dnd_mode");
    private int lastStatus;

    protected AbstractRobot robot;
    protected boolean switchOn = false;
    /**
     * Block returned by getDndBlock; it holds only fetched or confirmed values.
     */
    protected Block blockSetting = new Block();
    /**
     * Times sent by setDndTime, waiting for their acknowledgement.
     */
    protected Block timeSetting = new Block();
    /**
     * Tells updateDndMode whether the acknowledged request was a switch change (true) or a time
     * change (false).
     */
    protected boolean switchPending = false;

    @Keep
    public DNDVM(String robotSn) {
        robot = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(robotSn);
    }

    /**
     * 通知界面更新
     */
    private void notifyView() {
        if (callback != null) {
            callback.onReady();
        }
    }

    /**
     * 设置开启时间
     */
    @Override
    public int setDndTime(int startHour, int startMinute, int endHour, int endMinute) {
        switchPending = false;
        BlockTime time = new BlockTime();
        time.startHour = startHour;
        time.startMinute = startMinute;
        time.endHour = endHour;
        time.endMinute = endMinute;
        pendingMsgId = robot.setBlockTime(time);

        // Staged zero-padded, e.g. 7 and 5 give "07:05", the form DndActivity compares against.
        String startString = String.format("%02d", time.startHour) + ":" + String.format("%02d", time.startMinute);
        String endString = String.format("%02d", time.endHour) + ":" + String.format("%02d", time.endMinute);
        timeSetting.setStart(startString);
        timeSetting.setEnd(endString);
        pendingMsgId = robot.setBlockTime(time);
        return pendingMsgId;
    }

    /**
     * 设置回调监听
     */
    @Override
    public void setReadyListener(ReadyListener readyListener) {
        // The listener must be a DndView or null. Resetting both ids makes acknowledgements of
        // earlier requests be ignored.
        callback = (DndView) readyListener;
        pendingMsgId = 0;
        blockRequestId = 0;
    }

    /**
     * 设置勿扰模式开关
     *
     * @param on true为开启
     */
    @Override
    public int setSwitchMode(boolean on) {
        switchPending = true;
        pendingMsgId = robot.setOnOff(SwitchType.BLOCK, on);
        return pendingMsgId;
    }

    @Override
    public boolean isDndEnabled() {
        // True only while cached map data reports automatic, area or spot cleaning; missing or
        // other data gives false.
        Object object = robot.getDataHub().getValue("CALCED_cleanmap_data");
        CleanMapData data = null;
        if (object instanceof CleanMapData) {
            data = (CleanMapData) object;
        }

        if (data != null) {
            CleanMapData.WorkStatus workStatus = data.workStatus;
            if (workStatus == CleanMapData.WorkStatus.AUTO_CLEAN || workStatus == CleanMapData.WorkStatus.EREA_CLEAN
                    || workStatus == CleanMapData.WorkStatus.SPOT_CLEAN) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyResult(int what, String key, Object object1, Object object2) {
        // Notifications are dropped while no listener is attached; key must not be null.
        if (callback == null) {
            return;
        }
        if (key.equals("SwitchOnOff")) {
            // The hub value must be a map of switch names to flags; only the BLOCK entry is read,
            // and a null flag leaves the state as it was.
            HashMap<String, Boolean> map = (HashMap<String, Boolean>) robot.getDataHub().getValue("SwitchOnOff");
            if (map != null) {
                for (String str : map.keySet()) {
                    if (SwitchType.BLOCK.getValue().equals(str)) {
                        Boolean b = map.get(str);
                        if (b != null) {
                            switchOn = b.booleanValue();
                            blockSetting.setEnable(switchOn ? 1 : 0);
                        }
                    }
                }
            }

            // The view is told even when the map is missing.
            notifyView();
            return;
        } else if (key.equals("GetBlockTime")) {
            if (TypeUtils.isClassNamed(object2, BlockTime.class.getName())) {
                BlockTime time = (BlockTime) object2;

                String startString = String.format("%02d", time.startHour) + ":" + String.format("%02d", time.startMinute);
                String endString = String.format("%02d", time.endHour) + ":" + String.format("%02d", time.endMinute);
                timeSetting.setStart(startString);
                timeSetting.setEnd(endString);
                // Fetched times overwrite both the staged and the shown block, so the two stay
                // equal.
                blockSetting.setStart(startString);
                blockSetting.setEnd(endString);
            }
            notifyView();
            return;
        } else if (key.equals("key_msg")) {
            if (object2 instanceof RobotMsgBean) {
                RobotMsgBean msg = (RobotMsgBean) object2;
                // An acknowledgement counts only for a waiting switch or time request with the
                // same id.
                if (pendingMsgId != 0 && (msg.key.equals("SwitchOnOff") || msg.key.equals("SetBlockTime")) && msg.msgId == pendingMsgId) {
                    pendingMsgId = msg.flag ? 0 : -1;
                    // A switch acknowledgement does not touch blockSetting's enable flag; that
                    // changes only through a SwitchOnOff notification.
                    if (msg.key.equals("SetBlockTime") && msg.flag) {
                        blockSetting.setStart(timeSetting.getStart());
                        blockSetting.setEnd(timeSetting.getEnd());
                    }
                    callback.updateDndMode(msg.flag, switchPending);
                }
                // Checked separately, so an acknowledgement of a fetch calls refreshView whether
                // it succeeded or not.
                if (blockRequestId != 0 && msg.msgId == blockRequestId) {
                    callback.refreshView();
                }
            }
            return;
        }
    }


    /**
     * 刷新勿扰模式界面
     */
    @Override
    public void refreshDndState() {
        blockRequestId = robot.getOnOff(SwitchType.BLOCK);
    }

    /**
     * 获取禁用时间段
     */
    @Override
    public Block getDndBlock() {
        return blockSetting;
    }


    @Override
    public void syncDndState() {
        // Shares blockRequestId with refreshDndState; when called after it, as DndActivity does,
        // only this request's acknowledgement is tracked.
        blockRequestId = robot.getBlockTime();
    }

    @Override
    public void release() {
    }
}
