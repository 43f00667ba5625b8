/*
 * Do-not-disturb controller for a request/callback robot API. getBlock and setBlock results go
 * straight to the view through refreshView, updateDndMode(success, isSwitch) or hideLoading; the
 * cached block is replaced by getBlock results and "CALCED_block" notifications and patched after
 * each successful set. Attaching a listener pushes the cached block to it at once through onReady.
 */
package com.obrinex.robot.robot.more.dnd;

import androidx.annotation.Keep;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class DNDVMProt implements DndControl {
    private String className = DNDVMProt.class.getName();
    private DndView callback;
    protected RobotDeviceBase robot;
    /**
     * Cached settings returned by getDndBlock; null until the first fetch, notification or
     * successful time change.
     */
    protected Block block;
    private int lastId;
    protected Block pendingBlock;
    private static String MODE_NAME = MultiLangBuilder.getInstance().getString("dnd_mode");

    @Keep
    public DNDVMProt(String robotSn) {
        robot = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(robotSn);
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
        Block b = new Block();
        // No zero padding in the request, e.g. 7 and 5 give "7:5". The cached block is padded on
        // success, because DndActivity compares zero-padded strings against it.
        b.setStart(startHour + ":" + startMinute);
        b.setEnd(endHour + ":" + endMinute);
        // Returns whatever setBlock returns; the cache changes only in the success callback.
        return robot.setBlock(b, new ResultCallback<Block>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Block> baseRespBody) {
                // If no block has been loaded by refreshDndState or a CALCED_block notification
                // yet, a new one is cached.
                if (block == null) {
                    block = new Block();
                }
                block.setStart(pad(startHour) + ":" + pad(startMinute));
                block.setEnd(pad(endHour) + ":" + pad(endMinute));
                // The view reads the new times through onReady before updateDndMode reports a
                // successful time change.
                notifyView();
                if (callback != null) {
                    callback.updateDndMode(true, false);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // On failure the cache keeps its old times.
                if (callback != null) {
                    callback.updateDndMode(false, false);
                }
            }
        });
    }

    private static String pad(int value) {
        // Pads one-digit values: 5 gives "05", 12 stays "12".
        return (value < 10 ? "0" : "") + value;
    }

    /**
     * 设置回调监听
     */
    @Override
    public void setReadyListener(ReadyListener readyListener) {
        callback = (DndView) readyListener;
        // Pushes the cached block at once, so a listener attached in onResume shows it without a
        // new request; a null listener gets nothing.
        notifyView();
    }

    /**
     * 设置勿扰模式开关
     *
     * @param on true为开启
     */
    @Override
    public int setSwitchMode(boolean on) {
        Block b = new Block();
        b.setEnable(on ? 1 : 0);
        // Only the enable flag travels in the request: 1 for on, 0 for off.
        return robot.setBlock(b, new ResultCallback<Block>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Block> baseRespBody) {
                // Requires block to have been loaded by refreshDndState or a CALCED_block
                // notification; before that it is null. Only the enable flag is copied.
                block.setEnable(b.getEnable());
                if (callback != null) {
                    callback.updateDndMode(true, true);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // isSwitch is true, so DndActivity rolls its switch back to the cached enable
                // flag.
                if (callback != null) {
                    callback.updateDndMode(false, true);
                }
            }
        });
    }

    @Override
    public boolean isDndEnabled() {
        // True only when cached clean info reports state "clean"; missing data, another type or a
        // null state gives false.
        if (TypeUtils.isClassNamed(robot.getDataHub().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            String status = ((CleanInfo) robot.getDataHub().getValue("CALCED_cleaninfo")).getState();
            return "clean".equals(status);
        } else {
            return false;
        }
    }

    @Override
    public void notifyResult(int what, String key, Object object1, Object object2) {
        // key must not be null; notifications arriving without a listener are not cached either.
        if (callback == null) {
            return;
        }

        if (key.equals("CALCED_block")) {
            if (TypeUtils.isClassNamed(object2, Block.class.getName())) {
                // Only caches; no view update follows here, unlike fetch results.
                block = (Block) object2;
            }
        }
    }


    /**
     * 刷新勿扰模式界面
     */
    @Override
    public void refreshDndState() {
        robot.getBlock(new ResultCallback<Block>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<Block> baseRespBody) {
                // The whole cache is replaced by the response body's data.
                block = baseRespBody.getData();
                if (callback != null) {
                    callback.refreshView();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    // In DndActivity this dismisses the loading dialog and shows the timeout
                    // dialog.
                    callback.hideLoading();
                }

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
    }

    @Override
    public void release() {
    }
}
