package mapedit;


/**
 * The custom area views' drawing listener under the control screen's names: an area drawn
 * (created, confirmed) starts the drawing, an area dropped (deleted, cancelled) resets it.
 */
public interface AreaEditListener extends mapgesture.AreaEditListener {
    void onDrawStart();

    void onDrawReset();

    default void onAreaCreated() {
        onDrawStart();
    }

    default void onAreaDeleted() {
        onDrawReset();
    }

    @Override
    default void onConfirm() {
        onDrawStart();
    }

    @Override
    default void onCancel() {
        onDrawReset();
    }
}
