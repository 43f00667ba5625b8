package app.map.listener;

/**
 * Told about a virtual wall being edited on the map: editing started, saved, or refused because
 * the robot is inside the area or the wall is too near the charging dock.
 */
public interface VoiceListener {
    void onRobotInsideArea();

    void onNearChargingDock();

    void onSave();

    void onEditStarted();
}
