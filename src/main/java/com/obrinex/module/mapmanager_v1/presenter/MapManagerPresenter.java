/*
 * Connects a map-manager fragment and its activity (the fragment and activity fields of the base
 * presenter) to the fragment's MapEditPresenter. start builds the VirtualWallViewManager, and
 * results with code 16 either reload the walls on error or confirm them on success. When the page
 * is multi, leaving finishes the activity with an Intent carrying the wall-save flag; otherwise
 * the fragment's title-back action runs.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.mode.VirtualWallViewManager;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;
import com.obrinex.module.mapmanager_v1.view.MapManagerView;

public class MapManagerPresenter extends BasePresenter implements MapManagerView {

    /**
     * Null until start() runs, so onBackPressed returns false before that.
     */
    private VirtualWallViewManager modeHandler;
    /**
     * Reported to the caller under the "isVwallSetSuccess" extra.
     */
    private boolean vwallSetSuccess = false;
    /**
     * Read only in start(), so setMapName must be called first to reach the manager.
     */
    private String mapName = "";

    public MapManagerPresenter(MapManagerFragment fragment) {
        super(fragment);
    }

    @Override
    public ConfirmDialog showDialog(String title, String message, String btnLabel, int type, ConfirmDialog.ActionCallback callback, boolean isCancel) {

        return fragment.showCommonDialog(title, message, btnLabel, type, callback, isCancel);
    }

    @Override
    public void onError(int code) {
        // Code 16 reloads virtual walls from map set 12 and forbidden walls from map set 14, which
        // replaces the local edits, and marks the save as failed.
        if (code == 16) {
            getPresenter().setVWallData(getMapManager().getMapSet(12));

            getPresenter().setAreaData(getMapManager().getMapSet(14));
            vwallSetSuccess = false;
        }
    }

    @Override
    public void onSuccess(int code) {
        // Sets ignoreUnsaved on the manager, then confirms an update with an empty vid, which ends
        // the current wall edit when nothing is selected. It records success and leaves through
        // setButtonsVisible with no argument, so the stored flag is the one reported.
        if (code == 16) {
            if (null != modeHandler) {
                modeHandler.ignoreUnsaved = true;
            }
            getPresenter().handleVWallAction(VWallAction.UPDATE_VWALL, true, "");
            vwallSetSuccess = true;
            setButtonsVisible();
        }
    }

    @Override
    public void start() {
        boolean isPageMulti = activity.isPageMulti();
        modeHandler = new VirtualWallViewManager(this, isPageMulti, mapName);
    }

    @Override
    public MapEditPresenter getPresenter() {
        return fragment.getMapController();
    }

    @Override
    public void setButtonsVisible(boolean... isVShow) {
        boolean isPageMulti = activity.isPageMulti();
        if (isPageMulti) {
            if (null != isVShow && isVShow.length != 0) {
                vwallSetSuccess = isVShow[0];
            }
            Intent intent = new Intent();
            intent.putExtra("isVwallSetSuccess", vwallSetSuccess);
            activity.setResult(activity.RESULT_OK, intent);
            activity.finish();
        } else {
            getPresenter().setAreaListener(null);
            fragment.onTitleBackPressed();
        }
    }

    @Override
    public void refresh() {
        activity.refreshMapData();
    }

    @Override
    public void showMap(VWallGestureListener listener) {
        getPresenter().setGestureListener2(listener);
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public View getView() {
        return fragment.getView();
    }

    @Override
    public void setStep(int stepType) {
        getPresenter().setCurrentIndex(stepType);
    }

    @Override
    public MapManagerViewModel getMapManager() {
        return activity.getMapManager();
    }

    @Override
    public boolean onBackPressed() {
        if (null == modeHandler) return false;
        // Only when the manager handled the back press on a multi page is the activity finished
        // with the result; the return value tells the caller whether back was consumed.
        boolean isProcess = modeHandler.onBackPressed();
        if (isProcess && activity.isPageMulti()) {
            getPresenter().setAreaListener(null);
            Intent intent = new Intent();
            intent.putExtra("isVwallSetSuccess", vwallSetSuccess);
            activity.setResult(activity.RESULT_OK, intent);
            activity.finish();
        }
        return isProcess;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
