package gesture;

/** Hears the v1 virtual wall view: a wall added, confirmed, deleted or picked, or refused. */
public interface VWallGestureListener {
    /** The wall would come too near the charger. */
    void onTooCloseToCharger();

    /** The robot stands inside the rectangle drawn. */
    void onRobotInsideWall();

    void onWallAdded();

    void onWallConfirmed();

    void onWallDeleted();

    void onWallSelected();
}
