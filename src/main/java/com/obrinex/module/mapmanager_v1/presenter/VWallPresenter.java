/*
 * Hosts the virtual wall editor inside the map manager fragment. start() creates the
 * VirtualWallEditor with the activity's isShowVwall() flag and the map id from setMapId, so
 * setMapId must be called before start() to take effect. The upload callbacks react only to action
 * 16. A failure reloads the wall and no-go sets (types 12 and 14) from the view model. A success
 * confirms the update, marks success and finishes. Finishing either returns "isVwallSetSuccess" to
 * the caller or steps the fragment back.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.mode.VirtualWallEditor;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;
import com.obrinex.module.mapmanager_v1.view.MapEditHost;

import gesture.GestureListener;

public class VWallPresenter extends BasePresenter implements MapEditHost {

    private VirtualWallEditor vWallMode;

    private boolean vWallSetSuccess = false;//是否设置成功
    /**
     * Stays "" unless setMapId runs before start().
     */
    private String mapId3 = "";

    public VWallPresenter(MapManagerFragment fragment) {
        super(fragment);
    }

    @Override
    public CommonDialog showDialog(String title, String content, String ok, int type, CommonDialog.ConfirmListener listener, boolean isCheck) {
        return fragment.createDialog(title, content, ok, type, listener, isCheck);
    }

    @Override
    public void onUploadFailed(int action) {
        // Reloading both sets replaces the locally edited walls with the view model's data. An
        // empty or missing set clears that list.
        if (action == 16) {
            getMapPresenter().handleVWallData(getMapView().getMapSetByType(12));
            getMapPresenter().setAreaData(getMapView().getMapSetByType(14));
            vWallSetSuccess = false;
        }
    }

    @Override
    public void onUploadSuccess(int action) {
        if (action == 16) {
            // vWallMode is null until start() has run, hence the check.
            if (vWallMode != null) {
                vWallMode.skipConfirm = true;
            }
            // With true, a selected wall is handed back to the view and deselected; otherwise any
            // in-progress add ends. The empty vid is not used in this branch.
            getMapPresenter().handleVWallAction(VWallAction.UPDATE_VWALL, true, "");
            vWallSetSuccess = true;
            finish();
        }
    }

    @Override
    public void start() {
        vWallMode = new VirtualWallEditor(this, activity.isShowVwall(), mapId3);
    }

    @Override
    public com.obrinex.module.mapmanager_v1.presenter.MapPresenter getMapPresenter() {
        return fragment.getPresenter();
    }

    @Override
    public void setGestureListener(GestureListener gestureListener) {
        getMapPresenter().setGestureListener2(gestureListener);
    }

    @Override
    public void finish(boolean... isSuccess) {
        if (activity.isShowVwall()) {
            // An explicit argument overrides the stored flag. Calling with no argument, as
            // onUploadSuccess does, keeps vWallSetSuccess.
            if (isSuccess != null && isSuccess.length != 0) {
                vWallSetSuccess = isSuccess[0];
            }
            Intent intent = new Intent();
            intent.putExtra("isVwallSetSuccess", vWallSetSuccess);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            getMapPresenter().setAreaListener(null);
            fragment.handleBack();
        }
    }

    @Override
    public void back() {
        activity.showProgressDialog();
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
    public void setVWallType(int vWallType) {
        getMapPresenter().setVWallType(vWallType);
    }

    @Override
    public MapManagerViewModel getMapView() {
        return activity.getPresenter();
    }

    @Override
    public boolean handleBackPressed() {
        // Before start(), back is not consumed.
        if (null == vWallMode) return false;
        boolean b = vWallMode.onBackPressed();
        // The activity closes with the flag only when the editor allows leaving and isShowVwall()
        // is true. Otherwise the editor's answer is returned unchanged.
        if (b && activity.isShowVwall()) {
            getMapPresenter().setAreaListener(null);
            Intent intent = new Intent();
            intent.putExtra("isVwallSetSuccess", vWallSetSuccess);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        }
        return b;
    }

    public void setMapId(String mapId) {
        this.mapId3 = mapId;
    }
}
