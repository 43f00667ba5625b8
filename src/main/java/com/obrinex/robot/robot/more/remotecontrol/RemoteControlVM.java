/*
 * Drives a LocalRobotManager from the base repeat loop: each hook sends the matching MoveAction.
 * Holding a direction resends it every interval, and stop() sends MoveAction.STOP once before
 * cancelling the loop. The robot is looked up by id in RobotManagerPool at construction.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotManagerPool;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.elnolor.lib_iot_client.robot.MoveAction;

public class RemoteControlVM extends BaseRemoteControlVM implements RemoteControlActions {
    private CompleteListener listener;
    /**
     * Resolved once, when the class is initialised.
     */
    private static String title = MultiLangBuilder.getLoader().getString("remote_control");
    private LocalRobotManager robot;
    private static final String TAG = "RemoteControlVM";

    @Keep
    public RemoteControlVM(String id) {
        // The cast requires the pool's robot for this id to be a LocalRobotManager.
        robot = (LocalRobotManager) RobotManagerPool.getInstance().getRobot(id);
    }

    @Override
    public void spinRight() {
        startMoving(MoveType.SPIN_RIGHT);
    }

    @Override
    public void backward() {
        startMoving(MoveType.BACKWARD);
    }

    @Override
    public void onEvent(int toMainType, String key, Object oldvalue, Object value) {

    }

    @Override
    public void setOnCompleteListener(CompleteListener mcl) {
        // Attaching a listener calls onComplete at once; passing null only clears it.
        this.listener = mcl;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void forward() {
        startMoving(MoveType.FORWARD);
    }

    @Override
    public void spinLeft() {
        startMoving(MoveType.SPIN_LEFT);
    }

    @Override
    public void reset() {

    }

    @Override
    protected void onSpinLeft() {
        robot.move(MoveAction.SPIN_LEFT);
    }

    @Override
    protected void onSpinRight() {
        robot.move(MoveAction.SPIN_RIGHT);
    }

    @Override
    protected void onForward() {
        robot.move(MoveAction.FORWARD);
    }

    @Override
    protected void onBackward() {
        robot.move(MoveAction.BACKWARD);
    }

    @Override
    protected void onStop() {
        // stopMoving calls this before removing pending repeats.
        robot.move(MoveAction.STOP);
    }

    @Override
    public void stop() {
        stopMoving();
    }
}
