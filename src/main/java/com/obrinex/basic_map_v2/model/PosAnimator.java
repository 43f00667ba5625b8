/*
 * Smooths the robot pose by interpolating between pose updates over DURATION_MS. When the X or Y
 * target changes, setTarget records a start snapshot, the deltas and a start time. getAnimatedPos
 * computes the pose from the wall clock on each call, so the animation advances only when it is
 * read. The first target, or any read after the duration, makes currentPos the target object
 * itself.
 */
package com.obrinex.basic_map_v2.model;

import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.Objects;

public class PosAnimator {
        public SinglePos targetPos;
        public SinglePos currentPos;

        public final static int DURATION_MS = 1000;
        public SinglePos startPos;
        private float dx, dy;
        private int angleDelta;
        private long startTime;

        public SinglePos getAnimatedPos() {
            if (currentPos == null) return null;
            //初始值为空，或者当前值和目标值相同，直接返回当前值
            if (startPos == null || currentPos == targetPos) return currentPos;

            float baseX = startPos.getX();
            float baseY = startPos.getY();
            int baseA = startPos.getA();

            // Position is linear in time: start x 0, dx 100 and 250 ms elapsed give 0 + 100 × 250
            // / 1000 = 25.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= DURATION_MS) {
                //超出动画时间，直接记为目标值
                currentPos = targetPos;
            } else {
                //基于初始值重新计算当前值
                currentPos.setX((int) (baseX + dx * elapsed / DURATION_MS));
                currentPos.setY((int) (baseY + dy * elapsed / DURATION_MS));
                // The angle uses long arithmetic and truncates, so angleDelta 20 at 250 ms adds 5.
                // It is not wrapped, so a pose can pass 180 (say 190) before the final snap to the
                // target's own angle.
                currentPos.setA(baseA + (int) (angleDelta * elapsed / DURATION_MS));
            }
            return currentPos;
        }

        public void setTarget(SinglePos target) {
            // A null target clears both poses. The short-circuit on targetPos == null then keeps
            // target from being dereferenced, and getAnimatedPos returns null.
            if (target == null) {
                targetPos = null;
                currentPos = null;
            }
            // Only a change in X or Y restarts the animation; a new angle alone is ignored.
            if (targetPos == null || !Objects.equals(targetPos.getX(), target.getX()) || !Objects.equals(targetPos.getY(), target.getY())) {
                targetPos = target;
                if (currentPos == null) {
                    currentPos = target;
                } else {
                    // startPos and currentPos are fresh copies, so the in-place updates in
                    // getAnimatedPos never write into the target or into a pose the caller still
                    // holds. A target arriving mid-animation starts from the last computed pose.
                    startPos = new SinglePos();
                    startPos.setX(currentPos.getX());
                    startPos.setY(currentPos.getY());
                    startPos.setA(currentPos.getA());
                    currentPos = new SinglePos();
                    currentPos.setX(startPos.getX());
                    currentPos.setY(startPos.getY());
                    currentPos.setA(startPos.getA());
                    dx = targetPos.getX() - currentPos.getX();
                    dy = targetPos.getY() - currentPos.getY();

                    //角度差取最短方向
                    angleDelta = targetPos.getA() - currentPos.getA();
                    // Current 170 and target -170 give -340, wrapped to +20, so the turn goes
                    // through 180 instead of the long way.
                    if (angleDelta < -180) angleDelta += 360;
                    else if (angleDelta > 180) angleDelta -= 360;
                    //动画开始时间
                    startTime = System.currentTimeMillis();
                }

            }
        }
    }
