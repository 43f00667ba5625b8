/*
 * Runs the map panel for drawing, editing and deleting virtual walls and mop-forbid areas, and
 * switches between those two modes as tabs. The constructor binds the views once, and
 * bindMapController must then supply the AreaModeController, whose MapEditListener callbacks turn
 * the user's save and delete gestures into BaseMapManager requests. The mode field decides which
 * set is loaded, which request is sent and which analytics event is reported. Cleaning is paused
 * when drawing starts and resumed when the panel closes, but only if this class did the pausing.
 * The panel slides in and out in animateVwallPanel, driven by the view state through refresh2.
 */
package com.obrinex.robot.robot.common.frameworkv1;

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
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.bean.AreaData2;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.bean.VWallAction;
import com.obrinex.robot.robot.module.map.listener.MapEditListener;
import com.obrinex.robot.robot.module.map.presenter.AreaModeController;
import com.obrinex.robot.robot.module.map.view.BasicMapView;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.toggle.ToggleStateImpl;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.Robot;

import java.util.ArrayList;

/**
 * Sub-presenter that keeps the shared edit state (mode, paused-by-edit flag, open dialogs) for the
 * virtual wall and mop-forbid panel; almost every method reads mapController, so bindMapController
 * must run before the panel is used.
 */
public class VwallMopForbidPresenter extends BaseSubPresenter {

    /**
     * Out-of-range notice; kept so a second notice is not stacked on one that is still showing.
     */
    protected RobotDialog notifyDialog;
    protected BasicMapView mapView;
    protected View vwallLayout;
    protected View guideLayout;
    protected View vwallGuideFuncLayout;
    protected View mopForbidGuideFuncLayout;
    protected View rectGuideFuncLayout;
    protected View lineGuideFuncLayout;
    protected RelativeLayout rectButton;
    protected RelativeLayout lineButton;
    protected TextView centerHint;
    protected MapEditListener mapEditListener;
    protected AreaModeController mapController;
    protected BaseMapManager mapApi;
    /**
     * Toggle read from the robot's data map under "vwall_mop_forbid"; null or hidden or disabled
     * means only the virtual wall tab is offered.
     */
    protected ToggleStateImpl mopForbidSupport;
    protected View rootView;
    protected TextView vwallTitle;
    protected TextView mopForbidTitle;
    /**
     * Cartoon guide dialog, or null when none is open; showCartoonGuide opens a new one only while
     * this is null.
     */
    Dialog guideDialog;
    /**
     * Current tab, either modeVwall or modeMopForbid; switchMode changes it along with the UI, and
     * setMode changes only the field.
     */
    private int mode = modeVwall;
    /**
     * Set only when this presenter itself paused a working clean, so a later resume does not
     * restart a pause the user chose.
     */
    private boolean pausedByEdit = false;
    /**
     * Last discard-confirmation dialog, kept so its own button callbacks can dismiss it.
     */
    RobotDialog discardDialog = null;
    /**
     * Chooses whether the close arrow in the panel is shown; it is applied once in bindViews.
     */
    private boolean showDownArrow;

    public VwallMopForbidPresenter(Robot robot,
                                   FrameworkPresenter mainPresenter,
                                   RobotUiView view,
                                   BaseMapManager mapApi,
                                   boolean showDownArrow) {
        // The base presenter is built first, and this presenter is then taken off the robot's
        // listeners, which matches getListenerKeys returning no keys and onRobotEvent doing
        // nothing.
        super(robot, mainPresenter, view);
        robot.removeListener(this);
        this.mapApi = mapApi;
        this.showDownArrow = showDownArrow;
        // The cast throws ClassCastException if the data map holds another type under this key; a
        // missing key leaves the toggle null, which isMopForbidSupported treats as unsupported.
        mopForbidSupport = (ToggleStateImpl) robot.getDataMap().get("vwall_mop_forbid");
        // Runs last so that isMopForbidSupported can already read mopForbidSupport when it picks
        // which tab layout to build.
        bindViews();
    }

    /**
     * Mode values compared against the mode field; switchMode also tests the literal 1 for the
     * mop-forbid case, so the two must stay in step.
     */
    public static int modeVwall = 0;
    public static int modeMopForbid = 1;

    /**
     * Upper limits on the controller's area counts; the draw buttons refuse at count >= limit,
     * while onSave refuses only at count > limit.
     */
    public static int maxVwallCount = 50;
    public static int maxMopForbidCount = 20;

    public AreaModeController getMapController() {
        return mapController;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the mop-forbid set for the map the controller is showing. If that map is the one the
     * manager holds now, the live set from mapApi is used. Otherwise the cached RobotMapInfo,
     * looked up by the map id as a string, is used. The result is null when neither exists. The
     * controller's map info must be non-null here.
     */
    private MapSet getMopForbidSet() {
        MapSet mopForbidSet = null;
        MapInfo mapInfo = mapController.getMapInfoHolder().getMapInfo();
        // The map id is turned into a string key by prefixing "", so map id 7 is looked up as "7".
        RobotMapInfo robotMapInfo = mapApi.getMapInfos().get("" + mapInfo.mapId);
        if (mapApi.getMapInfo() != null && mapInfo.mapId == mapApi.getMapInfo().mapId) {
            mopForbidSet = mapApi.getMopForbidArea();
        } else if (robotMapInfo != null) {
            mopForbidSet = robotMapInfo.getMopForbidArea();
        }
        return mopForbidSet;
    }

    /**
     * Same lookup as getMopForbidSet, but for the virtual wall set. Both onSave and onDelete also
     * take the msid of their requests from this set when editing existing areas, whatever the
     * mode.
     */
    private MapSet getVwallSet() {
        MapSet vwallSet = null;
        MapInfo mapInfo = mapController.getMapInfoHolder().getMapInfo();
        RobotMapInfo robotMapInfo = mapApi.getMapInfos().get("" + mapInfo.mapId);
        if (mapApi.getMapInfo() != null && mapInfo.mapId == mapApi.getMapInfo().mapId) {
            vwallSet = mapApi.getVwall();
        } else if (robotMapInfo != null) {
            vwallSet = robotMapInfo.getVwall();
        }
        return vwallSet;
    }

    /**
     * Moves the guide overlay one page forward: virtual wall page, then mop-forbid page, then
     * rectangle page, then line page. A tap on the line page matches no branch and changes
     * nothing. The current page is recognised only by which function layout is VISIBLE, so the
     * quiz button's reset in bindViews sets up the first page.
     */
    private void switchGuidePage() {
        if (vwallGuideFuncLayout != null && vwallGuideFuncLayout.getVisibility() == View.VISIBLE) {
            vwallGuideFuncLayout.setVisibility(View.INVISIBLE);
            rectGuideFuncLayout.setVisibility(View.INVISIBLE);
            mopForbidGuideFuncLayout.setVisibility(View.VISIBLE);
            guideLayout.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideLayout.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            guideLayout.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
        } else if (mopForbidGuideFuncLayout != null && mopForbidGuideFuncLayout.getVisibility() == View.VISIBLE) {
            vwallGuideFuncLayout.setVisibility(View.INVISIBLE);
            mopForbidGuideFuncLayout.setVisibility(View.INVISIBLE);
            rectGuideFuncLayout.setVisibility(View.VISIBLE);
            guideLayout.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideLayout.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideLayout.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);
        } else if (rectGuideFuncLayout != null && rectGuideFuncLayout.getVisibility() == View.VISIBLE) {
            rectGuideFuncLayout.setVisibility(View.INVISIBLE);
            lineGuideFuncLayout.setVisibility(View.VISIBLE);
            guideLayout.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            guideLayout.findViewById(R.id.line_img_guide).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mop-forbid tab exists only when the toggle is present, enabled and visible; this is
     * checked again on each call rather than cached.
     */
    private boolean isMopForbidSupported() {
        return mopForbidSupport != null && mopForbidSupport.isEnabled() && mopForbidSupport.isVisible();
    }

    /**
     * Dismiss listener that clears the field, so a dialog closed by any route still lets
     * showCartoonGuide build a new one.
     */
    private void onGuideDismiss(DialogInterface dialog) {
        guideDialog = null;
    }


    /**
     * Marks the mop-forbid tab as active, with the active colour and a visible bar, and marks the
     * virtual wall tab as inactive; the mop-forbid widgets are touched only when supported,
     * because mopForbidTitle is bound only in that case.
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
     * Builds and shows the animated drawing guide in a dialog. A missing context or an open dialog
     * makes it return. Width is 93% of the window, and the animation is a square 150 px narrower
     * than that. A 1080 px window gives a 1004 px dialog and an 854 px animation.
     */
    private void showCartoonGuide() {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (guideDialog != null) {
            return;
        }
        guideDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(context).inflate(R.layout.common_cartoon_guide, null);
        TextView txtTitle = v.findViewById(R.id.cartoon_guide_title);
        TextView txModeDetail = v.findViewById(R.id.cartoon_guide_detail);
        TextView btOk = v.findViewById(R.id.iknow);
        txtTitle.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10033"));
        txModeDetail.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10034") + "\n" +
                MultiLangBuilder.getInstance().getStringById("robotlanid_10035"));
        btOk.setText(MultiLangBuilder.getInstance().getStringById("common_known"));
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field straight after dismiss; the dismiss listener also clears it, so
                // either path leaves guideDialog null.
                guideDialog.dismiss();
                guideDialog = null;
            }
        });
        int containerWidth = (int) (ScreenUtil.getWindowWidth(context) * 0.93);
        LottieAnimationView animationView = v.findViewById(R.id.cartoon_guide_anim);
        animationView.setAnimation(R.raw.vwall_draw_cartoon);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(animationView.getLayoutParams());
        // The animation is made square by giving width and height the same value, and the 150 px
        // margin keeps it inside the dialog width set below.
        layoutParams.width = layoutParams.height = containerWidth - 150;
        animationView.setLayoutParams(layoutParams);
        // Restarts from the first frame so each opening plays the whole animation.
        animationView.setProgress(0f);
        animationView.playAnimation();
        guideDialog.setContentView(v);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.setOnDismissListener(this::onGuideDismiss);
        // The dialog width can be set only after setContentView, through the window attributes.
        Window dialogWindow = guideDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = containerWidth;
        dialogWindow.setAttributes(lp);
        guideDialog.show();
    }


    /**
     * Sends one analytics event carrying the area id; needDelete picks the delete event name over
     * the edit one.
     */
    private void reportMopForbidEdit(String id, boolean needDelete) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("restricted_area_id", id);

        if (!needDelete) {
            BigDataReporter.getInstance().onReportEvent("ROBOT_MOPPINGBOUNDARY_EDIT", map);
        } else {
            BigDataReporter.getInstance().onReportEvent("ROBOT_MOPPINGBOUNDARY_DELETE", map);
        }
    }

    /**
     * Like reportMopForbidEdit but for walls, and it also carries the type string that the callers
     * derive: "1" for a two-point wall, "0" otherwise, "" when unknown.
     */
    private void reportVwallEdit(String id2, boolean needDelete, String vwall_type) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("virtual_wall_id", id2);
        map.put("virtual_wall_type", vwall_type);

        if (!needDelete) {
            BigDataReporter.getInstance().onReportEvent("ROBOT_VIRTUAL_WALL_EDIT", map);
        } else {
            BigDataReporter.getInstance().onReportEvent("ROBOT_VIRTUAL_WALL_DELETE", map);
        }
    }


    /**
     * Enables or disables a view group and, by recursion, every descendant, so a button's inner
     * icon and label match its enabled state; a null group or a null child is skipped.
     */
    private void setGroupEnabled(ViewGroup vp, boolean enabled) {
        if (vp == null) {
            return;
        }
        vp.setEnabled(enabled);
        int childCount = vp.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View vvvv = vp.getChildAt(i);
            if (vvvv != null) {
                if (vvvv instanceof ViewGroup) {
                    setGroupEnabled((ViewGroup) vvvv, enabled);
                } else {
                    vvvv.setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Marks the virtual wall tab as active and the mop-forbid tab as inactive, which is the mirror
     * of highlightMopForbidTab.
     */
    private void highlightVwallTab() {
        vwallTitle.setTextColor(Color.parseColor("#60d1e0"));
        rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
        if (isMopForbidSupported()) {
            mopForbidTitle.setTextColor(Color.parseColor("#36518a"));
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pauses or resumes the robot's clean around an edit. It acts only when the data hub holds a
     * CleanInfo under "CALCED_cleaninfo". A pause is sent when the robot is cleaning and its
     * motion is "working", and pausedByEdit is recorded. A resume is sent only when the robot is
     * cleaning, paused, and pausedByEdit is set. The flag is cleared on resume.
     */
    public void autoPauseOrResumeClean(boolean resume) {
        if (!TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_cleaninfo"), CleanInfo.class.getName()))
            return;
        CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().getData("CALCED_cleaninfo");
        if (resume) {
            if ("clean".equals(cleanInfo.getState())
                    && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                if (pausedByEdit) {
                    pausedByEdit = false;
                    mainPresenter.execute("resume", null);
                }
            }
        } else {
            if ("clean".equals(cleanInfo.getState())
                    && "working".equals(cleanInfo.getCleanState().getMotionState())) {
                // The flag is set before the command is sent, whatever the command's result; a
                // repeat call while the robot is already paused matches no branch.
                pausedByEdit = true;
                mainPresenter.execute("pause", null);
            }
        }
    }

    /**
     * Returns true and shows a discard dialog when the controller holds a current area, that is,
     * an edit in progress; the caller must then stop, because any follow-up runs in yesCallback
     * after the user confirms. It returns false and shows nothing when no area is being edited.
     */
    public boolean confirmDiscardEdit(RobotDialog.ActionCallback yesCallback) {
        boolean hasEdit = false;
        AreaData2 areaData = mapController.getCurrentArea();

        if (areaData != null)
            hasEdit = true;

        if (hasEdit) {
            RobotDialog.ActionCallback confirm = new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (discardDialog != null) {
                        discardDialog.dismiss();
                    }
                    // Cancels the edit in the controller first, so the set reloaded below replaces
                    // the user's unsaved geometry.
                    mapController.onVWallAction(VWallAction.CANCEL_VWALL, true, null);
                    // The id "-1" marks a new area never sent to the robot; only an existing area
                    // needs its map data refreshed.
                    if (!"-1".equals(areaData.getId())) {
                        if (mode == modeVwall) {
                            refreshVwalls();
                        } else {
                            refreshMopForbidAreas();
                        }
                    }

                    // The virtual wall set is reloaded with loadMapSet and the mop-forbid set with
                    // applyMapSet; each draw button that was selected is cleared, and the map
                    // drops back to editing mode.
                    if (mode == modeVwall) {
                        mapController.loadMapSet(getVwallSet());
                        if (rectButton.isSelected()) {
                            rectButton.setSelected(false);
                            restoreEditMode();
                        }
                        if (lineButton.isSelected()) {
                            lineButton.setSelected(false);
                            restoreEditMode();
                        }
                        refreshButtons();
                    } else {
                        mapController.applyMapSet(getMopForbidSet());
                        if (rectButton.isSelected()) {
                            rectButton.setSelected(false);
                            restoreEditMode();
                        }
                        if (lineButton.isSelected()) {
                            lineButton.setSelected(false);
                            restoreEditMode();
                        }
                        refreshButtons();
                    }

                    // The caller's follow-up runs only after the discard is done, so it sees the
                    // restored map.
                    if (yesCallback != null) {
                        yesCallback.onAction();
                    }
                }
            };
            RobotDialog.ActionCallback cancel = new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (discardDialog != null) {
                        discardDialog.dismiss();
                    }
                }
            };
            // The dialog is built, stored in discardDialog and shown here; both callbacks dismiss
            // it through that field.
            showDiscardDialog(confirm, cancel).show();
        }

        return hasEdit;
    }

    /**
     * Toggles line drawing. The wall-count limit is checked only in virtual wall mode. Selecting
     * line drawing clears rectangle drawing, pauses an active clean and puts the controller into
     * line drawing. It then reapplies the current tab through switchMode and shows the centre
     * hint. Deselecting hides the hint and returns to editing mode.
     */
    public void onLineButtonClick(View v) {

        // The limit applies only while the manager has a wall set; for example, 50 walls with a
        // limit of 50 blocks the new wall and leaves the button as it was.
        if (mode == modeVwall && mapApi.getVwall() != null && mapController.getVwallCount() >= maxVwallCount) {
            view.showMessage(MultiLangBuilder.getInstance().getStringById("wvall_count_limit"));
            return;
        }
        // The view v is lineButton itself, so this flips its selection, and the check below reads
        // the new state.
        lineButton.setSelected(!v.isSelected());
        if (v.isSelected()) {
            rectButton.setSelected(false);
            autoPauseOrResumeClean(false);
            // The second argument is false while the main presenter reports "clean" and true
            // otherwise.
            if ("clean".equals(mainPresenter.getCleanState3())) {
                mapController.setDrawingMode(MapMode.VWALL_DRAWING_LINE, false);
            } else {
                mapController.setDrawingMode(MapMode.VWALL_DRAWING_LINE, true);
            }
            if (mode == modeVwall) {
                // The mode passed equals the current mode, so switchMode skips the discard prompt
                // and only refreshes the tab highlight, the hint text and the line button's
                // visibility.
                switchMode(modeVwall);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("virtual_wall_type", "1");
                BigDataReporter.getInstance().onReportEvent("ROBOT_VIRTUAL_WALL_RECTANGLE", map);
            } else if (mode == modeMopForbid) {
                switchMode(modeMopForbid);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("virtual_wall_type", "1");
                BigDataReporter.getInstance().onReportEvent("ROBOT_MOPPINGBOUNDARY_RECTANGLE", map);
            }
            centerHint.setVisibility(View.VISIBLE);
        } else {
            centerHint.setVisibility(View.GONE);
            restoreEditMode();
        }
    }

    /**
     * Toggles rectangle drawing, with count limits for both modes. The steps match
     * onLineButtonClick, except that the clean is paused after the drawing mode is set, and in
     * mop-forbid mode the report is a bare tag without a type map.
     */
    public void onRectButtonClick(View v) {
        if (mode == modeVwall && mapApi.getVwall() != null && mapController.getVwallCount() >= maxVwallCount) {
            view.showMessage(MultiLangBuilder.getInstance().getStringById("wvall_count_limit"));
            return;
        }
        // For example, 20 mop-forbid areas with a limit of 20 shows the limit message and leaves
        // the button unselected.
        if (mode == modeMopForbid && mapApi.getMopForbidArea() != null && mapController.getMopForbidCount() >= maxMopForbidCount) {
            view.showMessage(MultiLangBuilder.getInstance().getStringById("robotlanid_10039"));
            return;
        }
        rectButton.setSelected(!v.isSelected());
        if (v.isSelected()) {
            lineButton.setSelected(false);
            if ("clean".equals(mainPresenter.getCleanState3())) {
                mapController.setDrawingMode(MapMode.VWALL_DRAWING_RECT, false);
            } else {
                mapController.setDrawingMode(MapMode.VWALL_DRAWING_RECT, true);
            }
            autoPauseOrResumeClean(false);

            // Reapplies the current mode with no change of tab; see the note in onLineButtonClick.
            if (mode == modeVwall) {
                switchMode(modeVwall);
            } else if (mode == modeMopForbid) {
                switchMode(modeMopForbid);
            }
            centerHint.setVisibility(View.VISIBLE);
            if (mode == modeVwall) {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("virtual_wall_type", "0");
                BigDataReporter.getInstance().onReportEvent("ROBOT_VIRTUAL_WALL_RECTANGLE", map);
            } else if (mode == modeMopForbid) {
                BigDataReporter.getInstance().onReportTag("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
            }
        } else {
            restoreEditMode();
            centerHint.setVisibility(View.GONE);
        }

    }

    public void bindViews() {
        if (this.view == null || this.view.getView() == null) {
            return;
        }
        rootView = this.view.getView();
        centerHint = this.rootView.findViewById(R.id.center_hint);
        vwallLayout = this.rootView.findViewById(R.id.vwall_ui);
        guideLayout = this.rootView.findViewById(R.id.vwall_ui_guide);

        if (isMopForbidSupported()) {
            rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);

            vwallTitle = rootView.findViewById(R.id.vwall_set_title);
            vwallTitle.setText(MultiLangBuilder.getInstance().getStringById("virtual_wall"));
            mopForbidTitle = rootView.findViewById(R.id.mop_forbid_vwall_set_title);
            mopForbidTitle.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10001"));

            // Switching to the wall tab clears rectangle drawing and the hint first. switchMode
            // can still stop the switch by asking to discard an open edit. Editing mode is
            // restored only when no area is left under edit.
            rootView.findViewById(R.id.vwall_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the tab that is already active do nothing.
                    if (mode != modeVwall) {
                        if (rectButton.isSelected()) {
                            rectButton.setSelected(false);
                            centerHint.setVisibility(View.GONE);
                        }
                        switchMode(modeVwall);
                        refreshButtons();
                        if (mapController.getCurrentArea() == null) {
                            restoreEditMode();
                        }
                    }
                }
            });

            // Mirror of the wall tab handler. The centre hint is hidden only when no area is under
            // edit, because the hint text may have just been set by switchMode.
            rootView.findViewById(R.id.mopforbid_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode != modeMopForbid) {
                        if (rectButton.isSelected()) {
                            rectButton.setSelected(false);
                        }
                        switchMode(modeMopForbid);
                        refreshButtons();
                        if (mapController.getCurrentArea() == null) {
                            restoreEditMode();
                            centerHint.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // These four guide layouts are bound only on this path, so switchGuidePage and the
            // quiz handler check them for null on the other path.
            vwallGuideFuncLayout = guideLayout.findViewById(R.id.vwall_guide_func_lay);
            mopForbidGuideFuncLayout = guideLayout.findViewById(R.id.mopwall_guide_func_lay);
            rectGuideFuncLayout = guideLayout.findViewById(R.id.rect_guide_func_lay);
            lineGuideFuncLayout = guideLayout.findViewById(R.id.line_guide_func_lay);

            TextView vwallGuideTxt = guideLayout.findViewById(R.id.vwall_guide_txt);
            TextView mopForbidGuideTxt = guideLayout.findViewById(R.id.mopwall_guide_txt);
            TextView vwallGuideFunc = guideLayout.findViewById(R.id.vwall_guide_func);
            TextView vWallGuideDetail = guideLayout.findViewById(R.id.vwall_guide_func_detail);
            TextView mopforbidGuideFunc = guideLayout.findViewById(R.id.mopwall_guide_func);
            TextView mopforbidGuideDetail = guideLayout.findViewById(R.id.mopwall_guide_func_detail);
            TextView rectGuideTxt = guideLayout.findViewById(R.id.rect_guide_txt);
            TextView rectGuideDetail = guideLayout.findViewById(R.id.rect_guide_detail);
            LinearLayout vwallRectGuideLayout = guideLayout.findViewById(R.id.vwall_rect_guide_layout);

            vwallGuideTxt.setText(MultiLangBuilder.getInstance().getStringById("virtual_wall"));
            mopForbidGuideTxt.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10001"));
            vwallGuideFunc.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10027"));
            vWallGuideDetail.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10028"));
            mopforbidGuideFunc.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10029"));
            mopforbidGuideDetail.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10030"));
            rectGuideTxt.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10031"));
            rectGuideDetail.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10034") + "\n" +
                    MultiLangBuilder.getInstance().getStringById("robotlanid_10035"));

            TextView lineGuideTxt = guideLayout.findViewById(R.id.line_guide_txt);
            TextView line_guide_detail = guideLayout.findViewById(R.id.line_guide_detail);
            lineGuideTxt.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10427"));
            line_guide_detail.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10428") + "\n"
                    + MultiLangBuilder.getInstance().getStringById("robotlanid_10035"));

            // A tap on the grey backdrop or on any function page moves the guide forward one page.
            // The line page has no handler of its own, so from there only the backdrop handles
            // taps, and on the last page that changes nothing.
            guideLayout.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchGuidePage();
                }
            });
            vwallGuideFuncLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchGuidePage();
                }
            });
            mopForbidGuideFuncLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchGuidePage();
                }
            });
            rectGuideFuncLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchGuidePage();
                }
            });
        } else {
            vwallTitle = rootView.findViewById(R.id.vwall_set_title);
            vwallTitle.setText(MultiLangBuilder.getInstance().getStringById("virtual_wall"));

            // bar_vwall is first made INVISIBLE and then GONE, so it ends up GONE, and the
            // mop-forbid tab is removed from layout.
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.GONE);
            rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.GONE);

            TextView warnTips = guideLayout.findViewById(R.id.warn_tips);
            TextView guideTips = guideLayout.findViewById(R.id.guide_tips);
            warnTips.setText(MultiLangBuilder.getInstance().getStringById("vwall_not_suggested"));
            guideTips.setText(MultiLangBuilder.getInstance().getStringById("draw_virtual_wall") + "\n"
                    + MultiLangBuilder.getInstance().getStringById("drag_corner_adjust_scope") + "\n"
                    + MultiLangBuilder.getInstance().getStringById("press_move_virtual_wall"));

            guideLayout.findViewById(R.id.ok_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                }
            });
        }

        TextView textView = rootView.findViewById(R.id.i_know);
        textView.setText(MultiLangBuilder.getInstance().getStringById("common_known"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });
        // The quiz button opens the guide. With mop-forbid support it also resets the guide to its
        // first page, the wall page, so switchGuidePage starts again from the beginning.
        vwallLayout.findViewById(R.id.quiz).setAlpha(0.5f);
        vwallLayout.findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.VISIBLE);
                // On the path without mop-forbid support the page layouts are null, and the single
                // guide page is simply shown.
                if (vwallGuideFuncLayout == null) {
                    return;
                }
                lineGuideFuncLayout.setVisibility(View.INVISIBLE);
                vwallGuideFuncLayout.setVisibility(View.VISIBLE);
                rectGuideFuncLayout.setVisibility(View.INVISIBLE);
                mopForbidGuideFuncLayout.setVisibility(View.INVISIBLE);
                guideLayout.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
                guideLayout.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
                guideLayout.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            }
        });
        vwallLayout.findViewById(R.id.down_arrow).setVisibility(showDownArrow ? View.VISIBLE : View.GONE);
        vwallLayout.findViewById(R.id.down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an edit is open, leaving the panel waits for the discard confirmation, which
                // returns the view to NORMAL itself; otherwise the view returns to NORMAL at once.
                if (confirmDiscardEdit(new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        view.setState(RobotWorkState.NORMAL);
                        view.onRefresh();
                    }
                })) {
                    return;
                }
                view.setState(RobotWorkState.NORMAL);
                view.onRefresh();
                // After a plain close in mop-forbid mode while the robot is cleaning, a message is
                // shown when the water info is missing or its enable value is null or 0.
                if (mode == modeMopForbid && "clean".equals(mainPresenter.getCleanState3())) {
                    WaterInfo waterInfo = (WaterInfo) robotManager.getDataHub().getData("CALCED_waterinfo");
                    if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable() == 0) {
                        view.showMessage(MultiLangBuilder.getInstance().getStringById("robotlanid_10122"));
                    }
                }
            }
        });
        rectButton = vwallLayout.findViewById(R.id.vwall_rect_btn);
        lineButton = vwallLayout.findViewById(R.id.vwall_line_btn);

        // Method references give each button the shared toggle logic, with the clicked view passed
        // in as v.
        rectButton.setOnClickListener(this::onRectButtonClick);
        lineButton.setOnClickListener(this::onLineButtonClick);
    }

    /**
     * Builds the listener that the map controller calls back on. Out-of-range events open a
     * notice. onSave creates a new area (id "-1") or updates an existing one through the request
     * that fits the mode. onDelete discards an unsaved area locally or asks the robot to delete a
     * saved one. The draw-start and draw-stop events disable the draw buttons until refreshButtons
     * runs after a save, delete or discard.
     */
    public void initMapEditListener() {
        mapEditListener = new MapEditListener() {
            @Override
            public void onRobotOutOfRange() {
                // The argument 1 means the robot is outside the allowed area; 0, below, means the
                // dock is.
                showOutOfRangeDialog(1);
            }

            @Override
            public void onDockOutOfRange() {
                showOutOfRangeDialog(0);
            }

            @Override
            public void onSave() {
                // Loading is shown at once, and every exit below hides it again, including the
                // early returns at the count limit.
                view.showLoading(true, true);
                AreaData2 areaData = mapController.getCurrentArea();
                if (areaData != null && "-1".equals(mapController.getCurrentArea().getId())) { //新增
                    MapSubSet subSet = new MapSubSet();
                    // A new area takes its msid from the manager's live wall set, when there is
                    // one, in either mode.
                    if (mapApi != null && mapApi.getVwall() != null)
                        subSet.setMsid(mapApi.getVwall().getMsid());
                    subSet.setMid("" + mapController.getMapInfoHolder().getMapInfo().mapId);
                    subSet.setValue(formatPoints(mapController.getCurrentArea()
                            .getPositions()));

                    if (mode == modeVwall) {
                        // This check uses >, so it refuses only counts above the limit; for
                        // example, 51 walls with a limit of 50 is refused, and 50 is let through.
                        if (mapApi.getVwall() != null && mapController.getVwallCount() > maxVwallCount) {
                            view.showMessage(MultiLangBuilder.getInstance().getStringById("wvall_count_limit"));
                            view.showLoading(false, false);
                            return;
                        }
                        mapApi.updateCleaningArea(subSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                // On success the controller turns the draft into a saved area
                                // under the mssid returned by the robot; on failure, below, the
                                // same action is passed false with no id.
                                mapController.onVWallAction(VWallAction.ADD_VWALL, true, body.getData().getMssid());
                                view.showLoading(false, true);
                                rectButton.setSelected(false);
                                lineButton.setSelected(false);
                                restoreEditMode();
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                mapController.onVWallAction(VWallAction.ADD_VWALL, false, null);
                                view.showMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_upload"));
                                view.showLoading(false, true);
                                refreshButtons();
                            }
                        });
                    } else if (mode == modeMopForbid) {
                        if (mapApi.getMopForbidArea() != null && mapController.getMopForbidCount() > maxMopForbidCount) {
                            view.showMessage(MultiLangBuilder.getInstance().getStringById("robotlanid_10039"));
                            view.showLoading(false, false);
                            return;
                        }
                        mapApi.updateMopForbidArea(subSet, new ResultCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<MapSubSet> body) {
                                // Unlike the wall path, only the rectangle button is cleared here,
                                // since mop-forbid mode hides line drawing.
                                mapController.onVWallAction(VWallAction.ADD_VWALL, true, body.getData().getMssid());
                                view.showLoading(false, true);
                                rectButton.setSelected(false);
                                restoreEditMode();
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                mapController.onVWallAction(VWallAction.ADD_VWALL, false, null);
                                view.showMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_upload"));
                                view.showLoading(false, true);
                                refreshButtons();
                            }
                        });
                    }
                } else {
                    // This path also runs when the current area is null, and it then dereferences
                    // it.
                    MapInfo mapInfo = mapController.getMapInfoHolder().getMapInfo();
                    MapSubSet deleteSubSet = new MapSubSet();

                    // The set's msid, the shown map's id and the area's own id as mssid identify
                    // the area to update.
                    MapSet vwallSet = getVwallSet();

                    if (vwallSet != null)
                        deleteSubSet.setMsid(vwallSet.getMsid());
                    deleteSubSet.setMid("" + mapInfo.mapId);
                    deleteSubSet.setMssid(mapController.getCurrentArea().getId());
                    ArrayList<SinglePos> points = mapController.getCurrentArea().getPositions();
                    deleteSubSet.setValue(formatPoints(points));
                    String vwall_type = "";
                    if (points != null) {
                        // Two points mean a line wall, reported as "1"; any other count is a
                        // rectangle, "0"; a null list leaves "".
                        vwall_type = points.size() == 2 ? "1" : "0";
                    }
                    if (mode == modeVwall) {
                        mapApi.updateVirtualWall(deleteSubSet, new ResultCallback() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody body) {
                                view.showLoading(false, true);
                                refreshButtons();
                                mapController.onVWallAction(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                view.showMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_upload"));
                                view.showLoading(false, true);
                                refreshButtons();
                                mapController.onVWallAction(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        // The report is sent when the request is issued, before its result is
                        // known.
                        reportVwallEdit(mapController.getCurrentArea().getId(), false, vwall_type);
                    } else if (mode == modeMopForbid) {
                        mapApi.updateCarpet(deleteSubSet, new ResultCallback() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody body) {
                                view.showLoading(false, true);
                                refreshButtons();
                                mapController.onVWallAction(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                view.showMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_upload"));
                                view.showLoading(false, true);
                                refreshButtons();
                                mapController.onVWallAction(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        reportMopForbidEdit(mapController.getCurrentArea().getId(), false);
                    }
                }
            }

            // Both draw buttons stay disabled while a shape is being drawn, so drawing mode cannot
            // be switched mid-gesture; refreshButtons enables them again.
            @Override
            public void onDrawStart() {
                setGroupEnabled(rectButton, false);
                setGroupEnabled(lineButton, false);
                centerHint.setVisibility(View.GONE);
            }

            @Override
            public void onDelete() {
                // An unsaved draft, with id "-1", is dropped locally with no request; only the
                // button that was selected is cleared before editing mode is restored.
                if ("-1".equals(mapController.getCurrentArea().getId())) {
                    mapController.onVWallAction(VWallAction.DELETE_VWALL, true, null);
                    if (rectButton.isSelected()) {
                        rectButton.setSelected(false);
                        restoreEditMode();
                    } else if (lineButton.isSelected()) {
                        lineButton.setSelected(false);
                        restoreEditMode();
                    }
                    refreshButtons();
                } else {
                    view.showLoading(true, true);
                    MapSubSet deleteSubSet = new MapSubSet();
                    MapInfo mapInfo = mapController.getMapInfoHolder().getMapInfo();
                    // getVwallSet is called twice; with no set the msid is simply left unset.
                    if (getVwallSet() != null)
                        deleteSubSet.setMsid(getVwallSet().getMsid());
                    deleteSubSet.setMssid(mapController.getCurrentArea().getId());
                    deleteSubSet.setMid("" + mapInfo.mapId);
                    AreaData2 areaData = mapController.getCurrentArea();
                    String vwall_type = "";
                    // The wall type here is derived from getPoints, while onSave uses
                    // getPositions, with the same rule: two points give "1", otherwise "0", and no
                    // points give "".
                    if (areaData != null && areaData.getPoints() != null && areaData.getPoints().size() > 0) {
                        vwall_type = areaData.getPoints().size() == 2 ? "1" : "0";
                    }
                    if (mode == modeVwall) {
                        mapApi.updateCarpetSub(deleteSubSet, new ResultCallback() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody body) {
                                // The wall set is reloaded into the controller before the delete
                                // action is applied to it.
                                mapController.loadMapSet(getVwallSet());
                                mapController.onVWallAction(VWallAction.DELETE_VWALL, true, null);
                                view.showLoading(false, true);
                                if (rectButton.isSelected()) {
                                    rectButton.setSelected(false);
                                    restoreEditMode();
                                }
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                view.showMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_upload"));
                                view.showLoading(false, true);
                                mapController.onVWallAction(VWallAction.DELETE_VWALL, false, null);
                                refreshButtons();
                            }
                        });
                        reportVwallEdit(mapController.getCurrentArea().getId(), true, vwall_type);
                    } else if (mode == modeMopForbid) {
                        mapApi.updateForbidArea(deleteSubSet, new ResultCallback() {
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody body) {
                                mapController.onVWallAction(VWallAction.DELETE_VWALL, true, null);
                                view.showLoading(false, true);
                                if (rectButton.isSelected()) {
                                    rectButton.setSelected(false);
                                    restoreEditMode();
                                }
                                // The mop-forbid set is reapplied after both success and failure,
                                // so the map shows the robot's current areas either way.
                                mapController.applyMapSet(getMopForbidSet());
                                refreshButtons();
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                view.showMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_upload"));
                                view.showLoading(false, true);
                                mapController.onVWallAction(VWallAction.DELETE_VWALL, false, null);
                                mapController.applyMapSet(getMopForbidSet());
                                refreshButtons();
                            }
                        });
                        // As in onSave, the report goes out when the request is issued, not when
                        // it completes.
                        reportMopForbidEdit(mapController.getCurrentArea().getId(), true);
                    }
                }
            }

            @Override
            public void onDrawStop() {
                // Drawing ends with the clean paused if it is still working; this does nothing if
                // onLineButtonClick or onRectButtonClick already paused it.
                autoPauseOrResumeClean(false);
                setGroupEnabled(rectButton, false);
                setGroupEnabled(lineButton, false);
                centerHint.setVisibility(View.GONE);
            }

            // Flattens points into one bracketed list of alternating x and y values: (1,2) and
            // (3,4) give "[1,2,3,4]", and a single point (5,6) gives "[5,6]". A null or empty list
            // gives null, which is then stored as the subset value.
            public String formatPoints(ArrayList<SinglePos> points) {
                if (points == null || points.size() == 0) {
                    return null;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (int i = 0; i < points.size(); i++) {
                    if (i != (points.size() - 1)) {
                        stringBuilder.append(points.get(i).getX());
                        stringBuilder.append(",");
                        stringBuilder.append(points.get(i).getY());
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(points.get(i).getX());
                        stringBuilder.append(",");
                        stringBuilder.append(points.get(i).getY());

                    }
                }
                stringBuilder.append("]");
                return stringBuilder.toString();
            }
        };
    }

    /**
     * Re-enables both draw buttons and all of their children after onDrawStart or onDrawStop
     * disabled them.
     */
    public void refreshButtons() {
        setGroupEnabled(rectButton, true);
        setGroupEnabled(lineButton, true);
    }

    /**
     * Sends the shown map's info through uploadMapInfo and, on success, asks the current layer, if
     * one is set, to redraw.
     */
    public void refreshVwalls() {
        final MapInfo mapInfo = mapController.getMapInfoHolder().getMapInfo();
        mapApi.uploadMapInfo(mapInfo, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                if (mapApi.getCurrentLayer() != null) {
                    mapApi.getCurrentLayer().refreshLayer();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                mapApi.getCurrentLayer();
            }
        });
    }

    /**
     * Returns the map to editing mode; the flag is true while the main presenter reports "clean",
     * which is the opposite of the flag passed for the drawing modes.
     */
    protected void restoreEditMode() {
        mapController.setDrawingMode(MapMode.VWALL_EDITING, "clean".equals(mainPresenter.getCleanState3()));
    }

    /**
     * Sends the shown map through uploadMap and then redraws the current layer's mop-forbid areas,
     * whether the request succeeds or fails.
     */
    public void refreshMopForbidAreas() {
        final MapInfo mapInfo = mapController.getMapInfoHolder().getMapInfo();
        BaseMapManager mapAPI = mapApi;
        mapAPI.uploadMap(mapInfo, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {
                if (mapApi.getCurrentLayer() != null) {
                    mapApi.getCurrentLayer().refreshMopForbidLayer();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (mapApi.getCurrentLayer() != null) {
                    mapApi.getCurrentLayer().refreshMopForbidLayer();
                }
            }
        });
    }

    /**
     * Removes the listener and clears the manager's layer and handler, so the manager keeps no
     * references into this panel afterwards.
     */
    @Override
    public void destroy() {
        robotManager.removeListener(this);
        mapApi.pushLayer(null);
        mapApi.setHandler(null);
    }

    /**
     * Must run before the panel is used; each call builds a new edit listener and hands it to the
     * given controller.
     */
    public void bindMapController(AreaModeController mapAreaModeController) {
        this.mapController = mapAreaModeController;
        initMapEditListener();
        mapAreaModeController.setMapEditListener(mapEditListener);
    }

    /**
     * Changes only the field, with no tab highlight, controller edit mode or wall visibility;
     * switchMode does all of those.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Shows one out-of-range notice at a time; a call made while a notice is showing is ignored.
     * The text depends on mode and event type: 1 is the robot message, any other value is the dock
     * message, with a separate pair for each mode.
     */
    public void showOutOfRangeDialog(int notifyEventType) {
        if (notifyDialog != null && notifyDialog.isShowing()) {
            return;
        }
        String outOfRangeTips = "";
        if (mode == modeVwall) {
            if (notifyEventType == 1) {
                outOfRangeTips = MultiLangBuilder.getInstance().getStringById("robot_out_of_vwall");
            } else {
                outOfRangeTips = MultiLangBuilder.getInstance().getStringById("vwall_nearby_charging_dock_notice");
            }
        } else {
            if (notifyEventType == 1) {
                outOfRangeTips = MultiLangBuilder.getInstance().getStringById("robotlanid_10040");
            } else {
                outOfRangeTips = MultiLangBuilder.getInstance().getStringById("robotlanid_10038");
            }
        }

        notifyDialog = new RobotDialog(view.getContext());
        notifyDialog.setContentText(outOfRangeTips);
        notifyDialog.setCanceledOnTouchOutside(false);
        notifyDialog.setPositiveButton(MultiLangBuilder.getInstance().getStringById("common_known"), new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (notifyDialog != null) {
                    notifyDialog.dismiss();
                }
            }
        });
        notifyDialog.show();
    }

    /**
     * Builds, but does not show, a confirm/cancel dialog and stores it in discardDialog, replacing
     * any earlier one; confirmDiscardEdit shows it.
     */
    public RobotDialog showDiscardDialog(RobotDialog.ActionCallback yesCallback, RobotDialog.ActionCallback noCallback) {

        discardDialog = new RobotDialog(view.getContext());
        discardDialog.setContentText(MultiLangBuilder.getInstance().getStringById("discard_this_edit"));
        discardDialog.setPositiveButton(MultiLangBuilder.getInstance().getStringById("common_confirm"), yesCallback);
        discardDialog.setCancelButton(MultiLangBuilder.getInstance().getStringById("common_cancel"), noCallback);
        return discardDialog;
    }

    protected void switchMode(int mode) {
        // Switching to another tab asks first whether an unsaved edit may be discarded
        if (this.mode != mode && confirmDiscardEdit(new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                view.setState(RobotWorkState.NORMAL);
                view.onRefresh();
            }
        })) {
            return;
        }
        // Virtual wall mode sets the limit hint only when a draw button is selected and enabled,
        // and it makes line drawing available again.
        if (mode == modeVwall) {
            highlightVwallTab();
            if ((rectButton.isSelected() && rectButton.isEnabled()) || (lineButton.isSelected() && lineButton.isEnabled()))
                centerHint.setText(MultiLangBuilder.getInstance().getStringById("vwall_area_limitation_hint"));
            lineButton.setVisibility(View.VISIBLE);
        } else if (mode == modeMopForbid) {
            // Mop-forbid mode has no line drawing, so a selected line button is cleared along with
            // its hint, and the button is hidden.
            if (lineButton.isSelected()) {
                lineButton.setSelected(false);
                centerHint.setText("");
            }
            highlightMopForbidTab();
            if (rectButton.isSelected() && rectButton.isEnabled())
                centerHint.setText(MultiLangBuilder.getInstance().getStringById("robotlanid_10036"));
            lineButton.setVisibility(View.GONE);
            BigDataReporter.getInstance().onReportTag("ROBOT_MOPPINGBOUNDARY");
        }
        // The mode is stored only after the UI has been updated; the controller is then told the
        // mode and hides virtual walls while in mop-forbid mode.
        this.mode = mode;
        mapController.setEditMode(this.mode);
        if (this.mode == 1) {
            mapController.setVWallVisible(false);
        } else {
            mapController.setVWallVisible(true);
        }
    }

    @Override
    public String[] getListenerKeys() {
        // An empty key array subscribes this presenter to no robot data.
        return new String[0];
    }

    @Override
    public void refresh2() {
        // The panel opens when the view state is VWALL and closes for any other state; repeat
        // calls in the same state return at once from animateVwallPanel.
        animateVwallPanel(view.getState() == RobotWorkState.VWALL);
    }

    @Override
    public void onRobotEvent(int event, String identifier, Object data, Object dataList) {

    }

    /**
     * Slides the panel in or out over 300 ms. A request that matches the current visibility does
     * nothing. Closing resumes a clean paused by an edit. Opening hides the hint, restores editing
     * mode and picks the tab. The first time the animation ends on a device, the guide is shown
     * and a flag is saved so it does not show again.
     */
    public void animateVwallPanel(boolean open) {
        if (open && vwallLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!open && vwallLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!open) {
            autoPauseOrResumeClean(true);
        } else {
            centerHint.setVisibility(View.GONE);
            restoreEditMode();
        }
        // The height read here sets how far the panel moves; a panel of height 600 opens from
        // translationY 600 to 0 and closes from 0 to 600.
        int height = vwallLayout.getHeight();

        int startY = open ? height : 0;
        int endY = open ? 0 : height;
        // The panel is made visible before either animation so the slide can be seen; a closing
        // panel is hidden only when the animation ends.
        vwallLayout.setVisibility(View.VISIBLE);

        rectButton.setSelected(false);
        lineButton.setSelected(false);

        if (open) {
            boolean isHaveWaterBox = false;
            if (TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getDataHub().getData("CALCED_waterinfo");
                if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                    isHaveWaterBox = true;
                }
            }
            // The mop-forbid tab opens first only when the water info reports enable equal to 1
            // and mop-forbid is supported; otherwise the wall tab opens. Either switch can stop on
            // a discard prompt.
            if (isHaveWaterBox && isMopForbidSupported()) {
                switchMode(modeMopForbid);
            } else {
                switchMode(modeVwall);
            }
        }

        refreshButtons();

        ObjectAnimator animator = ObjectAnimator.ofFloat(vwallLayout, "translationY", startY, endY);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!open) {
                    vwallLayout.setVisibility(View.INVISIBLE);
                }

                // The guide flag is stored per device id under "key_sp_vwall" and checked at the
                // end of both opening and closing.
                if (!GuidePrefs.getFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_vwall")) {
                    guideLayout.setVisibility(View.VISIBLE);
                    GuidePrefs.setFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_vwall", true);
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
}
