package mapedit;

import com.obrinex.k750.map.listener.WallCallback;

/**
 * The custom area view's drawing listener (WallCallback) under the control screen's names: an area
 * drawn (confirm) starts the drawing, an area dropped (cancel) resets it.
 */
public interface AreaEditListener extends WallCallback {
    void onDrawStart();

    void onDrawReset();

    @Override
    default void onConfirm() {
        onDrawStart();
    }

    @Override
    default void onCancel() {
        onDrawReset();
    }
}
