/*
 * Map-management screen for an existing map: it loads the map, its virtual walls, forbidden zones,
 * area sets and positions through the view model and passes them to a MapPresenter. The user can
 * enter a virtual-wall or area edit mode, or reset the map. onActivityCreated runs initViews,
 * which binds views and reads mapModel and robotModel, then initPresenters, which builds the edit
 * presenters and sends the first requests. Results come back as integer codes through onMapEvent
 * and onMapFailure. Entering a mode sets selectedIndex and slides the bottom card away; leaving it
 * slides the card back and resets selectedIndex to -1.
 */
package com.obrinex.module.mapmanager_v1.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.progressbar.CircleProgressView;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.module.mapmanager_v1.AppResources;
import com.obrinex.module.mapmanager_v1.MapManagerActivity;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.bean.MapState;
import com.obrinex.module.mapmanager_v1.bean.Pos;
import com.obrinex.module.mapmanager_v1.mode.MapMode;
import com.obrinex.module.mapmanager_v1.presenter.AreaPresenter;
import com.obrinex.module.mapmanager_v1.presenter.BasePresenter;
import com.obrinex.module.mapmanager_v1.presenter.MapPresenter;
import com.obrinex.module.mapmanager_v1.presenter.VWallPresenter;
import com.obrinex.module.mapmanager_v1.view.ApkInstaller;
import com.obrinex.module_sdk.bean.robotbean.CleanInfoV2;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;
import toast.ToastUtil2;
import analytics.Analytics;
import tracker.TrackErrorHelper;

/**
 * Handles its own clicks: onClick dispatches on view id for the wall, area and delete actions.
 */
public class MapManagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View model owned by the activity, obtained in initViews; every data request and cached
     * result goes through it.
     */
    private MapManagerViewModel mapModel;

    private String tag = "MapManagerFragment";

    private TextView deleteMapText;

    private TextView vwallMapText;

    private TextView areaMapText;

    private TextView tipText;

    private LinearLayout bottomLayout;

    private TextView guideTipText1;

    private TextView guideTipText2;

    /**
     * Must be hosted by MapManagerActivity, since onActivityCreated casts getActivity() to it.
     */
    private MapManagerActivity activity;

    private TilteBarView titleBar;

    private CardView mapBottomLayout;

    private CircleProgressView progressView;

    private TextView buildProgressText;

    private Button buildingGuideButton;

    /**
     * Inner layout of the popup's content, not of the fragment view; event 21 hides it together
     * with the progress circle.
     */
    private LinearLayout tipLayout;

    /**
     * Draws on the MapBaseLayout found in the activity layout; created in initPresenters.
     */
    private MapPresenter mapPresenter;

    /**
     * Null until event 1 delivers a map state; while null, the wall and area buttons do nothing.
     */
    private MapState mapState;

    private CleanInfoV2 cleanInfo;

    /**
     * Build-progress popup anchored to progressView, with content inflated from guide_tip_layout.
     */
    private PopupWindow popupWindow;

    // Index into handlers of the active edit mode, -1 when none
    private int selectedIndex = -1;

    /**
     * Positions in handlers; they hold because initPresenters adds the wall presenter first and
     * the area presenter second.
     */
    private static int AREA_INDEX = 1;
    private static int VWALL_INDEX = 0;
    private static int BUILD_INDEX = 2;
    private ImageView guideCloseView;
    private ConstraintLayout guideTipLayout;

    /**
     * Edit-mode presenters indexed by selectedIndex; back handling, start and the upload callbacks
     * go to the entry at that index.
     */
    private List<BasePresenter> handlers = new ArrayList<>();

    /**
     * True when robotModel equals one of four fixed identifiers; those models get a different
     * title and the one-time guide tip.
     */
    private boolean isDk850Model(){
        return "DK_850".equals(robotModel) || "DK_850_CN".equals(robotModel) || "k850_cn_h_k850".equals(robotModel)|| "k850_ww_h_k850".equals(robotModel);
    }

    /**
     * Shown when the user picks an edit mode before the map is finished. event is VWALL_INDEX (0)
     * or AREA_INDEX (1) and only picks the label sent with the tracking call. Confirm tells the
     * view model that map training is done; cancel only records the answer. Neither enters the
     * edit mode, so selectedIndex is unchanged.
     */
    private void showConfirmDialog(final int event) {
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setContent(MultiLangBuilder.getLoader().getString("lang_200727_102025_eHqA"),
                Gravity.CENTER);
        dialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_confirm"), () -> {
            mapModel.setTrainingMapDone();
            // Arguments are the event name, the map id or -1 without map info, the build progress
            // as text, an answer flag that differs between confirm and cancel, and a label chosen
            // by event.
            TrackErrorHelper.track(
                    "ROBOT_MAPPING_MANUAL_ENABLED",
                    mapModel.getMapInfoV2() == null ? "-1":mapModel.getMapInfoV2().getMid(),
                    String.valueOf(mapState.getProgress()),
                    "\u662f",
                    event == VWALL_INDEX? "\u865a\u62df\u5899":"\u533a\u57df\u5206\u7c7b"
            );
            //virtual wall: 0    Area: 1
            dialog.dismiss();
        });
        dialog.setCancelButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> {
            TrackErrorHelper.track(
                    "ROBOT_MAPPING_MANUAL_ENABLED",
                    mapModel.getMapInfoV2() == null ? "-1":mapModel.getMapInfoV2().getMid(),
                    String.valueOf(mapState.getProgress()),
                    "\u5426",
                    event == VWALL_INDEX? "\u865a\u62df\u5899":"\u533a\u57df\u5206\u7c7b"
            );
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Confirmation comes from the activity's icon dialog; on confirm it shows the progress dialog,
     * asks the view model to clear the map and records an analytics event.
     */
    private void showResetDialog() {
        activity.showConfirmDialogWithIcon(MultiLangBuilder.getLoader().getString("common_cancel"), MultiLangBuilder.getLoader().getString("atomlanid_10073"), MultiLangBuilder.getLoader().getString("lang_200108_123437_t8LZ"), Color.parseColor("#f95786"), Gravity.CENTER, new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.showProgressDialog();
                mapModel.clearMap();

                //Reset map
                Analytics.getInstance().trackEvent("ROBOT_RESETMAP");
            }
        }, false);
    }

    /**
     * Must run after initViews, since it uses robotModel, mapModel, guideCloseView and
     * guideTipLayout, which initViews sets.
     */
    private void initPresenters() {
        VWallPresenter vWallPresenter = new VWallPresenter(this);
        vWallPresenter.setMapId(robotModel);
        AreaPresenter areaPresenter = new AreaPresenter(this, robotModel);
        // Add order fixes the indices: wall presenter at 0 (VWALL_INDEX), area presenter at 1
        // (AREA_INDEX).
        handlers.add(vWallPresenter);
        handlers.add(areaPresenter);

        mapPresenter = new MapPresenter((MapBaseLayout) getActivity().findViewById(AppResources.id.basic_map), robotModel);
        // The activity can open the screen straight into a mode. Area type selects index 1 with
        // MapMode.AREA; virtual wall selects index 0 with the default mode. Either one slides the
        // bottom card away, and the animation end then calls start on the chosen presenter.
        if (activity.isShowAreaType()) {
            mapPresenter.setMapMode(MapMode.AREA);
            selectedIndex=1;
            animateMapBottom(true);
        } else if (activity.isShowVwall()) {
            mapPresenter.setMapMode(MapMode.AREA_DEFAULT);
            selectedIndex = 0;
            animateMapBottom(true);

        } else {
            mapPresenter.setMapMode(MapMode.AREA_DEFAULT);
        }
        // Both replies come back through onMapEvent; code 1 dismisses this dialog and sends the
        // follow-up requests.
        activity.showProgressDialog();
        mapModel.requestMapInfoV2();
        mapModel.requestCleanInfoV2();
        // Only the four models matched by isDk850Model get the guide tip. The close button stores
        // isShowedMCDWaring per robot model, so the tip stays hidden on later visits.
        if ("DK_850".equals(robotModel) || "DK_850_CN".equals(robotModel) || "k850_cn_h_k850".equals(robotModel)|| "k850_ww_h_k850".equals(robotModel)) {
            guideCloseView.setOnClickListener(v -> {
                guideTipLayout.setVisibility(View.GONE);
                SharedPrefsUtils.getInstance(getActivity().getApplicationContext(), mapModel.getRobotModel()).putBoolean(
                        "isShowedMCDWaring", true,true);
            });
            boolean isShowedMCDWaring = SharedPrefsUtils.getInstance(getActivity().getApplicationContext(),
                    mapModel.getRobotModel()) .getBoolean("isShowedMCDWaring", false);
            // Shown only while the stored flag is still false; animateMapBottom(false) checks the
            // same flag before showing it again.
            if (!isShowedMCDWaring) {
                guideTipLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: activity must be set before initViews reads its view model, and initViews
        // must run before initPresenters.
        activity = (MapManagerActivity) getActivity();
        initViews();
        initPresenters();
    }

    private void initViews() {
        mapModel = activity.getPresenter();
        // robotModel is filled from the robot id here; until then it is the empty string from
        // BaseFragment.
        robotModel = mapModel.getRobotId();
        titleBar = getView().findViewById(AppResources.id.tbv_head);
        vwallMapText = getView().findViewById(AppResources.id.vwall_map_tv);
        areaMapText = getView().findViewById(AppResources.id.area_map_tv);
        deleteMapText = getView().findViewById(AppResources.id.delete_map_tv);
        tipText = getView().findViewById(AppResources.id.tv_tip);
        bottomLayout = getView().findViewById(AppResources.id.ll_bottom);
        mapBottomLayout = getView().findViewById(AppResources.id.mapmanager_map_bottom_layout);
        progressView = getView().findViewById(AppResources.id.mapmanager_progress);
        guideTipText1 = getView().findViewById(AppResources.id.mapmanager_guide_tip_text1);
        guideTipText2 = getView().findViewById(AppResources.id.mapmanager_guide_tip_text2);
        guideCloseView = getView().findViewById(AppResources.id.mapmanager_guide_tip_close);
        guideTipLayout = getView().findViewById(AppResources.id.guide_tip_layout_v2);
        guideTipText1.setText(MultiLangBuilder.getLoader().getString("lang_211021_104122_8Bq1"));
        guideTipText2.setText(MultiLangBuilder.getLoader().getString("lang_211021_104123_6yJi"));

        // Inflated without a parent because it becomes the popup's content view, not part of the
        // fragment layout.
        View tipLayout = LayoutInflater.from(getActivity()).inflate(AppResources.layout.guide_tip_layout, null);
        buildProgressText = tipLayout.findViewById(AppResources.id.tv_mapmanager_tip);
        this.tipLayout = tipLayout.findViewById(AppResources.id.lay_mapmanager_tip);
        buildingGuideButton = tipLayout.findViewById(AppResources.id.tv_mapmanager_building_guide);

        //Initialize PopupWindow
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(tipLayout);
        // Focusable and outside-touchable, so a tap outside the popup dismisses it; the background
        // drawable is transparent.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The title depends on the same four models that isDk850Model matches;
        // animateMapBottom(false) restores the same choice.
        if ("DK_850".equals(robotModel) || "DK_850_CN".equals(robotModel) || "k850_cn_h_k850".equals(robotModel)|| "k850_ww_h_k850".equals(robotModel)) {
            titleBar.setTitle(MultiLangBuilder.getLoader().getString("lang_200806_101913_0fI9"));
        } else {
            titleBar.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10004"));
        }
        vwallMapText.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
        areaMapText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10305"));
        deleteMapText.setText(MultiLangBuilder.getLoader().getString("lang_200108_123415_hT8I"));
        buildingGuideButton.setText(MultiLangBuilder.getLoader().getString("lang_200325_143618_Gl0Q"));


        vwallMapText.setOnClickListener(this);
        areaMapText.setOnClickListener(this);
        deleteMapText.setOnClickListener(this);
        // Tapping the progress circle opens the build-progress popup.
        progressView.setOnClickListener(this::showPopup);

        // When the installer reports completion, the activity finishes with RESULT_OK and
        // trainFlag set to true.
        ApkInstaller installer = new ApkInstaller(activity, robotModel);
        installer.setInstallListener(new ApkInstaller.InstallListener() {
            @Override
            public void onComplete() {
                Intent intent = new Intent();
                intent.putExtra("trainFlag", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                activity.closeActivity();
            }
        });
        // Starts the installer and closes the popup in the same tap.
        buildingGuideButton.setOnClickListener(v -> {
            installer.startInstall();
            popupWindow.dismiss();
        });

        // Same logic as handleBack: in an edit mode the active presenter decides whether back
        // leaves the mode; otherwise the activity closes.
        titleBar.getTitleBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != -1) {
                    if (handlers.get(selectedIndex).handleBackPressed()) {
                        animateMapBottom(false);
                    }
                } else {
                    activity.closeActivity();
                }
            }
        });
    }

    /**
     * Drops the popup below progressView, shifted right by the x200 dimension and up by the y348
     * dimension.
     */
    private void showPopup(View anchor) {
        popupWindow.showAsDropDown(progressView, (int)getActivity().getResources().getDimension(AppResources.dimen.x200),
                -(int) getActivity().getResources().getDimension(AppResources.dimen.y348));
    }

    public static MapManagerFragment newInstance() {
        return new MapManagerFragment();
    }


    /**
     * Also called for failure code 18. When the presenter returns false, the mode stays active and
     * nothing else happens.
     */
    public void handleBack() {
        if (selectedIndex != -1) {
            if (handlers.get(selectedIndex).handleBackPressed()) {
                animateMapBottom(false);
            }
        } else {
            activity.closeActivity();
        }
    }

    /**
     * Dispatches on integer codes and ignores any code not listed. Several branches dismiss the
     * progress dialog shown when the request was sent.
     */
    @Override
    public void onMapEvent(int msg) {
        // Code 1 means map info and state are ready. With map info, it requests walls, forbidden
        // zones, area sets and positions for that map id and shows the progress dialog again while
        // they load.
        if (msg == 1) {
            activity.dismissProgressDialog();
            mapPresenter.setMapInfo(mapModel.getMapInfoV2());
            if (mapModel.getMapInfoV2() != null){
                String mid = mapModel.getMapInfoV2().getMid();
                mapModel.requestVirtualWalls(""+mid);
                mapModel.requestForbiddenZones(""+mid);
                mapModel.requestAreaMapSets(""+mid);
                mapModel.requestPos();
                activity.showProgressDialog();
            }

            if (mapModel.getMapState() != null) {
                mapState = mapModel.getMapState();
                // The [number] placeholder gets the estimated times, or 3-5 when the state has
                // none; for example, empty times gives 3-5.
                String s = MultiLangBuilder.getLoader().getString("lang_200727_102028_PbGJ");
                s = s.replace("[number]", TextUtils.isEmpty(mapState.getTimes())?"3-5":mapState.getTimes());
                buildProgressText.setText(s);
                progressView.setProgress(mapState.getProgress());
                // The circle is hidden only when the state is built and progress is exactly 100;
                // built at 80, or 100 while not built, keeps it visible.
                if ("built".equals(mapState.getState()) && mapState.getProgress() == 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
            if (mapModel.getCleanInfoV2() != null) {
                cleanInfo = mapModel.getCleanInfoV2();
            }
        } else if (msg == 12) {
            activity.dismissProgressDialog();
            // Codes 12 and 14 pass the map set of the same type to the presenter, as wall data and
            // as area data.
            mapPresenter.handleVWallData(mapModel.getMapSetByType(12));
        } else if (msg == 14) {
            activity.dismissProgressDialog();
            mapPresenter.setAreaData(mapModel.getMapSetByType(14));
        } else if (msg == 11) {
            activity.dismissProgressDialog();
            //Location of the Charging Base
            Pos pos = mapModel.getPos();
            // Code 11 adds the first charge position and passes the robot position list to
            // removePosition; get(0) expects a non-empty charge list.
            if (pos != null && pos.getChargePos() != null) {
                mapPresenter.addPosition((SinglePos) pos.getChargePos().get(0));
            }
            if (pos != null && pos.getDeebotPos() != null) {
                mapPresenter.removePosition(pos.getDeebotPos());
            }
        }
        else if (msg == 10) {
            activity.dismissProgressDialog();
            // Code 10 passes the type-10 map set to the presenter as area data.
            MapSet mapSet = mapModel.getMapSetByType(10);
            mapPresenter.handleAreaData(mapSet);
            ErrorLogger.log(tag,"onLoadSucceed: ");
        } else if (msg == 17) {
            // Code 17 is an area upload result and always goes to the area presenter, even when no
            // mode is selected.
            handlers.get(AREA_INDEX).onUploadSuccess(msg);
        } else if (msg == 15) {
            activity.refreshMapData();
        }else if(msg == 16){
            activity.dismissProgressDialog();
            // Code 16 reaches the wall presenter only while the wall mode is active.
            if (selectedIndex == VWALL_INDEX) {
                handlers.get(VWALL_INDEX).onUploadSuccess(msg);
            }
        }else if(msg == 20){
            activity.dismissProgressDialog();
        }
        else if (msg == 21){
            // Code 21 hides the progress circle and the popup's inner layout.
            progressView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
        else if (msg == 22){
            // Code 22 re-reads the map state; once it is built at 100, the circle is hidden and
            // the popup closed.
            mapState = mapModel.getMapState();
            if ("built".equals(mapState.getState()) && mapState.getProgress() == 100) {
                progressView.setVisibility(View.GONE);
                popupWindow.dismiss();
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    public MapPresenter getPresenter() {
        return mapPresenter;
    }

    /**
     * With b true, the bottom card slides down by its own height (for example, height 300 moves
     * translationY from 0 to 300 in 300 ms), then hides and calls start on
     * handlers[selectedIndex], so selectedIndex must be set first. With b false, it slides from
     * its height back to 0, becomes visible and restores the default title, default mode and
     * selectedIndex -1.
     */
    public void animateMapBottom(boolean b) {
        int height = mapBottomLayout.getHeight();
        int start = b ? 0 : height;
        int end = !b ? 0 : height;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mapBottomLayout, "translationY", start, end);
        translationY.setDuration(300);
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility changes only at the end, so the card stays visible while it slides.
                mapBottomLayout.setVisibility(b ? View.GONE : View.VISIBLE);
                if (b) {
                    guideTipLayout.setVisibility(View.GONE);
                    titleBar.getTitleBack().setVisibility(View.VISIBLE);
                    titleBar.setTitle("");
                    handlers.get(selectedIndex).start();
                } else {
                    // The guide tip comes back for the four models unless it was dismissed before.
                    if(("DK_850".equals(robotModel) || "DK_850_CN".equals(robotModel)|| "k850_cn_h_k850".equals(robotModel) || "k850_ww_h_k850".equals(robotModel))
                            && !SharedPrefsUtils.getInstance(activity,
                            mapModel.getRobotModel()) .getBoolean("isShowedMCDWaring", false)){
                        guideTipLayout.setVisibility(View.VISIBLE);
                    }
                    // selectedIndex is reset here rather than on back, so the mode counts as
                    // active until the animation ends.
                    selectedIndex = -1;
                    mapPresenter.setMapMode(MapMode.AREA_DEFAULT);
                    titleBar.getRightView().setVisibility(View.GONE);
                    titleBar.getTitleBack().setText("");
                    titleBar.setTitle(MultiLangBuilder.getLoader().getString(isDk850Model() ? "lang_200806_101913_0fI9" : "robotlanid_10004"));
                    titleBar.setLeftDrawable(AppResources.drawable.public_com_global_backtrack_v1);
                    tipText.setText("");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationY.start();
    }

    /**
     * Returns true when an active edit mode consumed the key, even if the presenter keeps the mode
     * open; returns false when no mode is active.
     */
    public boolean handleBackKey() {
        if (selectedIndex != -1) {
            if (handlers.get(selectedIndex).handleBackPressed()) {
                animateMapBottom(false);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Code 17 calls onUploadFailed on the area presenter. Code 16 shows the timeout toast and
     * forwards the code to the wall presenter when that mode is active. Code 18 shows the toast
     * and leaves the mode through handleBack. Code 20 only dismisses the dialog.
     */
    @Override
    public void onMapFailure(int msg) {
        if (msg == 17) {
            handlers.get(AREA_INDEX).onUploadFailed(msg);
        } else if (msg == 16) {
            activity.dismissProgressDialog();
            ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("hint_timeout_upload"), Toast.LENGTH_SHORT);
            if (selectedIndex == VWALL_INDEX) {
                handlers.get(VWALL_INDEX).onUploadSuccess(msg);
            }
        } else if (msg == 18) {
            activity.dismissProgressDialog();
            ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("hint_timeout_upload"), Toast.LENGTH_SHORT);
            handleBack();
        }else if (msg == 20) {
            activity.dismissProgressDialog();
        }
    }

    /**
     * Applies alpha to the host window: exactly 1 clears FLAG_DIM_BEHIND, and any other value,
     * such as 0.5f, sets it.
     */
    public void setWindowAlpha(float alpha) {
        if (getActivity() instanceof Activity) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Delegates to the activity's showConfirmDialog and returns the dialog it gives back.
     */
    public CommonDialog createDialog(String leftText, String centerText, String rightText, int gravity ,CommonDialog.ConfirmListener listener,boolean isShowRestoring) {
        return activity.showConfirmDialog(leftText,centerText,rightText,gravity,listener,isShowRestoring);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.fragment_map_manager;
    }

    /**
     * The wall and area buttons enter their mode at once when progress is 100 or the state is
     * built; either one is enough, unlike the AND used to hide the circle. Otherwise they ask for
     * confirmation if the robot is not cleaning, and show a toast while it is. With mapState still
     * null, a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.vwall_map_tv) {
            if (mapState != null) {
                if (mapState.getProgress() == 100 || "built".equals(mapState.getState())) {
                    selectedIndex = VWALL_INDEX;
                    animateMapBottom(true);
                } else {
                    if (!mapModel.isCleaning()) {

                        showConfirmDialog(0);

                    } else {
                        ToastUtil2.showToast(getActivity(), MultiLangBuilder.getLoader().getString("lang_200727_102028_4vH2"));
                    }
                }
            }
        } else if (id == AppResources.id.area_map_tv) {
            if (mapState != null) {
                if (mapState.getProgress() == 100 || "built".equals(mapState.getState())) {
                    selectedIndex = AREA_INDEX;
                    animateMapBottom(true);
                } else {
                    if (!mapModel.isCleaning()) {
                        showConfirmDialog(1);
                    } else {
                        ToastUtil2.showToast(getActivity(), MultiLangBuilder.getLoader().getString("lang_200727_102028_4vH2"));
                    }
                }
            }
        } else if (id == AppResources.id.delete_map_tv) {
            // Reset is refused with a toast while the robot is cleaning.
            if (mapModel.isCleaning()) {
                ToastUtil2.showToast(getActivity(), MultiLangBuilder.getLoader().getString("lang_200408_172939_q6Ut"));
            } else {
                showResetDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
