/*
 * Maps the RemoteControlActions commands onto the base class's repeat loop for a robot looked up
 * by id. Its move and stop hooks are all empty, so a started loop only reschedules itself each
 * interval until stop() cancels it. onEvent, setOnCompleteListener and reset do nothing.
 */
package com.obrinex.robot.robot.more.remotecontrol;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotmanager.RobotManagerPool;

public class DefaultRemoteControlVM extends BaseRemoteControlVM implements RemoteControlActions {
    protected RobotDeviceBase protocol;

    public DefaultRemoteControlVM(String id) {
        // The id must resolve to an RobotDeviceBase, or this cast throws.
        protocol = (RobotDeviceBase) RobotManagerPool.getInstance().getRobot(id);
    }

    @Override
    public void spinRight() {
        // Each direction call replaces any running loop with one for the new direction.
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

    }

    @Override
    protected void onSpinRight() {

    }

    @Override
    protected void onForward() {

    }

    @Override
    protected void onBackward() {

    }

    @Override
    protected void onStop() {

    }

    @Override
    public void stop() {
        stopMoving();
    }

}
