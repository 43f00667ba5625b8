package listener;

import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

/**
 * Hears a map's areas: the room divide view's dividing line confirmed or dropped, and the areas
 * tapped on a map (the area selected or let go, the count selected after a selection (progress) or
 * after one is let go (status), and errors). A listener takes the calls it needs.
 */
public interface AreaListener {
    default void onDivideConfirm() {
    }

    default void onDivideCancel() {
    }

    default void onStatus(int status) {
    }

    default void onSubsetSelected(MapSubSet subSet) {
    }

    default void onProgress(int progress) {
    }

    default void onError(int errorCode, String error) {
    }
}
