package com.obrinex.module.dndmode_v1;

public interface DndCallback {
    void onBlockLoadFailed();

    void onBlockLoaded();

    /**
     * z: the request succeeded. z2: it was an on/off change, not a time range.
     */
    void onBlockSaved(boolean z, boolean z2);

    void startLoading();
}
