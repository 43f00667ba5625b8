/*
 * Do-not-disturb controller over a callback-based device API whose callbacks here are empty: both
 * setters send a partial Block and return 0. The cached block changes only when a "CALCED_block"
 * notification carries a Block, and each such notification calls refreshView. getDndBlock is null
 * until then, isDndEnabled is always false, and syncDndState only calls onReady on the attached
 * view.
 */
package com.obrinex.robot.robot.more.dnd;

import androidx.annotation.Keep;

import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class DNDVMAliProt implements DndControl {
    private String className = DNDVMProt.class.getName();
    private DndView callback;
    protected AbstractRobotDevice robot;
    protected Block block;

    @Keep
    public DNDVMAliProt(String robotSn) {
        robot = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(robotSn);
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
        // Only start and end are set, without zero padding, e.g. 7 and 5 give "7:5".
        Block b = new Block();
        b.setStart(startHour + ":" + startMinute);
        b.setEnd(endHour + ":" + endMinute);
        robot.setBlock(b, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
        // No request id is available, so 0 is returned.
        return 0;
    }

    /**
     * 设置回调监听
     */
    @Override
    public void setReadyListener(ReadyListener readyListener) {
        // The listener must be a DndView or null.
        callback = (DndView) readyListener;
    }

    /**
     * 设置勿扰模式开关
     *
     * @param on true为开启
     */
    @Override
    public int setSwitchMode(boolean on) {
        // Only the enable flag is set: 1 for on, 0 for off.
        Block b = new Block();
        b.setEnable(on ? 1 : 0);
        robot.setBlock(b, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
        return 0;
    }

    @Override
    public boolean isDndEnabled() {
        return false;
    }

    @Override
    public void notifyResult(int what, String key, Object object1, Object object2) {
        if (callback == null) {
            return;
        }

        // key must not be null. A payload that is not a Block keeps the previous block, yet the
        // view still refreshes.
        if (key.equals("CALCED_block")) {
            if (TypeUtils.isClassNamed(object2, Block.class.getName())) {
                block = (Block) object2;
            }
            callback.refreshView();
        }
    }


    /**
     * 刷新勿扰模式界面
     */
    @Override
    public void refreshDndState() {
        // Both callbacks are empty, so the view updates only through a later CALCED_block
        // notification, if one arrives.
        robot.getPropertiesRequest(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }

    /**
     * 获取禁用时间段
     */
    @Override
    public Block getDndBlock() {
        return block;
    }

    @Override
    public void syncDndState() {
        notifyView();
    }

    @Override
    public void release() {
    }
}
