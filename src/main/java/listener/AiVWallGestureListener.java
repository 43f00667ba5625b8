package listener;

/** The multi-map screens' name for the v1 AI wall view's listener. */
public interface AiVWallGestureListener extends gesture.VwallGestureListener {
}
