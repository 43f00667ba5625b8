/*
 * Base class for the two life span presenters. It holds the attached view, the life span list and
 * the robot id, and gives subclasses helpers that check for a view before calling it. Subclasses
 * supply the raw config object.
 */
package com.obrinex.robot.robot.more.lifespan;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;

import java.util.ArrayList;

public abstract class BaseLifeSpanPresenter implements LifeSpanPresenter {
    protected LifeSpanView view;

    protected ArrayList<LifeSpan> lifeSpans;

    protected String robotModel;
    protected String appLogicId;

    public BaseLifeSpanPresenter(String appLogicId) {
        this.appLogicId = appLogicId;
        this.lifeSpans = new ArrayList<>();
    }

    protected abstract Object getConfigData();

    @Override
    public void release() {

    }

    protected void notifyViewDetached() {
        if (view != null) {
            view.onReady();
        }
    }

    @Override
    public void setReadyListener(ReadyListener readyListener) {
        // Listeners that are not a LifeSpanView are ignored and leave any earlier view in place.
        if (readyListener instanceof LifeSpanView) {
            this.view = (LifeSpanView) readyListener;
        }
    }

    @Override
    public LifeSpanConfig getConfig() {
        Object configData = getConfigData();
        if (configData instanceof LifeSpanConfig) {
            return (LifeSpanConfig) configData;
        }
        // Fallback when the config entry is missing or of another type: hour unit, with all three
        // consumables shown.
        return new DefaultLifeSpanConfig(true, true, true, true);
    }

    protected void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

}
