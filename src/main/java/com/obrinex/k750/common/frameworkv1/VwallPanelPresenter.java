/*
 * Drives the bottom panel used to draw, adjust and delete virtual walls and mop-forbidden areas on
 * a robot map, switching between the two through the integer mode field (0 walls, 1
 * mop-forbidden). Panel buttons and tabs set the drawing mode of the WallMapPresenter, whose
 * gesture callbacks come back through drawListener and become MapSubSet requests sent by
 * BaseMapManager. Each request's callback updates the map presenter and re-enables the tool
 * buttons that were locked when drawing started. setMapController must be called before the panel
 * is used, because it builds and registers drawListener and most methods read mapController. While
 * the panel is shown a running clean is paused, and closing the panel resumes it only if this
 * class paused it.
 */
package com.obrinex.k750.common.frameworkv1;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import app.toast.ToastUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.VWallAction;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.mapmanager.BaseMapManager;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.map.presenter.WallMapPresenter;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.prefs.GuidePrefs;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotmanager.FeatureSupport;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class VwallPanelPresenter extends BaseSubPresenter {
    /**
     * Shared by every instance: the constructor overwrites both limits from the robot's
     * properties, so the values from the most recently built presenter apply everywhere. The draw
     * buttons refuse a new shape once the map presenter's count reaches the limit, and onConfirm
     * refuses a save once it exceeds it.
     */
    public static int maxVwallCount = 50;
    public static int maxMopForbidCount = 20;
    /**
     * Values for the mode field. switchMode also tests the literal 1 for mopForbidMode when
     * deciding whether wall editing is switched on.
     */
    public static int vwallMode = 0;
    public static int mopForbidMode = 1;

    protected View vwallPanel;
    protected RelativeLayout rectBtn;       //矩形
    protected RelativeLayout lineBtn;       //线段
    protected View guideView;               //引导页
    protected TextView centerHint;          //提示性文字
    protected TextView easyTruckText;          //提示性文字
    /**
     * Current tab. It picks which request each confirm and delete sends and which data set is
     * reloaded afterwards; change it through switchMode so the tab highlight, hint text and map
     * presenter stay in step, since setMode only writes the field.
     */
    private int mode = vwallMode;
    protected VWallGestureListener drawListener;
    protected BaseMapManager robotApi;
    protected WallMapPresenter mapController;
    protected RobotDialog tipDialog;
    protected View rootView;

    // 虚拟墙
    protected TextView vwallTitle;
    protected View vwallGuideFunc;
    protected View rectGuideFunc;
    protected View lineGuideFunc;
    /**
     * Set only when pauseOrResumeClean itself paused a running clean, so closing the panel resumes
     * a clean this presenter stopped and leaves alone a pause made elsewhere.
     */
    private boolean paused = false;

    // 禁拖区
    protected TextView mopForbidTitle;
    protected View mopwallGuideFunc;

    // 舍弃dialog
    RobotDialog discardDialog = null;
    private boolean showDownArrow;
    Dialog dialog;

    /**
     * Registers with robotContext before reading the count limits and binding views. initView
     * needs mainView to already have its root view; otherwise every view field stays null.
     * mapController is still null here and must be supplied through setMapController.
     */
    public VwallPanelPresenter(RobotContext robotContext, BasePresenter basePresenter, CleanView mainView, BaseMapManager robotApi, boolean showDownArrow) {
        super(robotContext, basePresenter, mainView);
        robotContext.addListener(this);
        this.robotApi = robotApi;
        this.showDownArrow = showDownArrow;
        maxVwallCount = FeatureSupport.getVWMaxCount(robotContext.getProperties());
        maxMopForbidCount = FeatureSupport.getMopVWMaxCount(robotContext.getProperties());
        initView();
    }

    /**
     * Pausing needs the cached clean info to show state "clean" with motion "working"; resuming
     * needs "clean" with motion "pause" and the paused flag. Example: the panel opens mid-clean,
     * "pause" is sent and paused becomes true; closing it sends "resume". If the robot was already
     * paused before opening, paused stays false and closing sends nothing. The type check skips
     * everything when the channel value is not a CleanInfo.
     */
    public void pauseOrResumeClean(boolean isResume) {
        if (TypeUtils.isClassNamed(robotManager.getChannel().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getChannel().getValue("CALCED_cleaninfo");
            if (isResume) { //需要开始,判断之前是否由此暂停,是才开始
                if ("clean".equals(cleanInfo.getState()) && "pause".equals(cleanInfo.getCleanState().getMotionState()) && paused) {
                    paused = false;
                    basePresenter.sendCommand("resume", null);
                }
            } else if ("clean".equals(cleanInfo.getState()) && "working".equals(cleanInfo.getCleanState().getMotionState())) {  //需要暂停,正在清扫才暂停
                paused = true;
                basePresenter.sendCommand("pause", null);
            }
        }
    }


    /**
     * 获取当前地图的虚拟墙数据
     */
    private MapSet getVwallSet() {
        // When the map on screen is the robot's current map, the live wall set held by robotApi is
        // used; any other map falls back to the per-map cache keyed by the map id as a string.
        // Returns null when the cache has no entry for that map.
        MapSet mapSet = null;
        MapInfo mapInfo = mapController.getMapInfo();
        RobotMapInfo robotMapInfo = robotApi.getRobotMapInfoMap().get(mapInfo.mapId + "");
        if (robotApi.getMapInfo() != null && mapInfo.mapId == robotApi.getMapInfo().mapId) {
            mapSet = robotApi.getVwall();
        } else {
            if (robotMapInfo != null) {
                mapSet = robotMapInfo.getVwall();
            }
        }
        return mapSet;
    }

    /**
     * Same selection as getVwallSet, but reads the mop-forbidden area set from the live manager or
     * from the per-map cache.
     */
    private MapSet getMopForbidSet() {
        MapSet mapSet = null;
        MapInfo mapInfo = mapController.getMapInfo();
        RobotMapInfo robotMapInfo = robotApi.getRobotMapInfoMap().get(mapInfo.mapId + "");
        if (robotApi.getMapInfo() != null && mapInfo.mapId == robotApi.getMapInfo().mapId) {
            mapSet = robotApi.getMopForbidArea();
        } else {
            if (robotMapInfo != null) {
                mapSet = robotMapInfo.getMopForbidArea();
            }
        }
        return mapSet;
    }

    public WallMapPresenter getMapController() {
        return mapController;
    }

    /**
     * 切换模式
     */
    protected void switchMode(int newMode) {

        // Leaving the current tab while a shape is pending on the map shows the discard dialog and
        // stops here without switching; if the user discards, the callback returns the main view
        // to the default action instead. Calls with the same mode skip the check, which is how the
        // draw buttons reuse this method just to refresh the tab and hint.
        if (mode != newMode) {
            if (confirmDiscard(new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    mainView.setAction(ActionType.DEFAULT);
                    mainView.refresh();
                }
            })) {
                return;
            }
        }
        if (newMode == vwallMode) {//当前为虚拟墙模式
            vwallPanel.findViewById(R.id.split_line).setVisibility(View.VISIBLE);
            highlightVwallTab();
            // The area-limitation hint is set only while a drawing tool is both selected and
            // enabled; otherwise the previous text stays.
            if ((rectBtn.isSelected() && rectBtn.isEnabled()) || (lineBtn.isSelected() && lineBtn.isEnabled())) {
                centerHint.setText(MultiLangBuilder.getProvider().getText("vwall_area_limitation_hint")); //多语言
            }
            lineBtn.setVisibility(View.VISIBLE);
        } else if (newMode == mopForbidMode) {//当前为禁行区模式
            vwallPanel.findViewById(R.id.split_line).setVisibility(View.GONE);
            // The line tool is hidden in mop-forbidden mode, so an active line selection is
            // dropped and its hint cleared before the button disappears.
            if (lineBtn.isSelected()) {
                lineBtn.setSelected(false);
                centerHint.setText("");
            }
            highlightMopForbidTab();
            if (rectBtn.isSelected() && rectBtn.isEnabled()) {
                centerHint.setText(MultiLangBuilder.getProvider().getText("robotlanid_10036")); //多语言
            }
            lineBtn.setVisibility(View.GONE);
            BigDataReporter.getInstance().reportTag("ROBOT_MOPPINGBOUNDARY");
        }
        // The mode is committed only after the UI changes, then passed to the map presenter
        // through setVWallType; wall editing is switched on only in vwallMode.
        mode = newMode;
        mapController.setVWallType(mode);
        if (mode == 1) {
            mapController.setVWallEditing(false);
        } else {
            mapController.setVWallEditing(true);
        }
    }

    /**
     * Syncs the panel with the main view's current action each time the screen resumes;
     * setPanelVisible ignores the call when the panel is already in that state.
     */
    @Override
    public void onResume() {
        setPanelVisible(mainView.getActionType() == ActionType.VIRTUAL_WALL);
    }

    /**
     * Lets other code show or hide the helper text; the first-time guide hides it as well when it
     * opens.
     */
    public void setEasyTruckTextVisible(boolean visible) {
        easyTruckText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The two early returns make the call idempotent: showing an already visible panel or hiding
     * one that is not visible does nothing, so the clean is never paused or resumed twice. Showing
     * pauses a running clean, hides the hint, resets to editing mode and picks the tab; hiding
     * resumes cleaning. The slide uses the panel's current height, e.g. with height 400 showing
     * animates translationY from 400 to 0 and hiding from 0 to 400.
     */
    public void setPanelVisible(boolean visible) {
        if (visible && vwallPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!visible && vwallPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!visible) {
            pauseOrResumeClean(true);
        } else {
            pauseOrResumeClean(false);
            centerHint.setVisibility(View.GONE);
            setEditingMode();
        }
        int height = vwallPanel.getHeight();
        int startY = visible ? height : 0;
        int endY = visible ? 0 : height;

        // Made visible in both directions so the slide-out can be seen; a hidden panel only
        // becomes INVISIBLE when the animation ends.
        vwallPanel.setVisibility(View.VISIBLE);
        // Every open or close starts with no drawing tool selected.
        rectBtn.setSelected(false);
        lineBtn.setSelected(false);
        // On open the mop-forbidden tab is chosen when water info reports enable equal to 1,
        // otherwise the wall tab. Either call can show the discard dialog if a shape is still
        // pending and the mode differs.
        if (visible) {
            boolean waterEnable = false;
            if (TypeUtils.isClassNamed(robotManager.getChannel().getValue("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getChannel().getValue("CALCED_waterinfo");
                if (waterInfo != null && waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
                    waterEnable = true;
                }
            }
            if (waterEnable && isMopForbidSupported()) {
                switchMode(mopForbidMode);
            } else {
                switchMode(vwallMode);
            }
        }

        // Buttons may still be locked by an earlier onDrawStart or onDrawEnd, so they are unlocked
        // on every open and close.
        enableButtons();
        // 滑动动画
        ObjectAnimator panelAni = ObjectAnimator.ofFloat(vwallPanel, "translationY", startY, endY);
        panelAni.setDuration(300);
        panelAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits until the slide has finished so the panel stays visible while it
                // moves.
                if (!visible) {
                    vwallPanel.setVisibility(View.INVISIBLE);
                }
                // 显示引导页
                if (!GuidePrefs.isGuideShown(mainView.getContext(), robotManager.getRobotInfo().deviceId, "key_sp_vwall")) {
                    guideView.setVisibility(View.VISIBLE);
                    easyTruckText.setVisibility(View.GONE);
                    GuidePrefs.setGuideFlag(mainView.getContext(), robotManager.getRobotInfo().deviceId, "key_sp_vwall", true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        panelAni.start();
    }


    public int getMode() {
        return mode;
    }

    /**
     * Returns true when a shape is pending on the map and the discard dialog was shown; the caller
     * must then stop, because the real work continues in the dialog's confirm action. Returns
     * false with no dialog when nothing is pending, so the caller proceeds at once. Cancel only
     * dismisses the dialog and leaves the shape in place.
     */
    public boolean confirmDiscard(RobotDialog.ActionCallback callback) {
        boolean isAddWall = false;
        final VirtualWall wall = mapController.getVirtualWall();
        if (wall != null) {
            isAddWall = true;
        }
        if (isAddWall) {
            showDiscardDialog(new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (discardDialog != null) {
                        discardDialog.dismiss();
                    }
                    // The pending shape is cancelled first. If it was an existing shape being
                    // adjusted (its id is not "-1"), the map info is pushed again so the saved
                    // geometry is reloaded instead of the edited one.
                    mapController.onWallAction(VWallAction.CANCEL_VWALL, true, null);
                    if (!"-1".equals(wall.getVid())) {    //不是临时虚拟墙
                        if (mode == vwallMode) {
                            refreshVwallMap();
                        } else {
                            refreshMap();
                        }
                    }
                    // The map presenter is redrawn from the stored set of the current mode, any
                    // selected tool is released back to editing mode and the buttons re-enabled;
                    // the caller's callback runs last.
                    if (mode == vwallMode) {
                        mapController.updateMapSet(getVwallSet());
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                            setEditingMode();
                        }
                        if (lineBtn.isSelected()) {
                            lineBtn.setSelected(false);
                            setEditingMode();
                        }
                        enableButtons();
                    } else {
                        mapController.setMapSetting(getMopForbidSet());
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                            setEditingMode();
                        }
                        if (lineBtn.isSelected()) {
                            lineBtn.setSelected(false);
                            setEditingMode();
                        }
                        enableButtons();
                    }
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            }, new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (discardDialog != null) {
                        discardDialog.dismiss();
                    }
                }
            }).show();

        }
        return isAddWall;
    }


    /**
     * In wall mode a new shape is refused once the map presenter's index reaches maxVwallCount,
     * e.g. index 50 with limit 50 shows the limit tip; in mop-forbidden mode getCount is compared
     * with maxMopForbidCount. Each check applies only when the matching set exists in robotApi.
     */
    public void onRectBtnClick(View view) {
        if (mode == vwallMode && robotApi.getVwall() != null && mapController.getIndex() >= maxVwallCount) {
            mainView.showTip(MultiLangBuilder.getProvider().getText("wvall_count_limit"));
            return;
        }
        if (mode == mopForbidMode) {
            if (robotApi.getMopForbidArea() != null && mapController.getCount() >= maxMopForbidCount) {
                mainView.showTip(MultiLangBuilder.getProvider().getText("robotlanid_10039"));
                return;
            }
        }
        // view is the clicked rectBtn, so this toggles its selection; the test below reads the new
        // state.
        rectBtn.setSelected(!view.isSelected());
        if (view.isSelected()) {

            lineBtn.setSelected(false);
            if ("clean".equals(basePresenter.getCleanState())) {
                mapController.setMapMode(MapMode.VWALL_DRAWING_RECT, false);

            } else {
                mapController.setMapMode(MapMode.VWALL_DRAWING_RECT, true);
            }
            // switchMode is called with the mode unchanged, so no discard check runs; it only
            // refreshes the tab highlight and hint text now that the tool is selected.
            if (mode == vwallMode) {
                switchMode(vwallMode);
            } else if (mode == mopForbidMode) {
                switchMode(mopForbidMode);
            }
            centerHint.setVisibility(View.VISIBLE);
            if (mode == vwallMode) {
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                // 0 矩形  1 线段
                arrayMap.put("virtual_wall_type", "0");
                BigDataReporter.getInstance().reportEventMap("ROBOT_VIRTUAL_WALL_RECTANGLE", arrayMap);
            } else if (mode == mopForbidMode) {
                BigDataReporter.getInstance().reportTag("ROBOT_MOPPINGBOUNDARY_RECTANGLE");
            }
        } else {
            // Deselecting returns the map to editing mode and hides the hint.
            setEditingMode();
            centerHint.setVisibility(View.GONE);
        }
    }

    /**
     * Same wall-count check and toggle as onRectBtnClick. Line drawings are reported with
     * virtual_wall_type "1" in both modes.
     */
    public void onLineBtnClick(View view) {
        if (mode == vwallMode && robotApi.getVwall() != null && mapController.getIndex() >= maxVwallCount) {
            mainView.showTip(MultiLangBuilder.getProvider().getText("wvall_count_limit"));
            return;
        }
        lineBtn.setSelected(!view.isSelected());
        if (view.isSelected()) {
            rectBtn.setSelected(false);
            if ("clean".equals(basePresenter.getCleanState())) {
                mapController.setMapMode(MapMode.VWALL_DRAWING_LINE, false);

            } else {
                mapController.setMapMode(MapMode.VWALL_DRAWING_LINE, true);
            }
            if (mode == vwallMode) {
                switchMode(vwallMode);
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                // 0 矩形  1 线段
                arrayMap.put("virtual_wall_type", "1");
                BigDataReporter.getInstance().reportEventMap("ROBOT_VIRTUAL_WALL_RECTANGLE", arrayMap);
            } else if (mode == mopForbidMode) {
                switchMode(mopForbidMode);
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                arrayMap.put("virtual_wall_type", "1");
                BigDataReporter.getInstance().reportEventMap("ROBOT_MOPPINGBOUNDARY_RECTANGLE", arrayMap);
            }
            centerHint.setVisibility(View.VISIBLE);
        } else {
            centerHint.setVisibility(View.GONE);
            setEditingMode();
        }
    }

    /**
     * Puts the map back into plain editing after a draw tool is released; the flag passed is true
     * only while the clean state is "clean".
     */
    protected void setEditingMode() {
        mapController.setMapMode(MapMode.VWALL_EDITING, "clean".equals(basePresenter.getCleanState()));
    }


    /**
     * Binds every view field and listener, and returns early, leaving them null, when the main
     * view has no root view yet. Because isMopForbidSupported returns true, the tab, guide text
     * and step-listener setup in the first branch is what runs, and the guide step fields used by
     * the quiz button and nextGuideFunc are assigned only there.
     */
    public void initView() {
        if (mainView == null || mainView.getView() == null) {
            return;
        }
        rootView = mainView.getView();
        centerHint = rootView.findViewById(R.id.center_hint);

        easyTruckText = rootView.findViewById(R.id.easy_truck_text);
        easyTruckText.setText(MultiLangBuilder.getProvider().getText("lang_200115_190757_9MSF"));

        vwallPanel = rootView.findViewById(R.id.vwall_ui);
        guideView = rootView.findViewById(R.id.vwall_ui_guide);
        if (isMopForbidSupported()) {
            rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
            vwallTitle = rootView.findViewById(R.id.vwall_set_title);
            vwallTitle.setText(MultiLangBuilder.getProvider().getText("virtual_wall")); //多语言
            mopForbidTitle = rootView.findViewById(R.id.mop_forbid_vwall_set_title);
            mopForbidTitle.setText(MultiLangBuilder.getProvider().getText("robotlanid_10001"));  //多语言
            // Switching tabs first drops a selected rectangle tool. switchMode may stop on the
            // discard dialog and keep the old mode, but enableButtons still runs; editing mode is
            // restored only when nothing is pending on the map.
            rootView.findViewById(R.id.vwall_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode != vwallMode) {
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                            centerHint.setVisibility(View.GONE);
                        }
                        switchMode(vwallMode);
                        enableButtons();
                        if (mapController.getVirtualWall() == null) {
                            setEditingMode();
                        }
                    }
                }
            });
            // Mirror of the wall-tab handler; the line tool needs no reset here because switchMode
            // clears and hides it for mop-forbidden mode.
            rootView.findViewById(R.id.mopforbid_tab_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode != mopForbidMode) {
                        if (rectBtn.isSelected()) {
                            rectBtn.setSelected(false);
                        }
                        switchMode(mopForbidMode);
                        enableButtons();
                        if (mapController.getVirtualWall() == null) {
                            setEditingMode();
                            centerHint.setVisibility(View.GONE);
                        }
                    }
                }
            });

            /*guide view*/
            vwallGuideFunc = guideView.findViewById(R.id.vwall_guide_func_lay);
            mopwallGuideFunc = guideView.findViewById(R.id.mopwall_guide_func_lay);
            rectGuideFunc = guideView.findViewById(R.id.rect_guide_func_lay);
            lineGuideFunc = guideView.findViewById(R.id.line_guide_func_lay);
            TextView vwallGuideFuncTxt = guideView.findViewById(R.id.vwall_guide_txt);//虚拟墙
            TextView mopwallGuideFuncTxt = guideView.findViewById(R.id.mopwall_guide_txt);//禁拖区
            TextView vwallGuideFuncTile = guideView.findViewById(R.id.vwall_guide_func);
            TextView vwallGuideFuncMsg = guideView.findViewById(R.id.vwall_guide_func_detail);
            TextView mopwallGuideFuncTile = guideView.findViewById(R.id.mopwall_guide_func);
            TextView mopwallGuideFuncMsg = guideView.findViewById(R.id.mopwall_guide_func_detail);
            TextView rectGuideFuncTxt = guideView.findViewById(R.id.rect_guide_txt);  //矩形虚拟墙、禁拖区
            TextView rectGuideFuncMsg = guideView.findViewById(R.id.rect_guide_detail);
            LinearLayout vwallRectGuideLayout = guideView.findViewById(R.id.vwall_rect_guide_layout);
            vwallGuideFuncTxt.setText(MultiLangBuilder.getProvider().getText("virtual_wall"));
            mopwallGuideFuncTxt.setText(MultiLangBuilder.getProvider().getText("robotlanid_10001"));
            vwallGuideFuncTile.setText(MultiLangBuilder.getProvider().getText("robotlanid_10027"));
            vwallGuideFuncMsg.setText(MultiLangBuilder.getProvider().getText("robotlanid_10028"));
            mopwallGuideFuncTile.setText(MultiLangBuilder.getProvider().getText("robotlanid_10029"));
            mopwallGuideFuncMsg.setText(MultiLangBuilder.getProvider().getText("robotlanid_10030"));
            rectGuideFuncTxt.setText(MultiLangBuilder.getProvider().getText("robotlanid_10033"));
            rectGuideFuncMsg.setText(MultiLangBuilder.getProvider().getText("robotlanid_10034") + "\n" + MultiLangBuilder.getProvider().getText("robotlanid_10035"));
            //线段指引
            TextView lineTitleText = guideView.findViewById(R.id.line_guide_txt);
            lineTitleText.setText(MultiLangBuilder.getProvider().getText("robotlanid_10427"));
            TextView lineDetailText = guideView.findViewById(R.id.line_guide_detail);
            lineDetailText.setText(MultiLangBuilder.getProvider().getText("robotlanid_10428")
                    + "\n" + MultiLangBuilder.getProvider().getText("robotlanid_10035"));

            // Tapping the dimmed backdrop or any step card advances the guide one step through
            // nextGuideFunc.
            guideView.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextGuideFunc();
                }
            });
            vwallGuideFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextGuideFunc();
                }
            });
            mopwallGuideFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextGuideFunc();
                }
            });
            rectGuideFunc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextGuideFunc();
                }
            });
        } else {
            // Single-tab layout: only the wall tab stays, with its underline and the mop-forbidden
            // tab removed.
            vwallTitle = rootView.findViewById(R.id.vwall_set_title);
            vwallTitle.setText(MultiLangBuilder.getProvider().getText("virtual_wall")); //多语言
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);  //横线
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.vwall_tab_lay).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bar_vwall).setVisibility(View.GONE);  //横线
            rootView.findViewById(R.id.mopforbid_tab_lay).setVisibility(View.GONE);
            TextView guideTips = guideView.findViewById(R.id.guide_tips);
            String strTips = MultiLangBuilder.getProvider().getText("draw_virtual_wall") + "\n" +              //多语言
                    MultiLangBuilder.getProvider().getText("drag_corner_adjust_scope") + "\n" +       //多语言
                    MultiLangBuilder.getProvider().getText("press_move_virtual_wall");
        }
        TextView iKnowTv = rootView.findViewById(R.id.i_know);
        iKnowTv.setText(MultiLangBuilder.getProvider().getText("common_known")); //多语言
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);

                guideView.findViewById(R.id.line_img_guide).setVisibility(View.INVISIBLE);
            }
        });

        // The quiz button reopens the guide at its first step: it forces the wall tab through
        // switchMode, which may show the discard dialog instead, then shows only the wall step and
        // its tab marker.
        vwallPanel.findViewById(R.id.quiz).setAlpha(0.5f);
        vwallPanel.findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(vwallMode);
                guideView.setVisibility(View.VISIBLE);

                lineGuideFunc.setVisibility(View.INVISIBLE);
                vwallGuideFunc.setVisibility(View.VISIBLE);
                rectGuideFunc.setVisibility(View.INVISIBLE);
                mopwallGuideFunc.setVisibility(View.INVISIBLE);
                guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
                guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
                guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);

            }
        });

        // The down arrow leaves the panel. With a pending shape the exit waits for the discard
        // dialog's confirm action; otherwise the main view goes back to the default action at
        // once.
        vwallPanel.findViewById(R.id.down_arrow).setVisibility(showDownArrow ? View.VISIBLE : View.GONE);
        vwallPanel.findViewById(R.id.down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmDiscard(new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        mainView.setAction(ActionType.DEFAULT);
                        mainView.refresh();
                    }
                })) {
                    return;
                } else {
                    mainView.setAction(ActionType.DEFAULT);
                    mainView.refresh();
                }
            }
        });
        // The draw buttons are layouts, so setGroupEnabled can lock their child views together
        // with them.
        rectBtn = vwallPanel.findViewById(R.id.vwall_rect_btn);
        lineBtn = vwallPanel.findViewById(R.id.vwall_line_btn);

        rectBtn.setOnClickListener(this::onRectBtnClick);
        lineBtn.setOnClickListener(this::onLineBtnClick);

    }


    private void nextGuideFunc() {
        if (vwallGuideFunc != null && vwallGuideFunc.getVisibility() == View.VISIBLE) {
            vwallGuideFunc.setVisibility(View.INVISIBLE);
            rectGuideFunc.setVisibility(View.INVISIBLE);
            mopwallGuideFunc.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);

        } else if (mopwallGuideFunc != null && mopwallGuideFunc.getVisibility() == View.VISIBLE) {
            vwallGuideFunc.setVisibility(View.INVISIBLE);
            mopwallGuideFunc.setVisibility(View.INVISIBLE);
            rectGuideFunc.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);

        } else if (rectGuideFunc != null && rectGuideFunc.getVisibility() == View.VISIBLE) {
            rectGuideFunc.setVisibility(View.INVISIBLE);
            lineGuideFunc.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.line_img_guide).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Gives the wall title the first color and shows its underline bar; when mop-forbidden areas
     * are supported the other tab gets the second color and a hidden bar. highlightMopForbidTab
     * swaps the two.
     */
    private void highlightVwallTab() {
        vwallTitle.setTextColor(Color.parseColor("#005eb8"));
        rootView.findViewById(R.id.bar_vwall).setVisibility(View.VISIBLE);
        if (isMopForbidSupported()) {
            mopForbidTitle.setTextColor(Color.parseColor("#253746"));
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.INVISIBLE);
        }
    }

    private void highlightMopForbidTab() {
        vwallTitle.setTextColor(Color.parseColor("#253746"));
        rootView.findViewById(R.id.bar_vwall).setVisibility(View.INVISIBLE);
        if (isMopForbidSupported()) {
            mopForbidTitle.setTextColor(Color.parseColor("#005eb8"));
            rootView.findViewById(R.id.bar_mop_forbid).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the gesture callbacks the map presenter calls while shapes are drawn, confirmed or
     * deleted. setMapController calls this and then registers the result, so drawListener is null
     * until a map controller is set.
     */
    public void initListener() {
        this.drawListener = new VWallGestureListener() {
            @Override
            public void onRobotOutOfRange() {
                // 机器人在禁区
                showTipDialog(1);
            }

            @Override
            public void onChargingDockNearby() {
                // 充电座在区域内
                showTipDialog(0);
            }

            /**
             * 确认调整区域
             */
            @Override
            public void onConfirm() {
                // Loading is shown first and every path below turns it off again. A shape whose id
                // is "-1" has not been saved yet and is added; any other id is an existing shape
                // whose new points are sent as an update keyed by that id.
                mainView.setLoading(true, true);
                VirtualWall vw = mapController.getVirtualWall();
                if (vw != null && "-1".equals(mapController.getVirtualWall().getVid())) {
                    // 增加虚拟墙或禁行区
                    MapSubSet mapSubSet = new MapSubSet();
                    // The new subset takes its msid from the robot's wall set in both modes and
                    // stays unset when robotApi has no wall set.
                    if (robotApi != null && robotApi.getVwall() != null) {
                        mapSubSet.setMsid(robotApi.getVwall().getMsid());
                    }
                    mapSubSet.setMid(mapController.getMapInfo().mapId + "");
                    // Points are flattened by formatPoints, e.g. (10,20),(30,40) becomes
                    // "[10,20,30,40]".
                    mapSubSet.setValue(formatPoints(mapController.getVirtualWall().getSinglePosList()));
                    if (mode == vwallMode) {
                        // At save time the index must exceed the limit to be refused, e.g. 51
                        // against 50, while tool selection refused on reaching it.
                        if (robotApi.getVwall() != null && mapController.getIndex() > maxVwallCount) {
                            mainView.showTip(MultiLangBuilder.getProvider().getText("wvall_count_limit"));
                            mainView.setLoading(false, false);
                            return;
                        }
                        // On success the map presenter keeps the shape under the id carried in the
                        // response, both tools are released and editing mode returns; on failure
                        // the pending shape is dropped through ADD_VWALL with false and a timeout
                        // tip shown. Buttons are re-enabled either way.
                        robotApi.setSubAreaBlock(mapSubSet, new MapCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet mapSubSet) {
                                mapController.onWallAction(VWallAction.ADD_VWALL, true, mapSubSet.getMssid());
                                mainView.setLoading(false, true);
                                rectBtn.setSelected(false);
                                lineBtn.setSelected(false);
                                setEditingMode();
                                enableButtons();
                            }

                            @Override
                            public void onFail(int action, String desc) {//错误回调
                                mapController.onWallAction(VWallAction.ADD_VWALL, false, null);
                                mainView.showTip(MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
                                mainView.setLoading(false, true);
                                enableButtons();
                            }
                        });
                    } else if (mode == mopForbidMode) {
                        if (robotApi.getMopForbidArea() != null && mapController.getCount() > maxMopForbidCount) {
                            mainView.showTip(MultiLangBuilder.getProvider().getText("robotlanid_10039"));
                            mainView.setLoading(false, false);
                            return;
                        }
                        // Mop-forbidden areas are saved through setSubAreaValue instead; only the
                        // rectangle tool is released on success since the line tool is hidden in
                        // this mode.
                        robotApi.setSubAreaValue(mapSubSet, new MapCallback<MapSubSet>() {
                            @Override
                            public void onSuccess(MapSubSet mapSubSet) {
                                mapController.onWallAction(VWallAction.ADD_VWALL, true, mapSubSet.getMssid());
                                mainView.setLoading(false, true);
                                rectBtn.setSelected(false);
                                setEditingMode();
                                enableButtons();
                            }

                            @Override
                            public void onFail(int action, String desc) {//错误回调
                                mapController.onWallAction(VWallAction.ADD_VWALL, false, null);
                                mainView.showTip(MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
                                mainView.setLoading(false, true);
                                enableButtons();
                            }
                        });
                    }
                } else {
                    // 调整区域
                    MapInfo mapInfo = mapController.getMapInfo();
                    // Update of an existing shape: the subset is keyed by the wall set's msid, the
                    // map id and the shape's own id as mssid.
                    final MapSubSet mapSubSet = new MapSubSet();
                    mapSubSet.setMsid(getVwallSet().getMsid());
                    mapSubSet.setMid(mapInfo.mapId + "");
                    mapSubSet.setMssid(mapController.getVirtualWall().getVid());
                    ArrayList<SinglePos> singlePosList = mapController.getVirtualWall().getSinglePosList();
                    mapSubSet.setValue(formatPoints(singlePosList));
                    // Classifies the shape for reporting: two points is a line ("1"), any other
                    // count a rectangle ("0"), and "" when there is no point list.
                    String vwallType = "";
                    if (singlePosList != null) {
                        vwallType = singlePosList.size() == 2 ? "1" : "0";
                    }
                    if (mode == vwallMode) {
                        // Wall updates go through applySubArea and mop-forbidden updates through
                        // updateSubArea; UPDATE_VWALL passes the outcome to the map presenter.
                        robotApi.applySubArea(mapSubSet, new MapCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                mainView.setLoading(false, true);
                                enableButtons();
                                mapController.onWallAction(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int action, String desc) {//错误回调
                                mainView.showTip(MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
                                mainView.setLoading(false, true);
                                enableButtons();
                                mapController.onWallAction(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        // The edit event is reported as soon as the request is sent, before its
                        // outcome is known.
                        trackVwallEvent(mapController.getVirtualWall().getVid(), false, vwallType);
                    } else if (mode == mopForbidMode) {
                        robotApi.updateSubArea(mapSubSet, new MapCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                mainView.setLoading(false, true);
                                enableButtons();
                                mapController.onWallAction(VWallAction.UPDATE_VWALL, true, null);
                            }

                            @Override
                            public void onFail(int action, String desc) {//错误回调
                                mainView.showTip(MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
                                mainView.setLoading(false, true);
                                enableButtons();
                                mapController.onWallAction(VWallAction.UPDATE_VWALL, false, null);
                            }
                        });
                        trackMopForbidEvent(mapController.getVirtualWall().getVid(), false);
                    }
                }
            }


            /**
             * 开始蓝图修改时
             */
            @Override
            public void onDrawStart() {
                // 禁用按钮
                setGroupEnabled(rectBtn, false);
                // Both drawing and finished drawing lock the tool buttons and hide the hint;
                // enableButtons unlocks them after confirm, delete or discard.
                setGroupEnabled(lineBtn, false);
                centerHint.setVisibility(View.GONE);
            }

            /**
             * 删除虚拟墙
             */
            @Override
            public void onDelete() {
                // An unsaved shape ("-1") is removed locally without a request, its tool released
                // and the map put back in editing mode. A saved shape is deleted through robotApi
                // with its id as mssid; walls use setSubAreaVwall and mop-forbidden areas
                // setSubAreaCarpet.
                if ("-1".equals(mapController.getVirtualWall().getVid())) {
                    mapController.onWallAction(VWallAction.DELETE_VWALL, true, null);
                    if (rectBtn.isSelected()) {
                        rectBtn.setSelected(false);
                        setEditingMode();
                    } else if (lineBtn.isSelected()) {
                        lineBtn.setSelected(false);
                        setEditingMode();
                    }
                    enableButtons();
                } else {
                    // 删除已保存的虚拟墙或禁拖区
                    mainView.setLoading(true, true);
                    final MapSubSet mapSubSet = new MapSubSet();

                    MapInfo mapInfo = mapController.getMapInfo();
                    // The msid comes from the wall set in both modes, as in the update path of
                    // onConfirm.
                    mapSubSet.setMsid(getVwallSet().getMsid());
                    mapSubSet.setMssid(mapController.getVirtualWall().getVid());
                    mapSubSet.setMid(mapInfo.mapId + "");
                    String vwallType = "";
                    VirtualWall v = mapController.getVirtualWall();
                    // Same type rule as onConfirm, but counted from getPoints: two points gives
                    // "1", any other non-zero count "0", none leaves "".
                    if (v != null && v.getPoints() != null && v.getPoints().size() > 0) {
                        vwallType = v.getPoints().size() == 2 ? "1" : "0";
                    }
                    if (mode == vwallMode) {
                        robotApi.setSubAreaVwall(mapSubSet, new MapCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // 更新地图虚拟墙信息
                                mapController.updateMapSet(getVwallSet());
                                // After a wall delete succeeds the map presenter is redrawn from
                                // the refreshed wall set before the delete is reported to it.
                                mapController.onWallAction(VWallAction.DELETE_VWALL, true, null);
                                mainView.setLoading(false, true);
                                if (rectBtn.isSelected()) {
                                    rectBtn.setSelected(true);
                                }
                                enableButtons();
                            }

                            @Override
                            public void onFail(int action, String desc) {//错误回调
                                mainView.showTip(MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
                                mainView.setLoading(false, true);
                                mapController.onWallAction(VWallAction.DELETE_VWALL, false, null);
                                enableButtons();
                            }
                        });
                        // Reported right after the request is sent, before the result arrives.
                        trackVwallEvent(mapController.getVirtualWall().getVid(), true, vwallType);
                    } else if (mode == mopForbidMode) {
                        robotApi.setSubAreaCarpet(mapSubSet, new MapCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                mapController.onWallAction(VWallAction.DELETE_VWALL, true, null);
                                mainView.setLoading(false, true);
                                if (rectBtn.isSelected()) {
                                    rectBtn.setSelected(true);
                                }
                                // The mop-forbidden set is reloaded into the map presenter after
                                // the delete on both success and failure.
                                mapController.setMapSetting(getMopForbidSet());
                                enableButtons();
                            }

                            @Override
                            public void onFail(int action, String desc) {//错误回调
                                mainView.showTip(MultiLangBuilder.getProvider().getText("hint_timeout_upload"));
                                mainView.setLoading(false, true);
                                mapController.onWallAction(VWallAction.DELETE_VWALL, false, null);
                                mapController.setMapSetting(getMopForbidSet());
                                enableButtons();
                            }
                        });
                        trackMopForbidEvent(mapController.getVirtualWall().getVid(), true);
                    }
                }
            }


            // Same locking as onDrawStart, so the tools stay unavailable until the shape is
            // confirmed or deleted.
            @Override
            public void onDrawEnd() {
                // 禁用按钮
                setGroupEnabled(rectBtn, false);
                setGroupEnabled(lineBtn, false);
                centerHint.setVisibility(View.GONE);
            }


            @Override
            public void onShowToast() {
                ToastUtils.showTextLong(mainView.getContext(), MultiLangBuilder.getProvider().getText("lang_210422_105628_zZCZ"));
            }


            // 点列表格式化为 [x,y,x,y,...]
            public String formatPoints(ArrayList<SinglePos> pos) {
                // Returns null for a null or empty list, which leaves the subset value null.
                // Otherwise writes each x,y pair separated by commas with no trailing comma: one
                // point (5,6) gives "[5,6]", three points give six numbers.
                if (pos == null || pos.size() == 0) {
                    return null;
                }
                StringBuilder ptsArray = new StringBuilder();
                ptsArray.append("[");
                for (int i = 0; i < pos.size(); i++) {
                    if (i != pos.size() - 1) {
                        ptsArray.append(pos.get(i).getX()).append(",").append(pos.get(i).getY()).append(",");
                    } else {
                        ptsArray.append(pos.get(i).getX()).append(",").append(pos.get(i).getY());
                    }
                }
                ptsArray.append("]");
                return ptsArray.toString();
            }

        };


    }

    /**
     * Uploads the map info and then asks the inner map manager to redraw whether the upload
     * succeeded or failed; the redraw is skipped when robotApi has no inner manager.
     * confirmDiscard uses this after discarding an edit of a saved mop-forbidden area.
     */
    public void refreshMap() {
        final MapInfo mapInfo = mapController.getMapInfo();
        robotApi.uploadMapInfo(mapInfo, new MapCallback() {
            @Override
            public void onSuccess(Object data) {
                if (robotApi.getInterMapManager() != null) {
                    robotApi.getInterMapManager().refreshMap();
                }
            }

            @Override
            public void onFail(int action, String desc) {
                if (robotApi.getInterMapManager() != null) {
                    robotApi.getInterMapManager().refreshMap();
                }
            }
        });

    }

    /**
     * Counterpart to the locking in onDrawStart and onDrawEnd; called after each request callback
     * and after a discard.
     */
    public void enableButtons() {
        setGroupEnabled(rectBtn, true);
        setGroupEnabled(lineBtn, true);
    }

    /**
     * Sets the enabled state on the group and recursively on every descendant, so icons and labels
     * inside a button show as disabled too. A null group is ignored, which covers buttons not yet
     * bound.
     */
    private void setGroupEnabled(final ViewGroup view, boolean enable) {
        if (view == null) {
            return;
        }
        view.setEnabled(enable);
        final int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = view.getChildAt(i);
            if (child != null) {
                if (child instanceof ViewGroup) {
                    setGroupEnabled((ViewGroup) child, enable);
                } else {
                    child.setEnabled(enable);
                }
            }
        }
    }

    /**
     * Pushes the map info through setMapInfoRemote; only on success is the inner map manager asked
     * to redraw the walls.
     */
    public void refreshVwallMap() {
        final MapInfo mapInfo = mapController.getMapInfo();
        robotApi.setMapInfoRemote(mapInfo, new MapCallback() {
            @Override
            public void onSuccess(Object data) {
                if (robotApi.getInterMapManager() != null) {
                    robotApi.getInterMapManager().refreshVwallMap();
                }
            }

            @Override
            public void onFail(int action, String desc) {
                robotApi.getInterMapManager();
            }
        });

    }


    /**
     * Unregisters this presenter from robotManager and clears the map manager and handler on
     * robotApi; onDataChanged adds the listener back.
     */
    @Override
    public void onAttach() {
        robotManager.removeListener(this);
        robotApi.pushMapManager(null);
        robotApi.setHandler(null);
    }

    /**
     * Must run before the panel is used: stores the controller, builds drawListener, then hands it
     * to the controller so gesture callbacks reach this presenter. Calling it again replaces the
     * listener.
     */
    public void setMapController(WallMapPresenter mapController) {
        this.mapController = mapController;
        initListener();
        mapController.setVWallGestureListener(this.drawListener);
    }


    /**
     * Writes the mode without touching tabs, hints or the map presenter, all of which switchMode
     * updates.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Shows one tip at a time: a call while a tip is on screen is ignored. erroCode 1 comes from
     * onRobotOutOfRange; any other value, such as 0 from onChargingDockNearby, selects the
     * charging-dock text. Each case has separate texts for the two modes.
     */
    public void showTipDialog(int erroCode) {

        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                return;
            }
        }
        String content = "";
        if (this.mode == vwallMode) {
            if (erroCode == 1) {
                content = MultiLangBuilder.getProvider().getText("robot_out_of_vwall"); //多语言
            } else {
                content = MultiLangBuilder.getProvider().getText("vwall_nearby_charging_dock_notice"); //多语言
            }
        } else {
            if (erroCode == 1) {
                content = MultiLangBuilder.getProvider().getText("robotlanid_10040");
            } else {
                content = MultiLangBuilder.getProvider().getText("robotlanid_10038");
            }
        }


        // A new dialog is built on every call and kept in tipDialog so its button and the showing
        // check can reach it.
        tipDialog = new RobotDialog(mainView.getContext());
        tipDialog.setContentText(content);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setPositiveButton(MultiLangBuilder.getProvider().getText("common_known"), new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.show();

    }

    /**
     * Builds the discard dialog without showing it; the caller calls show. The instance is kept in
     * discardDialog so both button callbacks can dismiss it, and tapping outside does not close
     * it.
     */
    public RobotDialog showDiscardDialog(RobotDialog.ActionCallback confirmCallback, RobotDialog.ActionCallback cancelCallback) {
        discardDialog = new RobotDialog(mainView.getContext());
        discardDialog.setContentText(MultiLangBuilder.getProvider().getText("discard_this_edit")); //多语言
        discardDialog.setPositiveButton(MultiLangBuilder.getProvider().getText("common_confirm"), confirmCallback); //多语言
        discardDialog.setCancelButton(MultiLangBuilder.getProvider().getText("common_cancel"), cancelCallback);      //多语言
        discardDialog.setCanceledOnTouchOutside(false);
        return discardDialog;
    }

    /**
     * Re-registers this presenter with robotManager when data changes, undoing the removal in
     * onAttach.
     */
    @Override
    public void onDataChanged() {
        robotManager.addListener(this);
    }

    @Override
    public void onEventReceived(int id, String key, Object value, Object others) {

    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    /**
     * Returns true with no condition, so every isMopForbidSupported test here takes its
     * mop-forbidden branch.
     */
    private boolean isMopForbidSupported() {
        return true;
    }

    /**
     * Reports an edit or delete of a mop-forbidden area with its id under "restricted_area_id";
     * deleteFlag picks the event name.
     */
    private void trackMopForbidEvent(String mopForbidAreaId, boolean deleteFlag) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("restricted_area_id", mopForbidAreaId);
        if (!deleteFlag) {
            BigDataReporter.getInstance().reportEventMap("ROBOT_MOPPINGBOUNDARY_EDIT", arrayMap);
        } else {
            BigDataReporter.getInstance().reportEventMap("ROBOT_MOPPINGBOUNDARY_DELETE", arrayMap);
        }
    }

    /**
     * Reports a wall edit or delete with its id and type ("1" line, "0" rectangle, "" unknown);
     * delete picks the event name.
     */
    private void trackVwallEvent(String virtualWallId, boolean delete, String virtualWallType) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("virtual_wall_id", virtualWallId);
        arrayMap.put("virtual_wall_type", virtualWallType);
        if (!delete) {
            BigDataReporter.getInstance().reportEventMap("ROBOT_VIRTUAL_WALL_EDIT", arrayMap);
        } else {
            BigDataReporter.getInstance().reportEventMap("ROBOT_VIRTUAL_WALL_DELETE", arrayMap);
        }
    }


}
