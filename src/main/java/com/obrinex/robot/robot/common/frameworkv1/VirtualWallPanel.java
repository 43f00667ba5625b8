/*
 * Drives the bottom panel where the user draws, edits and deletes virtual walls on the robot map
 * and, when the "vwall_mop_forbid" feature is visible and enabled, mop-forbid areas as well. The
 * constructor binds the views, but every click handler dereferences mapPresenter, so
 * setMapPresenter must be called before the user can touch the panel. Selecting the rectangle or
 * delete button installs a fresh MapEditListener from initDrawListener into the map presenter; its
 * callbacks upload the shape through the robot data manager and report the result back with
 * applyVWall and updateButtonStates. The shared currentMode decides whether each action targets
 * walls or mop-forbid areas, and pausedForEdit remembers that this panel paused a running clean so
 * that it can later resume it.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.robot.module.map.listener.MapEditListener;
import app.prefs.GuideSp;

import analytics.Analytics;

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
import com.obrinex.eco_tools.ViewUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.map.view.BasicMapView;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotManager;

import java.util.ArrayList;

public class VirtualWallPanel extends BaseSubPresenter {
    /**
     * Optional; when set, the mop-forbid reload after a discarded edit is queued through it, and
     * when null the reload runs straight away.
     */
    private BaseCleanPresenter.RefreshScheduler refreshScheduler;
    /**
     * Values stored in currentMode; switchMode also compares currentMode with the literal 1, so
     * that test must be changed along with MODE_MOP_FORBID's value.
     */
    public static int MODE_VWALL = 0;
    public static int MODE_MOP_FORBID = 1;
    /**
     * The rectangle button refuses once the wall count from mapPresenter.getStatus() reaches this
     * value (50 walls is refused, 49 is allowed), while onEditConfirm only refuses when the count
     * is above it; MOP_FORBID_LIMIT plays the same part for getEditStatus() in mop-forbid mode.
     */
    public static int VWALL_LIMIT = 50;
    public static int MOP_FORBID_LIMIT = 20;
    protected BasicMapView mapView;
    protected TextView mopForbidTitle;
    /**
     * Non-null only while the cartoon guide is open, so a second tap on the help icon cannot stack
     * a second dialog; both the dismiss listener and the button reset it to null.
     */
    Dialog guideDialog;
    /**
     * Reused for the out-of-range notice; a new dialog is built only when no earlier one is still
     * showing.
     */
    protected CommonDialog noticeDialog;
    protected TextView vwallTitle;

    protected View vwallUi;
    protected View vwallUiGuide;
    protected View vwallGuideFuncLay;
    protected View mopwallGuideFuncLay;
    protected View rectGuideFuncLay;
    protected RelativeLayout vwallRectBtn;
    protected RelativeLayout vwallDelBtn;
    protected TextView centerHint;
    /**
     * Replaced by initDrawListener each time the rectangle or delete button becomes selected, and
     * handed to the map presenter as its gesture listener.
     */
    protected MapEditListener drawListener;
    protected View rootView;
    /**
     * Set through setMapPresenter after construction; the handlers built in bindViews read it only
     * when they run, so it has to be set before the first tap.
     */
    protected com.obrinex.robot.robot.module.map.presenter.MapPresenter mapPresenter;
    protected BaseMapManager robotDataManager;

    /**
     * Looked up once under "vwall_mop_forbid"; it may be null, and in that case isMopForbidEnabled
     * reports false.
     */
    protected com.obrinex.robot.robot.module.toggle.ToggleStateImpl mopForbidFeature;
    /**
     * Only switchMode and setMode change it, and every upload, delete, limit check and hint text
     * branches on it.
     */
    private int currentMode = MODE_VWALL;
    /**
     * True only after updateCleaningPause(false) has sent "pause"; it is cleared whenever this
     * panel sends "resume", so a clean the user paused is never resumed by the panel.
     */
    private boolean pausedForEdit = false;
    /**
     * Set by every successful add, update and delete callback and never cleared here.
     */
    protected boolean hasEdited = false;


    public VirtualWallPanel(RobotManager manager, BaseRobotPresenter presenter, RobotFrameView view) {
        // The panel registers itself with the robot manager here, and destroy removes it again.
        super(manager, presenter, view);
        manager.addListener(this);
        this.robotDataManager = manager.getRobotDataManager();
        this.mopForbidFeature = (com.obrinex.robot.robot.module.toggle.ToggleStateImpl) manager.getFeatureMap().get("vwall_mop_forbid");
        // Views are bound during construction, so the single-tab or two-tab layout is chosen from
        // the feature state at this moment.
        bindViews();
    }

    public com.obrinex.robot.robot.module.map.presenter.MapPresenter getMapPresenter() {
        return this.mapPresenter;
    }

    public int getMode() {
        return this.currentMode;
    }

    /**
     * Asks the user to discard a pending edit. Returns true when an edit was pending
     * and the dialog has been shown.
     */
    public boolean confirmDiscardEdit(final CommonDialog.ConfirmListener listener) {
        // An edit counts as pending whenever the map presenter holds an editor object; with none,
        // the method returns false without showing anything and the caller carries on. The editor
        // is captured here, so the confirm handler works on the shape that was pending when the
        // dialog opened.
        final com.obrinex.robot.robot.module.map.bean.AreaData2 mapEditor = this.mapPresenter.getMapEditor();
        final boolean hasPendingEdit = mapEditor != null;
        if (hasPendingEdit) {
            final CommonDialog confirmDialog = new CommonDialog(this.viewHost.getContext());
            confirmDialog.setMessage(MultiLangBuilder.getLoader().getString("discard_this_edit"));
            confirmDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_confirm"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // The shape in progress is cancelled on the map before any reload starts.
                    VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.CANCEL_VWALL, true, (String) null);
                    // A shape with a real id already exists on the robot, so its list is reloaded
                    // to bring the map back to the robot's copy; a new shape has nothing stored to
                    // reload.
                    if (!"-1".equals(mapEditor.getId())) {
                        if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                            VirtualWallPanel.this.reloadVwallData();
                        } else if (refreshScheduler != null) {
                            // Mop-forbid areas are reloaded through the scheduler when one is set,
                            // so this panel's reload goes through the map presenter's scheduling.
                            refreshScheduler.schedule(VirtualWallPanel.this, VirtualWallPanel.this::refreshMapData);
                        } else {
                            VirtualWallPanel.this.refreshMapData();
                        }
                    }
                    // Cleaning is resumed only when this panel paused it, and the flag is cleared
                    // first so that a later updateCleaningPause(true) cannot send a second
                    // "resume".
                    if (VirtualWallPanel.this.pausedForEdit) {
                        VirtualWallPanel.this.pausedForEdit = false;
                        VirtualWallPanel.this.presenter.sendCommand("resume", null);
                    }
                    // The caller's listener runs last, after the cancel, reload and resume above
                    // have been started; it may be null.
                    CommonDialog.ConfirmListener confirmListener = listener;
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
            // Cancel only closes the dialog, so the edit stays pending and the map stays in edit
            // mode.
            confirmDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            confirmDialog.show();
        }
        // The result says only whether the dialog was shown, not what the user chose; callers use
        // true as a sign to stop and let the dialog finish the work.
        return hasPendingEdit;
    }

private boolean isMopForbidEnabled() {
    boolean canUse = false;
    // Re-evaluated on every call, so tab colours and the help icon follow the current toggle,
    // while the layout choice in bindViews was made only once.
    if (mopForbidFeature != null && mopForbidFeature.isVisible() && mopForbidFeature.isEnabled()) {
        canUse = true;
    }
    return canUse;
}

    public void bindViews() {
        // Does nothing when the host or its root view is missing; in that case every view field
        // stays null.
        if (this.viewHost!=null && this.viewHost.getView()!=null) {
            this.rootView = this.viewHost.getView();
            this.centerHint = this.rootView.findViewById(R.id.center_hint);
            this.vwallUi = this.rootView.findViewById(R.id.vwall_ui);
            this.vwallUiGuide = this.rootView.findViewById(R.id.vwall_ui_guide);
            // Two-tab layout: tabs for walls and mop-forbid areas plus a three-page guide. The
            // else branch builds a single-tab layout with a one-page text guide.
            if (this.isMopForbidEnabled()) {
                this.rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
                // The walls tab starts out selected: its underline bar is visible and the
                // mop-forbid bar is hidden but still takes up its space.
                this.rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
                this.vwallTitle = this.rootView.findViewById(R.id.vwall_set_title);
                this.vwallTitle.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
                this.mopForbidTitle = this.rootView.findViewById(R.id.mop_forbid_vwall_set_title);
                this.mopForbidTitle.setText(MultiLangBuilder.getLoader().getString("robotlanid_10001"));
                ((TextView)this.rootView.findViewById(R.id.vwall_set_title_g)).setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
                ((TextView)this.rootView.findViewById(R.id.mop_forbid_vwall_set_title_g)).setText(MultiLangBuilder.getLoader().getString("robotlanid_10001"));
                // Each tab tap goes through switchMode, which may stop and ask to discard a
                // pending edit, and then refreshes the two buttons for the new mode.
                this.rootView.findViewById(R.id.vwall_tab_lay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.switchMode(VirtualWallPanel.MODE_VWALL);
                        VirtualWallPanel.this.updateButtonStates();
                    }
                });
                this.rootView.findViewById(R.id.mopforbid_tab_lay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.switchMode(VirtualWallPanel.MODE_MOP_FORBID);
                        VirtualWallPanel.this.updateButtonStates();
                    }
                });
                // The three guide pages are shown one at a time; toggleGuide steps from the walls
                // page to the mop-forbid page and then to the rectangle page.
                this.vwallGuideFuncLay = this.vwallUiGuide.findViewById(R.id.vwall_guide_func_lay);
                this.mopwallGuideFuncLay = this.vwallUiGuide.findViewById(R.id.mopwall_guide_func_lay);
                this.rectGuideFuncLay = this.vwallUiGuide.findViewById(R.id.rect_guide_func_lay);
                TextView vwallGuideTxt = this.vwallUiGuide.findViewById(R.id.vwall_guide_txt);
                TextView mopwallGuideTxt = this.vwallUiGuide.findViewById(R.id.mopwall_guide_txt);
                TextView vwallGuideFunc = this.vwallUiGuide.findViewById(R.id.vwall_guide_func);
                TextView vwallGuideFuncDetail = this.vwallUiGuide.findViewById(R.id.vwall_guide_func_detail);
                TextView mopwallGuideFunc = this.vwallUiGuide.findViewById(R.id.mopwall_guide_func);
                TextView mopwallGuideFuncDetail = this.vwallUiGuide.findViewById(R.id.mopwall_guide_func_detail);
                TextView rectGuideTxt = this.vwallUiGuide.findViewById(R.id.rect_guide_txt);
                TextView rectGuideDetail = this.vwallUiGuide.findViewById(R.id.rect_guide_detail);
                TextView rectGuideDetail2 = this.vwallUiGuide.findViewById(R.id.rect_guide_detail2);
                vwallGuideTxt.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
                mopwallGuideTxt.setText(MultiLangBuilder.getLoader().getString("robotlanid_10001"));
                vwallGuideFunc.setText(MultiLangBuilder.getLoader().getString("robotlanid_10027"));
                vwallGuideFuncDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10028"));
                mopwallGuideFunc.setText(MultiLangBuilder.getLoader().getString("robotlanid_10029"));
                mopwallGuideFuncDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10030"));
                rectGuideTxt.setText(MultiLangBuilder.getLoader().getString("robotlanid_10031"));
                rectGuideDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10032"));
                rectGuideDetail2.setText(MultiLangBuilder.getLoader().getString("vwall_not_suggested"));
                // Taps on the gray backdrop and on each guide page all advance the guide by one
                // page.
                this.vwallUiGuide.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.toggleGuide();
                    }
                });
                this.vwallGuideFuncLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.toggleGuide();
                    }
                });
                this.mopwallGuideFuncLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.toggleGuide();
                    }
                });
                this.rectGuideFuncLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.toggleGuide();
                    }
                });
            } else {
                this.vwallTitle = this.rootView.findViewById(R.id.vwall_set_title);
                this.vwallTitle.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
                // bar_vwall is first set to INVISIBLE and then to GONE a few lines below, so it
                // ends up GONE and the single tab shows no underline.
                this.rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
                this.rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
                this.rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.bar_vwall).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.GONE);
                // In this layout the guide is a single page of joined text lines that the ok
                // button hides.
                TextView warnTips = this.vwallUiGuide.findViewById(R.id.warn_tips);
                TextView guideTips = this.vwallUiGuide.findViewById(R.id.guide_tips);
                warnTips.setText(MultiLangBuilder.getLoader().getString("vwall_not_suggested"));
                guideTips.setText(MultiLangBuilder.getLoader().getString("draw_virtual_wall") + "\n" + MultiLangBuilder.getLoader().getString("drag_corner_adjust_scope") + "\n" + MultiLangBuilder.getLoader().getString("press_move_virtual_wall"));
                this.vwallUiGuide.findViewById(R.id.ok_lay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VirtualWallPanel.this.vwallUiGuide.setVisibility(View.GONE);
                    }
                });
            }

            TextView iKnow = this.rootView.findViewById(R.id.i_know);
            iKnow.setText(MultiLangBuilder.getLoader().getString("common_known"));
            iKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before hiding, the guide is reset to its first page (walls), so the next
                    // time it opens it starts from the beginning.
                    if (VirtualWallPanel.this.isMopForbidEnabled()) {
                        VirtualWallPanel.this.vwallGuideFuncLay.setVisibility(View.VISIBLE);
                        VirtualWallPanel.this.rectGuideFuncLay.setVisibility(View.INVISIBLE);
                        VirtualWallPanel.this.mopwallGuideFuncLay.setVisibility(View.INVISIBLE);
                        VirtualWallPanel.this.vwallUiGuide.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
                        VirtualWallPanel.this.vwallUiGuide.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
                        VirtualWallPanel.this.vwallUiGuide.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
                    }

                    VirtualWallPanel.this.vwallUiGuide.setVisibility(View.GONE);
                }
            });
            // Drawn at half opacity. In the two-tab layout the help icon opens the animated
            // cartoon dialog, and otherwise it shows the text guide overlay.
            this.vwallUi.findViewById(R.id.quiz).setAlpha(0.5F);
            this.vwallUi.findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VirtualWallPanel.this.isMopForbidEnabled()) {
                        VirtualWallPanel.this.showCartoonGuide();
                    } else {
                        VirtualWallPanel.this.vwallUiGuide.setVisibility(View.VISIBLE);
                    }

                }
            });
            this.vwallUi.findViewById(R.id.down_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel closes by setting the default clean mode and dismissing the host
                    // dialog; when an edit is pending that close happens only after the user
                    // confirms the discard.
                    boolean dialogShown = VirtualWallPanel.this.confirmDiscardEdit(new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            VirtualWallPanel.this.viewHost.setCleanMode(RobotState2.MODE_DEFAULT);
                            VirtualWallPanel.this.viewHost.dismissDialog();
                        }
                    });
                    // Reached only when no edit was pending, so the panel closes at once.
                    if (!dialogShown) {
                        VirtualWallPanel.this.viewHost.setCleanMode(RobotState2.MODE_DEFAULT);
                        VirtualWallPanel.this.viewHost.dismissDialog();
                        // Leaving mop-forbid mode while cleaning shows a message when the water
                        // info is missing, has no enable flag or has it set to 0. The check is
                        // skipped when the discard dialog was shown.
                        if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID && "clean".equals(VirtualWallPanel.this.presenter.getCleanStateName())) {

                            WaterInfo waterInfo = (WaterInfo) VirtualWallPanel.this.robotManager.getDataCache().get("CALCED_waterinfo");
                            if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable().intValue() == 0) {
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10122"));
                            }
                        }
                    }

                }
            });
            this.vwallRectBtn = this.vwallUi.findViewById(R.id.vwall_rect_btn);
            this.vwallDelBtn = this.vwallUi.findViewById(R.id.vwall_del_btn);
            this.vwallRectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each limit applies only in its own mode and only once that list has been
                    // loaded (non-null). For example, in walls mode with walls loaded and
                    // getStatus() at 50, 50 < 50 is false, so the count-limit message appears
                    // instead of the button toggling.
                    if (VirtualWallPanel.this.currentMode != VirtualWallPanel.MODE_VWALL || VirtualWallPanel.this.robotDataManager.getVirtualWalls() == null || VirtualWallPanel.this.mapPresenter.getStatus() < VirtualWallPanel.VWALL_LIMIT) {
                        if (VirtualWallPanel.this.currentMode != VirtualWallPanel.MODE_MOP_FORBID || VirtualWallPanel.this.robotDataManager.getMopForbidAreas() == null || VirtualWallPanel.this.mapPresenter.getEditStatus() < VirtualWallPanel.MOP_FORBID_LIMIT) {
                            // The selection is toggled; v is the rectangle button itself, so the
                            // isSelected test on the next line reads the new state.
                            VirtualWallPanel.this.vwallRectBtn.setSelected(!v.isSelected());
                            // On selection the delete button is deselected, a new edit listener is
                            // installed and the map enters rectangle drawing; the second argument
                            // of switchMapMode is false while cleaning and true otherwise.
                            if (v.isSelected()) {
                                VirtualWallPanel.this.vwallDelBtn.setSelected(false);
                                VirtualWallPanel.this.initDrawListener();
                                VirtualWallPanel.this.mapPresenter.setVWallGestureListener(VirtualWallPanel.this.drawListener);
                                if ("clean".equals(VirtualWallPanel.this.presenter.getCleanStateName())) {
                                    VirtualWallPanel.this.mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_RECT, false);
                                } else {
                                    VirtualWallPanel.this.mapPresenter.switchMapMode(MapMode.VWALL_DRAWING_RECT, true);
                                }

                                // A clean that is actively working is paused for the edit and
                                // recorded in pausedForEdit.
                                VirtualWallPanel.this.updateCleaningPause(false);
                                if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                                    // switchMode with the current mode never asks about
                                    // discarding, because the mode is unchanged; it only refreshes
                                    // the tab highlight, the hint text and the wall visibility for
                                    // the new button state.
                                    VirtualWallPanel.this.switchMode(VirtualWallPanel.MODE_VWALL);
                                } else if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID) {
                                    VirtualWallPanel.this.switchMode(VirtualWallPanel.MODE_MOP_FORBID);
                                }

                                VirtualWallPanel.this.centerHint.setVisibility(View.VISIBLE);
                                if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                                    Analytics.getInstance().logEvent("ROBOT_VIRTUAL_WALL_RECTANGLE");
                                } else if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID) {
                                    Analytics.getInstance().logEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
                                }
                            } else {
                                // Deselecting removes the gesture listener and returns the map to
                                // its default mode; cleaning is not resumed here, only when the
                                // panel hides.
                                VirtualWallPanel.this.mapPresenter.setVWallGestureListener(null);
                                VirtualWallPanel.this.resetMapMode();
                                VirtualWallPanel.this.centerHint.setVisibility(View.GONE);
                            }


                            // Leaves the handler so the limit messages below are shown only when a
                            // limit check failed.
                            return;
                        }
                        // Reached in mop-forbid mode when the area count has reached
                        // MOP_FORBID_LIMIT.
                        VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10039"));
                    } else {
                        VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("wvall_count_limit"));
                    }

                }
            });
            this.vwallDelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button has no count limit; it toggles like the rectangle button
                    // but puts the map into editing mode instead of drawing.
                    VirtualWallPanel.this.vwallDelBtn.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        VirtualWallPanel.this.vwallRectBtn.setSelected(false);
                        VirtualWallPanel.this.initDrawListener();
                        VirtualWallPanel.this.mapPresenter.setVWallGestureListener(VirtualWallPanel.this.drawListener);
                        // As with drawing, a working clean is paused before editing starts.
                        VirtualWallPanel.this.updateCleaningPause(false);
                        if ("clean".equals(VirtualWallPanel.this.presenter.getCleanStateName())) {
                            VirtualWallPanel.this.mapPresenter.switchMapMode(MapMode.VWALL_EDITING, false);
                        } else {
                            VirtualWallPanel.this.mapPresenter.switchMapMode(MapMode.VWALL_EDITING, true);
                        }

                        // Same-mode switchMode call that refreshes the hint and tab state without
                        // any discard prompt.
                        if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                            VirtualWallPanel.this.switchMode(VirtualWallPanel.MODE_VWALL);
                        } else if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID) {
                            VirtualWallPanel.this.switchMode(VirtualWallPanel.MODE_MOP_FORBID);
                        }

                        VirtualWallPanel.this.centerHint.setVisibility(View.VISIBLE);
                    } else {
                        VirtualWallPanel.this.mapPresenter.setVWallGestureListener(null);
                        VirtualWallPanel.this.centerHint.setVisibility(View.GONE);
                        VirtualWallPanel.this.resetMapMode();
                    }

                }
            });
        }

    }

    public void initDrawListener() {
        // A new anonymous listener is built on each call; the map presenter calls it back as the
        // user draws, selects, confirms or deletes shapes.
        this.drawListener = new MapEditListener() {
            @Override
            public void onChargerTooClose() {
                // Type 0 selects the charger-too-close message and type 1 the robot-inside
                // message, each worded for the current mode.
                VirtualWallPanel.this.showOutOfRangeDialog(0);
            }

            @Override
            public void onRobotInside() {
                VirtualWallPanel.this.showOutOfRangeDialog(1);
            }

            @Override
            public void onWallAdded() {
                // While a shape is being drawn or is selected, both buttons and all their child
                // views are disabled; updateButtonStates enables them again after the upload
                // callbacks.
                VirtualWallPanel.this.setViewGroupEnabled(VirtualWallPanel.this.vwallRectBtn, false);
                VirtualWallPanel.this.setViewGroupEnabled(VirtualWallPanel.this.vwallDelBtn, false);
                VirtualWallPanel.this.centerHint.setVisibility(View.GONE);
            }

            @Override
            public void onWallSelected() {
                VirtualWallPanel.this.setViewGroupEnabled(VirtualWallPanel.this.vwallRectBtn, false);
                VirtualWallPanel.this.setViewGroupEnabled(VirtualWallPanel.this.vwallDelBtn, false);
                VirtualWallPanel.this.centerHint.setVisibility(View.GONE);
            }

            @Override
            public void onEditConfirm() {
                // Called with (true, true) before any upload; the callbacks call it again with
                // (false, true), and a rejected limit check calls it with (false, false).
                VirtualWallPanel.this.viewHost.setControlsVisible(true, true);
                if (VirtualWallPanel.this.mapPresenter.getMapEditor() != null && "-1".equals(VirtualWallPanel.this.mapPresenter.getMapEditor().getId())) {
                    // "-1" marks a wall that has not been uploaded yet
                    MapSubSet mapSubSet = new MapSubSet();
                    // The msid comes from the virtual-wall set in both modes, including when a
                    // mop-forbid area is being added.
                    if (VirtualWallPanel.this.robotDataManager != null && VirtualWallPanel.this.robotDataManager.getVirtualWalls() != null) {
                        mapSubSet.setMsid(VirtualWallPanel.this.robotDataManager.getVirtualWalls().getMsid());
                    }

                    // For a new shape the map id is taken from the presenter's map data model,
                    // while updates and deletes take it from the data manager's current map.
                    mapSubSet.setMid("" + VirtualWallPanel.this.mapPresenter.getMapDataModel().getMapInfo().mapId);
                    // toPointString gives null when the editor has no positions, and the request
                    // is then sent with a null value.
                    mapSubSet.setValue(this.toPointString(VirtualWallPanel.this.mapPresenter.getMapEditor().getPositions()));
                    if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                        // Here a wall is refused only when getStatus() is above VWALL_LIMIT: 51 is
                        // refused and 50 goes on to upload.
                        if (VirtualWallPanel.this.robotDataManager.getVirtualWalls() != null && VirtualWallPanel.this.mapPresenter.getStatus() > VirtualWallPanel.VWALL_LIMIT) {
                            VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("wvall_count_limit"));
                            VirtualWallPanel.this.viewHost.setControlsVisible(false, false);
                            return;
                        }
                        VirtualWallPanel.this.robotDataManager.addVirtualWall(mapSubSet, new ProtocolCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> data) {
                                VirtualWallPanel.this.hasEdited = true;
                                // On success the id returned by the robot is passed with
                                // ADD_VWALL, and the button and map mode are reset so the next
                                // shape needs a new tap on the rectangle button.
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.ADD_VWALL, true, data.getData().getMssid());
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.vwallRectBtn.setSelected(false);
                                VirtualWallPanel.this.resetMapMode();
                                VirtualWallPanel.this.updateButtonStates();
                            }

                            @Override
                            public void onFail(int code, String desc) {
                                // On failure ADD_VWALL is applied with false and no id; the
                                // rectangle button stays selected.
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.ADD_VWALL, false, (String)null);
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.updateButtonStates();
                            }
                        });
                    } else if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID) {
                        // Same rule for mop-forbid areas: refused only when getEditStatus() is
                        // above MOP_FORBID_LIMIT.
                        if (VirtualWallPanel.this.robotDataManager.getMopForbidAreas() != null && VirtualWallPanel.this.mapPresenter.getEditStatus() > VirtualWallPanel.MOP_FORBID_LIMIT) {
                            VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("robotlanid_10039"));
                            VirtualWallPanel.this.viewHost.setControlsVisible(false, false);
                            return;
                        }
                        VirtualWallPanel.this.robotDataManager.addMopForbidArea(mapSubSet, new ProtocolCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody<MapSubSet> data) {
                                VirtualWallPanel.this.hasEdited = true;
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.ADD_VWALL, true, data.getData().getMssid());
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.vwallRectBtn.setSelected(false);
                                VirtualWallPanel.this.resetMapMode();
                                VirtualWallPanel.this.updateButtonStates();
                            }

                            @Override
                            public void onFail(int code, String desc) {
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.ADD_VWALL, false, (String)null);
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.updateButtonStates();
                            }
                        });
                    }
                } else if (VirtualWallPanel.this.robotDataManager != null && VirtualWallPanel.this.robotDataManager.getVirtualWalls() != null) {
                    MapSubSet mapSubSet = new MapSubSet();
                    mapSubSet.setMsid(VirtualWallPanel.this.robotDataManager.getVirtualWalls().getMsid());
                    mapSubSet.setMid("" + VirtualWallPanel.this.robotDataManager.getCurrentMap().mapId);
                    // The shape's existing id goes in as mssid, so the robot changes that shape
                    // rather than adding a new one.
                    mapSubSet.setMssid(VirtualWallPanel.this.mapPresenter.getMapEditor().getId());
                    mapSubSet.setValue(this.toPointString(VirtualWallPanel.this.mapPresenter.getMapEditor().getPositions()));
                    if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                        VirtualWallPanel.this.robotDataManager.updateVirtualWall(mapSubSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                VirtualWallPanel.this.hasEdited = true;
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.updateButtonStates();
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int code, String desc) {
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.updateButtonStates();
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        // The edit event is logged as soon as the request is sent, whatever its
                        // result turns out to be.
                        VirtualWallPanel.this.trackVwallEdit(VirtualWallPanel.this.mapPresenter.getMapEditor().getId(), false);
                    } else if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID) {
                        VirtualWallPanel.this.robotDataManager.updateMopForbidArea(mapSubSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                VirtualWallPanel.this.hasEdited = true;
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.updateButtonStates();
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int code, String desc) {
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.updateButtonStates();
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        // The mop-forbid edit event is likewise logged when the request is sent.
                        VirtualWallPanel.this.trackMopAreaEdit(VirtualWallPanel.this.mapPresenter.getMapEditor().getId(), false);
                    }
                }

            }

            @Override
            public void onWallDeleted() {
                // A shape that was never uploaded is only removed from the map; no request goes to
                // the robot.
                if ("-1".equals(VirtualWallPanel.this.mapPresenter.getMapEditor().getId())) {
                    VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.DELETE_VWALL, true, (String)null);
                    if (VirtualWallPanel.this.vwallRectBtn.isSelected()) {
                        VirtualWallPanel.this.vwallRectBtn.setSelected(false);
                        // The map mode is reset only if the user was still in drawing mode.
                        VirtualWallPanel.this.resetMapMode();
                    }

                    VirtualWallPanel.this.updateButtonStates();
                } else {
                    // A saved shape is deleted on the robot, identified by msid, map id and its
                    // own id as mssid, and leaves the map only after the callback applies
                    // DELETE_VWALL.
                    VirtualWallPanel.this.viewHost.setControlsVisible(true, true);
                    MapSubSet mapSubSet = new MapSubSet();
                    if (VirtualWallPanel.this.robotDataManager != null && VirtualWallPanel.this.robotDataManager.getVirtualWalls() != null) {
                        mapSubSet.setMsid(VirtualWallPanel.this.robotDataManager.getVirtualWalls().getMsid());
                    }

                    mapSubSet.setMid("" + VirtualWallPanel.this.robotDataManager.getCurrentMap().mapId);
                    mapSubSet.setMssid(VirtualWallPanel.this.mapPresenter.getMapEditor().getId());
                    if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_VWALL) {
                        VirtualWallPanel.this.robotDataManager.deleteVirtualWall(mapSubSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                VirtualWallPanel.this.hasEdited = true;
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.DELETE_VWALL, true, null);
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                if (VirtualWallPanel.this.vwallRectBtn.isSelected()) {
                                    VirtualWallPanel.this.vwallRectBtn.setSelected(false);
                                }

                                VirtualWallPanel.this.updateButtonStates();
                            }

                            @Override
                            public void onFail(int code, String desc) {
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.DELETE_VWALL, false, null);
                                VirtualWallPanel.this.updateButtonStates();
                            }
                        });
                        // The delete event is logged as soon as the request is sent.
                        VirtualWallPanel.this.trackVwallEdit(VirtualWallPanel.this.mapPresenter.getMapEditor().getId(), true);
                    } else if (VirtualWallPanel.this.currentMode == VirtualWallPanel.MODE_MOP_FORBID) {
                        VirtualWallPanel.this.robotDataManager.deleteMopForbidArea(mapSubSet, new ProtocolCallback() {
                            @Override
                            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                                VirtualWallPanel.this.hasEdited = true;
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.DELETE_VWALL, true, null);
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                if (VirtualWallPanel.this.vwallRectBtn.isSelected()) {
                                    VirtualWallPanel.this.vwallRectBtn.setSelected(false);
                                }

                                VirtualWallPanel.this.updateButtonStates();
                            }

                            @Override
                            public void onFail(int code, String desc) {
                                VirtualWallPanel.this.viewHost.showMessage(MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                                VirtualWallPanel.this.viewHost.setControlsVisible(false, true);
                                VirtualWallPanel.this.mapPresenter.applyVWall(VWallAction.DELETE_VWALL, false, null);
                                VirtualWallPanel.this.updateButtonStates();
                            }
                        });
                        // The mop-forbid delete event is likewise logged when the request is sent.
                        VirtualWallPanel.this.trackMopAreaEdit(VirtualWallPanel.this.mapPresenter.getMapEditor().getId(), true);
                    }
                }

            }

            /** Formats the points as "[x1,y1,x2,y2,...]", or null when there are none. */
            public String toPointString(ArrayList<SinglePos> list) {
                // Gives null for a null or empty list. For points (1,2) and (3,4) the loop writes
                // "1,2," and then "3,4", giving "[1,2,3,4]"; a single point gives "[x,y]".
                if (list != null) {
                    if (list.size() == 0) {
                        return null;
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("[");

                        for(int i = 0; i < list.size(); ++i) {
                            // Only the last point skips the trailing comma, so no comma comes
                            // before the closing bracket.
                            if (i == list.size() - 1) {
                                builder.append(list.get(i).getX());
                                builder.append(",");
                                builder.append(list.get(i).getY());
                            } else {
                                builder.append(list.get(i).getX());
                                builder.append(",");
                                builder.append(list.get(i).getY());
                                builder.append(",");
                            }
                        }

                        builder.append("]");
                        return builder.toString();
                    }
                } else {
                    return null;
                }
            }
        };
    }

    public void updateButtonStates() {
        // getStatus() counts walls and getEditStatus() counts mop-forbid areas; the first
        // assignment stays in force only if currentMode holds some other value.
        int count = this.mapPresenter.getStatus();
        if (this.currentMode == MODE_VWALL) {
            count = this.mapPresenter.getStatus();
        } else if (this.currentMode == MODE_MOP_FORBID) {
            count = this.mapPresenter.getEditStatus();
        }

        // With the rectangle button selected both buttons are enabled, but when no shape exists in
        // the current mode delete is disabled and deselected again, since there is nothing to
        // pick.
        if (this.vwallRectBtn.isSelected()) {
            this.setViewGroupEnabled(this.vwallRectBtn, true);
            this.setViewGroupEnabled(this.vwallDelBtn, true);
            if (count > 0) {
                this.setViewGroupEnabled(this.vwallDelBtn, true);
            } else {
                this.setViewGroupEnabled(this.vwallDelBtn, false);
                this.vwallDelBtn.setSelected(false);
            }
        } else if (this.vwallDelBtn.isSelected()) {
            if (count > 0) {
                this.setViewGroupEnabled(this.vwallDelBtn, true);
                this.setViewGroupEnabled(this.vwallRectBtn, true);
            } else {
                this.setViewGroupEnabled(this.vwallDelBtn, false);
                this.vwallDelBtn.setSelected(false);
                this.setViewGroupEnabled(this.vwallRectBtn, true);
            }
        } else {
            // With neither button selected, rectangle is always enabled and delete only when a
            // shape exists: in mop-forbid mode with getEditStatus() at 0, delete is disabled.
            this.vwallDelBtn.setSelected(false);
            this.vwallRectBtn.setSelected(false);
            this.setViewGroupEnabled(this.vwallRectBtn, true);
            this.setViewGroupEnabled(this.vwallDelBtn, count > 0);
        }

    }

    /**
     * Reloads the virtual walls and tells the map callback, if one is set, on success and on
     * failure.
     */
    public void reloadVwallData() {
        // Success and failure send the same onVirtualWallsLoaded notification, so the map callback
        // cannot tell them apart; nothing is sent when no callback is set.
        this.robotDataManager.loadVirtualWalls(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (VirtualWallPanel.this.robotDataManager.getMapCallback() != null) {
                    VirtualWallPanel.this.robotDataManager.getMapCallback().onVirtualWallsLoaded();
                }

            }

            @Override
            public void onFail(int code, String desc) {
                if (VirtualWallPanel.this.robotDataManager.getMapCallback() != null) {
                    VirtualWallPanel.this.robotDataManager.getMapCallback().onVirtualWallsLoaded();
                }
            }
        });
    }

    protected void resetMapMode() {
        // Chooses the cleaning or idle variant of the default map mode from whether the clean
        // state name is "clean".
        if ("clean".equals(this.presenter.getCleanStateName())) {
            this.mapPresenter.setMode(MapMode.VWALL_DEFAULT_CLEANING);
        } else {
            this.mapPresenter.setMode(MapMode.VWALL_DEFAULT_IDLE);
        }

    }

    /**
     * No robot events are handled, and getListenerKeys returns no keys, so the panel subscribes to
     * none.
     */
    @Override
    public void onRobotEvent(int id, String type, Object data, Object extra) {

    }

    public void refreshMapData() {
        // Reloads mop-forbid areas and, like reloadVwallData, sends onMopForbidAreasLoaded on both
        // success and failure.
        this.robotDataManager.loadMopForbidAreas(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                if (VirtualWallPanel.this.robotDataManager.getMapCallback() != null) {
                    VirtualWallPanel.this.robotDataManager.getMapCallback().onMopForbidAreasLoaded();
                }

            }

            @Override
            public void onFail(int code, String desc) {
                if (VirtualWallPanel.this.robotDataManager.getMapCallback() != null) {
                    VirtualWallPanel.this.robotDataManager.getMapCallback().onMopForbidAreasLoaded();
                }

            }
        });
    }

    /** The scheduler of the map presenter that holds this panel: the panel's reloads go through it. */
    public void setRefreshScheduler(BaseCleanPresenter.RefreshScheduler refreshScheduler) {
        this.refreshScheduler = refreshScheduler;
    }

    public void setMapPresenter(com.obrinex.robot.robot.module.map.presenter.MapPresenter presenter) {
        // Must happen before any tap or refreshAll, because the handlers and setPanelVisible use
        // the presenter without null checks.
        this.mapPresenter = presenter;
    }

    @Override
    public void refreshAll() {
        // The panel is shown only in map-edit clean mode; setPanelVisible ignores calls that ask
        // for the state it is already in, so refreshAll can run often.
        setPanelVisible(this.viewHost.getCleanMode() == RobotState2.MODE_MAP_EDIT);
    }

    @Override
    public void destroy() {
        // Unregisters from the robot manager and clears the wall and mop-forbid listeners on the
        // data manager.
        this.robotManager.removeListener(this);
        this.robotDataManager.setVirtualWallListener(null);
        this.robotDataManager.setMopForbidListener(null);
    }

    public void setMode(int mode) {
        // Sets the mode without the tab, hint or map updates that switchMode performs.
        this.currentMode = mode;
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    public void showOutOfRangeDialog(int type) {
        // While a notice is already showing, further range warnings are dropped rather than
        // queued.
        if (this.noticeDialog == null || !this.noticeDialog.isShowing()) {
            String remindMsg;
            // The message key depends on mode and type; for example mop-forbid mode with type 0
            // loads "robotlanid_10038".
            if (this.currentMode == MODE_VWALL) {
                if (type == 1) {
                    remindMsg = MultiLangBuilder.getLoader().getString("robot_out_of_vwall");
                } else {
                    remindMsg = MultiLangBuilder.getLoader().getString("vwall_nearby_charging_dock_notice");
                }
            } else if (type == 1) {
                remindMsg = MultiLangBuilder.getLoader().getString("robotlanid_10040");
            } else {
                remindMsg = MultiLangBuilder.getLoader().getString("robotlanid_10038");
            }
            this.noticeDialog = new CommonDialog(this.viewHost.getContext());
            this.noticeDialog.setMessage(remindMsg);
            // The notice can only be closed with its button, not by tapping outside.
            this.noticeDialog.setCanceledOnTouchOutside(false);
            this.noticeDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (VirtualWallPanel.this.noticeDialog != null) {
                        VirtualWallPanel.this.noticeDialog.dismiss();
                    }
                }
            });
            this.noticeDialog.show();
        }
    }

    protected void switchMode(int mode) {
        // Changing mode while an edit is pending shows the discard dialog and returns without
        // switching; confirming that dialog closes the whole panel rather than switching tabs. The
        // same mode, or a change with no pending edit, carries on below.
        if (this.currentMode != mode && confirmDiscardEdit(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                VirtualWallPanel.this.viewHost.setCleanMode(RobotState2.MODE_DEFAULT);
                VirtualWallPanel.this.viewHost.dismissDialog();
            }
        })) {
            return;
        }
        if (mode == MODE_VWALL) {
            selectVwallTab();
            // Hint rule: a selected and enabled rectangle button shows the drawing hint; otherwise
            // a selected and enabled delete button with at least one wall shows the tap-to-edit
            // hint; otherwise the hint text is cleared.
            if (!this.vwallRectBtn.isSelected() || !this.vwallRectBtn.isEnabled()) {
                if (this.mapPresenter.getStatus() <= 0 || !this.vwallDelBtn.isSelected() || !this.vwallDelBtn.isEnabled()) {
                    this.centerHint.setText("");
                } else {
                    // The hint is moved above the panel before its text is set, and the move
                    // itself runs after layout.
                    adjustBottomMargin(1);
                    this.centerHint.setText(MultiLangBuilder.getLoader().getString("click_vwall_to_edit"));
                }
            } else {
                adjustBottomMargin(1);
                this.centerHint.setText(MultiLangBuilder.getLoader().getString("vwall_area_limitation_hint"));
            }
        } else if (mode == MODE_MOP_FORBID) {
            selectMopTab();
            if (!this.vwallRectBtn.isSelected() || !this.vwallRectBtn.isEnabled()) {
                // Same hint rule for mop-forbid mode, counting areas with getEditStatus().
                if (this.mapPresenter.getEditStatus() <= 0 || !this.vwallDelBtn.isSelected() || !this.vwallDelBtn.isEnabled()) {
                    this.centerHint.setText("");
                } else {
                    adjustBottomMargin(1);
                    this.centerHint.setText(MultiLangBuilder.getLoader().getString("robotlanid_10037"));
                }
            } else {
                adjustBottomMargin(1);
                this.centerHint.setText(MultiLangBuilder.getLoader().getString("robotlanid_10036"));
            }
            Analytics.getInstance().logEvent("ROBOT_MOPPINGBOUNDARY");
        }
        // currentMode is updated only after the hint logic, which reads the button states and not
        // the mode.
        this.currentMode = mode;
        // The mode value is passed to the map presenter as the index of the shape set it edits.
        this.mapPresenter.setVWallIndex(mode);
        // Virtual walls are drawn on the map only in walls mode and hidden while mop-forbid areas
        // are edited.
        if (this.currentMode == 1) {
            this.mapPresenter.setVWallShown(false);
        } else {
            this.mapPresenter.setVWallShown(true);
        }
    }

    private void selectVwallTab() {
        // The selected tab gets the dark title colour and its underline bar, and the other tab
        // gets the gray colour.
        this.vwallTitle.setTextColor(Color.parseColor("#36518A"));
        this.rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
        // The mop-forbid title and bar are only touched while the feature is on.
        if (isMopForbidEnabled()) {
            this.mopForbidTitle.setTextColor(Color.parseColor("#a7a9ac"));
            this.rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
        }
    }

    private void selectMopTab() {
        this.vwallTitle.setTextColor(Color.parseColor("#a7a9ac"));
        this.rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
        // Mirror of selectVwallTab, with the mop-forbid tab highlighted.
        if (isMopForbidEnabled()) {
            this.mopForbidTitle.setTextColor(Color.parseColor("#36518A"));
            this.rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.VISIBLE);
        }
    }

    public void setPanelVisible(final boolean visible) {
        // Whether the panel counts as shown is judged from vwallUi's visibility, so repeated calls
        // with the same value do nothing.
        if (visible && this.vwallUi.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!visible && this.vwallUi.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!visible) {
            // Hiding resumes a clean that this panel paused for editing.
            this.updateCleaningPause(true);
        } else {
            // Showing hides the hint and returns the map to its default mode for the current clean
            // state.
            this.centerHint.setVisibility(View.GONE);
            this.resetMapMode();
        }

        // slide in from below when showing, slide out downwards when hiding
        int from = this.vwallUi.getHeight();
        // The panel slides along translationY: with a height of 400 it moves from 400 to 0 when
        // shown and from 0 to 400 when hidden.
        int to;
        if (visible) {
            to = 0;
        } else {
            to = from;
            from = 0;
        }

        // Made visible even when hiding, so the slide-out can be seen; onAnimationEnd hides it
        // afterwards.
        this.vwallUi.setVisibility(View.VISIBLE);
        // Both buttons are deselected on every show and hide, so no drawing or editing state
        // carries over.
        this.vwallRectBtn.setSelected(false);
        this.vwallDelBtn.setSelected(false);
        if (visible) {
            WaterInfo waterInfo = null;
            // The cached entry is checked by class name before the cast, because the cache may
            // hold nothing or a value of another type under this key.
            if (TypeChecks.isClassNamed(this.robotManager.getDataCache().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                waterInfo = (WaterInfo)this.robotManager.getDataCache().get("CALCED_waterinfo");
            }

            // Mop-forbid mode opens first only when water is enabled (flag 1) and the feature is
            // on; in every other case, including missing water info, walls mode opens.
            if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1 && this.isMopForbidEnabled()) {
                this.switchMode(MODE_MOP_FORBID);
            } else {
                this.switchMode(MODE_VWALL);
            }
        }

        // Buttons are refreshed after the mode is chosen, so the delete state uses the right
        // count.
        this.updateButtonStates();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.vwallUi, "translationY", new float[]{(float)from, (float)to});
        // The slide lasts 300 milliseconds.
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide ends with the panel made invisible; a show leaves it visible at
                // translation 0.
                if (!visible) {
                    VirtualWallPanel.this.vwallUi.setVisibility(View.INVISIBLE);
                }

                // show the guide once per device
                if (!GuideSp.isGuideShown(VirtualWallPanel.this.viewHost.getContext(), VirtualWallPanel.this.robotManager.getDevice().deviceId, "key_sp_vwall")) {
                    // The flag, stored per device id under "key_sp_vwall", is set as soon as the
                    // guide appears, and it is checked at the end of every slide animation,
                    // whether showing or hiding.
                    VirtualWallPanel.this.vwallUiGuide.setVisibility(View.VISIBLE);
                    GuideSp.setGuideFlag(VirtualWallPanel.this.viewHost.getContext(), VirtualWallPanel.this.robotManager.getDevice().deviceId, "key_sp_vwall", true);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /** Pauses a running clean while editing, and resumes it afterwards if this panel paused it. */
    protected void updateCleaningPause(boolean resume) {
        // Does nothing unless the cache holds a CleanInfo. Pausing needs state "clean" with motion
        // "working"; resuming needs state "clean", motion "pause" and a pause recorded by this
        // panel.
        if (TypeChecks.isClassNamed(this.robotManager.getDataCache().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo)this.robotManager.getDataCache().get("CALCED_cleaninfo");
            if (resume) {
                if ("clean".equals(cleanInfo.getState()) && "pause".equals(cleanInfo.getCleanState().getMotionState()) && this.pausedForEdit) {
                    this.pausedForEdit = false;
                    this.presenter.sendCommand("resume", null);
                }
            } else if ("clean".equals(cleanInfo.getState()) && "working".equals(cleanInfo.getCleanState().getMotionState())) {
                this.pausedForEdit = true;
                this.presenter.sendCommand("pause", null);
            }
        }

    }

    private void adjustBottomMargin(int type) {
        // Only type 1 does anything; the work is posted so that it runs after layout, when vwallUi
        // has a measured height.
        if (type == 1) {
            this.vwallUi.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) VirtualWallPanel.this.centerHint.getLayoutParams();
                    // The hint's bottom margin is the panel height plus 60 pixels: a panel 500
                    // pixels high puts it at 560.
                    params.bottomMargin = ViewUtils.getViewHeight(VirtualWallPanel.this.vwallUi) + 60;
                    VirtualWallPanel.this.centerHint.setLayoutParams(params);
                }
            });
        }

    }

    private void setViewGroupEnabled(ViewGroup group, boolean enabled) {
        // Calls on a null group are ignored. Enabling a parent does not change its children, so
        // every descendant is set recursively, and nested groups are walked the same way.
        if (group != null) {
            group.setEnabled(enabled);

            for(int i = 0; i < group.getChildCount(); ++i) {
                View child = group.getChildAt(i);
                if (child != null) {
                    if (child instanceof ViewGroup) {
                        this.setViewGroupEnabled((ViewGroup)child, enabled);
                    } else {
                        child.setEnabled(enabled);
                    }
                }
            }

        }
    }

    private void trackMopAreaEdit(String mssid, boolean isDelete) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Both branches log the id under the same key; only the event name differs between edit
        // and delete.
        if (!isDelete) {
            params.put("restricted_area_id", mssid);
            Analytics.getInstance().logEventWithParams("ROBOT_MOPPINGBOUNDARY_EDIT", params);
            return;
        }
        params.put("restricted_area_id", mssid);
        Analytics.getInstance().logEventWithParams("ROBOT_MOPPINGBOUNDARY_DELETE", params);
    }

    private void trackVwallEdit(String mssid, boolean isDelete) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Logs the wall id under "virtual_wall_id" as an edit or a delete event.
        params.put("virtual_wall_id", mssid);
        if (!isDelete) {
            Analytics.getInstance().logEventWithParams("ROBOT_VIRTUAL_WALL_EDIT", params);
        } else {
            Analytics.getInstance().logEventWithParams("ROBOT_VIRTUAL_WALL_DELETE", params);
        }

    }

    private void showCartoonGuide() {
        Context context = this.viewHost.getContext();
        // Builds the dialog only when the context exists and no guide dialog is open, so repeated
        // taps show at most one.
        if (context != null && this.guideDialog == null) {
            this.guideDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            this.guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View contentView = LayoutInflater.from(context).inflate(R.layout.common_cartoon_guide, null);
            TextView titleView = contentView.findViewById(R.id.cartoon_guide_title);
            TextView detailView = contentView.findViewById(R.id.cartoon_guide_detail);
            TextView knownView = contentView.findViewById(R.id.iknow);
            titleView.setText(MultiLangBuilder.getLoader().getString("robotlanid_10033"));
            detailView.setText(MultiLangBuilder.getLoader().getString("robotlanid_10034") + "\n" + MultiLangBuilder.getLoader().getString("robotlanid_10035"));
            knownView.setText(MultiLangBuilder.getLoader().getString("common_known"));
            knownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing also fires the dismiss listener below, so the field is set to
                    // null on both paths.
                    VirtualWallPanel.this.guideDialog.dismiss();
                    VirtualWallPanel.this.guideDialog = null;
                }
            });
            // The dialog takes 93% of the screen width, truncated to an int, and the square
            // animation is 150 pixels smaller: a 1080-pixel screen gives a 1004-pixel dialog and
            // an 854 by 854 animation.
            int dialogWidth = (int)(ScreenUtils.getScreenWidth(context) * 0.93D);
            LottieAnimationView animView = contentView.findViewById(R.id.cartoon_guide_anim);
            animView.setAnimation(R.raw.vwall_draw_cartoon);
            LinearLayout.LayoutParams animParams = new LinearLayout.LayoutParams(animView.getLayoutParams());
            animParams.height = dialogWidth - 150;
            animParams.width = animParams.height;
            animView.setLayoutParams(animParams);
            // The animation restarts from its first frame each time the dialog opens.
            animView.setProgress(0.0F);
            animView.playAnimation();
            this.guideDialog.setContentView(contentView);
            this.guideDialog.setCanceledOnTouchOutside(false);
            this.guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    VirtualWallPanel.this.clearGuideDialog(dialogInterface);
                }
            });
            // The width is applied to the window attributes before show(), so the dialog opens at
            // that width.
            Window window = this.guideDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = dialogWidth;
            window.setAttributes(attributes);
            this.guideDialog.show();
        }

    }

    private void clearGuideDialog(DialogInterface dialogInterface) {
        // Clearing the field lets the next tap on the help icon build a fresh dialog, including
        // when the dialog is dismissed by other means than its button.
        this.guideDialog = null;
    }

    private void toggleGuide() {
        // Advances the three-page guide: walls page to mop-forbid page, then mop-forbid page to
        // rectangle page. On the rectangle page neither branch matches, so further taps do nothing
        // until iKnow resets the guide to its first page.
        if (this.vwallGuideFuncLay != null && this.vwallGuideFuncLay.getVisibility() == View.VISIBLE) {
            this.vwallGuideFuncLay.setVisibility(View.INVISIBLE);
            this.rectGuideFuncLay.setVisibility(View.INVISIBLE);
            this.mopwallGuideFuncLay.setVisibility(View.VISIBLE);
            this.vwallUiGuide.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            this.vwallUiGuide.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            this.vwallUiGuide.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
        } else if (this.mopwallGuideFuncLay != null && this.mopwallGuideFuncLay.getVisibility() == View.VISIBLE) {
            this.vwallGuideFuncLay.setVisibility(View.INVISIBLE);
            this.mopwallGuideFuncLay.setVisibility(View.INVISIBLE);
            this.rectGuideFuncLay.setVisibility(View.VISIBLE);
            this.vwallUiGuide.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            this.vwallUiGuide.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            this.vwallUiGuide.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);
        }
    }
}
