/*
 * Drives the bottom panel for editing virtual walls on a robot map, and also mop-forbidden areas
 * when the "vwall_mop_forbid" feature toggle is enabled and visible. Tab and draw-button clicks go
 * through switchMode and the rectangle and line handlers, which put AreaMapPresenter into a
 * drawing or editing map mode. The MapEditListener built in createMapEditListener turns confirmed,
 * deleted or selected shapes into add, update or delete requests on BaseMapManager, and reports
 * each outcome back through applyVWall. The handlers share the current mode, the selected state of
 * the two draw buttons and the pending editor from mapPresenter.getMapEditor(). attachPresenter
 * must run before anything touches mapPresenter, and setPanelVisible slides the panel in or out,
 * resuming on close any clean the panel paused.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import analytics.Analytics;
import com.obrinex.robot.robot.module.map.listener.MapEditListener;
import com.obrinex.robot.robot.module.toggle.ToggleStateImpl;
import app.prefs.GuideSp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.bean.AreaData2;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.map.presenter.AreaMapPresenter;
import com.obrinex.robot.robot.module.map.view.BasicMapView;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.RobotManager;

import java.util.ArrayList;

public class VirtualWallPanel2 extends BaseSubPresenter {
    /**
     * Upper limit for virtual walls. The draw-button handlers compare mapPresenter.getStatus()
     * against it with >=, while onEditConfirm compares with >. Each check is skipped while
     * dataManager.getVirtualWalls() is null.
     */
    public static int MAX_VWALL_COUNT = 50;
    /**
     * Limit for mop-forbidden areas. It is checked against mapPresenter.getEditStatus() rather
     * than getStatus(), and only while dataManager.getMopForbidAreas() is non-null.
     */
    public static int MAX_MOP_FORBID_COUNT = 20;

    /**
     * switchMode passes the chosen value to mapPresenter.setIndex, so these same numbers also
     * reach the map presenter as its index.
     */
    public static int MODE_VWALL = 0;
    public static int MODE_MOP_FORBID = 1;

    protected BaseMapManager dataManager;
    /**
     * Starts in wall mode. switchMode changes it along with the tabs and the map, while setMode
     * changes only this field.
     */
    private int currentMode = MODE_VWALL;

    /**
     * Set once in the constructor and read by initViews to show or hide the down arrow that closes
     * the panel.
     */
    private boolean downArrowVisible;

    protected AreaMapPresenter mapPresenter;
    protected View vwallUi;
    protected View guideView;
    protected View vwallGuideLayout;
    protected View mopWallGuideLayout;
    protected View rectGuideLayout;
    protected View lineGuideLayout;
    protected RelativeLayout rectButton;
    protected RelativeLayout lineButton;
    protected TextView centerHint;
    protected View rootView;
    /**
     * Built in createMapEditListener and handed to the map presenter in attachPresenter; it stays
     * null until then.
     */
    protected MapEditListener mapEditListener;

    protected BasicMapView mapView;

    /**
     * Feature toggle read from the robot's feature map. A missing entry leaves it null, which
     * isMopForbidSupported treats as unsupported.
     */
    protected ToggleStateImpl mopForbidConfig;
    protected CommonDialog noticeDialog;
    protected TextView vwallTitle;
    protected TextView mopForbidTitle;

    /**
     * Set only when resumeOrPauseClean paused a working clean itself. Closing the panel therefore
     * resumes only cleans this panel paused, not ones that were already paused.
     */
    private boolean wasPausedByUser = false;
    /**
     * Non-null while the cartoon guide is showing. It is cleared on dismiss so showCartoonGuide
     * can build a new dialog next time.
     */
    Dialog cartoonGuideDialog;
    /**
     * Last discard prompt built by showDiscardDialog; the prompt's own buttons dismiss it through
     * this field.
     */
    CommonDialog discardDialog = null;

    /**
     * Registers with the robot manager, which destroy undoes. The mop-forbid toggle is read before
     * initViews because initViews picks between the two-tab and single-tab layouts through
     * isMopForbidSupported.
     */
    public VirtualWallPanel2(RobotManager robotManager, BaseRobotPresenter presenter, RobotFrameView viewHost, BaseMapManager dataManager, boolean downArrowVisible) {
        super(robotManager, presenter, viewHost);
        robotManager.addListener(this);
        this.dataManager = dataManager;
        this.downArrowVisible = downArrowVisible;
        mopForbidConfig = (ToggleStateImpl) robotManager.getFeatureMap().get("vwall_mop_forbid");
        initViews();
    }

    /**
     * Prefers dataManager.getMopForbidAreas() when the shown map matches dataManager.getCurrentMapInfo(). Otherwise uses the
     * per-map entry cached in dataManager.getRobotMapInfos(), and returns null when there is neither. Requires
     * attachPresenter to have run.
     */
    private MapSet getMopForbidSet() {
        MapInfo mapInfo = mapPresenter.getMapDataModel().getMapInfo();
        // Robot map infos are keyed by the string form of the map id, so a map id of 3 looks up
        // "3".
        String mapId = mapInfo.mapId + "";
        RobotMapInfo robotMapInfo = (RobotMapInfo) dataManager.getRobotMapInfos().get(mapId);

        if (dataManager.getCurrentMapInfo() != null && mapInfo.mapId == dataManager.getCurrentMapInfo().mapId) {
            return this.dataManager.getMopForbidAreas();
        }
        if (robotMapInfo != null) {
            return robotMapInfo.getMopForbidArea();
        }
        return null;
    }

    /**
     * Same lookup order as getMopForbidSet, with dataManager.getVirtualWalls() and getVwall() instead.
     */
    private MapSet getVwallSet() {
        MapInfo mapInfo = mapPresenter.getMapDataModel().getMapInfo();
        String mapId = mapInfo.mapId + "";
        RobotMapInfo robotMapInfo = (RobotMapInfo) dataManager.getRobotMapInfos().get(mapId);

        if (dataManager.getCurrentMapInfo() != null && mapInfo.mapId == dataManager.getCurrentMapInfo().mapId) {
            return this.dataManager.getVirtualWalls();
        }
        if (robotMapInfo != null) {
            return robotMapInfo.getVwall();
        }
        return null;
    }

    /**
     * Steps the first-time guide forward one page per tap, in the order wall tab, mop-forbid tab,
     * rectangle, line, and swaps the matching highlight images with each page. When the line page
     * is showing, none of the conditions match, so further taps leave it in place. With mop-forbid
     * unsupported all four page fields stay null and the chain does nothing.
     */
    private void advanceGuide() {
        if (vwallGuideLayout != null && vwallGuideLayout.getVisibility() == View.VISIBLE) {
            vwallGuideLayout.setVisibility(View.INVISIBLE);
            rectGuideLayout.setVisibility(View.INVISIBLE);
            mopWallGuideLayout.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
        } else if (mopWallGuideLayout != null && mopWallGuideLayout.getVisibility() == View.VISIBLE) {
            vwallGuideLayout.setVisibility(View.INVISIBLE);
            mopWallGuideLayout.setVisibility(View.INVISIBLE);
            rectGuideLayout.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);
        } else if (rectGuideLayout != null && rectGuideLayout.getVisibility() == View.VISIBLE) {
            rectGuideLayout.setVisibility(View.INVISIBLE);
            lineGuideLayout.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.line_img_guide).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The toggle must exist and be both enabled and visible. A toggle that is enabled but not
     * visible still gives the single wall tab.
     */
    private boolean isMopForbidSupported() {
        return mopForbidConfig != null
                && mopForbidConfig.isEnabled()
                && mopForbidConfig.isVisible();
    }

    /**
     * Dismiss listener for the cartoon guide. Resetting the field here covers any way the dialog
     * is dismissed, not only the "iknow" button.
     */
    private void onCartoonDismissed(DialogInterface dialog) {
        cartoonGuideDialog = null;
    }

    /**
     * Marks the mop-forbid tab as active: the wall title takes the inactive color and its bar
     * hides. The mop-forbid title and bar are touched only when the feature is supported, because
     * mopForbidTitle is assigned only in that branch of initViews.
     */
    private void highlightMopForbidTab() {
        vwallTitle.setTextColor(Color.parseColor("#36518a"));
        rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);

        if (isMopForbidSupported()) {
            mopForbidTitle.setTextColor(Color.parseColor("#60d1e0"));
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and shows a drawing tutorial dialog with a Lottie animation. The null check on
     * cartoonGuideDialog stops a second call from stacking another dialog while one is showing,
     * and a null context skips the whole thing.
     */
    private void showCartoonGuide() {
        Context context = viewHost.getContext();
        if (context != null && cartoonGuideDialog == null) {
            cartoonGuideDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            cartoonGuideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.common_cartoon_guide, null);

            TextView title = view.findViewById(R.id.cartoon_guide_title);
            TextView detail = view.findViewById(R.id.cartoon_guide_detail);
            TextView iknow = view.findViewById(R.id.iknow);

            title.setText(MultiLangBuilder.getLoader().getString("robotlanid_10033"));
            detail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10034") + "\n" + MultiLangBuilder.getLoader().getString("robotlanid_10035"));
            iknow.setText(MultiLangBuilder.getLoader().getString("common_known"));

            // Dismisses the dialog and clears the field; the dismiss listener clears it as well.
            iknow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartoonGuideDialog.dismiss();
                    cartoonGuideDialog = null;
                }
            });

            // The dialog width is 93% of the screen width, and the animation is a square 150
            // px narrower. For 1080 that gives 1004 and 854.
            int width = ScreenUtils.getScreenWidth(context);
            int dialogWidth = (int) (width * 0.93);

            LottieAnimationView animView = view.findViewById(R.id.cartoon_guide_anim);
            animView.setAnimation(R.raw.vwall_draw_cartoon);
            // Builds new LinearLayout params from the current ones, then sets both sides to
            // animSize so the animation is square.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(animView.getLayoutParams());
            int animSize = dialogWidth - 150;
            lp.width = animSize;
            lp.height = animSize;
            animView.setLayoutParams(lp);
            // Rewinds to the first frame before playing, so playback starts from the beginning
            // each time the dialog opens.
            animView.setProgress(0);
            animView.playAnimation();

            cartoonGuideDialog.setContentView(view);
            cartoonGuideDialog.setCanceledOnTouchOutside(false);
            cartoonGuideDialog.setOnDismissListener(dialog -> onCartoonDismissed(dialog));
            Window window = cartoonGuideDialog.getWindow();
            // The window width is set before show, so the dialog opens at dialogWidth rather than
            // at the width its style gives it.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dialogWidth;
            window.setAttributes(params);
            cartoonGuideDialog.show();
        }
    }

    /**
     * Acts only when the cached "CALCED_cleaninfo" entry is a CleanInfo; otherwise it does
     * nothing. With isPause true it resumes a paused clean only if this panel paused it, then
     * clears the flag. With isPause false it pauses a clean whose motion state is "working" and
     * sets the flag. Example: a draw-button tap while working sends "pause" and sets the flag; on
     * close the panel calls with true, sees "pause", and sends "resume".
     */
    public void resumeOrPauseClean(boolean isPause) {
        if (TypeChecks.isClassNamed(robotManager.getDataCache().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getDataCache().get("CALCED_cleaninfo");
            if (isPause) {
                if ("clean".equals(cleanInfo.getState()) && "pause".equals(cleanInfo.getCleanState().getMotionState()) && wasPausedByUser) {
                    wasPausedByUser = false;
                    presenter.sendCommand("resume", null);
                }
            } else if ("clean".equals(cleanInfo.getState()) && "working".equals(cleanInfo.getCleanState().getMotionState())) {
                wasPausedByUser = true;
                presenter.sendCommand("pause", null);
            }
        }
    }

    public AreaMapPresenter getMapPresenter() {
        return mapPresenter;
    }

    /**
     * Returns the mode last stored by switchMode or setMode.
     */
    public int getMode() {
        return currentMode;
    }

    /**
     * Returns true when an edit is pending (mapPresenter.getMapEditor() non-null) and the discard prompt was
     * shown; the caller must then stop and let the prompt finish. businessListener runs only on
     * confirm, after the edit is cancelled and the set redrawn. Cancelling just closes the prompt
     * and drops the caller's action.
     */
    public boolean confirmDiscardEdits(CommonDialog.ConfirmListener businessListener) {
        // The editor is captured here and read later in the confirm callback, after
        // applyVWall(CANCEL_VWALL) has already run.
        AreaData2 editState = mapPresenter.getMapEditor();
        boolean stop = editState != null;
        if (stop) {
            this.discardDialog = showDiscardDialog(
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (discardDialog != null) {
                                discardDialog.dismiss();
                            }
                            // Cancelling first drops the pending shape from the map presenter.
                            mapPresenter.applyVWall(VWallAction.CANCEL_VWALL, true, null);

                            // An id other than "-1" means an already stored shape was being
                            // edited, so the set for the current mode is fetched again from the
                            // robot.
                            if (!"-1".equals(editState.getId()))
                            {
                                if (currentMode == MODE_VWALL) {
                                    reloadVwall();
                                } else {
                                    reloadMopForbid();
                                }
                            }
                            // Both branches take a selected draw button back to plain editing mode
                            // and re-enable the buttons. Wall mode replaces the map set with
                            // setMapSet, while mop-forbid mode uses updateMapSet.
                            if (currentMode == MODE_VWALL) {
                                mapPresenter.setMapSet(getVwallSet());
                                if (rectButton.isSelected()) {
                                    rectButton.setSelected(false);
                                    updateEditingState();
                                }
                                if (lineButton.isSelected()) {
                                    lineButton.setSelected(false);
                                    updateEditingState();
                                }
                                refreshButtons();
                            } else {
                                mapPresenter.updateMapSet(getMopForbidSet());
                                if (rectButton.isSelected()) {
                                    rectButton.setSelected(false);
                                    updateEditingState();
                                }
                                if (lineButton.isSelected()) {
                                    lineButton.setSelected(false);
                                    updateEditingState();
                                }
                                refreshButtons();
                            }

                            // Runs last, so the caller's action, such as leaving the panel,
                            // happens only after the edit is cancelled and the set redrawn.
                            if (businessListener != null) {
                                businessListener.onConfirm();
                            }
                        }
                    },
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (discardDialog != null) {
                                discardDialog.dismiss();
                            }
                        }
                    });
            this.discardDialog.show();
        }
        return stop;
    }

    /**
     * The limit applies only in wall mode, because the line button is hidden in mop-forbid mode.
     * It is skipped while dataManager.getVirtualWalls() is null.
     */
    public void onLineButtonClick(View view) {
        if (this.currentMode == MODE_VWALL && dataManager.getVirtualWalls() != null && mapPresenter.getStatus() >= MAX_VWALL_COUNT) {
            viewHost.showMessage(MultiLangBuilder.getLoader().getString("wvall_count_limit"));
            return;
        }
        // The view is lineButton itself, so this flips its selection, and the branches below act
        // on the new state.
        lineButton.setSelected(!view.isSelected());
        if (view.isSelected()) {
            this.rectButton.setSelected(false);
            // Pauses a working clean before drawing; closing the panel resumes it.
            resumeOrPauseClean(false);
            // The flag passed is true when presenter.getCleanStateName() is not "clean", the opposite of the one
            // updateEditingState passes.
            if ("clean".equals(presenter.getCleanStateName())) {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_LINE, false);
            } else {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_LINE, true);
            }
            // Calling switchMode with the current mode never opens the discard prompt. This call
            // therefore only reapplies the tab highlight, index and hint text now that the button
            // is selected.
            if (this.currentMode == MODE_VWALL) {
                this.switchMode(MODE_VWALL);
                ArrayMap<String, String> map = new ArrayMap();
                // Type "1" is the line value. It matches onEditConfirm, which reports "1" for two
                // positions and "0" for any other count.
                map.put("virtual_wall_type", "1");
                Analytics.getInstance().trackEventWithParams("ROBOT_VIRTUAL_WALL_RECTANGLE", map);
            } else if (this.currentMode == MODE_MOP_FORBID) {
                this.switchMode(MODE_MOP_FORBID);
                ArrayMap<String, String> map = new ArrayMap();
                map.put("virtual_wall_type", "1");
                Analytics.getInstance().trackEventWithParams("ROBOT_MOPPINGBOUNDARY_RECTANGLE", map);
            }
            // The drawing hint shows while a draw button is selected; deselecting hides it and
            // returns the map to plain editing mode.
            centerHint.setVisibility(View.VISIBLE);
        } else {
            centerHint.setVisibility(View.GONE);
            updateEditingState();
        }
    }

    /**
     * Uses the same toggle as the line handler, with a limit for each mode: walls are checked
     * against getStatus() and mop-forbidden areas against getEditStatus(). Here the map switches
     * into rectangle drawing before cleaning is paused, the reverse of the line handler's order.
     */
    public void onRectButtonClick(View view) {
        if (this.currentMode == MODE_VWALL && dataManager.getVirtualWalls() != null && mapPresenter.getStatus() >= MAX_VWALL_COUNT) {
            viewHost.showMessage(MultiLangBuilder.getLoader().getString("wvall_count_limit"));
            return;
        }
        if (this.currentMode == MODE_MOP_FORBID && dataManager.getMopForbidAreas() != null && mapPresenter.getEditStatus() >= MAX_MOP_FORBID_COUNT) {
            viewHost.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10039"));
            return;
        }
        rectButton.setSelected(!view.isSelected());
        if (view.isSelected()) {
            this.lineButton.setSelected(false);
            if ("clean".equals(presenter.getCleanStateName())) {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_RECT, false);
            } else {
                mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_RECT, true);
            }
            resumeOrPauseClean(false);
            if (this.currentMode == MODE_VWALL) {
                this.switchMode(MODE_VWALL);
            } else if (this.currentMode == MODE_MOP_FORBID) {
                this.switchMode(MODE_MOP_FORBID);
            }
            centerHint.setVisibility(View.VISIBLE);
            if (this.currentMode == MODE_VWALL) {
                ArrayMap<String, String> map = new ArrayMap();
                map.put("virtual_wall_type", "0");
                Analytics.getInstance().trackEventWithParams("ROBOT_VIRTUAL_WALL_RECTANGLE", map);
            } else if (this.currentMode == MODE_MOP_FORBID) {
                // Mop-forbid rectangles send the event without parameters, whereas wall rectangles
                // carry type "0".
                Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
            }
        } else {
            updateEditingState();
            centerHint.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without binding anything when the host has no view, leaving all view fields null.
     * Otherwise it builds either the two-tab layout with a four-page guide, when mop-forbid is
     * supported, or a single wall tab with a one-page guide and an OK button. The help icon, the
     * down arrow and both draw buttons are wired in either case.
     */
    public void initViews() {
        if (viewHost == null || viewHost.getView() == null) {
            return;
        }
        rootView = viewHost.getView();
        centerHint = rootView.findViewById(R.id.center_hint);

        vwallUi = rootView.findViewById(R.id.vwall_ui);
        guideView = rootView.findViewById(R.id.vwall_ui_guide);

        if (isMopForbidSupported()) {
            rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);

            vwallTitle = rootView.findViewById(R.id.vwall_set_title);
            vwallTitle.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));

            mopForbidTitle = rootView.findViewById(R.id.mop_forbid_vwall_set_title);
            mopForbidTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10001"));

            // Leaving mop-forbid mode deselects the rectangle first, so switchMode sets no drawing
            // hint for the new tab. switchMode can still be stopped by the discard prompt, and
            // refreshButtons runs either way. The map goes back to plain editing only when no edit
            // is pending.
            rootView.findViewById(R.id.vwall_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  作为虚拟墙表层展示
                    if (currentMode != MODE_VWALL) {
                        if (rectButton.isSelected()) {
                            rectButton.setSelected(false);
                            centerHint.setVisibility(View.GONE);
                        }
                        VirtualWallPanel2.this.switchMode(MODE_VWALL);
                        refreshButtons();
                        if (mapPresenter.getMapEditor() == null) {
                            updateEditingState();
                        }
                    }
                }
            });

            // Works like the wall tab, except that the hint is hidden only when no edit is
            // pending. A selected line button is cleared inside switchMode when the switch goes
            // ahead.
            rootView.findViewById(R.id.mopforbid_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  作为禁区表层展示
                    if (currentMode != MODE_MOP_FORBID) {
                        if (rectButton.isSelected()) {
                            rectButton.setSelected(false);
                        }
                        VirtualWallPanel2.this.switchMode(MODE_MOP_FORBID);
                        refreshButtons();

                        if (mapPresenter.getMapEditor() == null) {
                            updateEditingState();
                            centerHint.setVisibility(View.GONE);
                        }
                    }
                }
            });

            //  功能切换引导的UI初始化
            vwallGuideLayout = guideView.findViewById(R.id.vwall_guide_func_lay);
            mopWallGuideLayout = guideView.findViewById(R.id.mopwall_guide_func_lay);
            rectGuideLayout = guideView.findViewById(R.id.rect_guide_func_lay);
            lineGuideLayout = guideView.findViewById(R.id.line_guide_func_lay);

            TextView vwallTab = guideView.findViewById(R.id.vwall_guide_txt);
            TextView voiceTab = guideView.findViewById(R.id.mopwall_guide_txt);
            TextView vwallFunc = guideView.findViewById(R.id.vwall_guide_func);
            TextView vwallDetail = guideView.findViewById(R.id.vwall_guide_func_detail);
            TextView voiceFunc = guideView.findViewById(R.id.mopwall_guide_func);
            TextView voiceDetail = guideView.findViewById(R.id.mopwall_guide_func_detail);
            TextView drawTitle = guideView.findViewById(R.id.rect_guide_txt);
            TextView drawDetail = guideView.findViewById(R.id.rect_guide_detail);
            LinearLayout drawBottomLay = guideView.findViewById(R.id.vwall_rect_guide_layout);

            vwallTab.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
            voiceTab.setText(MultiLangBuilder.getLoader().getString("robotlanid_10001"));
            vwallFunc.setText(MultiLangBuilder.getLoader().getString("robotlanid_10027"));
            vwallDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10028"));
            voiceFunc.setText(MultiLangBuilder.getLoader().getString("robotlanid_10029"));
            voiceDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10030"));
            drawTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10031"));
            drawDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10034") + "\n" + MultiLangBuilder.getLoader().getString("robotlanid_10035"));

            TextView lineTitle = guideView.findViewById(R.id.line_guide_txt);
            TextView lineDetail = guideView.findViewById(R.id.line_guide_detail);
            lineTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10427"));
            lineDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10428") + "\n" + MultiLangBuilder.getLoader().getString("robotlanid_10035"));

            // Taps on the background or on any of the first three pages advance the guide. The
            // line page has no click listener of its own.
            guideView.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceGuide();
                }
            });

            vwallGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceGuide();
                }
            });
            mopWallGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceGuide();
                }
            });
            rectGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceGuide();
                }
            });
        } else {
            // Without mop-forbid, only the wall tab shows and both tab bars are hidden. The guide
            // is a single tips page closed by ok_lay.
            vwallTitle = rootView.findViewById(R.id.vwall_set_title);
            vwallTitle.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));

            rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);

            rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.GONE);
            rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.GONE);

            TextView warnTips = guideView.findViewById(R.id.warn_tips);
            TextView guideTips = guideView.findViewById(R.id.guide_tips);
            warnTips.setText(MultiLangBuilder.getLoader().getString("vwall_not_suggested"));
            guideTips.setText(MultiLangBuilder.getLoader().getString("draw_virtual_wall") + "\n" + MultiLangBuilder.getLoader().getString("drag_corner_adjust_scope") + "\n" + MultiLangBuilder.getLoader().getString("press_move_virtual_wall"));
            guideView.findViewById(R.id.ok_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
        }

        // Hides the guide in either layout. On the four-page guide this is what closes it once the
        // line page is reached.
        TextView knownTips = rootView.findViewById(R.id.i_know);
        knownTips.setText(MultiLangBuilder.getLoader().getString("common_known"));
        knownTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
            }
        });

        // Opening help resets the four-page guide to its first page. With mop-forbid unsupported
        // the page fields are null, so only the simple guide is made visible.
        vwallUi.findViewById(R.id.quiz).setAlpha(0.5f);
        vwallUi.findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.VISIBLE);
                if (vwallGuideLayout == null) {
                    return;
                }

                lineGuideLayout.setVisibility(View.INVISIBLE);
                vwallGuideLayout.setVisibility(View.VISIBLE);
                rectGuideLayout.setVisibility(View.INVISIBLE);
                mopWallGuideLayout.setVisibility(View.INVISIBLE);

                guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
                guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
                guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            }
        });

        // Closes the panel. A pending edit first raises the discard prompt, whose confirm does the
        // same PAUSE and dismiss. Without a pending edit the panel closes directly. In mop-forbid
        // mode with clean state "clean", a notice is then shown when the cached water info is
        // missing or its enable value is null or 0.
        vwallUi.findViewById(R.id.down_arrow).setVisibility(downArrowVisible ? View.VISIBLE : View.GONE);
        vwallUi.findViewById(R.id.down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDiscardEdits(new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                viewHost.setCleanMode(RobotState2.PAUSE);
                                viewHost.dismissDialog();
                            }
                        })) {
                    // 拦截
                    return;
                }
                viewHost.setCleanMode(RobotState2.PAUSE);
                viewHost.dismissDialog();

                if (currentMode == MODE_MOP_FORBID && "clean".equals(presenter.getCleanStateName())) {
                    WaterInfo waterInfo = (WaterInfo) robotManager.getDataCache().get("CALCED_waterinfo");
                    if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable().intValue() == 0) {
                        viewHost.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10122"));
                    }
                }
            }
        });

        // The draw buttons are bound in both layouts; refreshButtons and the click handlers rely
        // on these fields.
        rectButton = vwallUi.findViewById(R.id.vwall_rect_btn);
        lineButton = vwallUi.findViewById(R.id.vwall_line_btn);
        rectButton.setOnClickListener(this::onRectButtonClick);
        lineButton.setOnClickListener(this::onLineButtonClick);
    }

    /**
     * Builds the gesture callbacks that turn map edits into protocol requests. Each request
     * callback, on success or failure, reports the outcome to the map presenter through applyVWall
     * and re-enables the draw buttons through refreshButtons.
     */
    public void createMapEditListener() {
        mapEditListener = new MapEditListener() {
            // The two placement notices map onto showOutOfAreaNotice: 1 for the robot inside the
            // shape, 0 for the charger too close.
            @Override
            public void onRobotInside() {
                VirtualWallPanel2.this.showOutOfAreaNotice(1);
            }

            @Override
            public void onChargerTooClose() {
                VirtualWallPanel2.this.showOutOfAreaNotice(0);
            }

            // An editor id of "-1" takes the add path and sends the points as a new sub-set. Any
            // other id takes the update path, with that id as the mssid. Which request is sent,
            // and which message on failure, depends on the current mode.
            @Override
            public void onEditConfirm() {
                viewHost.setControlsVisible(true, true);

                AreaData2 editState = mapPresenter.getMapEditor();
                if (editState != null && "-1".equals(mapPresenter.getMapEditor().getId())) {
                    MapSubSet subSet = new MapSubSet();
                    // The msid is copied from the wall set when one exists. The map id is the
                    // shown map's id in string form.
                    if (dataManager != null && dataManager.getVirtualWalls() != null) {
                        subSet.setMsid(dataManager.getVirtualWalls().getMsid());
                    }
                    subSet.setMid(mapPresenter.getMapDataModel().getMapInfo().mapId + "");
                    subSet.setValue(formatPoints(mapPresenter.getMapEditor().getPositions()));
                    if (currentMode == MODE_VWALL) {
                        // Exceeding the limit stops before any request is sent and calls
                        // setControlsVisible(false, false) rather than (false, true).
                        if (dataManager.getVirtualWalls() != null && mapPresenter.getStatus() > MAX_VWALL_COUNT) {
                            viewHost.showMessage(MultiLangBuilder.getLoader().getString("wvall_count_limit"));
                            viewHost.setControlsVisible(false, false);
                            return;
                        }

                        dataManager.addVirtualWall(subSet, new ProtocolCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> baseRespBody) {
                                // On success, the mssid from the response is passed to applyVWall
                                // with the success flag. Both draw buttons are then cleared and
                                // the map returns to plain editing mode.
                                mapPresenter.applyVWall(VWallAction.ADD_VWALL, true, baseRespBody.getData().getMssid());
                                viewHost.setControlsVisible(false, true);
                                rectButton.setSelected(false);
                                lineButton.setSelected(false);
                                updateEditingState();
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                mapPresenter.applyVWall(VWallAction.ADD_VWALL, false, null);
                                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                viewHost.setControlsVisible(false, true);
                                refreshButtons();
                            }
                        });
                    } else if (currentMode == MODE_MOP_FORBID) {
                        if (dataManager.getMopForbidAreas() != null && mapPresenter.getEditStatus() > MAX_MOP_FORBID_COUNT) {
                            viewHost.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10039"));
                            viewHost.setControlsVisible(false, false);
                            return;
                        }

                        dataManager.addMopForbidArea(subSet, new ProtocolCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> baseRespBody) {
                                mapPresenter.applyVWall(VWallAction.ADD_VWALL, true, baseRespBody.getData().getMssid());
                                viewHost.setControlsVisible(false, true);
                                rectButton.setSelected(false);
                                // Only the rectangle button is cleared here, because switchMode
                                // hides and deselects the line button in mop-forbid mode.
                                updateEditingState();
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                mapPresenter.applyVWall(VWallAction.ADD_VWALL, false, null);
                                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                viewHost.setControlsVisible(false, true);
                                refreshButtons();
                            }
                        });

                    }
                } else {
                    MapInfo mapInfo = mapPresenter.getMapDataModel().getMapInfo();
                    MapSubSet subSet = new MapSubSet();

                    MapSet mapSet = getVwallSet();
                    if (mapSet != null) {
                        subSet.setMsid(mapSet.getMsid());
                    }
                    subSet.setMid(mapInfo.mapId + "");
                    subSet.setMssid(mapPresenter.getMapEditor().getId());
                    ArrayList<SinglePos> poss = mapPresenter.getMapEditor().getPositions();
                    subSet.setValue(formatPoints(poss));

                    // The type is "1" for exactly two positions, "0" for any other count, and ""
                    // when the list is null. For example, 2 points give "1" and 4 give "0".
                    String type = "";
                    if (poss != null) {
                        type = poss.size() == 2 ? "1" : "0";
                    }

                    if (currentMode == MODE_VWALL) {
                        dataManager.updateVirtualWall(subSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                viewHost.setControlsVisible(false, true);
                                refreshButtons();
                                mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                viewHost.setControlsVisible(false, true);
                                refreshButtons();
                                mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        // The report is sent right after the request is started rather than in its
                        // callback, so it is recorded whatever the outcome.
                        reportVwallEdit(mapPresenter.getMapEditor().getId(), false, type);
                    } else if (currentMode == MODE_MOP_FORBID) {
                        dataManager.updateMopForbidArea(subSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                viewHost.setControlsVisible(false, true);
                                refreshButtons();
                                mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                viewHost.setControlsVisible(false, true);
                                refreshButtons();
                                mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });

                        reportMopForbidEdit(mapPresenter.getMapEditor().getId(), false);
                    }
                }
            }

            // Disables both draw buttons and hides the hint while a new shape is on the map.
            // refreshButtons in the request callbacks or the discard path enables them again.
            @Override
            public void onWallAdded() {
                setViewGroupEnabled(VirtualWallPanel2.this.rectButton, false);
                setViewGroupEnabled(VirtualWallPanel2.this.lineButton, false);
                VirtualWallPanel2.this.centerHint.setVisibility(View.GONE);
            }

            // A shape still at id "-1" was never sent, so it is only removed locally with no
            // request; otherwise a delete request is sent for its mssid.
            @Override
            public void onWallDeleted() {
                if ("-1".equals(mapPresenter.getMapEditor().getId())) {
                    mapPresenter.applyVWall(VWallAction.DELETE_VWALL, true, null);
                    if (rectButton.isSelected()) {
                        rectButton.setSelected(false);
                        updateEditingState();
                    } else if (lineButton.isSelected()) {
                        lineButton.setSelected(false);
                        updateEditingState();
                    }
                    refreshButtons();
                } else {
                    viewHost.setControlsVisible(true, true);
                    MapSubSet subSet = new MapSubSet();

                    MapInfo mapInfo = mapPresenter.getMapDataModel().getMapInfo();
                    if (getVwallSet() != null) {
                        subSet.setMsid(getVwallSet().getMsid());
                    }
                    subSet.setMssid(mapPresenter.getMapEditor().getId());
                    subSet.setMid(mapInfo.mapId + "");

                    AreaData2 editState = mapPresenter.getMapEditor();
                    String type = "";
                    // The type here comes from editState.getPoints(), not from getPositions(). An empty or missing
                    // list leaves it "".
                    if (editState != null && editState.getPoints() != null && editState.getPoints().size() > 0) {
                        type = editState.getPoints().size() == 2 ? "1" : "0";
                    }

                    if (currentMode == MODE_VWALL) {
                        dataManager.deleteVirtualWall(subSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                // On success the wall branch re-reads the wall set before
                                // DELETE_VWALL. The mop-forbid branch instead refreshes its set
                                // afterwards, on failure as well.
                                mapPresenter.setMapSet(getVwallSet());
                                mapPresenter.applyVWall(VWallAction.DELETE_VWALL, true, null);
                                viewHost.setControlsVisible(false, true);
                                if (rectButton.isSelected()) {
                                    rectButton.setSelected(false);
                                    updateEditingState();
                                }
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                viewHost.setControlsVisible(false, true);
                                mapPresenter.applyVWall(VWallAction.DELETE_VWALL, false, null);
                                refreshButtons();
                            }
                        });
                        reportVwallEdit(mapPresenter.getMapEditor().getId(), true, type);
                    } else if (currentMode == MODE_MOP_FORBID) {
                        dataManager.deleteMopForbidArea(subSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                mapPresenter.applyVWall(VWallAction.DELETE_VWALL, true, null);
                                viewHost.setControlsVisible(false, true);
                                if (rectButton.isSelected()) {
                                    rectButton.setSelected(false);
                                    updateEditingState();
                                }
                                mapPresenter.updateMapSet(getMopForbidSet());
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                viewHost.setControlsVisible(false, true);
                                mapPresenter.applyVWall(VWallAction.DELETE_VWALL, false, null);
                                mapPresenter.updateMapSet(getMopForbidSet());
                                refreshButtons();
                            }
                        });
                        reportMopForbidEdit(mapPresenter.getMapEditor().getId(), true);
                    }

                }
            }

            // Selecting an existing shape pauses a working clean the same way a draw button does.
            // It locks the draw buttons until the edit is confirmed, deleted or discarded.
            @Override
            public void onWallSelected() {
                resumeOrPauseClean(false);
                setViewGroupEnabled(VirtualWallPanel2.this.rectButton, false);
                setViewGroupEnabled(VirtualWallPanel2.this.lineButton, false);
                VirtualWallPanel2.this.centerHint.setVisibility(View.GONE);
            }

            // Flattens positions into a bracketed x,y list without spaces, so (1,2),(3,4) becomes
            // "[1,2,3,4]". A null or empty list yields null, which is then stored as the sub-set
            // value.
            public String formatPoints(ArrayList<SinglePos> poss) {
                if (poss == null || poss.size() == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (int i = 0; i < poss.size(); i++) {
                    if (i != poss.size() - 1) {
                        sb.append(poss.get(i).getX() + "");
                        sb.append(",");
                        sb.append(poss.get(i).getY() + "");
                        sb.append(",");
                    } else {
                        sb.append(poss.get(i).getX() + "");
                        sb.append(",");
                        sb.append(poss.get(i).getY() + "");
                    }
                }
                sb.append("]");
                return sb.toString();
            }
        };
    }

    /**
     * Reports an edit or a delete of a mop-forbidden area under its id. Unlike the wall report, it
     * carries no type parameter.
     */
    private void reportMopForbidEdit(String virtual_wall_id, boolean is_delete) {
        ArrayMap<String, String> map = new ArrayMap();
        map.put("restricted_area_id", virtual_wall_id);
        if (!is_delete) {
            Analytics.getInstance().trackEventWithParams("ROBOT_MOPPINGBOUNDARY_EDIT", map);
        } else {
            Analytics.getInstance().trackEventWithParams("ROBOT_MOPPINGBOUNDARY_DELETE", map);
        }
    }

    /**
     * The type is "1", "0" or "" as computed by the caller from the shape's points.
     */
    private void reportVwallEdit(String virtual_wall_id, boolean is_delete, String type) {
        ArrayMap<String, String> map = new ArrayMap();
        map.put("virtual_wall_id", virtual_wall_id);
        map.put("virtual_wall_type", type);
        if (!is_delete) {
            Analytics.getInstance().trackEventWithParams("ROBOT_VIRTUAL_WALL_EDIT", map);
        } else {
            Analytics.getInstance().trackEventWithParams("ROBOT_VIRTUAL_WALL_DELETE", map);
        }
    }

    /**
     * Re-enables both draw buttons and everything inside them, undoing the lock set by onWallAdded
     * and onWallSelected.
     */
    public void refreshButtons() {
        setViewGroupEnabled(rectButton, true);
        setViewGroupEnabled(lineButton, true);
    }

    /**
     * Enables or disables a view group and, recursively, all its descendants, so icons and labels
     * inside a button follow its state. A null group is ignored and null children are skipped.
     */
    private void setViewGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setEnabled(enabled);
        int length = viewGroup.getChildCount();
        for (int i = 0; i < length; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child != null) {
                if (child instanceof ViewGroup) {
                    setViewGroupEnabled((ViewGroup) child, enabled);
                } else {
                    child.setEnabled(enabled);
                }
            }
        }
    }


    /**
     * Fetches the wall set for the shown map. The map callback's onVirtualWallsLoaded runs after
     * both success and failure, so it is notified either way.
     */
    public void reloadVwall() {
        MapInfo mapInfo = mapPresenter.getMapDataModel().getMapInfo();
        dataManager.requestVwall(mapInfo, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (dataManager.getMapCallback() != null) {
                    dataManager.getMapCallback().onVirtualWallsLoaded();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (dataManager.getMapCallback() != null) {
                    dataManager.getMapCallback().onVirtualWallsLoaded();
                }
            }
        });
    }

    /**
     * Robot events are ignored, and getListenerKeys asks for no keys.
     */
    @Override
    public void onRobotEvent(int eventId, String eventKey, Object object1, Object object2) {
    }

    /**
     * The flag is true only when presenter.getCleanStateName() equals "clean".
     */
    protected void updateEditingState() {
        this.mapPresenter.switchMapMode(MapMode.VWALL_EDITING, "clean".equals(this.presenter.getCleanStateName()));
    }

    /**
     * Works like reloadVwall for mop-forbidden areas, calling onMopForbidAreasLoaded on both
     * outcomes.
     */
    public void reloadMopForbid() {
        MapInfo mapInfo = mapPresenter.getMapDataModel().getMapInfo();
        dataManager.requestMopForbidArea(mapInfo, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (dataManager.getMapCallback() != null) {
                    dataManager.getMapCallback().onMopForbidAreasLoaded();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (dataManager.getMapCallback() != null) {
                    dataManager.getMapCallback().onMopForbidAreasLoaded();
                }
            }
        });
    }

    /**
     * Removes the listener registered in the constructor and sets the manager's wall and
     * mop-forbid listeners to null.
     */
    @Override
    public void destroy() {
        robotManager.removeListener(this);
        dataManager.setVirtualWallListener(null);
        dataManager.setMopForbidListener(null);
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    /**
     * Stores the presenter, builds a fresh edit listener and registers it as the presenter's
     * gesture listener. Calling it again replaces the listener object.
     */
    public void attachPresenter(AreaMapPresenter presenter) {
        mapPresenter = presenter;
        createMapEditListener();
        presenter.setVWallGestureListener(mapEditListener);
    }

    /**
     * Sets the mode field only. The tabs, the line button and the map presenter's index are left
     * unchanged, unlike with switchMode.
     */
    public void setMode(int mode) {
        currentMode = mode;
    }

    /**
     * Shows a one-button notice worded for the current mode. outOrIn 1 picks the robot-inside text
     * and any other value the charger text. While a notice is already showing, the call returns
     * without opening a second one.
     */
    public void showOutOfAreaNotice(int outOrIn) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            return;
        }
        String msg = "";
        if (currentMode == MODE_VWALL) {
            msg = outOrIn == 1 ? MultiLangBuilder.getLoader().getString("robot_out_of_vwall") : MultiLangBuilder.getLoader().getString("vwall_nearby_charging_dock_notice");
        } else {
            msg = outOrIn == 1 ? MultiLangBuilder.getLoader().getString("robotlanid_10040") : MultiLangBuilder.getLoader().getString("robotlanid_10038");
        }
        noticeDialog = new CommonDialog(viewHost.getContext());
        noticeDialog.setMessage(msg);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }
        });
        noticeDialog.show();
    }

    /**
     * Builds the prompt and stores it in discardDialog but does not show it; confirmDiscardEdits
     * calls show.
     */
    public CommonDialog showDiscardDialog(CommonDialog.ConfirmListener confirmClick, CommonDialog.ConfirmListener cancelClick) {
        String discardMsg = MultiLangBuilder.getLoader().getString("discard_this_edit");
        discardDialog = new CommonDialog(viewHost.getContext());
        discardDialog.setMessage(discardMsg);
        discardDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_confirm"), confirmClick);
        discardDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), cancelClick);
        return discardDialog;
    }

    /**
     * Moving to a different mode first goes through confirmDiscardEdits. If an edit is pending,
     * the switch is dropped, and confirming the prompt closes the panel instead of switching.
     * Otherwise it updates the tab highlight, hint text and line-button visibility, stores the
     * mode, and tells the map presenter the index and whether walls are shown. Example: moving to
     * MODE_MOP_FORBID with the line selected deselects it, clears the hint, hides the line button
     * and calls setVWallShown(false).
     */
    protected void switchMode(int mode) {
        // 不一致时，先拦截一把
        if (currentMode != mode) {
            if (confirmDiscardEdits(
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            viewHost.setCleanMode(RobotState2.PAUSE);
                            viewHost.dismissDialog();
                        }
                    })) {
                // 拦截
                return;
            }
        }

        if (mode == MODE_VWALL) {
            highlightVwallTab();
            // The hint text is set only when a draw button is both selected and enabled. A button
            // locked during an active shape keeps the old text.
            if ((rectButton.isSelected() && rectButton.isEnabled()) || (lineButton.isSelected() && lineButton.isEnabled())) {
                centerHint.setText(MultiLangBuilder.getLoader().getString("vwall_area_limitation_hint"));
            }
            lineButton.setVisibility(View.VISIBLE);
        } else if (mode == MODE_MOP_FORBID) {
            if (lineButton.isSelected()) {
                lineButton.setSelected(false);
                centerHint.setText("");
            }
            highlightMopForbidTab();
            if ((rectButton.isSelected() && rectButton.isEnabled())) {
                centerHint.setText(MultiLangBuilder.getLoader().getString("robotlanid_10036"));
            }
            lineButton.setVisibility(View.GONE);
            Analytics.getInstance().trackEvent("ROBOT_MOPPINGBOUNDARY");
        }
        currentMode = mode;
        // setIndex receives the raw mode number, 0 or 1, and walls are hidden on the map in
        // mop-forbid mode.
        mapPresenter.setIndex(mode);
        if (currentMode == MODE_MOP_FORBID) {
            mapPresenter.setVWallShown(false);
        } else {
            mapPresenter.setVWallShown(true);
        }
    }

    /**
     * Mirror of highlightMopForbidTab: the wall title takes the active color and its bar shows.
     * The mop-forbid tab is dimmed only when it exists.
     */
    private void highlightVwallTab() {
        vwallTitle.setTextColor(Color.parseColor("#60d1e0"));
        rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
        if (isMopForbidSupported()) {
            mopForbidTitle.setTextColor(Color.parseColor("#36518a"));
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshAll() {
        // The panel is shown exactly when viewHost.getCleanMode() equals RobotState2.EDITING.
        setPanelVisible(this.viewHost.getCleanMode() == RobotState2.EDITING);
    }

    /**
     * Returns early when the panel is already in the requested state. Hiding resumes a clean this
     * panel paused; showing hides the hint and enters plain editing mode. The panel then slides by
     * its own height over 300 ms. With a height of 400 px, showing animates translationY from 400
     * to 0, and hiding from 0 to 400.
     */
    public void setPanelVisible(final boolean visible) {
        if (visible && vwallUi.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!visible && vwallUi.getVisibility() != View.VISIBLE) {
            return;
        }

        if (!visible) {
            // 恢复
            resumeOrPauseClean(true);
        } else {
            // 开始
            centerHint.setVisibility(View.GONE);
            updateEditingState();
        }
        int from = visible ? vwallUi.getHeight() : 0;
        int to = visible ? 0 : vwallUi.getHeight();

        // The panel is made visible before the animation in both directions so the slide-out is
        // drawn; it becomes invisible only when the hide animation ends.
        vwallUi.setVisibility(View.VISIBLE);

        // Both draw buttons are deselected before switchMode, so no drawing hint is set when the
        // panel opens.
        rectButton.setSelected(false);
        lineButton.setSelected(false);
        if (visible) {
            // Opening picks mop-forbid mode only when the cached water info is a WaterInfo with
            // enable equal to 1 and the feature is supported; any other case opens in wall mode.
            // If the chosen mode differs from the current one, a pending edit makes switchMode
            // raise the discard prompt instead.
            if (TypeChecks.isClassNamed(robotManager.getDataCache().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getDataCache().get("CALCED_waterinfo");
                if (waterInfo != null
                        && waterInfo.getEnable() != null
                        && waterInfo.getEnable() == 1
                        && isMopForbidSupported()) {
                    switchMode(MODE_MOP_FORBID);
                } else {
                    switchMode(MODE_VWALL);
                }
            } else {
                switchMode(MODE_VWALL);
            }
        }
        // The draw buttons are re-enabled on each open and close, clearing any lock left by
        // onWallAdded or onWallSelected.
        refreshButtons();

        ObjectAnimator animator = ObjectAnimator.ofFloat(vwallUi, "translationY", new float[]{(float) from, (float) to});
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // INVISIBLE keeps the panel laid out, so vwallUi.getHeight() still gives the slide
                // distance the next time the panel opens.
                if (!visible) {
                    vwallUi.setVisibility(View.INVISIBLE);
                }

                // The first-time guide shows once per flag, keyed by robotManager.getDevice().deviceId and
                // "key_sp_vwall". The check also runs after a hide animation, and the flag is
                // stored right after the guide is shown.
                if (!GuideSp.isGuideShown(viewHost.getContext(), robotManager.getDevice().deviceId, "key_sp_vwall")) {
                    guideView.setVisibility(View.VISIBLE);
                    GuideSp.setGuideFlag(viewHost.getContext(), robotManager.getDevice().deviceId, "key_sp_vwall", true);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

        });
        animator.start();
    }
}
