/*
 * Turns a held movement command into repeated hook calls: startMoving posts a task that calls the
 * matching on* hook and reposts itself, and stopMoving calls onStop and cancels every pending
 * post. Subclasses supply the hooks, which all run on the thread whose Looper the Handler was
 * created on.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import android.os.Handler;

public class BaseRemoteControlVM {

    private static final String TAG = "BaseRemoteControlVM";
    // 重复发送移动指令的间隔
    private Long intervalMillis = 3000L;
    private Runnable repeatTask = null;
    private Handler handler = new Handler();

    public enum MoveType {
        //后退
        BACKWARD,
        //右旋
        SPIN_RIGHT,
        //前进
        FORWARD,
        //左旋
        SPIN_LEFT
    }

    protected void onSpinLeft() {
    }

    protected void onSpinRight() {
    }

    protected void onForward() {
    }

    protected void onBackward() {
    }

    protected void onStop() {
    }

    /**
     * 开始移动机器人
     */
    protected void startMoving(final MoveType type) {
        if (repeatTask != null) {
            handler.removeCallbacks(repeatTask);
        }
        // After each hook call the task reposts itself; for example, started at 0 ms, the hook
        // runs near 0, 3000 and 6000 ms until stopMoving.
        repeatTask = new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case SPIN_LEFT:
                        onSpinLeft();
                        break;
                    case SPIN_RIGHT:
                        onSpinRight();
                        break;
                    case BACKWARD:
                        onBackward();
                        break;
                    case FORWARD:
                        onForward();
                        break;
                }
                handler.postDelayed(repeatTask, intervalMillis);
            }
        };
        handler.post(repeatTask);
    }

    /**
     * 停止移动机器人
     */
    protected void stopMoving() {
        // onStop runs before pending repeats are removed, and nulling the field makes the next
        // startMoving skip its removal step.
        onStop();
        handler.removeCallbacksAndMessages(null);
        repeatTask = null;
    }

}
