/*
 * Animates the robot marker between device positions. setDevicePosition records the new position,
 * a copy of the currently drawn position as the start, and the x, y and heading offsets between
 * them; getCurrentDeebot, called per frame, moves drawPoint linearly along those offsets over
 * DEBBOT_SPEED milliseconds and then snaps it to the device position. The animation counts as
 * finished once drawPoint and deebotPoint refer to the same object.
 */
package com.obrinex.robot.robot.module.map.viewmodel;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robot.module.viewmodel.core.BaseVModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

public class DeebotPointModel extends BaseVModel {
    /**
     * Used as the animation length in milliseconds: elapsed time is divided by it.
     */
    public static final int DEBBOT_SPEED = 1000;
    public SinglePos drawPoint;
    public SinglePos deebotPoint;
    public SinglePos startPoint;

    private long mSetPointTime;
    private float mAnimX;
    private float mAnimY;
    private int mAnimAngle;

    /**
     * Returns the position to draw, interpolated from the start point towards the
     * latest device position over DEBBOT_SPEED milliseconds.
     */
    public SinglePos getCurrentDeebot() {
        if (drawPoint == null) {
            return null;
        }
        // Runs only while drawPoint is a different object from deebotPoint; when 1000 ms have
        // passed drawPoint becomes deebotPoint itself, which ends the animation.
        if (startPoint != null && drawPoint != deebotPoint) {
            int sx = startPoint.getX();
            int sy = startPoint.getY();
            int sa = startPoint.getA();

            long now = System.currentTimeMillis();
            long t = now - mSetPointTime;

            if (t >= DEBBOT_SPEED) {
                drawPoint = deebotPoint;
            } else {
                // drawPoint is written in place, so the SinglePos it refers to changes; for
                // example start x 100, mAnimX 200 and t 250 give 100 + 200 * 250 / 1000 = 150.
                drawPoint.setX((int) (sx + mAnimX * t / DEBBOT_SPEED));
                drawPoint.setY((int) (sy + mAnimY * t / DEBBOT_SPEED));
                drawPoint.setA((int) (sa + mAnimAngle * t / DEBBOT_SPEED));
            }
        }
        return drawPoint;
    }

    public void setDevicePosition(SinglePos point) {
        Logger.log("==============>", "point==" + point);

        if (point == null) {
            deebotPoint = null;
            drawPoint = null;
        }
        // Only x and y are compared, so a new position that differs only in heading is not stored
        // or animated.
        if (deebotPoint != null && deebotPoint.getX() == point.getX() && deebotPoint.getY() == point.getY()) {
            return;
        }
        deebotPoint = point;
        if (drawPoint == null) {
            drawPoint = deebotPoint;
        } else {
            // The start is copied because drawPoint is moved in place during the animation, and
            // the start must stay fixed.
            startPoint = new SinglePos();
            startPoint.setX(drawPoint.getX());
            startPoint.setY(drawPoint.getY());
            startPoint.setA(drawPoint.getA());

            mAnimX = deebotPoint.getX() - drawPoint.getX();
            mAnimY = deebotPoint.getY() - drawPoint.getY();

            // rotate the shorter way round
            mAnimAngle = (deebotPoint.getA() - drawPoint.getA());
            // For example a heading of 350 going to 10 gives 10 - 350 = -340, raised to 20, so the
            // marker turns 20 degrees rather than 340.
            if (mAnimAngle < -180) mAnimAngle += 360;
            else if (mAnimAngle > 180) mAnimAngle -= 360;

            // Restarting the clock here means a position that arrives mid-animation starts from
            // the partly moved drawPoint.
            mSetPointTime = System.currentTimeMillis();
        }
    }
}
