/*
 * Drives the map area of a cleaning robot's control screen: it reacts to robot data changes and
 * redraws the map, centre hint, no-map placeholder, custom-area button and clean-times picker.
 * onRobotEvent posts each handler to the UI thread as its own task, and most handlers re-read the
 * latest "CALCED_" values from the robot's data hub rather than using the event payload. The
 * constructor registers this object as a robot listener and as a map layer on the robot config,
 * and destroy removes both and clears the config's handler. The object also feeds the event
 * dialog: the selected area ids, custom wall points and chosen times counts are read back through
 * the getEvent* methods. The times count is kept as autoTimes for mode 0 and customTimes for mode
 * 2, each 1 or 2.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.eco_tools.ViewUtils;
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
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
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
import com.obrinex.log_system.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapViewPresenter extends BaseSubPresenter implements RobotListener, MapCallback, View.OnClickListener, EventDialogView {
    private static final String TAG = "MapViewPresenter";
    protected MapBaseLayout mapLayout;
    protected MapPresenter mapManager;
    protected TextView centerHint, buildTips;
    protected CleanTimesPicker timesPicker;
    protected View noMapView, vwallView;
    protected ImageView customAreaImage;
    protected BaseMapManager mapData;
    protected VirtualWallPanel cleanPresenter;
    /**
     * Pixel size of the y270 dimension, passed to the map as the second onPointTapped argument
     * while the robot is idle and a map exists.
     */
    protected int hintOffset;
    protected TextView modeName;
    protected TextView modeIntro;
    private AdjustListener mapStateListener;
    private UIController uiController;
    /**
     * Times choice for mode 0, either 1 or 2, reported by getEventLevel; reset to 1 when a clean
     * ends.
     */
    private int autoTimes = 1;
    /**
     * Times choice for mode 2, either 1 or 2, reported by getEventState and mapped to picker index
     * customTimes - 1.
     */
    private int customTimes = 1;

    public MapViewPresenter(Robot robot, FrameworkPresenter framework, RobotUiView uiView) {
        super(robot, framework, uiView);
        // The order matters: initViews creates mapManager and registers the layer, and
        // initCleanPresenter hands that same mapManager to the virtual wall panel, so it must come
        // after initViews.
        robot.addListener(this);
        mapData = robot.getConfig();
        mapData.setHandler(getHandler());
        initViews();
        initCleanPresenter();
    }

    private void updateMapView() {
        // While idle with a map being built or already built, the map gets the hint offset; in
        // every other case the offset is 0.
        if ("idle".equals(mainPresenter.getCleanState()) && !"none".equals(mainPresenter.getMapState())) {
            mapManager.onPointTapped(0, hintOffset);
        } else {
            mapManager.onPointTapped(0, 0);
        }
        // Visibility is left unchanged while offline, faulted, loading or previewing.
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.FAULT && view.getState() != RobotWorkState.LOADING && view.getState() != RobotWorkState.PREVIEW) {


            if ("building".equals(mainPresenter.getMapState()) || "built".equals(mainPresenter.getMapState())) {
                mapLayout.setVisibility(View.VISIBLE);
            } else if ("none".equals(mainPresenter.getMapState())) {
                if ("goCharging".equals(mainPresenter.getCleanState())) {
                    mapLayout.setVisibility(View.VISIBLE);
                } else {
                    mapManager.onClear();
                    mapLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void initTimesPicker() {
        // Option one writes 1 into the times field of the current mode (autoTimes for mode 0,
        // customTimes for mode 2); in any other mode only the background changes.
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
        // Starts on the first option, which matches the initial times value of 1.
        timesPicker.setDefaultChoosed(0);
    }

    /**
     * Runs on the UI thread for every cleaninfo event, before the idle-transition handler.
     */
    private void dispatchCleanInfoUpdate(final String key, final Object oldValue, final Object newValue) {
        resetTimesOnClean(key, oldValue, newValue);
    }

    private void dispatchCleanInfoIdle(final String key, final Object oldValue, final Object newValue) {
        clearPathOnIdle(key, oldValue, newValue);
    }

    private void checkBuildMapGuide() {
        // The guide is never offered while offline, loading, in settings or faulted.
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.LOADING && view.getState() != RobotWorkState.SETTING && view.getState() != RobotWorkState.FAULT) {

            boolean showGuide = true;
            // Only a data hub value of type AdvancedMode with enable 0 suppresses the guide; a
            // missing key, a null value or a value of another type lets it show.
            if (robotManager != null && robotManager.getBaseInfo().containsKey("senior_guide")) {
                if (TypeUtils.isClassNamed(
                        robotManager.getDataHub().getValue("CALCED_advancemode"),
                        AdvancedMode.class.getName())) {
                    AdvancedMode advancedMode = (AdvancedMode) robotManager.getDataHub().getValue("CALCED_advancemode");
                    if (advancedMode != null) {
                        if (advancedMode.getEnable() == 0) {
                            showGuide = false;
                        }
                    }
                }
            }


            if (!showGuide) {
                return;
            }
            // Shown only in NORMAL state and once per device: the flag is stored under the device
            // id right after showing, so later calls skip it.
            if (view.getState() == RobotWorkState.NORMAL && !GuidePrefs.getFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_build_map")) {
                view.showBuildMapGuide();
                GuidePrefs.setFlag(view.getContext(), robotManager.getInfo().deviceId, "key_sp_build_map", true);
            }
        }
    }

    private void updateNoMapUi() {
        if (view.getState() != RobotWorkState.OFFLINE && view.getState() != RobotWorkState.FAULT && view.getState() != RobotWorkState.LOADING && view.getState() != RobotWorkState.PREVIEW) {

            // While idle, the placeholder and the build-map link show only when the map is neither
            // built nor building.
            if ("idle".equals(mainPresenter.getCleanState())) {
                if ("built".equals(mainPresenter.getMapState())) {
                    noMapView.setVisibility(View.GONE);
                    buildTips.setVisibility(View.GONE);
                } else if ("building".equals(mainPresenter.getMapState())) {
                    noMapView.setVisibility(View.GONE);
                    buildTips.setVisibility(View.GONE);
                } else {//none
                    noMapView.setVisibility(View.VISIBLE);
                    buildTips.setVisibility(View.VISIBLE);
                }
            } else if ("clean".equals(mainPresenter.getCleanState())
                    || "goCharging".equals(mainPresenter.getCleanState())) {
                noMapView.setVisibility(View.GONE);
                buildTips.setVisibility(View.GONE);
            }
            // With advanced mode disabled the build-map link is hidden even when no map exists,
            // matching checkBuildMapGuide, which then skips the guide.
            if (robotManager != null && robotManager.getBaseInfo().containsKey("senior_guide")) {
                if (TypeUtils.isClassNamed(
                        robotManager.getDataHub().getValue("CALCED_advancemode"),
                        AdvancedMode.class.getName())) {
                    AdvancedMode advancedMode = (AdvancedMode) robotManager.getDataHub().getValue("CALCED_advancemode");
                    if (advancedMode != null) {
                        if (advancedMode.getEnable() == 0) {
                            buildTips.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void resetSleepState() {
        Sleep sleep = (Sleep) robotManager.getDataHub().getValue("CALCED_sleep");
        // Clears enable on the returned Sleep object and turns off map editing once the robot
        // actually works or heads to charge; when sleep is off or missing nothing changes.
        if (sleep != null && sleep.getEnable() != null && sleep.getEnable() == 1) {
            sleep.setEnable(0);
            mapManager.setEditable(false);
        }
    }

    private void adjustMessageMargin(final int offset) {

        // The offset code picks the view the hint sits above: 1 the virtual wall panel, 2 the
        // controller's Clean view, 3 the whole controller; other values do nothing. Each margin is
        // set inside post on that view so its height is read after layout, e.g. a height of 300 px
        // gives a bottom margin of 360.
        if (offset == 1) {
            vwallView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerHint.getLayoutParams();
                    params1.bottomMargin = 60 + ViewUtils.getViewHeight(vwallView);
                    centerHint.setLayoutParams(params1);
                }
            });
        } else if (offset == 2) {
            final View cleanView = uiController.getViewByType(UIControllerEnum.ViewType.Clean);
            cleanView.post(new Runnable() {
                @Override
                public void run() {

                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerHint.getLayoutParams();
                    params1.bottomMargin = 60 + ViewUtils.getViewHeight(cleanView);
                    centerHint.setLayoutParams(params1);

                }
            });
        } else if (offset == 3) {
            uiController.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerHint.getLayoutParams();
                    params1.bottomMargin = 60 + ViewUtils.getViewHeight(uiController);
                    centerHint.setLayoutParams(params1);
                }
            });

        }

    }

    protected void updateCleanWaterState() {

        // Skipped while offline, faulted, loading or previewing.
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.FAULT == view.getState()
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.PREVIEW == view.getState()) {
            return;
        }
        // In editing state virtual walls are hidden first and shown again only while cleaning with
        // the virtual wall panel's mode other than 1.
        if (RobotWorkState.EDITING == view.getState()) {
            if (TypeUtils.isClassNamed(
                    robotManager.getDataHub().getValue("CALCED_cleaninfo"),
                    CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().getValue("CALCED_cleaninfo");
                mapManager.setVWallVisibility(false);
                if ("clean".equalsIgnoreCase(cleanInfo.getState())) {
                    if (cleanPresenter.getMode() == 1) {
                        mapManager.setVWallVisibility(false);
                    } else {
                        mapManager.setVWallVisibility(true);
                    }
                } else if ("idle".equals(cleanInfo.getState())) {
                } else if ("goCharging".equals(cleanInfo.getState())) {
                }
            }
        } else {

            if (TypeUtils.isClassNamed(
                    robotManager.getDataHub().getValue("CALCED_cleaninfo"),
                    CleanInfo.class.getName())) {

                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().getValue("CALCED_cleaninfo");
                WaterInfo water = (WaterInfo) robotManager.getDataHub().getValue("CALCED_waterinfo");
                // Hidden by default, so every state below that does not show the walls leaves them
                // hidden.
                mapManager.setVWallVisibility(false);
                if ("clean".equalsIgnoreCase(cleanInfo.getState())) {
                    // While cleaning with water enabled the virtual walls stay hidden; otherwise
                    // they are drawn.
                    if (null != water && null != water.getEnable() && 1 == water.getEnable()) {
                        mapManager.setVWallVisibility(false);
                    } else {
                        mapManager.setVWallVisibility(true);
                    }
                    // For spot-area cleaning the content is a comma-separated id list given to
                    // showMessage to select areas; for custom-area cleaning it is a flat x,y list
                    // given to onError to build wall points.
                    if ("spotArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                        mapManager.applyMapMode(MapMode.AREA_CLEANING);
                        showMessage(cleanInfo.getCleanState().getContent());
                    } else if ("customArea".equalsIgnoreCase(cleanInfo.getCleanState().getType())) {
                        mapManager.applyMapMode(MapMode.CUSTOM_CLEANING);
                        onError(cleanInfo.getCleanState().getContent());
                    } else if ("auto".equals(cleanInfo.getCleanState().getType())) {
                        mapManager.applyMapMode(MapMode.BASIC);
                    }
                    // During cleaning the custom-area button is reset and, like the times picker,
                    // hidden, so no new selection can start.
                    customAreaImage.setSelected(false);
                    customAreaImage.setEnabled(true);
                    customAreaImage.setVisibility(View.GONE);
                    timesPicker.setVisibility(View.GONE);
                    if ("working".equals(cleanInfo.getCleanState().getMotionState())) {
                        resetSleepState();
                    }
                } else if ("idle".equals(cleanInfo.getState())) {
                    // Back to idle re-applies the map mode and picker state for the screen's
                    // current mode.
                    onEventCode(view.getMode());
                } else if ("goCharging".equals(cleanInfo.getState())) {
                    // Heading to charge hides the same controls as cleaning and shows the virtual
                    // walls by the same water rule.
                    onError(null);
                    customAreaImage.setSelected(false);
                    customAreaImage.setEnabled(true);
                    customAreaImage.setVisibility(View.GONE);
                    timesPicker.setVisibility(View.GONE);
                    if (null != water && null != water.getEnable() && 1 == water.getEnable()) {
                        mapManager.setVWallVisibility(false);
                    } else {
                        mapManager.setVWallVisibility(true);
                    }
                    resetSleepState();
                }
            }
        }
    }

    public void initViews() {

        noMapView = view.getView().findViewById(R.id.no_map_ui);
        modeName = view.getView().findViewById(R.id.tv_mode_name);
        modeIntro = view.getView().findViewById(R.id.tv_mode_intro);
        // Default title and description before any mode is chosen.
        modeName.setText(MultiLangBuilder.getLoader().getString("lang_200803_134506_wXvG"));
        modeIntro.setText(MultiLangBuilder.getLoader().getString("clean_mode_hint_auto_desc"));

        vwallView = view.getView().findViewById(R.id.vwall_ui);
        uiController = view.getView().findViewById(R.id.controller_ui);
        // This link opens the build-map guide through onClick below.
        buildTips = (TextView) view.getView().findViewById(R.id.build_tips);
        buildTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buildTips.setText(MultiLangBuilder.getLoader().getString("mapping_notice"));
        buildTips.setOnClickListener(this);
        mapLayout = view.getView().findViewById(R.id.deebot_map);
        // The map presenter wraps the map layout; it is shared with the virtual wall panel in
        // initCleanPresenter.
        mapManager = new MapPresenter(mapLayout);
        mapManager.setSelectedIndex(300);
        // Registers this object as a map layer so the refresh callbacks below receive map data;
        // destroy removes it again.
        robotManager.getConfig().pushLayer(this);
        hintOffset = view.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
        // While the user draws a custom area the button is disabled so it cannot be toggled
        // mid-draw; when drawing ends it is enabled again and deselected, and the hint is hidden
        // in both cases.
        mapStateListener = new AdjustListener() {
            @Override
            public void onDrawStart() {
                centerHint.setVisibility(View.INVISIBLE);
                customAreaImage.setEnabled(false);
            }

            @Override
            public void onDrawEnd() {
                centerHint.setVisibility(View.INVISIBLE);
                customAreaImage.setEnabled(true);
                customAreaImage.setSelected(false);

            }
        };
        if (null != view && null != view.getView()) {
            centerHint = (TextView) view.getView().findViewById(R.id.center_hint);
            timesPicker = view.getView().findViewById(R.id.times_pick);
            initTimesPicker();
            // Selecting the first option resets both times counts to 1 along with the background.
            timesPicker.selectAndNotify(0, new CleanTimesPicker.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int option) {
                    autoTimes = 1;
                    customTimes = 1;
                    timesPicker.setTimesBgImg(R.drawable.com_number_normal);

                }
            });
            customAreaImage = view.getView().findViewById(R.id.custom_area_image);
            customAreaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is this same image, so after the toggle v.isSelected() holds the new
                    // state: unselected returns to the plain custom mode and hides the hint,
                    // selected shows the prompt above the controller and enters drawing mode with
                    // the gesture listener attached.
                    customAreaImage.setSelected(!v.isSelected());

                    if (!v.isSelected()) {
                        mapManager.applyMapMode(MapMode.CUSTOM);
                        centerHint.setVisibility(View.INVISIBLE);
                    } else {
                        adjustMessageMargin(3);
                        centerHint.setText(MultiLangBuilder.getLoader().getString("guide_custom_please_choose"));
                        centerHint.setVisibility(View.VISIBLE);
                        mapManager.setMapGestureListener(mapStateListener);
                        mapManager.applyMapMode(MapMode.CUSTOM_DRAWING);
                        BigDataReporter.getInstance().onReportTag("ROBOT_CLEAN_CUSTOM_COMFIRM");
                    }
                }
            });
        }
    }

    /**
     * Must run after initViews, because the panel receives mapManager, which is created there.
     */
    protected void initCleanPresenter() {
        cleanPresenter = new VirtualWallPanel(robotManager, mainPresenter, view);
        cleanPresenter.setMapHandler(mapManager);
    }

    @Override
    public void refreshVirtualWall() {
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()) {
        }
        // Loads the config's virtual walls into the map.
        mapManager.loadMapSet(mapData.getVwall());
    }

    @Override
    public void refreshSleepState() {
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()) {
            return;
        }
        // Editing is enabled only for a Sleep value with enable 1; a null value, a null flag or a
        // value of another type disables it.
        if (TypeUtils.isClassNamed(
                robotManager.getDataHub().getValue("CALCED_sleep"),
                Sleep.class.getName())) {
            Sleep sleep = (Sleep) robotManager.getDataHub().getValue("CALCED_sleep");
            if (null != sleep && null != sleep.getEnable() && 1 == sleep.getEnable()) {
                mapManager.setEditable(true);
            } else {
                mapManager.setEditable(false);
            }
        } else {
            mapManager.setEditable(false);
        }
    }

    protected void updateTimesBackground(boolean cleaninfo) {
        // true draws the mode 0 count and false the mode 2 count, e.g. customTimes 2 selects
        // com_number_normal2.
        if (cleaninfo) {
            timesPicker.setTimesBgImg(autoTimes == 1 ? R.drawable.com_number_normal : R.drawable.com_number_normal2);
        } else {
            timesPicker.setTimesBgImg(customTimes == 1 ? R.drawable.com_number_normal : R.drawable.com_number_normal2);
        }
    }

    protected void updateCenterHint() {
        // Only the NORMAL state can show the hint; other states leave its visibility unchanged.
        if (view.getState() != RobotWorkState.NORMAL) {
            return;
        }

        // Starts hidden, so the hint shows only when one of the cases below matches.
        boolean show = false;
        if (TypeUtils.isClassNamed(
                robotManager.getDataHub().getValue("CALCED_cleaninfo"),
                CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().getValue("CALCED_cleaninfo");

            // paused mid-clean and charging with a breakpoint to resume from
            if ("clean".equals(cleanInfo.getState())
                    && cleanInfo.getCleanState() != null
                    && "pause".equals(cleanInfo.getCleanState().getMotionState())
                    && ("workContinue".equals(cleanInfo.getTrigger()) || "batteryLow".equals(cleanInfo.getTrigger()))
                    && TypeUtils.isClassNamed(robotManager.getDataHub().getValue("CALCED_chargestate"), ChargeState.class.getName())
                    && ((ChargeState) robotManager.getDataHub().getValue("CALCED_chargestate")).getIsCharging() == 1
                    && TypeUtils.isClassNamed(robotManager.getDataHub().getValue("CALCED_breakpoint"), BreakPoint.class.getName())
                    && ((BreakPoint) robotManager.getDataHub().getValue("CALCED_breakpoint")).getEnable() == 1) {
                // The breakpoint hint needs every condition at once: cleaning but paused,
                // triggered by workContinue or batteryLow, charging flag 1 and breakpoint enable
                // 1. It sits above the Clean view.
                adjustMessageMargin(2);
                centerHint.setText(MultiLangBuilder.getLoader().getString("break_charging_hint"));
                show = true;
            }
        }
        // In mode 2 with the custom button selected and enabled (not mid-draw), the drawing prompt
        // replaces any breakpoint text and sits above the controller.
        if (view.getMode() == 2 && customAreaImage.isSelected() && customAreaImage.isEnabled()) {
            adjustMessageMargin(3);
            centerHint.setText(MultiLangBuilder.getLoader().getString("guide_custom_please_choose"));
            show = true;
        }
        // GONE here, unlike the INVISIBLE used by the drawing listener.
        centerHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void resetTimesOnClean(String key, Object oldValue, Object newValue) {
        // Needs both values, so the first cleaninfo event, which has no previous value, changes
        // nothing.
        if (null == oldValue || null == newValue) {
            return;
        }
        if ("CALCED_cleaninfo".equals(key)) {
            CleanInfo oldInfo = (CleanInfo) oldValue;
            CleanInfo newInfo = (CleanInfo) newValue;
            // Leaving clean resets both counts to 1. Otherwise both backgrounds are redrawn from
            // the stored counts; the custom call runs last, so its count decides the image shown.
            if ("clean".equals(oldInfo.getState()) && !"clean".equals(newInfo.getState())) {
                resetTimesBg(true);
                resetTimesBg(false);
            } else {
                updateTimesBackground(true);
                updateTimesBackground(false);
            }

        }
    }

    @Override
    public void onStop() {
        // Draws the charger position except while offline, loading or faulted.
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()
        ) {
        } else {
            // Uses only the first charger entry, and only if the list is non-null, non-empty and
            // that entry is non-null.
            if (null != mapData.getPos() && null != mapData.getPos().getChargePos() && !mapData.getPos().getChargePos().isEmpty() && null != mapData.getPos().getChargePos().get(0)) {
                SinglePos singlePos = new SinglePos();
                singlePos.setA(mapData.getPos().getChargePos().get(0).getA());
                // Converts to map coordinates by dividing by 10 and adding 2000, e.g. 1500 becomes
                // 2150; the angle and invalid flag are copied unchanged.
                singlePos.setX(mapData.getPos().getChargePos().get(0).getX() / 10 + 2000);
                singlePos.setY(mapData.getPos().getChargePos().get(0).getY() / 10 + 2000);
                singlePos.setInvalid(mapData.getPos().getChargePos().get(0).getInvalid());
                mapManager.onTargetPosition(singlePos);
            }
        }
    }


    @Override
    public void refreshDeebotPosition() {
        Logger.d(TAG, "=== refreshDeebotPosition ===");
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()
        ) {
        } else if (null != mapData.getPos() && null != mapData.getPos().getDeebotPos()) {
            SinglePos singlePos = new SinglePos();
            singlePos.setA(mapData.getPos().getDeebotPos().getA());
            singlePos.setX(mapData.getPos().getDeebotPos().getX() / 10 + 2000);
            singlePos.setY(mapData.getPos().getDeebotPos().getY() / 10 + 2000);
            singlePos.setInvalid(mapData.getPos().getDeebotPos().getInvalid());
            mapManager.onRobotPosition(singlePos);
        }
    }

    protected void updateCustomPickerVisibility() {
        // The custom controls appear only when idle, a map is built, the state is NORMAL and the
        // mode is 2; any other combination hides them.
        if ("idle".equals(mainPresenter.getCleanState())
                && "built".equals(mainPresenter.getMapState())
                && RobotWorkState.NORMAL == view.getState()
                && view.getMode() == 2) {
            customAreaImage.setVisibility(View.VISIBLE);
            timesPicker.setVisibility(View.VISIBLE);

            // The picker index is customTimes - 1, so 1 selects option 0 and 2 selects option 1,
            // and the listener sets the matching background.
            timesPicker.selectAndNotify(getEventState() - 1, new CleanTimesPicker.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int option) {
                    if (option <= 0) {
                        timesPicker.setTimesBgImg(R.drawable.com_number_normal);
                    } else if (option == 1) {
                        timesPicker.setTimesBgImg(R.drawable.com_number_normal2);
                    }
                }
            });

        } else {
            customAreaImage.setVisibility(View.GONE);
            timesPicker.setVisibility(View.GONE);
        }
    }

    protected void clearPathOnIdle(String key, Object o1, Object n2) {
        // Both values are needed because the check compares the previous and new clean state.
        if (null == o1 || null == n2) {
            return;
        }
        if ("CALCED_cleaninfo".equals(key)) {
            CleanInfo oldInfo = (CleanInfo) o1;
            CleanInfo newInfo = (CleanInfo) n2;
            // Custom wall points are cleared on any move into or out of idle, e.g. clean to idle
            // or idle to goCharging; idle to idle or clean to clean keeps them.
            if (!"idle".equals(oldInfo.getState())
                    && "idle".equals(newInfo.getState())) {
                mapManager.setWallPoints(null);
            }
            if ("idle".equals(oldInfo.getState())
                    && ((!"idle".equals(newInfo.getState())))) {
                mapManager.setWallPoints(null);
            }
        }
    }

    @Override
    public String getEventClass() {
        // Flattens the wall points into "x1,y1,x2,y2,...", the same format onError parses, e.g.
        // points (10,20) and (30,40) give "10,20,30,40"; null when there are none.
        ArrayList<SinglePos> wallPoints = mapManager.getWallPoints();
        if (null == wallPoints || wallPoints.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wallPoints.size(); i++) {
            if (i == wallPoints.size() - 1) {
                sb.append(wallPoints.get(i).getX())
                        .append(",").append(wallPoints.get(i).getY());
            } else {
                sb.append(wallPoints.get(i).getX())
                        .append(",")
                        .append(wallPoints.get(i).getY())
                        .append(",");
            }
        }

        return sb.toString();
    }

    @Override
    public void onRobotEvent(int event, final String key, final Object oldValue, final Object newValue) {
        // Cleaninfo changes first run the transition handlers, which need old and new values, then
        // the hint. Each call is a separate UI task, run in posting order.
        if ("CALCED_cleaninfo".equals(key)) {
            postToUi(() -> dispatchCleanInfoUpdate(key, oldValue, newValue));
            postToUi(() -> dispatchCleanInfoIdle(key, oldValue, newValue));
            postToUi(this::updateCenterHint);
        }

        // Because the chain is else-if, cleaninfo and mapstate take only this branch; keys not
        // listed here are ignored.
        if ("CALCED_cleaninfo".equals(key) || "CALCED_mapstate".equals(key)) {
            postToUi(this::updateMapView);
            postToUi(this::updateCleanWaterState);
            postToUi(this::updateNoMapUi);
            postToUi(this::checkBuildMapGuide);
        } else if ("CALCED_sleep".equals(key)) {
            postToUi(this::refreshSleepState);
        } else if ("CALCED_waterinfo".equals(key)) {
            postToUi(this::updateCleanWaterState);
        } else if ("CALCED_chargestate".equals(key)) {
            postToUi(this::updateCenterHint);
        } else if ("CALCED_breakpoint".equals(key)) {
            postToUi(this::updateCenterHint);
        } else if ("CALCED_advancemode".equals(key)) {
            postToUi(this::checkBuildMapGuide);
            postToUi(this::updateNoMapUi);
        }
    }


    /**
     * true resets the mode 0 count, false the mode 2 count; both set the picker background to the
     * single-pass image.
     */
    protected void resetTimesBg(boolean cleaninfo) {
        if (cleaninfo) {
            autoTimes = 1;
            timesPicker.setTimesBgImg(R.drawable.com_number_normal);
        } else {
            customTimes = 1;
            timesPicker.setTimesBgImg(R.drawable.com_number_normal);
        }
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void onEventCode(int id) {
        // The picker visibility is updated before the map mode and the hint, and the hint is
        // recalculated last from the new state.
        updateCustomPickerVisibility();
        if (id == 0) {
            mapManager.applyMapMode(MapMode.AREA_SELECT);
        }
        if (id == 1) {
            mapManager.applyMapMode(MapMode.BASIC);
        }
        // In mode 2 a selected custom button resumes drawing; otherwise the map shows the plain
        // custom mode.
        if (id == 2) {
            if (customAreaImage.isSelected()) {
                mapManager.applyMapMode(MapMode.CUSTOM_DRAWING);
            } else {
                mapManager.applyMapMode(MapMode.CUSTOM);
            }
        }
        updateCenterHint();
    }

    @Override
    public void refreshMopForbidArea() {
        // Pushes the config's mop-forbidden areas into the map.
        mapManager.applyMapSet(mapData.getMopForbidArea());
    }

    @Override
    public String getEventText() {
        // Joins the selected area ids with commas, e.g. ["1","3"] gives "1,3"; an empty string,
        // not null, when nothing is selected.
        ArrayList<String> selectedIds = mapManager.getSelectedIds();
        String sids = "";
        if (null == selectedIds || selectedIds.size() == 0) {
            return sids;
        } else {
            for (int i = 0; i < selectedIds.size(); i++) {
                sids += selectedIds.get(i);
                if (i != selectedIds.size() - 1) {
                    sids += ",";
                }
            }
        }
        return sids;
    }

    public void setPickerVisible(boolean visible) {
        // Passing false does nothing; hiding is done by updateCustomPickerVisibility.
        if (visible) {
            timesPicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        // Releases the virtual wall panel, then removes the robot listener, the map layer and the
        // handler set in the constructor.
        cleanPresenter.destroy();
        robotManager.removeListener(this);
        mapData.removeLayer(this);
        mapData.setHandler(null);
    }

    @Override
    public int getEventLevel() {
        return autoTimes;
    }

    @Override
    public boolean showEventDialog(ConfirmDialog.ConfirmDialogListener confirmDialogListener) {
        // The boolean and the dialog come from the virtual wall panel's discard-edit confirmation.
        return cleanPresenter.confirmDiscardEdit(confirmDialogListener);
    }

    @Override
    public void showMessage(String msg) {
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()
        ) {
        }
        // Splits a comma-separated id list and selects those areas, e.g. "2,5" selects ["2","5"];
        // a null or empty message leaves the selection unchanged.
        if (!TextUtils.isEmpty(msg)) {
            String[] split = msg.split(",");
            ArrayList<String> ids = new ArrayList<>();
            ids.addAll(Arrays.asList(split));
            mapManager.setSelectedIds(ids);
        }
    }

    @Override
    public int getEventState() {
        return customTimes;
    }

    @Override
    public void reset() {
        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()
        ) {
        } else {
            // The trace update flag is true in modes 0 or 2 when not cleaning, and always in
            // editing state; e.g. mode 1 while idle gives false.
            boolean enable = false;
            if (view.getMode() == 0 || view.getMode() == 2) {
                if (!"clean".equals(mainPresenter.getCleanState())) {
                    enable = true;
                }
            }
            if (view.getState() == RobotWorkState.EDITING) {
                enable = true;
            }
            mapManager.onTraceUpdated(mapData.getTraceInfo(), enable);
        }
    }

    @Override
    public void onError(String msg) {
        // Reads the message as x,y pairs of floats truncated to int; the loop runs length / 2
        // times, so a trailing odd value is dropped, e.g. "1.7,2.2,3.9" yields one point (1,2). A
        // null or empty message leaves the current points in place.
        if (!TextUtils.isEmpty(msg)) {
            CopyOnWriteArrayList<SinglePos> points = new CopyOnWriteArrayList<>();
            String[] split = msg.split(",");
            for (int i = 0; i < split.length / 2; i++) {
                SinglePos pos = new SinglePos();
                pos.setX((int) Float.parseFloat(split[2 * i]));
                pos.setY((int) Float.parseFloat(split[2 * i + 1]));
                points.add(pos);
            }
            mapManager.setWallPoints(points);
        }
    }

    @Override
    public void onClick(View v) {
        // The build-map link opens the guide and records a usage tag.
        if (v.getId() == R.id.build_tips) {
            view.showBuildMapGuide();
            BigDataReporter.getInstance().onReportTag("ROBOT_CONTROL_GUIDE");
        }
    }

    @Override
    public void refreshAll() {
        // release runs first because it stores the map id and pushes map info before the trace,
        // positions and UI states are redrawn; the virtual wall panel refreshes last.
        release();
        reset();
        onStop();
        refreshDeebotPosition();
        refreshSleepState();
        updateCleanWaterState();
        updateCustomPickerVisibility();
        updateNoMapUi();
        updateCenterHint();
        checkBuildMapGuide();
        cleanPresenter.refreshAll();
    }

    @Override
    public void close() {
        mapManager.onClear();
    }

    @Override
    public void refresh() {
        // The area set is pushed to the map before any of the checks below.
        mapManager.updateMapSet(mapData.getArea());
        if (null == mapData.getMapInfo()) {
            return;
        }
        if (null == mapData.getArea()) {
            return;
        }
        if (null == robotManager || null == robotManager.getInfo()) {
            return;
        }
        int mapId = AreaChangePrefs.getMapId(view.getContext(), robotManager.getInfo().deviceId, "mapid");
        String msid = AreaChangePrefs.getMapAreaId(view.getContext(), robotManager.getInfo().deviceId, "map_area_id");
        // Area changes are recorded only while the stored map id still matches the current map and
        // the stored area id differs from the current one.
        if (mapId != mapData.getMapInfo().mapId || msid.equals(mapData.getArea().getMsid())) {
            return;
        }

        // "-1" is the value release stores when the map id changes, so the first area set after a
        // new map is stored without being flagged; a later different area id sets the change flag.
        // Example: after a new map "-1" then "abc" stores the flag false, then "def" stores it
        // true.
        if ("-1".equals(msid)) {
            AreaChangePrefs.setMapAreaChanged(view.getContext(), robotManager.getInfo().deviceId, "map_area_change", false);
        } else {
            AreaChangePrefs.setMapAreaChanged(view.getContext(), robotManager.getInfo().deviceId, "map_area_change", true);
        }
        AreaChangePrefs.setMapAreaId(view.getContext(), robotManager.getInfo().deviceId, "map_area_id", mapData.getArea().getMsid());
    }

    @Override
    public void release() {

        // Remembers the current map id per device; a new id also resets the stored area id to
        // "-1", which refresh reads when the next area set arrives.
        if (null != mapData.getMapInfo()) {
            if (AreaChangePrefs.getMapId(view.getContext(), robotManager.getInfo().deviceId, "mapid") != mapData.getMapInfo().mapId) {
                AreaChangePrefs.setMapId(view.getContext(), robotManager.getInfo().deviceId, "mapid", mapData.getMapInfo().mapId);
                AreaChangePrefs.setMapAreaId(view.getContext(), robotManager.getInfo().deviceId, "map_area_id", "-1");
            }
        }


        if ((RobotWorkState.OFFLINE == view.getState())
                || RobotWorkState.LOADING == view.getState()
                || RobotWorkState.FAULT == view.getState()) {
            return;
        } else {
            updateMapView();
            Logger.i(TAG, "refresh map called");
            // When idle with no map the config's cache is cleared before map info is pushed.
            if ("idle".equals(mainPresenter.getCleanState()) && "none".equals(mainPresenter.getMapState())) {
                mapData.clearCache();
            }
            if (mapData.getMapInfo() != null) {
                mapManager.onMapInfoUpdated(mapData.getMapInfo());
            }
        }

    }
}
