/*
 * Keeps the robot screen's map area in step with the robot's cached data. Robot data events arrive
 * in onRobotEvent and are posted to the UI thread. The handlers then read the data hub and the
 * main presenter's clean and map states. From these they show or hide the map, the no-map
 * placeholder, the build tips, the center hint, the clean-times picker and the custom-area toggle.
 * Positions, traces, walls, areas and selected ids go to an AreaModeController. The picker's
 * chosen counts live in autoTimes and customTimes. Registrations made in the constructor and
 * initViews are undone in destroy.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.AreaChangePrefs;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.listener.AdjustListener;
import com.obrinex.robot.robot.module.map.presenter.AreaModeController;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.robot.view.CleanTimesPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Besides drawing, it answers EventDialogView queries. getEventText returns the selected area ids,
 * getEventClass returns the wall points, and getEventLevel and getEventState return the auto and
 * custom clean counts.
 */
public class MapViewPresenter extends BaseSubPresenter implements RobotListener, MapCallback,
        View.OnClickListener, EventDialogView {
    private static final String TAG = "MapViewPresenter";
    /**
     * Taken from robotManager.getConfig() in the constructor. Every vwall, area, position, trace
     * and map-info read goes through it.
     */
    protected BaseMapManager mapManager;
    protected View noMapView;
    protected LinearLayout autoNoMapLayout;
    protected LinearLayout restsNoMapLayout;
    protected TextView modeNameText;
    protected TextView modeIntroText;
    protected View vwallView;
    /**
     * Created in initViews around mapLayout. Every map mode change and every piece of drawn data
     * passes through this controller.
     */
    protected AreaModeController mapPresenter;
    protected MapBaseLayout mapLayout;
    protected TextView noMapHint;
    protected TextView buildTips;
    protected TextView centerHint;
    protected CleanTimesPicker timesPicker;
    protected ImageView customAreaImage;
    /**
     * Built in initCleanPresenter after mapManager is assigned, and given that manager as its map
     * handler.
     */
    protected VirtualWallPanel cleanPresenter;
    /**
     * Pixel size of the y270 dimension. It is passed as the second tap coordinate when the robot
     * is idle and has a map, and 0 is passed otherwise.
     */
    protected int mapOffset;
    /**
     * Attached to the map only when custom drawing starts from the toggle, and dropped in destroy.
     */
    private AdjustListener adjustListener;
    /**
     * The heights of this controller and of its Clean child view decide how far above the bottom
     * the center hint sits.
     */
    private UIController uiController;
    /**
     * Clean count for mode 0, either 1 or 2, set by the picker and returned by getEventLevel.
     */
    private int autoTimes = 1;
    /**
     * Clean count for mode 2, either 1 or 2, returned by getEventState.
     */
    private int customTimes = 1;

    /**
     * Order matters here. mapManager must be set before initViews, because initViews calls
     * setHandler-free code that still uses getConfig. initViews creates mapPresenter, so it must
     * run before setSelectedIndex. setupExtras runs once the views exist, and initCleanPresenter
     * needs mapManager.
     */
    public MapViewPresenter(Robot robotManager, final FrameworkPresenter mainPresenter, RobotUiView view) {
        super(robotManager, mainPresenter, view);
        robotManager.addListener(this);
        mapManager = robotManager.getConfig();
        // The handler is set to null again in destroy.
        mapManager.setHandler(getHandler());
        initViews();
        setupExtras();
        initCleanPresenter();
        mapPresenter.setSelectedIndex(300);
    }

    /**
     * The map is first positioned with a vertical offset of mapOffset when idle with a map, and 0
     * otherwise. Visibility is then changed only while connected and not relocating. In building
     * state the map is hidden in mode 0 and shown otherwise. In built state it is shown. With no
     * map it is shown only while going to charge; otherwise it is cleared and made INVISIBLE,
     * which keeps its layout space unlike GONE. Any other map state leaves visibility as it is.
     */
    private void updateMapVisibility() {
        if ("idle".equals(mainPresenter.getCleanState3()) && !"none".equals(mainPresenter.getMapState())) {
            mapPresenter.onPointTapped(0, mapOffset);
        } else {
            mapPresenter.onPointTapped(0, 0);
        }
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.UPGRADING
                && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.RELOCATING) {
            if ("building".equals(mainPresenter.getMapState()) || "built".equals(mainPresenter.getMapState())) {
                if ("building".equals(mainPresenter.getMapState())) {
                    if (view.getMode() == 0) {
                        mapLayout.setVisibility(View.GONE);
                    } else {
                        mapLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mapLayout.setVisibility(View.VISIBLE);
                }
            } else if ("none".equals(mainPresenter.getMapState())) {
                if ("goCharging".equals(mainPresenter.getCleanState3())) {
                    mapLayout.setVisibility(View.VISIBLE);
                } else {
                    mapPresenter.onClear();
                    mapLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Each option writes the count only for the current mode: mode 0 writes autoTimes and mode 2
     * writes customTimes. In mode 1 neither count changes, yet the background still switches.
     */
    private void setupTimesPicker() {
        timesPicker.setOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getMode() == 0) {
                    autoTimes = 1;
                } else if (view.getMode() == 2) {
                    customTimes = 1;
                }
                timesPicker.setTimesBgImg(R.drawable.com_number_normal);
            }
        });
        timesPicker.setTwoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getMode() == 0) {
                    autoTimes = 2;
                } else if (view.getMode() == 2) {
                    customTimes = 2;
                }
                timesPicker.setTimesBgImg(R.drawable.com_number_normal2);
            }
        });
        // Starts with the first option, count 1, selected.
        timesPicker.setDefaultChoosed(0);
    }

    /**
     * Forwards to the protected hook so that a subclass override runs on the event path.
     */
    private void updateCleanInfoView(String key, Object oldData, Object data) {
        onCleanInfoUpdated(key, oldData, data);
    }

    /**
     * Forwards to the protected hook so that a subclass override runs on the event path.
     */
    private void updateCleanInfoState(String key, Object oldData, Object data) {
        onCleanInfoStateChanged(key, oldData, data);
    }

    /**
     * The guide is blocked only when the data map holds "senior_guide" and CALCED_advancemode is
     * an AdvancedMode with enable 0. Any other advanced-mode data lets it through, provided the
     * state is not offline, connecting, locked or upgrading.
     */
    private void checkBuildMapGuide() {
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.LOCKED
                && view.getState() != RobotWorkState.UPGRADING
                && (robotManager == null || !robotManager.getDataMap().containsKey("senior_guide") || !TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_advancemode"), AdvancedMode.class.getName())
                || robotManager.getDataHub().getData("CALCED_advancemode") == null
                || ((AdvancedMode) robotManager.getDataHub().getData("CALCED_advancemode")).getEnable().intValue() != 0)) {
            // The flag is stored per device id, so the build-map guide starts at most once per
            // device while in NORMAL state.
            if (view.getState() == RobotWorkState.NORMAL && !GuidePrefs.getFlag(view.getContext(),
                    robotManager.getInfo().deviceId, "key_sp_build_map")) {
                view.startBuildMap();
                GuidePrefs.setFlag(this.view.getContext(), this.robotManager.getInfo().deviceId, "key_sp_build_map", true);
            }
        }
    }

    /**
     * When the cached Sleep has enable 1, it is set to 0 on that cached object and map editing is
     * switched off. updateCleanControls calls this while cleaning is working and while going to
     * charge.
     */
    private void resetSleep() {
        Sleep sleep = (Sleep) robotManager.getDataHub().getData("CALCED_sleep");
        if (sleep != null && sleep.getEnable() != null && sleep.getEnable().intValue() == 1) {
            sleep.setEnable(0);
            mapPresenter.setEditable(false);
        }
    }

    /**
     * Places the hint 60 px above a panel. Mode 1 uses the vwall panel, mode 2 the controller's
     * Clean view and mode 3 the whole controller; any other value changes nothing. Each branch is
     * posted to its view so the height is read after layout. For example, a 200 px panel gives a
     * 260 px bottom margin.
     */
    private void adjustCenterHintMargin(int mode) {
        if (mode == 1) {
            vwallView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) (centerHint.getLayoutParams());
                    params1.bottomMargin = DisplayUtils.getViewHeight(vwallView) + 60;
                    centerHint.setLayoutParams(params1);
                }
            });
        } else if (mode == 2) {
            final View clean = uiController.getViewForType(UIControllerEnum.ViewType.Clean);
            clean.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerHint.getLayoutParams();
                    params1.bottomMargin = DisplayUtils.getViewHeight(clean) + 60;
                    centerHint.setLayoutParams(params1);
                }
            });
        } else if (mode == 3) {
            uiController.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerHint.getLayoutParams();

                    params1.bottomMargin = DisplayUtils.getViewHeight(uiController) + 60;
                    centerHint.setLayoutParams(params1);
                }
            });
        }
    }

    /**
     * The build-tips text is set again here because onInit's building branch replaces it with a
     * different string. Only mode 1 shows the tips and the auto layout; every other mode shows the
     * other layout instead.
     */
    private void showNoMapUi(int mode) {
        this.noMapView.setVisibility(View.VISIBLE);
        this.mapLayout.setVisibility(View.GONE);
        this.noMapHint.setVisibility(View.VISIBLE);
        this.noMapHint.setText(MultiLangBuilder.getProvider().getString("robotlanid_10005"));
        if (mode == 1) {
            this.buildTips.setVisibility(View.VISIBLE);
            this.buildTips.setText(MultiLangBuilder.getProvider().getString("mapping_notice"));
            this.autoNoMapLayout.setVisibility(View.VISIBLE);
            this.restsNoMapLayout.setVisibility(View.GONE);
        } else {
            this.buildTips.setVisibility(View.GONE);
            this.autoNoMapLayout.setVisibility(View.GONE);
            this.restsNoMapLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only while connected and not relocating. Outside playback the wall is hidden first, so
     * idle leaves it hidden. Clean and goCharging then show it unless the water info has enable 1.
     */
    protected void updateCleanControls() {
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.UPGRADING
                && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.RELOCATING) {
            if (view.getState() == RobotWorkState.PLAYBACK) {
                // The clean state is only read in this state; the map is left as it is.
                if (TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().getData("CALCED_cleaninfo");
                    if ("clean".equalsIgnoreCase(cleanInfo.getState())) {
                    } else if ("idle".equals(cleanInfo.getState())) {
                    } else if ("goCharging".equals(cleanInfo.getState())) {
                    }
                }
            } else if (TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().getData("CALCED_cleaninfo");
                WaterInfo waterInfo = (WaterInfo) robotManager.getDataHub().getData("CALCED_waterinfo");
                mapPresenter.setVWallVisibility(false);
                if ("clean".equalsIgnoreCase(cleanInfo.getState())) {
                    if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable().intValue() != 1) {
                        mapPresenter.setVWallVisibility(true);
                    } else {
                        mapPresenter.setVWallVisibility(false);
                    }
                    // The clean type picks the map mode. For spot areas the content is a comma
                    // list of area ids passed to showMessage. For custom areas it is coordinate
                    // text passed to onError. Auto uses the basic mode.
                    if ("spotArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                        mapPresenter.applyMapMode(MapMode.AREA_CLEANING);
                        showMessage(cleanInfo.getCleanState().getContent());

                    } else if ("customArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                        mapPresenter.applyMapMode(MapMode.CUSTOM_CLEANING);
                        onError(cleanInfo.getCleanState().getContent());
                    } else if ("auto".equals(cleanInfo.getCleanState().getType())) {
                        mapPresenter.applyMapMode(MapMode.BASIC);
                    }
                    // While cleaning, the toggle is unselected and re-enabled but hidden, and the
                    // picker is hidden too.
                    this.customAreaImage.setSelected(false);
                    this.customAreaImage.setEnabled(true);
                    this.customAreaImage.setVisibility(View.GONE);
                    this.timesPicker.setVisibility(View.GONE);
                    if ("working".equals(cleanInfo.getCleanState().getMotionState())) {
                        resetSleep();
                    }
                } else if ("idle".equals(cleanInfo.getState())) {
                    // On idle, the map mode, picker and hint are all rebuilt for the current mode
                    // by onEventCode.
                    onEventCode(view.getMode());

                } else if ("goCharging".equals(cleanInfo.getState())) {
                    // onError ignores empty text, so this call leaves the wall points as they are.
                    onError(null);
                    this.customAreaImage.setSelected(false);
                    this.customAreaImage.setEnabled(true);
                    this.customAreaImage.setVisibility(View.GONE);
                    this.timesPicker.setVisibility(View.GONE);
                    if (waterInfo == null || waterInfo.getEnable() == null || waterInfo.getEnable().intValue() != 1) {
                        mapPresenter.setVWallVisibility(true);
                    } else {
                        mapPresenter.setVWallVisibility(false);
                    }
                    resetSleep();
                }
            }
        }
    }

    /**
     * mapPresenter is created here, so this method must run before anything that uses it. The
     * hint, picker and toggle are looked up only inside the view check further down.
     */
    public void initViews() {
        this.noMapView = this.view.getView().findViewById(R.id.no_map_ui);
        this.autoNoMapLayout = this.view.getView().findViewById(R.id.auto_noMap);
        this.restsNoMapLayout = this.view.getView().findViewById(R.id.rests_nomap);
        this.modeNameText = this.view.getView().findViewById(R.id.tv_mode_name);
        this.modeIntroText = this.view.getView().findViewById(R.id.tv_mode_intro);
        this.modeNameText.setText(MultiLangBuilder.getProvider().getString("lang_200803_134506_wXvG"));
        this.modeIntroText.setText(MultiLangBuilder.getProvider().getString("clean_mode_hint_auto_desc"));
        this.noMapHint = this.view.getView().findViewById(R.id.no_map_hint);
        this.vwallView = this.view.getView().findViewById(R.id.vwall_ui);
        this.uiController = this.view.getView().findViewById(R.id.controller_ui);
        this.buildTips = this.view.getView().findViewById(R.id.build_tips);
        // Flag value 8 is Android's Paint.UNDERLINE_TEXT_FLAG, which underlines the tips like a
        // link. setFlags replaces all other paint flags.
        this.buildTips.getPaint().setFlags(8);
        this.buildTips.setText(MultiLangBuilder.getProvider().getString("mapping_notice"));
        // This presenter's onClick handles this view's id.
        this.buildTips.setOnClickListener(this);
        this.mapLayout = this.view.getView().findViewById(R.id.deebot_map);
        this.mapPresenter = new AreaModeController(this.mapLayout);
        this.mapPresenter.setSelectedIndex(300);
        // Registered as a map layer here and removed with popLayer in destroy.
        this.robotManager.getConfig().pushLayer(this);
        this.mapOffset = this.view.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
        // During a map gesture the hint is hidden and the toggle disabled so it cannot be tapped.
        // When the gesture ends the toggle is enabled again and unselected.
        this.adjustListener = new AdjustListener() {
            @Override
            public void onAdjustStart() {
                MapViewPresenter.this.centerHint.setVisibility(View.INVISIBLE);
                MapViewPresenter.this.customAreaImage.setEnabled(false);
            }

            @Override
            public void onAdjustEnd() {
                MapViewPresenter.this.centerHint.setVisibility(View.INVISIBLE);
                MapViewPresenter.this.customAreaImage.setEnabled(true);
                MapViewPresenter.this.customAreaImage.setSelected(false);
            }
        };
        if (this.view != null && this.view.getView() != null) {
            this.centerHint = this.view.getView().findViewById(R.id.center_hint);
            this.timesPicker = this.view.getView().findViewById(R.id.times_pick);
            // Listeners are wired before selectAndNotify so that the selection below does not run
            // without them.
            setupTimesPicker();
            // Selecting the first option resets both counts to 1 and sets the count-1 background.
            this.timesPicker.selectAndNotify(0, new CleanTimesPicker.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position) {
                    MapViewPresenter.this.autoTimes = 1;
                    MapViewPresenter.this.customTimes = 1;
                    MapViewPresenter.this.timesPicker.setTimesBgImg(R.drawable.com_number_normal);
                }
            });
            this.customAreaImage = this.view.getView().findViewById(R.id.custom_area_image);
            this.customAreaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is customAreaImage itself, so the next check reads the state just toggled.
                    // Unselected goes back to the CUSTOM mode with the hint hidden. Selected shows
                    // the custom guide hint above the controller, attaches the gesture listener
                    // and starts CUSTOM_DRAWING.
                    MapViewPresenter.this.customAreaImage.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        MapViewPresenter.this.mapPresenter.applyMapMode(MapMode.CUSTOM);
                        MapViewPresenter.this.centerHint.setVisibility(View.INVISIBLE);
                    } else {
                        MapViewPresenter.this.adjustCenterHintMargin(3);
                        MapViewPresenter.this.centerHint.setText(MultiLangBuilder.getProvider().getString("guide_custom_please_choose"));
                        MapViewPresenter.this.centerHint.setVisibility(View.VISIBLE);
                        MapViewPresenter.this.mapPresenter.setMapGestureListener(MapViewPresenter.this.adjustListener);
                        MapViewPresenter.this.mapPresenter.applyMapMode(MapMode.CUSTOM_DRAWING);
                        BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_CUSTOM_COMFIRM");
                    }
                }
            });
        }
    }

    /**
     * A count of 1 gives the normal background, and any other count gives normal2. Only one picker
     * exists, so when this is called for both modes, the later call sets the background.
     */
    protected void updateTimesBackground(boolean isAutoMode) {
        CleanTimesPicker cleanTimesPicker;
        int i;
        if (isAutoMode) {
            cleanTimesPicker = this.timesPicker;
            if (this.autoTimes == 1) {
                i = R.drawable.com_number_normal;
            } else {
                i = R.drawable.com_number_normal2;
            }
            cleanTimesPicker.setTimesBgImg(i);
            return;
        }
        cleanTimesPicker = this.timesPicker;
        if (this.customTimes == 1) {
            i = R.drawable.com_number_normal;
        } else {
            i = R.drawable.com_number_normal2;
        }
        cleanTimesPicker.setTimesBgImg(i);
    }

    /**
     * Reloads the vwall set from mapManager unless a vwall line or rectangle is being drawn.
     */
    @Override
    public void onPause3() {
        if (mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_LINE && mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_RECT) {
            mapPresenter.loadMapSet(mapManager.getVwall());
        }
    }

    /**
     * Editing is allowed only when CALCED_sleep is a Sleep with enable 1. Anything else, including
     * a missing value, turns editing off. This is also rerun on every CALCED_sleep event.
     */
    @Override
    public void onResume4() {
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.UPGRADING) {
            if (TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_sleep"), Sleep.class.getName())) {
                Sleep sleep = (Sleep) robotManager.getDataHub().getData("CALCED_sleep");
                if (sleep == null || sleep.getEnable() == null || sleep.getEnable().intValue() != 1) {
                    mapPresenter.setEditable(false);
                } else {
                    mapPresenter.setEditable(true);
                }
            } else {
                this.mapPresenter.setEditable(false);
            }
        }
    }

    /**
     * Runs only in NORMAL state, and the last setText wins. For example, take a paused clean on
     * charge with a breakpoint, in mode 2 with the toggle selected and enabled. The break-charging
     * text is replaced by the custom guide text. Mode 0 idle shows the hint with whatever text it
     * already has.
     */
    protected void updateCenterHint() {
        if (view.getState() == RobotWorkState.NORMAL) {
            boolean showHit = false;
            if (TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleaninfo = (CleanInfo) robotManager.getDataHub().getData("CALCED_cleaninfo");
                // Every part must hold: state clean, motion pause, trigger workContinue or
                // batteryLow, charging 1 and breakpoint enable 1.
                if ("clean".equals(cleaninfo.getState())
                        && cleaninfo.getCleanState() != null
                        && "pause".equals(cleaninfo.getCleanState().getMotionState())
                        && ("workContinue".equals(cleaninfo.getTrigger()) || "batteryLow".equals(cleaninfo.getTrigger()))
                        && TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_chargestate"), ChargeState.class.getName())
                        && ((ChargeState) robotManager.getDataHub().getData("CALCED_chargestate")).getIsCharging().intValue() == 1
                        && TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_breakpoint"), BreakPoint.class.getName())
                        && ((BreakPoint) robotManager.getDataHub().getData("CALCED_breakpoint")).getEnable().intValue() == 1) {
                    adjustCenterHintMargin(2);
                    centerHint.setText(MultiLangBuilder.getProvider().getString("break_charging_hint"));
                    showHit = true;
                }
            }
            if (view.getMode() == 2) {
                if (this.customAreaImage.isSelected() && customAreaImage.isEnabled()) {
                    adjustCenterHintMargin(3);
                    this.centerHint.setText(MultiLangBuilder.getProvider().getString("guide_custom_please_choose"));
                    showHit = true;
                }
            } else if (view.getMode() == 0) {
                if (TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_cleaninfo"), CleanInfo.class.getName())
                        && "idle".equals(((CleanInfo) robotManager.getDataHub().getData("CALCED_cleaninfo")).getState())) {
                    showHit = true;
                }
            }
            this.centerHint.setVisibility(showHit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A change out of clean into any other state resets both counts to 1. Any other change only
     * redraws the backgrounds, and the custom count's call comes last. The casts assume both
     * values for this key are CleanInfo.
     */
    protected void onCleanInfoUpdated(String key, Object oldData, Object data) {
        if (oldData != null && data != null && "CALCED_cleaninfo".equals(key)) {
            boolean isFinish = false;
            CleanInfo oldCleaninfo = (CleanInfo) oldData;
            CleanInfo cleaninfo = (CleanInfo) data;
            if ("clean".equals(oldCleaninfo.getState()) && !"clean".equals(cleaninfo.getState())) {
                isFinish = true;
            }
            if (isFinish) {
                resetTimes(true);
                resetTimes(false);
            } else {
                updateTimesBackground(true);
                updateTimesBackground(false);
            }
        }
    }

    /**
     * The picker is shown only when the robot is idle, has a map and is in NORMAL state. The
     * selected index is the count minus 1, so a count of 2 selects position 1 and the normal2
     * background. In mode 0 the toggle stays hidden and the picker appears only once the map is
     * built.
     */
    protected void updateTimesPicker() {
        if ("idle".equals(mainPresenter.getCleanState3()) && !"none".equals(mainPresenter.getMapState()) && view.getState() == RobotWorkState.NORMAL) {
            if (view.getMode() == 2) {
                this.customAreaImage.setVisibility(View.VISIBLE);
                this.timesPicker.setVisibility(View.VISIBLE);
                timesPicker.selectAndNotify(getEventState() - 1, new CleanTimesPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int pos) {
                        if (pos <= 0) {
                            MapViewPresenter.this.timesPicker.setTimesBgImg(R.drawable.com_number_normal);
                        } else if (pos == 1) {
                            MapViewPresenter.this.timesPicker.setTimesBgImg(R.drawable.com_number_normal2);
                        }
                    }
                });
            } else if (view.getMode() == 0) {
                this.customAreaImage.setVisibility(View.GONE);
                if ("built".equals(mainPresenter.getMapState())) {
                    this.timesPicker.setVisibility(View.VISIBLE);
                } else {
                    this.timesPicker.setVisibility(View.GONE);
                }
                timesPicker.selectAndNotify(getEventLevel() - 1, new CleanTimesPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int pos) {
                        if (pos <= 0) {
                            MapViewPresenter.this.timesPicker.setTimesBgImg(R.drawable.com_number_normal);
                        } else if (pos == 1) {
                            MapViewPresenter.this.timesPicker.setTimesBgImg(R.drawable.com_number_normal2);
                        }
                    }
                });
            } else {
                this.customAreaImage.setVisibility(View.GONE);
                this.timesPicker.setVisibility(View.GONE);
            }
        } else {
            this.customAreaImage.setVisibility(View.GONE);
            this.timesPicker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Only the first charge position is used, and only when it exists and the robot is
        // connected.
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.UPGRADING && mapManager.getPos() != null && mapManager.getPos().getChargePos() != null
                && !mapManager.getPos().getChargePos().isEmpty() && mapManager.getPos().getChargePos().get(0) != null) {
            SinglePos singlePos = new SinglePos();
            singlePos.setA(mapManager.getPos().getChargePos().get(0).getA());
            // Scale the robot coordinates down and shift them into map coordinates
            singlePos.setX(mapManager.getPos().getChargePos().get(0).getX().intValue() / 10 + 2000);
            // Integer division truncates toward zero. For example, X 5000 becomes 500 + 2000 =
            // 2500, and X -55 becomes -5 + 2000 = 1995.
            singlePos.setY(mapManager.getPos().getChargePos().get(0).getY().intValue() / 10 + 2000);
            singlePos.setInvalid(mapManager.getPos().getChargePos().get(0).getInvalid());
            mapPresenter.onTargetPosition(singlePos);
        }
    }

    /**
     * Pushes the robot's own position to the map using the same divide-by-10-plus-2000 transform
     * as the charge position. refreshAll calls it.
     */
    @Override
    public void onDestroy2() {
        EcoLogger.debug(TAG, "=== refreshDeebotPosition ===");
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.UPGRADING && mapManager.getPos() != null && mapManager.getPos().getDeebotPos() != null) {
            SinglePos singlePos = new SinglePos();
            singlePos.setA(mapManager.getPos().getDeebotPos().getA());
            singlePos.setX(mapManager.getPos().getDeebotPos().getX().intValue() / 10 + 2000);
            singlePos.setY(mapManager.getPos().getDeebotPos().getY().intValue() / 10 + 2000);
            singlePos.setInvalid(mapManager.getPos().getDeebotPos().getInvalid());
            mapPresenter.onRobotPosition(singlePos);
        }
    }

    /**
     * When idle, onInit rebuilds the no-map UI for the current mode. While cleaning or going to
     * charge, the placeholder and tips are hidden. In other clean states they stay as they are.
     */
    protected void updateNoMapViews() {
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.UPGRADING && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.RELOCATING) {
            if ("idle".equals(mainPresenter.getCleanState3())) {
                onInit();
            } else if ("clean".equals(mainPresenter.getCleanState3()) || "goCharging".equals(mainPresenter.getCleanState3())) {
                this.noMapView.setVisibility(View.GONE);
                this.buildTips.setVisibility(View.GONE);
            }
            // Uses the same advanced-mode test that blocks checkBuildMapGuide, and hides the build
            // tips whenever it holds.
            if (robotManager != null && robotManager.getDataMap().containsKey("senior_guide") && TypeUtils.isClassNamed(robotManager.getDataHub().getData("CALCED_advancemode"), AdvancedMode.class.getName()) && robotManager.getDataHub().getData("CALCED_advancemode") != null
                    && ((AdvancedMode) robotManager.getDataHub().getData("CALCED_advancemode")).getEnable().intValue() == 0) {
                this.buildTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both checks clear the wall points, so they are cleared whenever the state moves into or out
     * of idle. For example, idle to clean clears them, but clean to goCharging does not.
     */
    protected void onCleanInfoStateChanged(String key, Object oldData, Object data) {
        if (oldData != null && data != null && "CALCED_cleaninfo".equals(key)) {
            CleanInfo oldCleaninfo = (CleanInfo) oldData;
            CleanInfo cleaninfo = (CleanInfo) data;
            if (!"idle".equals(oldCleaninfo.getState()) && "idle".equals(cleaninfo.getState())) {
                mapPresenter.setWallPoints(null);
            }
            if ("idle".equals(oldCleaninfo.getState()) && !"idle".equals(cleaninfo.getState())) {
                mapPresenter.setWallPoints(null);
            }
        }
    }

    /**
     * Both modes get the count-1 background on the single shared picker.
     */
    protected void resetTimes(boolean isAutoMode) {
        if (isAutoMode) {
            autoTimes = 1;
            timesPicker.setTimesBgImg(R.drawable.com_number_normal);
        } else {
            customTimes = 1;
            timesPicker.setTimesBgImg(R.drawable.com_number_normal);
        }
    }

    /**
     * Empty hook. The constructor calls it after initViews and before initCleanPresenter, so an
     * override can use every looked-up view.
     */
    protected void setupExtras() {
    }

    /**
     * Overridable. It runs after mapManager is assigned, because the panel is handed that manager.
     */
    protected void initCleanPresenter() {
        cleanPresenter = new VirtualWallPanel(robotManager, mainPresenter, view);
        cleanPresenter.setMapHandler(mapManager);
    }

    /**
     * Flattens the wall points into "x,y,x,y". For example, (1,2) and (3,4) give "1,2,3,4". It
     * returns null, not an empty string, when there are none.
     */
    @Override
    public String getEventClass() {
        ArrayList<SinglePos> list = mapPresenter.getWallPoints();
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                builder.append(list.get(i).getX()).append(",").append(list.get(i).getY()).append(",");
            } else {
                builder.append(list.get(i).getX()).append(",").append(list.get(i).getY());
            }
        }
        return builder.toString();
    }

    /**
     * Every reaction is posted to the UI thread in the order listed. A cleaninfo event first
     * queues the count, wall and hint updates, then the visibility, control, no-map and guide
     * updates. Keys not listed are ignored.
     */
    @Override
    public void onRobotEvent(int events, final String key, final Object oldData, final Object data) {
        if ("CALCED_cleaninfo".equals(key)) {
            postToUi(() -> updateCleanInfoView(key, oldData, data));
            postToUi(() -> updateCleanInfoState(key, oldData, data));
            postToUi(this::updateCenterHint);
        }
        if ("CALCED_cleaninfo".equals(key) || "CALCED_mapstate".equals(key)) {
            postToUi(() -> updateMapVisibility());
            postToUi(() -> updateCleanControls());
            postToUi(() -> updateNoMapViews());
            postToUi(() -> checkBuildMapGuide());
        } else if ("CALCED_sleep".equals(key)) {
            postToUi(() -> onResume4());
        } else if ("CALCED_waterinfo".equals(key)) {
            postToUi(this::updateCleanControls);
        } else if ("CALCED_chargestate".equals(key)) {
            postToUi(this::updateCenterHint);
        } else if ("CALCED_breakpoint".equals(key)) {
            postToUi(this::updateCenterHint);
        } else if ("CALCED_advancemode".equals(key)) {
            postToUi(this::checkBuildMapGuide);
            postToUi(this::updateNoMapViews);
        }
    }

    /**
     * Does nothing until initViews has created mapPresenter.
     */
    public void applyLayout() {
        if (mapPresenter != null) {
            mapPresenter.setLayout(mapLayout);
        }
    }

    /**
     * The picker is refreshed first and the hint last, after the map mode is set. Mode 2 picks
     * between drawing and plain custom based on the toggle's selection, and any other mode keeps
     * the current map mode.
     */
    @Override
    public void onEventCode(final int mode) {
        updateTimesPicker();
        if (mode == 0) {
            mapPresenter.applyMapMode(MapMode.AREA_SELECT);
        }
        if (mode == 1) {
            mapPresenter.applyMapMode(MapMode.BASIC);
        }
        if (mode == 2) {
            if (this.customAreaImage.isSelected()) {
                mapPresenter.applyMapMode(MapMode.CUSTOM_DRAWING);
            } else {
                mapPresenter.applyMapMode(MapMode.CUSTOM);
            }
        }
        updateCenterHint();
    }

    /**
     * Applies the mop forbidden areas unless a vwall line or rectangle is being drawn.
     */
    @Override
    public void refresh2() {
        if (mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_LINE && mapPresenter.getMapMode() != MapMode.VWALL_DRAWING_RECT) {
            mapPresenter.applyMapSet(mapManager.getMopForbidArea());
        }
    }

    /**
     * Joins the selected ids with commas. For example, ["3","7"] gives "3,7". It returns an empty
     * string when there are none, unlike getEventClass.
     */
    @Override
    public String getEventText() {
        ArrayList<String> result = mapPresenter.getSelectedIds();
        String idStr = "";
        if (result == null || result.size() == 0) {
            return idStr;
        }
        for (int i = 0; i < result.size(); i++) {
            idStr = idStr + result.get(i);
            if (i != result.size() - 1) {
                idStr = idStr + ",";
            }
        }
        return idStr;
    }

    /**
     * Undoes the constructor and initViews registrations: the robot listener, the map layer and
     * the handler. It also cancels loading, clears the shared AreaListIco instance and drops the
     * view listeners.
     */
    @Override
    public void destroy() {
        robotManager.removeListener(this);
        mapManager.popLayer(this);
        mapManager.setHandler(null);
        mapPresenter.cancelLoading();
        AreaListIco areaIcoListCtrl = AreaListIco.getInstance();
        if (areaIcoListCtrl != null) {
            areaIcoListCtrl.clear();
        }
        timesPicker.setThreeListener(null);
        timesPicker.setOneListener(null);
        timesPicker.setTwoListener(null);
        customAreaImage.setOnClickListener(null);
        adjustListener = null;
    }

    /**
     * This is the mode-0 count.
     */
    @Override
    public int getEventLevel() {
        return autoTimes;
    }

    /**
     * Splits a comma list into selected area ids. For example, "1,4" gives ["1","4"]. Empty or
     * null text leaves the current selection, and split drops trailing empty entries.
     */
    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            String[] strs = message.split(",");
            ArrayList<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(strs));
            mapPresenter.setSelectedIds(list);
        }
    }

    /**
     * This is the mode-2 count.
     */
    @Override
    public int getEventState() {
        return customTimes;
    }

    /**
     * Trace drawing is flagged custom in modes 0 and 2 while not cleaning, and always during
     * playback. For example, mode 1 idle passes false.
     */
    @Override
    public void reset() {
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.CONNECTING && view.getState() != RobotWorkState.UPGRADING) {
            boolean isCustom = false;
            if (view.getMode() == 0 || view.getMode() == 2) {
                if (!"clean".equals(mainPresenter.getCleanState3())) {
                    isCustom = true;
                }
            }
            if (view.getState() == RobotWorkState.PLAYBACK) {
                isCustom = true;
            }
            mapPresenter.onTraceUpdated(mapManager.getTraceInfo(), isCustom);
        }
    }

    @Override
    public void close() {
        this.mapPresenter.onClear();
    }

    /**
     * Areas are separated by ';' and each holds x,y pairs. For example, "1.5,2.9,3,4;5,6" gives
     * (1,2), (3,4) and (5,6) in one list that replaces the wall points. An odd trailing value is
     * skipped, fractions are truncated, and non-numeric text throws NumberFormatException.
     */
    @Override
    public void onError(String message) {
        if (!TextUtils.isEmpty(message)) {
            CopyOnWriteArrayList<SinglePos> list = new CopyOnWriteArrayList<>();
            String[] idsByArea = message.split(";");
            for (int i = 0; i < idsByArea.length; i++) {
                String[] idsArray = idsByArea[i].split(",");
                for (int j = 0; j < idsArray.length / 2; j++) {
                    SinglePos singlePos = new SinglePos();
                    singlePos.setX((int) Float.parseFloat(idsArray[j * 2]));
                    singlePos.setY((int) Float.parseFloat(idsArray[(j * 2) + 1]));
                    list.add(singlePos);
                }
            }
            mapPresenter.setWallPoints(list);
        }
    }

    @Override
    public void refresh() {
        this.mapPresenter.updateMapSet(mapManager.getArea());
    }

    /**
     * Only the build tips are registered with this listener. Tapping them starts map building and
     * reports the guide tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.build_tips) {
            view.startBuildMap();
            BigDataReporter.getInstance().onReportTag("ROBOT_CONTROL_GUIDE");
        }
    }

    /**
     * Full resync in a fixed order. Map info and visibility come first, then the trace, charge
     * position and robot position. Editability, controls, picker, no-map views, hint and the
     * one-time guide follow.
     */
    @Override
    public void refreshAll() {
        release();
        reset();
        onStop();
        onDestroy2();
        onResume4();
        updateCleanControls();
        updateTimesPicker();
        updateNoMapViews();
        updateCenterHint();
        checkBuildMapGuide();
    }

    /**
     * With no map, every mode from 0 to 2 shows the placeholder. In mode 0 a built map also shows
     * the hint above the controller. A map still building keeps the map hidden and shows the
     * building texts. Map states other than these three leave mode 0 untouched, and modes beyond 2
     * change nothing.
     */
    @Override
    protected void onInit() {
        int mode = view.getMode();
        if (mode == 1) {
            if ("none".equals(mainPresenter.getMapState())) {
                showNoMapUi(mode);
            } else {
                noMapView.setVisibility(View.GONE);
                buildTips.setVisibility(View.GONE);
                mapLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mode == 0) {
                if ("none".equals(mainPresenter.getMapState())) {
                    showNoMapUi(mode);
                } else if ("built".equals(mainPresenter.getMapState())) {
                    noMapView.setVisibility(View.GONE);
                    buildTips.setVisibility(View.GONE);
                    centerHint.setVisibility(View.VISIBLE);
                    adjustCenterHintMargin(3);
                    centerHint.setText(MultiLangBuilder.getProvider().getString("robotlanid_10388"));
                    mapLayout.setVisibility(View.VISIBLE);
                } else if ("building".equals(mainPresenter.getMapState())) {
                    noMapView.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.GONE);
                    buildTips.setVisibility(View.VISIBLE);
                    centerHint.setVisibility(View.GONE);
                    this.buildTips.setText(MultiLangBuilder.getProvider().getString("robotlanid_10425"));
                    this.noMapHint.setText(MultiLangBuilder.getProvider().getString("robotlanid_10282"));
                    this.autoNoMapLayout.setVisibility(View.GONE);
                    this.restsNoMapLayout.setVisibility(View.VISIBLE);
                }
            } else if (mode == 2) {
                if ("none".equals(mainPresenter.getMapState())) {
                    showNoMapUi(mode);
                } else {
                    noMapView.setVisibility(View.GONE);
                    buildTips.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void release() {
        if (mapManager.getMapInfo() != null) {
            // Keeps the last map id per device. When the map changes, the new id is stored and the
            // saved area id is reset to "-1".
            int lastMapId = AreaChangePrefs.getMapId(view.getContext(), robotManager.getInfo().deviceId, "mapid");
            if (lastMapId != mapManager.getMapInfo().mapId) {
                AreaChangePrefs.setMapId(view.getContext(), robotManager.getInfo().deviceId, "mapid", mapManager.getMapInfo().mapId);
                AreaChangePrefs.setMapAreaId(view.getContext(), robotManager.getInfo().deviceId, "map_area_id", "-1");
            }
        }
        if (!(view.getState() == RobotWorkState.OFFLINE || view.getState() == RobotWorkState.CONNECTING || view.getState() == RobotWorkState.UPGRADING)) {
            updateMapVisibility();
            EcoLogger.info(TAG, "refresh map called");
            // The map cache is cleared only when the robot is idle with no map.
            if ("idle".equals(mainPresenter.getCleanState3()) && "none".equals(mainPresenter.getMapState())) {
                mapManager.clearCache();
            }
            if (mapManager.getMapInfo() != null) {
                mapPresenter.onMapInfoUpdated(mapManager.getMapInfo());
            }
        }
    }

    /**
     * Returns null; onRobotEvent filters the keys itself.
     */
    @Override
    public String[] getListenerKeys() {
        return null;
    }

    /**
     * Returns false and shows no dialog.
     */
    @Override
    public boolean showEventDialog(ConfirmDialog.ConfirmDialogListener listener) {
        return false;
    }
}
