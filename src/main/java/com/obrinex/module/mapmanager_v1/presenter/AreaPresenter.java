/*
 * Runs area-type selection inside the map manager fragment and serves as the MapEditHost that the
 * area selection mode calls back into. start() builds the AreaSelectPresenter and switches the
 * shared MapPresenter into area-type selection. The upload callbacks record whether the area
 * setting succeeded and dismiss the progress dialog; on success they also clear the selection and
 * leave. Leaving does one of two things: it returns a result carrying that flag to the activity's
 * caller when isShowAreaType() is true, or it detaches the area listener and hands control back to
 * the fragment.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.mode.AreaSelectPresenter;
import com.obrinex.module.mapmanager_v1.mode.MapMode;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;
import com.obrinex.module.mapmanager_v1.view.MapEditHost;
import com.obrinex.robot.multilang.MultiLangBuilder;

import gesture.GestureListener;
import toast.ToastUtil2;

public class AreaPresenter extends BasePresenter implements MapEditHost {

    private AreaSelectPresenter areaMode;

    /**
     * Set true only by onUploadSuccess and false again by onUploadFailed. This is the value
     * reported under "isAreaSetSuccess" when the activity closes.
     */
    private boolean areaSetSuccess = false;//是否设置成功

    /**
     * Held until start(), which passes it into the area mode.
     */
    private String mapId2;

    /**
     * The second argument is the robot model (the fragment passes it); start() hands it to the area mode.
     */
    public AreaPresenter(MapManagerFragment fragment, String mapId) {
        super(fragment);
        this.mapId2 = mapId;
    }

    @Override
    public CommonDialog showDialog(String title, String content, String ok, int type, CommonDialog.ConfirmListener listener, boolean isCheck) {
        return fragment.createDialog(title, content, ok, type, listener, isCheck);
    }

    @Override
    public void onUploadFailed(int action) {
        super.onUploadFailed(action);
        // Resets the flag, so a later exit reports false even if an earlier upload had succeeded.
        areaSetSuccess = false;
        activity.dismissProgressDialog();
        ToastUtil2.show(activity, MultiLangBuilder.getInstance().getString("hint_timeout_upload"), 0);
    }

    @Override
    public void onUploadSuccess(int action) {
        super.onUploadSuccess(action);
        areaSetSuccess = true;
        // areaMode only exists after start(), so start() must run before any upload result
        // arrives.
        areaMode.clearSelection();
        activity.dismissProgressDialog();
        // Called with no arguments, and this finish ignores the varargs anyway; the result always
        // carries areaSetSuccess.
        finish();
    }

    @Override
    public void start() {
        areaMode = new AreaSelectPresenter(this, mapId2);
        // The map presenter is shared through the fragment. This mode makes areas single-select
        // and selectable, and showAreaView(true) resets the layout before the area view is added.
        getMapPresenter().setMapMode(MapMode.AREA_TYPE_SELETE);
    }

    @Override
    public MapPresenter getMapPresenter() {
        return fragment.getPresenter();
    }

    @Override
    public void setGestureListener(GestureListener gestureListener) {

    }

    @Override
    public void finish(boolean... isSuccess) {
        // When isShowAreaType() is true, the whole activity closes with RESULT_OK and the flag.
        // Otherwise only the fragment steps back, after the area view's listener is cleared.
        if (activity.isShowAreaType()) {
            Intent intent = new Intent();
            intent.putExtra("isAreaSetSuccess", areaSetSuccess);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            getMapPresenter().setAreaListener(null);
            fragment.handleBack();
        }
    }

    @Override
    public void setVWallType(int vWallType) {

    }

    @Override
    public void back() {
        // Only shows the progress dialog. Both upload callbacks dismiss it.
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
    public MapManagerViewModel getMapView() {
        return activity.getPresenter();
    }

    @Override
    public boolean handleBackPressed() {
        // If canExit() is false, false is returned and nothing else happens. If it is true outside
        // area-type mode, true is returned and the caller handles leaving. Only when both hold
        // does the activity close here with the success flag.
        boolean b = areaMode.canExit();
        if (b && activity.isShowAreaType()) {
            getMapPresenter().setAreaListener(null);
            Intent intent = new Intent();
            intent.putExtra("isAreaSetSuccess", areaSetSuccess);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        }
        return b;
    }
}
