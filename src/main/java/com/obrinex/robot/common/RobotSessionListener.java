/*
 * Session contract: set a ready callback, release, and report results with payloads.
 */
package com.obrinex.robot.common;

public interface RobotSessionListener {

    void setReadyListener(ReadyListener readyListener);
    void release();
    void notifyResult(int code, String msg, Object data, Object data2);
}
