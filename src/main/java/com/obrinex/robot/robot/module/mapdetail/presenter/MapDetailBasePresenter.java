/*
 * Base type for the map detail screen's presenters. It keeps the fragment and its activity and
 * reaches everything else through the fragment on each call: map info, data manager, root view,
 * map mode controller and multi-map contract. Subclasses implement the lifecycle hooks declared
 * here.
 */
package com.obrinex.robot.robot.module.mapdetail.presenter;

import android.view.View;

import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;
import com.obrinex.robot.robot.module.mapmanage.model.MultiMapContract;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;

public abstract class MapDetailBasePresenter {
    protected BaseActivity activity;
    protected MapDetailFragment fragment;

    public MapDetailBasePresenter(MapDetailFragment fragment) {
        this.fragment = fragment;
        // The activity is read once, at construction. The fragment must already be attached to a
        // BaseActivity, or the cast fails.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    public abstract void initViews();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onPause();

    public abstract void onModeChanged(int mode);

    /**
     * This getter and the ones below query the fragment on every call, so callers see its current
     * values rather than a snapshot.
     */
    protected RobotMapInfo getRobotMapInfo() {
        return fragment.loadRobotMapInfo();
    }

    protected BaseMapManager getMapDataManager() {
        return fragment.getRobotDataManager();
    }

    public View getView() {
        return fragment.getView();
    }

    protected MapPresenter getMapModeController() {
        return fragment.getMapPresenter();
    }

    protected MultiMapContract getMapManageModel() {
        return fragment.getMultiMapContract();
    }
}
