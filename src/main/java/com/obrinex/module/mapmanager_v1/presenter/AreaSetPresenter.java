/*
 * Drives the area-selection screen as a MapManagerView for an AreaSelectPresenter, using the
 * fragment and activity from BasePresenter. start() must run first, because it creates areaMode,
 * which onSuccess and onBackPressed use without a null check. refresh shows the loading dialog;
 * onSuccess or onError then dismiss it and record the outcome in areaSetSuccess. onSuccess then
 * leaves the screen through setButtonsVisible, either returning that outcome to the calling
 * activity or going back inside the fragment.
 */
package com.obrinex.module.mapmanager_v1.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.toast.ToastUtils;
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.mode.AreaSelectPresenter;
import com.obrinex.module.mapmanager_v1.mode.MapMode;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;
import com.obrinex.module.mapmanager_v1.view.MapManagerView;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class AreaSetPresenter extends BasePresenter implements MapManagerView {
   private AreaSelectPresenter areaMode;
   /**
    * Read into the "isAreaSetSuccess" result extra; only onSuccess sets it true and onError resets
    * it.
    */
   private boolean areaSetSuccess = false;
   private String mapId = "";

   public AreaSetPresenter(MapManagerFragment fragment, String mapId) {
      super(fragment);
      this.mapId = mapId;
   }

   @Override
   public Context getContext() {
      return this.fragment.getActivity();
   }

   @Override
   public MapEditPresenter getPresenter() {
      return this.fragment.getMapController();
   }

   @Override
   public View getView() {
      return this.fragment.getView();
   }

   @Override
   public void onError(int code) {
      super.onError(code);
      this.areaSetSuccess = false;
      this.activity.dismissLoadingDialog();
      ToastUtils.showTextWithDuration(this.activity, MultiLangBuilder.getProvider().getString("hint_timeout_upload"), 0);
   }

   @Override
   public void onSuccess(int code) {
      super.onSuccess(code);
      // Must be set before setButtonsVisible below, which copies it into the result intent.
      this.areaSetSuccess = true;
      this.areaMode.clearSelection();
      this.activity.dismissLoadingDialog();
      // The empty array is ignored; the call is made only for its exit behaviour.
      this.setButtonsVisible(new boolean[0]);
   }

   @Override
   public void refresh() {
      this.activity.showLoadingDialog();
   }

   // Either returns the result to the caller activity or goes back in the fragment
   @Override
   public void setButtonsVisible(boolean... visible) {
      if(this.activity.getShowAreaType()) {
         Intent intent = new Intent();
         intent.putExtra("isAreaSetSuccess", this.areaSetSuccess);
         // -1 equals Android's Activity.RESULT_OK.
         this.activity.setResult(-1, intent);
         this.activity.finish();
      } else {
         // Detaches this screen's area listener from the map presenter before navigating back.
         this.getPresenter().setAreaListener(null);
         this.fragment.onTitleBackPressed();
      }

   }

   @Override
   public void setStep(int step) {
   }

   @Override
   public RobotDialog showDialog(String title, String message, String confirmText, int style, RobotDialog.ActionCallback callback, boolean cancelable) {
      return this.fragment.showCommonDialog(title, message, confirmText, style, callback, cancelable);
   }

   @Override
   public void showMap(VWallGestureListener listener) {
   }

   @Override
   public void start() {
      // Created with this presenter as its view and the given mapId, then the map presenter is
      // switched into area-select mode.
      this.areaMode = new AreaSelectPresenter(this, this.mapId);
      this.getPresenter().setMode(MapMode.AREA_TYPE_SELETE);
   }

   @Override
   public boolean onBackPressed() {
      // If areaMode refuses to exit, false is returned and nothing else happens. If it allows exit
      // and the activity is in show-area-type mode, the result is returned and the activity
      // finishes. Example: when canExit is true but getShowAreaType() is false, true is returned
      // without finishing, and the caller handles the back press.
      boolean canExit = this.areaMode.canExit();
      if(canExit && this.activity.getShowAreaType()) {
         this.getPresenter().setAreaListener(null);
         Intent intent = new Intent();
         intent.putExtra("isAreaSetSuccess", this.areaSetSuccess);
         this.activity.setResult(-1, intent);
         this.activity.finish();
         canExit = true;
      }

      return canExit;
   }

   @Override
   public MapManagerViewModel getMapManager() {
      return this.activity.getPresenter();
   }
}
