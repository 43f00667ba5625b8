/*
 * Declares the movement commands a remote control screen calls; the listener and event methods
 * come from IotClientCallback.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import com.obrinex.robot.common.IotClientCallback;

public interface RemoteControlActions extends IotClientCallback {
    /**
     * 右转
     */
    void spinRight();

    /**
     * 后退
     */
    void backward();

    /**
     * 前进，向上的
     */
    void forward();

    /**
     * 左转
     */
    void spinLeft();

    /**
     * 停止
     */
    void stop();
}
