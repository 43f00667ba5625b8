/*
 * Runs the virtual wall editing mode of the map detail page; the fragment keeps this presenter
 * first in its presenter list. onShow copies the activity's data manager and the fragment's map id
 * into the shared callback and mapName fields, and builds the VWallViewManager with this presenter
 * as its view. Most other methods then forward to either the fragment's map editor or the data
 * manager. onHide undoes the editing state, asking first through a discard dialog when a wall is
 * still being drawn, and ends by sliding the fragment's bottom bar back.
 */
package com.obrinex.module.multimap_v1.presenter;

import listener.VWallGestureListener;

import android.content.Context;
import android.view.View;

import com.obrinex.basic_map.bean.VWallAction;
import com.obrinex.basic_map.bean.VirtualWall2;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.ResultCallback;
import com.obrinex.module.multimap_v1.adapter.VWallViewManager;
import com.obrinex.module.multimap_v1.bean.Clean;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.module.multimap_v1.view.MapDetailView;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import toast.ToastUtil;

/**
 * 虚拟墙管理
 */
public class VirtualWallPresenter extends BasePresenter implements MapDetailView {
    /**
     * A new manager is created on every onShow, replacing the one from the previous session.
     */
    private VWallViewManager adapter;

    public VirtualWallPresenter(MapDetailFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean isUsing() {
        RobotMapInfo mapInfo = getMapInfo();
        // Using is a boxed Integer, so the null check comes first; only the value 1 counts, and
        // null or any other number means the map is not in use.
        return mapInfo != null && mapInfo.getUsing() != null && mapInfo.getUsing() == 1;
    }

    @Override
    public MapLayoutManager getEditor() {
        return fragment.getMapEditor();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(activity, msg, 0);
    }

    /**
     * Despite its name, this only shows the activity's loading indicator; finishFragment is the
     * counterpart that hides it.
     */
    @Override
    public void closePage() {
        activity.showLoading();
    }

    @Override
    public void finishFragment() {
        activity.hideLoading();
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public View getView() {
        return fragment.getView();
    }

    @Override
    public String getMid() {
        return mapName;
    }

    /**
     * Each of these three getters looks the map up by mapName in the data manager's map table on
     * every call and returns null when the map is not in the table.
     */
    public MapSet getAivwall() {
        RobotMapInfo mapInfo = callback.getRobotMapInfos().get(mapName);
        return mapInfo != null ? mapInfo.getAivwall() : null;
    }

    public MapSet getMopForbidArea() {
        RobotMapInfo mapInfo = callback.getRobotMapInfos().get(mapName);
        return mapInfo != null ? mapInfo.getMopForbidArea() : null;
    }

    public MapSet getVwall() {
        RobotMapInfo mapInfo = callback.getRobotMapInfos().get(mapName);
        return mapInfo != null ? mapInfo.getVwall() : null;
    }

    @Override
    public void setMapMode(MapMode mapMode) {
        getEditor().setMapMode(mapMode);
    }

    public RobotMapInfo getMapInfo() {
        return callback.getRobotMapInfos().get(mapName);
    }

    public RobotInfoObject getRobotInfo() {
        return callback.requestRobotInfo();
    }

    /**
     * The wall the editor is currently drawing; onHide checks the same value to decide whether to
     * ask before discarding.
     */
    public VirtualWall2 getWallState() {
        return getEditor().getCurrentVwall();
    }

    @Override
    public void applyClean(Clean clean) {
        callback.clean(clean);
    }

    /**
     * Sets callback, mapName and adapter. The getters, queries and onHide all read these, so
     * onShow has to run before any of them. Areas are then hidden and the map redrawn for
     * wall editing.
     */
    @Override
    public void onShow() {
        callback = activity.getDataManager();
        mapName = fragment.getMapId();
        adapter = new VWallViewManager(this);
        fragment.getMapEditor().getMapData().setAreaVisible(false);
        fragment.getMapEditor().refreshChildren();
    }

    @Override
    public void onHide() {
        super.onHide();

        // Both branches finish the same way: the selection is reset, the wall panel hidden, areas
        // shown again (reversing onShow) and the bottom bar slid back. With an unfinished wall,
        // all of this happens only inside the dialog's confirm action.
        if (fragment.getMapEditor().getCurrentVwall() != null) {
            adapter.createDiscardDialog(new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // CANCEL_VWALL drops the unfinished wall before the panel is hidden.
                    fragment.getMapEditor().onVwallAction(VWallAction.CANCEL_VWALL, true, null);
                    adapter.resetSelection();
                    getView().findViewById(R.id.vwall_ui).setVisibility(View.GONE);
                    fragment.getMapEditor().getMapData().setAreaVisible(true);
                    fragment.animateBottomBar(false);
                }
            }, null).show();
        } else {
            adapter.resetSelection();
            getView().findViewById(R.id.vwall_ui).setVisibility(View.GONE);
            fragment.getMapEditor().getMapData().setAreaVisible(true);
            fragment.animateBottomBar(false);
        }
    }

    /**
     * The result arrives through the listener, not as a return value.
     */
    public void queryMap(String mid, ResultCallback listener) {
        callback.requestSvwallMapSet(mid, listener);
    }

    public void setMapOption(VWallGestureListener listener) {
        getEditor().setVwallGestureListener2(listener);
    }

    public void setWallEditing(boolean visible) {
        getEditor().setVwallVisible(visible);
    }

    @Override
    public CleanInfo getCleanInfo() {
        return callback.requestCleanInfo();
    }

    /**
     * addSubset and saveSubSet, updateSubset and loadSubSet, and deleteSubset and deleteSubSet
     * each forward to the same data manager call.
     */
    public void addSubset(MapSubSet subSet, ResultCallback<MapSubSet> listener) {
        callback.addSubSet(subSet, listener);
    }

    public void updateSubset(MapSubSet subSet, ResultCallback<MapSubSet> listener) {
        callback.modifyMapSubSet(subSet, listener);
    }

    public void deleteSubset(MapSubSet subSet, ResultCallback listener) {
        callback.deleteSubSet(subSet, listener);
    }

    /** The easy-pass walls (the map's AI wall set) are shown, as the other version's isSupported says. */
    public boolean supportsEasyTruck() {
        return true;
    }

    /** Shows the map's AI walls. */
    public void showMapSet(MapSet mapSet) {
        getEditor().setAreaMapSet(mapSet, false);
    }

    public void setDrawMode(int drawMode) {
        getEditor().setVwallType(drawMode);
    }

    /**
     * cleanArea and values are passed to the editor unchanged.
     */
    public void sendVwallAction(VWallAction vWallAction, boolean cleanArea, String values) {
        getEditor().onVwallAction(vWallAction, cleanArea, values);
    }

    public void saveSubSet(MapSubSet subSet, ResultCallback listener) {
        callback.addSubSet(subSet, listener);
    }

    public void deleteSubSet(MapSubSet subSet, ResultCallback listener) {
        callback.deleteSubSet(subSet,listener);
    }

    public void loadSubSet(MapSubSet mapSubSet, ResultCallback<MapSubSet> listener) {
        callback.modifyMapSubSet(mapSubSet, listener);
    }

    /**
     * Makes the same editor call as showMapSet.
     */
    public void setVwall(MapSet mapSet) {
        getEditor().setAreaMapSet(mapSet, false);
    }

    /**
     * Always true here.
     */
    public boolean isAvailable() {
        return true;
    }

}
