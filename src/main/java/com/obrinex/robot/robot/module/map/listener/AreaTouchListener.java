/*
 * Down, move and up touch callbacks, which AreaDivideView implements with its own hit testing.
 */
package com.obrinex.robot.robot.module.map.listener;

import android.view.MotionEvent;

public interface AreaTouchListener {
    /**
     * 返回true代表 已消化当前事件
     */
    boolean onTouchMove(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void onTouchDown(MotionEvent event);
}
