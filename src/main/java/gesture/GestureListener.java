package gesture;

/** Hears the virtual wall view (basic_map_v2's VWallMapView): a wall drawn, confirmed, deleted, picked or refused. */
public interface GestureListener {
    /** The wall would come too near the charger and is refused. */
    void onTooCloseToCharger();

    void onWallCreated();

    void onWallConfirm();

    void onWallDeleted();

    void onWallSelected();

    /** The wall would be too small or too large. */
    void onWallSizeLimited();

    /** Another wall was tapped while one is being edited. */
    void onWallSwitched();
}
