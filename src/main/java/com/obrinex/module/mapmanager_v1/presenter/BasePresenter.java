/*
 * Shared base for the map manager presenters. The constructor captures the fragment, its hosting
 * MapManagerActivity (the cast fails for any other activity) and that activity's view model, so
 * the fragment must already be attached. Subclasses add start() and back handling.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import com.obrinex.module.mapmanager_v1.MapManagerActivity;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;

public abstract class BasePresenter {

    protected MapManagerViewModel mapView;
    protected MapManagerFragment fragment;
    protected MapManagerActivity activity;

    protected String mapId;
    public BasePresenter(MapManagerFragment mapFragment) {
        this.fragment = mapFragment;
        this.activity = (MapManagerActivity) fragment.getActivity();
        this.mapView = activity.getPresenter();
    }

    public void onUploadFailed(int action){}
    public void onUploadSuccess(int action){}
    public abstract void start();
    public abstract boolean handleBackPressed();
}
