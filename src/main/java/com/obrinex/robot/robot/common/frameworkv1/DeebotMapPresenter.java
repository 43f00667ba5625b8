/*
 * Drives the on-screen robot map from cached robot data. The constructor registers this presenter
 * as a robot listener and gives the map config its handler, and initViews adds it as the config's
 * map layer; destroy clears all three. Events for "CALCED_cleaninfo", "CALCED_sleep" and
 * "CALCED_waterinfo" post the matching refresh steps through postToUi. Each step first checks the
 * view's work state and returns early in states such as offline, connecting or loading. It then
 * reads values from the robot's data hub, and map info and robot position reach the map controller
 * only during an automatic ("auto") clean.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.presenter.DefaultModeController;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanState;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;

public class DeebotMapPresenter extends BaseSubPresenter implements RobotListener, MapCallback {
    public static final String TAG = "x0";

    protected MapPresenter deebotMap;

    protected MapBaseLayout mapLayout;
    protected BaseMapManager robotMap;
    protected int mapOffset;


    /**
     * Shows the map layout only while the cached clean info has state "clean" and clean type
     * "auto". In every other case it is set to INVISIBLE, which hides the map but keeps its space
     * in the layout. A hub value that fails the class check leaves cleanState null, so the map is
     * hidden.
     */
    private void updateMapVisibility() {
        if (view.getState() == RobotWorkState.OFFLINE || view.getState() == RobotWorkState.LOADING ||
                view.getState() == RobotWorkState.CONNECTING || view.getState() == RobotWorkState.UPGRADING ||
                view.getState() == RobotWorkState.SLEEPING) {
            return;
        }

        CleanInfo cleanInfo = null;
        CleanState cleanState = null;

        // The cast below only runs when the class-name check passes, so a value of another type is
        // never cast to CleanInfo here.
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_cleaninfo"),
                CleanInfo.class.getName())) {
            cleanInfo = (CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo");
            cleanState = cleanInfo.getCleanState();
        }

        boolean isValid = cleanState != null
                && "clean".equals(cleanInfo.getState())
                && "auto".equals(cleanState.getType());

        mapLayout.setVisibility(isValid ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The map is editable only when the cached Sleep value has enable equal to 1. Any other value,
     * or no Sleep object in the hub, makes it read-only. Unlike updateMapVisibility, this method
     * does not return early in the SLEEPING state.
     */
    @Override
    public void refreshSleepState() {
        if (view.getState() == RobotWorkState.OFFLINE || view.getState() == RobotWorkState.CONNECTING
                || view.getState() == RobotWorkState.UPGRADING || view.getState() == RobotWorkState.LOADING) {
            return;
        }

        Sleep dataValue = null;

        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_sleep"),
                Sleep.class.getName())) {
            dataValue = (Sleep) robotManager.getDataHub().get("CALCED_sleep");
        }

        boolean editable = false;
        if (dataValue != null && dataValue.getEnable() == 1) {
            editable = true;
        }
        deebotMap.setEditable(editable);
    }

    public DeebotMapPresenter(Robot robotManager, FrameworkPresenter mainPresenter, RobotUiView view) {
        super(robotManager, mainPresenter, view);
        // These registrations are undone in destroy, so every constructed presenter must be
        // destroyed.
        robotManager.addListener(this);
        robotMap = robotManager.getConfig();
        robotMap.setHandler(getHandler());
        initViews();
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void refreshDeebotPosition() {
        Logger.debug(TAG, "=== refreshDeebotPosition === " + view.getState());
        if (view.getState() == RobotWorkState.OFFLINE || view.getState() == RobotWorkState.CONNECTING
                || view.getState() == RobotWorkState.UPGRADING || view.getState() == RobotWorkState.LOADING
                || TextUtils.isEmpty(mainPresenter.getCleanStatus())) {
            return;
        }

        CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo");
        cleanInfo.getCleanState();

        // The position is forwarded only during an "auto" clean and only when the map config holds
        // a robot position.
        if ("clean".equals(mainPresenter.getCleanStatus())
                && "auto".equals(cleanInfo.getCleanState().getType())
                && robotMap.getPos() != null && robotMap.getPos().getDeebotPos() != null) {
            Logger.debug(TAG, "map pos");
            SinglePos pos = new SinglePos();
            pos.setA(robotMap.getPos().getDeebotPos().getA());
            // Scales the config position down by 10 and shifts it by 2000 before it reaches the
            // controller. For example, x = 5000 becomes 5000 / 10 + 2000 = 2500. The Y coordinate
            // is converted the same way.
            pos.setX(robotMap.getPos().getDeebotPos().getX() / 10 + 2000);
            pos.setY(robotMap.getPos().getDeebotPos().getY() / 10 + 2000);
            pos.setInvalid(robotMap.getPos().getDeebotPos().getInvalid());
            deebotMap.onRobotPosition(pos);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
        robotManager.removeListener(this);
        // Clears the layer pushed in initViews and the handler set in the constructor.
        robotMap.pushLayer(null);
        robotMap.setHandler(null);
    }

    @Override
    public void clearCache() {
    }

    /**
     * Order matters here. refreshSleepState may make the map editable, and updateCleanMode runs
     * after it so that a "working" clean can switch editing back off.
     */
    @Override
    public void refreshAll() {
        refreshMap();
        refreshDeebotPosition();
        refreshSleepState();
        updateCleanMode();
    }

    @Override
    public void close() {
        deebotMap.onClear();
    }

    /**
     * Passes map info to the controller only during an "auto" clean. This guard does not exclude
     * UPGRADING, but updateMapVisibility still returns early in that state.
     */
    @Override
    public void refreshMap() {
        if (view.getState() == RobotWorkState.OFFLINE || view.getState() == RobotWorkState.CONNECTING
                || view.getState() == RobotWorkState.LOADING) {
            return;
        }

        updateMapVisibility();

        Logger.info(TAG, "refresh map called");

        if (!TextUtils.isEmpty(mainPresenter.getCleanStatus())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo");
            cleanInfo.getCleanState();
            if ("clean".equals(mainPresenter.getCleanStatus())
                    && "auto".equals(cleanInfo.getCleanState().getType())
                    && robotMap.getMapInfo() != null) {
                deebotMap.onMapInfoUpdated(robotMap.getMapInfo());
            }
        }
    }

    @Override
    public void reset() {
    }

    protected void initViews() {
        mapOffset = view.getContext().getResources().getDimensionPixelOffset(R.dimen.y270);
        mapLayout = view.getView().findViewById(R.id.deebot_map);
        deebotMap = new DefaultModeController(mapLayout);
        deebotMap.setScale(0.0F);
        deebotMap.onPointTapped(0, 0);
        // Registers this presenter as the map config's layer callback. destroy passes null to
        // remove it.
        robotManager.getConfig().pushLayer(this);
    }

    @Override
    public String[] getListenerKeys() {
        return null;
    }

    @Override
    public void onDebugInfo(String info) {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Returns early when the hub has no CleanInfo. A "clean" whose motion state is "working" makes
     * the map read-only, overriding refreshSleepState. An "auto" clean applies the BASIC map mode.
     * The state checks ignore case, but the type check does not.
     */
    protected void updateCleanMode() {
        if (view.getState() == RobotWorkState.OFFLINE || view.getState() == RobotWorkState.LOADING ||
                view.getState() == RobotWorkState.CONNECTING || view.getState() == RobotWorkState.UPGRADING
                || view.getState() == RobotWorkState.SLEEPING) {
            return;
        }

        CleanInfo cleanInfo = null;
        CleanState cleanState = null;

        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_cleaninfo"),
                CleanInfo.class.getName())) {
            cleanInfo = (CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo");
            cleanState = cleanInfo.getCleanState();
        } else {
            return;
        }

        if (cleanState != null && "clean".equalsIgnoreCase(cleanInfo.getState()) &&
                "working".equalsIgnoreCase(cleanState.getMotionState())) {
            deebotMap.setEditable(false);
        }

        //show default mode
        if ("clean".equalsIgnoreCase(cleanInfo.getState()) && "auto".equals(cleanInfo.getCleanState().getType())) {
            deebotMap.applyMapMode(MapMode.BASIC);
        }
    }

    /**
     * Refreshes are posted through postToUi instead of running inline, because they change views
     * and controller state. A clean-info change re-runs position, visibility and clean mode. A
     * water-info change re-runs only clean mode, and other keys are ignored.
     */
    @Override
    public void onRobotEvent(int subId, String key, Object data, Object data2) {
        if ("CALCED_cleaninfo".equals(key)) {
            postToUi(this::refreshDeebotPosition);

            postToUi(this::updateMapVisibility);

            postToUi(this::updateCleanMode);
        } else if ("CALCED_sleep".equals(key)) {
            postToUi(this::refreshSleepState);
        } else if ("CALCED_waterinfo".equals(key)) {
            postToUi(this::updateCleanMode);
        }
    }
}
