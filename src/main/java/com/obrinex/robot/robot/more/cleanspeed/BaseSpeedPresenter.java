package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.common.ReadyListener;

/**
 * Keeps the listener if it implements CleanSpeedCallback, and lets the view go on null. Any other
 * listener is ignored and the previous view is kept.
 */
public abstract class BaseSpeedPresenter implements CleanSpeedPresenter {
    protected CleanSpeedCallback view;
    protected String tag;

    public BaseSpeedPresenter(String tag) {
        this.tag = tag;
    }

    protected void notifyView() {
        if (view != null) view.onReady();
    }

    @Override
    public void release() {
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        if (listener == null || listener instanceof CleanSpeedCallback){
            view = (CleanSpeedCallback) listener;
        }
    }

    /**
     * Matches with equals against getOptions().getSpeeds(). Returns -1 for a null speed, a missing
     * list or no match. With duplicates the first index wins.
     */
    protected int indexOf(Object speed) {
        if (getOptions().getSpeeds() == null) return -1;
        if (speed != null) {
            for (int i = 0; i < getOptions().getSpeeds().length; i++) {
                if (speed.equals(getOptions().getSpeeds()[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected void showLoading() {
        if (view != null) view.onSpeedLoaded();
    }
}
