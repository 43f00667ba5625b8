package com.obrinex.robot.robot.module.mapmanage.presenter;

import android.content.Context;

import com.obrinex.robot.robot.module.map.presenter.AreaMapPresenter;
import com.obrinex.robot.robot.module.mapdetail.presenter.MapDetailBasePresenter;
import com.obrinex.robot.robot.module.mapmanage.activity.MapDetailFragment;

/**
 * Base of the map-manage detail presenters. It puts them in the detail fragment's presenter list
 * beside the area and delete presenters, gives them the fragment's context and map presenter.
 */
public abstract class BasePresenter extends MapDetailBasePresenter {
    protected Context context;

    public BasePresenter(MapDetailFragment fragment) {
        super(fragment);
        this.context = fragment.getContext();
    }

    protected AreaMapPresenter getMapView() {
        return fragment.getMapPresenter();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onModeChanged(int mode) {
    }
}
