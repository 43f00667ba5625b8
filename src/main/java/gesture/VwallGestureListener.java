package gesture;

import com.obrinex.basic_map.bean.VirtualWall2;

/** Hears the v1 AI wall view: a wall moved or resized, or refused near the robot or over the charger. */
public interface VwallGestureListener {
    void onWallChanged(VirtualWall2 wall);

    void onRobotNearWall();

    void onChargerInWall();
}
