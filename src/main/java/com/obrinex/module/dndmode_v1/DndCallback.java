package com.obrinex.module.dndmode_v1;

public interface DndCallback {
    void onBlockLoadFailed();

    void onBlockLoaded();

    /**
     * success: the request succeeded. switchChange: it was an on/off change, not a time range.
     */
    void onBlockSaved(boolean success, boolean switchChange);

    void startLoading();
}
