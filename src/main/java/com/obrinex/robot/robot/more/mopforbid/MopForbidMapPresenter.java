/*
 * Draws the map data held by the robot's map manager through a MapPresenter bound to the screen's
 * map layout. The constructor takes the map manager from the robot. init creates the drawer,
 * pushes this object as a layer on the map manager and reads a pixel offset from resources. The
 * MapCallback methods then draw from the map manager's current data: release handles visibility
 * and the map, reset handles the trace, onStop the charge position and onDestroy2 the robot
 * position. Positions are divided by 10 and shifted by 2000 before drawing.
 */
package com.obrinex.robot.robot.more.mopforbid;

import android.content.Context;
import android.view.View;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;

public class MopForbidMapPresenter implements RobotListener, MapCallback {
    protected MapPresenter mapDrawer;

    protected MapBaseLayout mapLayout;

    private MopForbidViewModel viewModel;

    protected MapManager mapData;

    /**
     * Pixel offset read from R.dimen.y360. It becomes the second showBounds argument when the
     * robot is idle and a map exists.
     */
    protected int mapOffset;

    private Robot robotManager;

    public MopForbidMapPresenter(Robot robot, MopForbidViewModel viewModel) {
        this.viewModel = viewModel;
        robotManager = robot;
        robot.removeListener(this);
        mapData = ((RobotDeviceBase)robot).getMapManager();
    }

    /**
     * Must run before any drawing callback, because mapDrawer and mapLayout stay null until here
     * and release, reset, onStop and onDestroy2 all use mapDrawer.
     */
    public void init(Context mContext, MapBaseLayout mapBaseLayout) {
        mapLayout = mapBaseLayout;
        mapDrawer = new MapPresenter(mapBaseLayout);
        mapData.pushLayer(this);
        mapOffset = mContext.getResources().getDimensionPixelOffset(R.dimen.y360);
    }
    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void onRobotEvent(int code, String action, Object value, Object params) {
        if ("CALCED_cleaninfo".equals(action)) {
        } else if ("CALCED_mapstate".equals(action)) {
        }
    }

    @Override
    public void showMessage(String message) {
        // nothing to do;
    }

    private void updateMapVisibility() {
        // "building" or "built" shows the layout, and "none" clears the drawer and hides it. Any
        // other value, null included, leaves the visibility as it was.
        if ("building".equals(viewModel.getMapState()) || "built".equals(viewModel.getMapState())) {
            mapLayout.setVisibility(View.VISIBLE);
        } else if ("none".equals(viewModel.getMapState())) {
            mapDrawer.clearScreen();
            mapLayout.setVisibility(View.INVISIBLE);
        }

        // The offset bounds apply only when the clean state is "idle" and the map state is not
        // "none". A null map state counts as not "none" here.
        if ("idle".equals(viewModel.getCleanState()) && !"none".equals(viewModel.getMapState())) {
            mapDrawer.showBounds(0, mapOffset, 0, 0);
        } else {
            mapDrawer.showBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void reset() {
        mapDrawer.showTrace(mapData.getTraceInfo(), true);
    }

    @Override
    public void release() {
        // Visibility is settled first. Whenever map info exists, the map is then drawn and the
        // layout forced visible, overriding an INVISIBLE set for "none".
        updateMapVisibility();
        if (mapData.getMapInfo() != null) {
            mapDrawer.showMap(mapData.getMapInfo());
            mapLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void refresh() {
        
    }

    @Override
    public void onStop() {
        if (mapData.getRobotPos() != null) {
            // Only the first charge position is drawn; a null or empty list draws nothing.
            if (mapData.getRobotPos().getChargePos() != null && !mapData.getRobotPos().getChargePos().isEmpty()) {
                SinglePos pos = new SinglePos();
                pos.setA(mapData.getRobotPos().getChargePos().get(0).getA());
                // Example: an x of 15000 becomes 15000 / 10 + 2000 = 3500; y is converted the same
                // way, and the angle is copied unchanged.
                pos.setX(mapData.getRobotPos().getChargePos().get(0).getX() / 10 + 2000);
                pos.setY(mapData.getRobotPos().getChargePos().get(0).getY() / 10 + 2000);
                mapDrawer.showChargePos(pos);
            }
        }
    }

    @Override
    public void onDestroy2() {
        if (mapData.getRobotPos() != null) {
            if (mapData.getRobotPos().getDeebotPos() != null) {
                SinglePos pos = new SinglePos();
                pos.setA(mapData.getRobotPos().getDeebotPos().getA());
                // Uses the same divide-by-10, plus-2000 conversion as the charge position; nothing
                // is drawn without a stored robot position.
                pos.setX(mapData.getRobotPos().getDeebotPos().getX() / 10 + 2000);
                pos.setY(mapData.getRobotPos().getDeebotPos().getY() / 10 + 2000);
                mapDrawer.showRobotPos(pos);
            }
        }
    }

    @Override
    public void onPause3() {
        
    }

    @Override
    public void onResume4() {
        
    }

    @Override
    public void clearCache() {
        
    }
}
