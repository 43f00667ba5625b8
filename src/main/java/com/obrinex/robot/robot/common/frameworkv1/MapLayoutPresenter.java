/*
 * Keeps a map view in step with the robot's cached cleaning data. It registers for data events and
 * map callbacks. Changes to the clean-info, sleep and water-info cache keys are posted to the UI
 * thread as refreshes. The map, robot marker and room overlay are drawn only while the cached
 * clean state is clean with an auto clean type. Each refresh first checks the view host's clean
 * mode and returns at once in spot, area, custom and, for most refreshes, edit or guide mode. The
 * constructor wires listeners and a handler before initMap builds the view, and destroy removes
 * them again.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.presenter.DefaultMapPresenter;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanState;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapChangeListener2;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;

import logging.Logger;

/**
 * Listens to cache key changes through RobotDataListener and to map events through
 * MapChangeListener2. Several of the map callbacks below are left empty.
 */
public class MapLayoutPresenter extends BaseSubPresenter implements RobotDataListener, MapChangeListener2 {
    public static final String TAG = "w";
    /**
     * The map view found in initMap. Only its visibility is set in this class; drawing goes
     * through mapPresenter.
     */
    protected MapBaseLayout mapLayout;
    protected MapPresenter mapPresenter;
    /**
     * Robot data from the manager, used as the map source (map data and robot position) and as the
     * place where the handler and map listener are registered.
     */
    protected BaseMapManager mapData;
    protected int mapTopOffset;

    /**
     * Order matters: the data listener is added first, then the robot data gets a main-thread
     * handler, then initMap creates mapPresenter. Every refresh method depends on mapPresenter.
     */
    public MapLayoutPresenter(RobotManager rm, BaseRobotPresenter presenter, RobotFrameView viewHost) {
        super(rm, presenter, viewHost);
        rm.addDataListener(this);
        mapData = rm.getRobotData();
        mapData.setHandler(createMainHandler());
        initMap();
    }

    /**
     * Shows the map only when the cached clean info has state clean and clean type auto. Any other
     * state, a null clean state or an entry of another type hides it. INVISIBLE keeps its layout
     * space.
     */
    protected void updateMapVisibility() {
        // The empty branch lets the method continue only when the clean mode is none of these five
        // modes. Any listed mode returns and leaves visibility as it is.
        if (viewHost.getCleanMode() != RobotState2.SPOT
                && viewHost.getCleanMode() != RobotState2.CUSTOM
                && viewHost.getCleanMode() != RobotState2.AREA
                && viewHost.getCleanMode() != RobotState2.EDIT
                && viewHost.getCleanMode() != RobotState2.GUIDE) {

        } else {
            return;
        }
        // The class-name check guards the cast below, so a missing or differently typed cache
        // entry falls through to hiding the map.
        if (TypeChecks.isClassNamed(robotManager.getDataCache()
                .get("CALCED_cleaninfo"),
                CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getDataCache().get("CALCED_cleaninfo");
            CleanState cleanState = cleanInfo.getCleanState();
            if ((cleanState != null) && "clean".equals(cleanInfo.getState())
                    && "auto".equals(cleanState.getType())) {
                mapLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        mapLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void onRobotEvent(int code, String key, Object oldValue, Object newValue) {
        // Work is posted to the UI thread rather than run here. A clean-info change queues a
        // position, a visibility and a mode refresh in that order, while a water-info change
        // redoes only the mode.
        if ("CALCED_cleaninfo".equals(key)) {
            postToUi(this::onRobotPosChanged);
            postToUi(() -> updateMapVisibility());
            postToUi(this::updateMapMode);
        } else if ("CALCED_sleep".equals(key)) {
            postToUi(this::refreshSleepState);
        } else if ("CALCED_waterinfo".equals(key)) {
            postToUi(this::updateMapMode);
        }
    }

    @Override
    public void onTraceChanged() {

    }

    /**
     * Turns the room overlay on only when the cached sleep entry has enable equal to 1. Enable not
     * 1, or an entry of another type, turns it off. Guide mode, unlike in the other refreshes, is
     * not excluded here.
     */
    public void refreshSleepState() {
        if (viewHost.getCleanMode() != RobotState2.SPOT
                && viewHost.getCleanMode() != RobotState2.AREA
                && viewHost.getCleanMode() != RobotState2.EDIT
                && viewHost.getCleanMode() != RobotState2.CUSTOM) {

        } else {
            return;
        }

        if (TypeChecks.isClassNamed(robotManager.getDataCache()
                .get("CALCED_sleep"), Sleep.class.getName())) {
            Sleep sleep = (Sleep) robotManager.getDataCache().get("CALCED_sleep");
            if (sleep != null && sleep.getEnable().intValue() == 1) {
                mapPresenter.setRoomVisible(true);
            } else {
                mapPresenter.setRoomVisible(false);
            }
        } else {
            mapPresenter.setRoomVisible(false);
        }
    }

    @Override
    public void onChargePosChanged() {

    }

    /**
     * Draws the robot marker when the parent presenter's clean state name is clean and the cached
     * clean type is auto. Spot, area, edit and custom modes return first.
     */
    @Override
    public void onRobotPosChanged() {
        Logger.debug(TAG, "=== onRobotPosChanged === " + viewHost.getCleanMode());
        if (viewHost.getCleanMode() != RobotState2.SPOT
                && viewHost.getCleanMode() != RobotState2.AREA
                && (viewHost.getCleanMode() != RobotState2.EDIT)
                && (viewHost.getCleanMode() != RobotState2.CUSTOM)) {

        } else {
            return;
        }

        if (!TextUtils.isEmpty(this.presenter.getCleanStateName())) {
            Object cleanData = robotManager.getDataCache().get("CALCED_cleaninfo");
            CleanInfo info = (CleanInfo) cleanData;
            info.getCleanState();
            if ("clean".equals(presenter.getCleanStateName()) && (("auto".equals(info.getCleanState()
                    .getType())))) {
                // Draws only when the position data and the robot position both exist.
                if (null != mapData.getPos()
                        && null != mapData.getPos().getDeebotPos()) {
                    Logger.debug(TAG, "map pos");
                    SinglePos deebotPosition = new SinglePos();
                    deebotPosition.setA(mapData.getPos().getDeebotPos().getA());

                    // Each axis is divided by ten and shifted by 2000 before the position goes to
                    // showRobotPos. For example, a raw x of 1500 becomes 1500 / 10 + 2000 = 2150.
                    // The angle and invalid flag are copied unchanged.
                    deebotPosition.setX(
                            mapData.getPos().getDeebotPos().getX() / 10 + 2000);
                    deebotPosition.setY(
                            mapData.getPos().getDeebotPos().getY() / 10 + 2000);

                    deebotPosition.setInvalid(mapData.getPos().getDeebotPos().getInvalid());
                    mapPresenter.showRobotPos(deebotPosition);
                }
            }
        }
    }

    @Override
    public void onWallChanged() {

    }

    /**
     * Undoes what the constructor and initMap registered: the data listener, the map listener and
     * the handler.
     */
    @Override
    public void destroy() {
        robotManager.removeDataListener(this);
        mapData.setMapListener(null);
        mapData.setHandler(null);
    }

    public void onAreaChanged(String s) {

    }

    @Override
    public void onNewMap() {

    }

    @Override
    public void onMopForbidAreaChanged() {

    }

    @Override
    public void refreshAll() {
        // Redraws from the current cache in this order: map (which also updates visibility), robot
        // position, sleep overlay, then mode.
        onMapChanged();
        onRobotPosChanged();
        refreshSleepState();
        updateMapMode();
    }

    /**
     * Reads the top offset, finds the deebot_map view and wraps it in a DefaultMapPresenter at
     * scale 0 with a point at 0, 0.
     */
    protected void initMap() {
        mapTopOffset = viewHost.getContext().getResources().getDimensionPixelOffset(com.obrinex.robot.R.dimen.y270);
        mapLayout = viewHost.getView().findViewById(com.obrinex.robot.R.id.deebot_map);
        mapPresenter = new DefaultMapPresenter(mapLayout);
        mapPresenter.setMapScale(0.0F);
        mapPresenter.showPoint(0, 0);
        // Registers as the map listener only after mapPresenter exists, since onMapCleared and
        // onMapChanged use it.
        robotManager.getRobotData().setMapListener(this);
    }

    @Override
    public void onMapCleared() {
        mapPresenter.clearScreen();
    }

    /**
     * Turns the room overlay off while the clean state is clean and the motion state is working.
     * Switches the map to BASIC mode while the clean state is clean and the type is auto. State
     * and motion are compared ignoring case here.
     */
    protected void updateMapMode() {
        if (viewHost.getCleanMode() != RobotState2.SPOT
                && viewHost.getCleanMode() != RobotState2.CUSTOM
                && viewHost.getCleanMode() != RobotState2.AREA
                && viewHost.getCleanMode() != RobotState2.EDIT
                && viewHost.getCleanMode() != RobotState2.GUIDE) {

        } else {
            return;
        }
        if (TypeChecks.isClassNamed(
                robotManager.getDataCache().get("CALCED_cleaninfo"),
                CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager
                    .getDataCache()
                    .get("CALCED_cleaninfo");
            CleanState cleanState = cleanInfo.getCleanState();
            if (cleanState != null) {
                if ("clean".equalsIgnoreCase(cleanInfo.getState())
                        && "working".equalsIgnoreCase(cleanState
                        .getMotionState())) {
                    mapPresenter.setRoomVisible(false);
                }
            }
            if ("clean".equalsIgnoreCase(cleanInfo.getState())
                    && "auto".equals((cleanInfo.getCleanState().getType()))) {
                mapPresenter.setMode(MapMode.BASIC);
            }
        }
    }

    @Override
    public void onAreaChanged() {

    }

    /**
     * Excludes only spot, area and custom modes, so edit and guide modes still get here. In those
     * modes updateMapVisibility itself returns without change.
     */
    @Override
    public void onMapChanged() {
        if (viewHost.getCleanMode() != RobotState2.SPOT
                && viewHost.getCleanMode() != RobotState2.AREA
                && viewHost.getCleanMode() != RobotState2.CUSTOM) {

        } else {
            return;
        }

        updateMapVisibility();
        Logger.error(TAG, "refresh map called");
        if (!TextUtils.isEmpty(this.presenter.getCleanStateName())) {
            CleanInfo info = (CleanInfo) robotManager.getDataCache().get("CALCED_cleaninfo");
            info.getCleanState();
            if ("clean".equals(presenter.getCleanStateName()) &&
                    (("auto".equals(info.getCleanState().getType())))) {
                // The map is drawn only for a clean auto run with map data present.
                if (mapData.getMapData() != null) {
                    showMapAtScale();
                }
            }
        }
    }

    /** Shows the map at the map page's scale (1, as the map's own view resets it), or as the user zoomed it. */
    protected void showMapAtScale() {
        // A zoom below 1 is raised to 1, so the initial scale of 0 set in initMap shows as 1. A
        // user zoom of 2.5 stays 2.5.
        mapPresenter.setMapScale(Math.max(1.0F, mapPresenter.getMapDrawModel().zoom));
        mapPresenter.showMap(mapData.getMapData());
    }
}
