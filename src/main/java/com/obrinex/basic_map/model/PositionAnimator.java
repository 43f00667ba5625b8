package com.obrinex.basic_map.model;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.Objects;

/**
 * Position animator - handles smooth position interpolation and animation.
 * Manages velocity-based position updates for smooth animation.
 */
public class PositionAnimator {
    /**
     * Length of one glide to a new target. Once this many milliseconds have passed, current snaps
     * to target.
     */
    public static final int DURATION_MS = 1000;

    public SinglePos target;
    public SinglePos current;
    public SinglePos from;

    private float deltaX;
    private float deltaY;
    private int deltaAngle;
    private long startTime;

    /**
     * Get interpolated position based on elapsed time.
     */
    public SinglePos getInterpolatedPosition() {
        if (current == null) {
            return null;
        }
        // Identity check: after the first target or after a snap, current is the target object
        // itself and no interpolation runs.
        if (from == null || current == target) {
            return current;
        }
        float baseX = from.getX().intValue();
        float baseY = from.getY().intValue();
        int baseAngle = from.getA();
        long duration = (System.currentTimeMillis() - startTime);
        if (duration >= DURATION_MS) {
            current = target;
        } else {
            // Writes into current itself, which setTarget set to a private copy of the start position.
            // Example: base x 100, deltaX 200, 500 ms elapsed gives 200.
            current.setX((int) (baseX + (deltaX * duration) / DURATION_MS));
            current.setY((int) (baseY + (deltaY * duration) / DURATION_MS));
            current.setA((int) (baseAngle + (deltaAngle * duration) / DURATION_MS));
        }
        return current;
    }

    /**
     * Set target position for animation.
     */
    public void setTarget(SinglePos target) {
        if (target == null) {
            this.target = null;
            this.current = null;
        }
        if (this.target != null) {
            // A target with the same x and y as the stored one is dropped, even if its angle
            // differs.
            if (Objects.equals(this.target.getX(), target.getX()) && Objects.equals(this.target.getY(), target.getY())) {
                return;
            }
        }
        this.target = target;
        if (current == null) {
            current = target;
        } else {
            from = new SinglePos();
            from.setX(current.getX());
            from.setY(current.getY());
            from.setA(current.getA());
            current = new SinglePos();
            current.setX(from.getX());
            current.setY(from.getY());
            current.setA(from.getA());
            deltaX = this.target.getX().intValue() - current.getX().intValue();
            deltaY = this.target.getY().intValue() - current.getY().intValue();
            deltaAngle = this.target.getA().intValue() - current.getA().intValue();
            // Take the shorter way round
            if (deltaAngle < -180) {
                deltaAngle = deltaAngle + 360;
            } else if (deltaAngle > 180) {
                deltaAngle = deltaAngle - 360;
            }
            startTime = System.currentTimeMillis();
        }
    }
}
