package com.obrinex.k750.robotdata.ecoprotocol.map;

/**
 * Map event notifications. Only onUploadMapFile and onLoadImage carry a value.
 */
public interface MapCallback {
    void onUploadMapFile(final String mid);

    void onTraceInfo();

    void onMidReceived();

    void onChargePosLoaded();

    void onMapScanFinished();

    void onSpotAreaInfo();

    void onRecordSpotArea();

    void onCleanTrace();

    void onMapImageId();

    void onMapUpdated();

    void onMapTypeInfo();

    void onCurrentUpdated();

    void onStopAllBroadcasts();

    void onLoadImage(String remoteName);

    /** The map manager's change notices; a listener takes the ones it shows. */
    default void onMapCleared() {
    }

    default void onMapChanged() {
    }

    default void onMapDataChanged() {
    }

    default void onPosChanged() {
    }

    default void onPosRefresh() {
    }

    default void onTraceChanged() {
    }

    default void onAreasChanged() {
    }

    default void onVwallChanged() {
    }

    default void onMopForbidAreaChanged() {
    }
}
