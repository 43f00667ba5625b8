/*
 * Backs the map detail screen. It reads the current map's virtual-wall, AI-wall and mop-forbid
 * sets from the inherited manager's map-info table, keyed by the map id, and forwards wall-editing
 * commands to the fragment's MapViewController. onEnter must run before the lookups and onExit,
 * because it fills manager, the map id and the wall adapter they use. onExit hides the wall UI,
 * first asking through a discard dialog when the controller still has a selected wall.
 */
package com.obrinex.module.multimap_v1.presenter;

import android.content.Context;
import android.view.View;

import com.obrinex.basic_map.bean.VWallAction;
import com.obrinex.basic_map.bean.VWallItem;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.ResultCallback;
import com.obrinex.module.multimap_v1.adapter.VWallViewManager;
import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.module.multimap_v1.view.MultiMapView;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import app.toast.ToastUtils;
import app.map.listener.VoiceListener;

public class MapDetailPresenter extends BasePresenter implements MultiMapView {
    /**
     * Created in onEnter with this presenter and used for the discard dialog. onExit releases it,
     * but in the dialog path only after the user confirms.
     */
    private VWallViewManager adapter;
    /**
     * Copied from the fragment in onEnter and used as the key for every lookup in the manager's
     * map-info table.
     */
    private String mid;

    public MapDetailPresenter(MapDetailFragment mapDetailFragment) {
        super(mapDetailFragment);
    }

    /**
     * Returns null when no map info is stored under the current map id.
     */
    public MapSet getVwall() {
        RobotMapInfo robotMapInfo = (RobotMapInfo) this.manager.getRobotMapInfos().get(this.mid);
        if (robotMapInfo != null) {
            return robotMapInfo.getVwall();
        }
        return null;
    }

    public void setVwall(MapSet mapSet) {
        // The set goes to the controller's AI-wall path, not to setVwallSet, and false is stored
        // as its fillAreas flag.
        getPresenter().setAiVwallSet(mapSet, false);
    }

    public boolean isSupported() {
        return true;
    }

    public void requestSubSet(MapSubSet mapSubSet, ResultCallback<MapSubSet> resultCallback) {
        this.manager.requestSubSet(mapSubSet, resultCallback);
    }

    public void setVwallEnabled(boolean z) {
        getPresenter().setVwallEnabled(z);
    }

    public void setVwallMode(int i) {
        getPresenter().setVwallType(i);
    }

    public void setGestureListener(VoiceListener voiceListener) {
        getPresenter().setGestureListener(voiceListener);
    }

    @Override
    public void setTitle(String str) {
        // The title is not placed on the page; it only appears as a toast.
        ToastUtils.showTextWithDuration(this.activity, str, 0);
    }

    @Override
    public MapViewController getPresenter() {
        // The controller is fetched from the fragment on each call and is not cached here.
        return this.fragment.getMapController();
    }

    @Override
    public boolean isReady() {
        RobotMapInfo robotMapInfo = getRobotMapInfo();
        // Ready only when map info exists for this map and its using value is exactly 1. A missing
        // entry, a null using value or any other number gives false.
        return (robotMapInfo == null || robotMapInfo.getUsing() == null || robotMapInfo.getUsing().intValue() != 1) ? false : true;
    }

    @Override
    public void refresh() {
        this.activity.refresh();
    }

    @Override
    public void showClean(Clean clean) {
        this.manager.sendClean(clean);
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public View getView() {
        return this.fragment.getView();
    }

    public RobotMapInfo getRobotMapInfo() {
        return (RobotMapInfo) this.manager.getRobotMapInfos().get(this.mid);
    }

    public RobotInfoObject getRobotInfo() {
        return this.manager.getRobotInfo();
    }

    @Override
    public String getMapId() {
        return this.mid;
    }

    @Override
    public CleanInfo getCleanInfo() {
        return this.manager.getCleanInfo();
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        getPresenter().setMapMode(mapMode);
    }

    @Override
    public void close() {
        this.activity.closePage();
    }

    @Override
    public void onEnter() {
        // Order matters: manager and mid must be set before any lookup by map id, and the adapter
        // is built with this presenter afterwards.
        this.manager = this.activity.getManager();
        this.mid = this.fragment.getMapId();
        this.adapter = new VWallViewManager(this);
        // Turns the charger on, then posts a redraw to every child of the map layout so the change
        // appears.
        this.fragment.getMapController().getMapData().setShowCharger(true);
        this.fragment.getMapController().refreshChildren();
    }

    @Override
    public void onExit() {
        super.onExit();
        // The controller's getVwall also rewrites the selected wall's positions in map
        // coordinates. Here only whether it returns null matters.
        if (this.fragment.getMapController().getVwall() != null) {
            // With a selected wall, the teardown below runs only from the dialog's confirm action.
            this.adapter.createDiscardDialog(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onAction() {
                    // Cancels the edit first so the controller drops the selection, and any wall
                    // whose area id is "-1", before the UI is hidden.
                    MapDetailPresenter.this.fragment.getMapController().onVwallAction(VWallAction.CANCEL_VWALL, true, null);
                    MapDetailPresenter.this.adapter.release();
                    // 8 is View.GONE, so the wall panel takes no space in the layout.
                    MapDetailPresenter.this.getView().findViewById(R.id.vwall_ui).setVisibility(8);
                    MapDetailPresenter.this.fragment.getMapController().getMapData().setShowCharger(true);
                    MapDetailPresenter.this.fragment.animateBottomBar(false);
                }
            }, null).show();
            return;
        }
        // With no selected wall, the same teardown runs at once without asking.
        this.adapter.release();
        getView().findViewById(R.id.vwall_ui).setVisibility(8);
        this.fragment.getMapController().getMapData().setShowCharger(true);
        this.fragment.animateBottomBar(false);
    }

    public void addSubSet(MapSubSet mapSubSet, ResultCallback resultCallback) {
        this.manager.addSubSet(mapSubSet, resultCallback);
    }

    public void removeSubSet(MapSubSet mapSubSet, ResultCallback resultCallback) {
        this.manager.removeSubSet(mapSubSet, resultCallback);
    }

    public void handleVwallAction(VWallAction vWallAction, boolean z, String str) {
        // Passed through unchanged; MapViewController.onVwallAction decides what each action and
        // flag does.
        getPresenter().onVwallAction(vWallAction, z, str);
    }

    public MapSet getMopForbidArea() {
        RobotMapInfo robotMapInfo = (RobotMapInfo) this.manager.getRobotMapInfos().get(this.mid);
        if (robotMapInfo != null) {
            return robotMapInfo.getMopForbidArea();
        }
        return null;
    }

    public void loadMap(String str, ResultCallback resultCallback) {
        this.manager.loadMap(str, resultCallback);
    }

    public MapSet getAiVwall() {
        RobotMapInfo robotMapInfo = (RobotMapInfo) this.manager.getRobotMapInfos().get(this.mid);
        if (robotMapInfo != null) {
            return robotMapInfo.getAivwall();
        }
        return null;
    }

    public VWallItem getSelectedVwall() {
        // Before returning the selected wall, this converts its points to map coordinates; it
        // returns null when nothing is selected.
        return getPresenter().getVwall();
    }
}
