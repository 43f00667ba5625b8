/*
 * Shared base for speed presenters. It keeps the robot name and the attached SpeedView, finds the
 * option index for a speed value and forwards progress to the view. notifyView asks the view to
 * show loading and notifyPresenter calls its onComplete; both do nothing while no view is
 * attached.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.CompleteListener;

public abstract class AbstractSpeedPresenter implements SpeedPresenter {
    protected String mRobotName;
    protected SpeedView mView;

    public AbstractSpeedPresenter(String mRobotName) {
        this.mRobotName = mRobotName;
    }

    /**
     * Linear search over getOptions().getSpeeds() using equals; returns -1 when there is no speed
     * list, the speed is null or nothing matches. Example: speeds {STANDARD, STRONG} and STRONG
     * give 1.
     */
    protected int indexOfSpeed(Object speed) {
        if (getOptions().getSpeeds() == null) {
            return -1;
        }
        if (speed != null) {
            for (int i = 0; i < this.getOptions().getSpeeds().length; i++) {
                if (speed.equals(this.getOptions().getSpeeds()[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        // A SpeedView is kept and null lets the view go. Any other listener leaves mView unchanged.
        if(listener == null || listener instanceof SpeedView) {
            this.mView = (SpeedView)listener;
        }
    }

    @Override
    public void reset() {

    }


    protected void notifyView() {
        if (mView != null) {
            mView.showLoading();
        }
    }

    protected void notifyPresenter() {
        if (mView != null) {
            mView.onComplete();
        }
    }
}
