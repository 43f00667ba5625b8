package listener;

/** The multi-map screens' name for the v1 wall view's listener. */
public interface VWallGestureListener extends gesture.VWallGestureListener {
}
