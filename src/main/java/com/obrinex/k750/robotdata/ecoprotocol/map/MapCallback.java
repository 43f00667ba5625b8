package com.obrinex.k750.robotdata.ecoprotocol.map;

/**
 * Map event notifications; a listener takes the ones it shows.
 */
public interface MapCallback {
    default void onUploadMapFile(final String mid) {
    }

    default void onTraceInfo() {
    }

    default void onMidReceived() {
    }

    default void onChargePosLoaded() {
    }

    default void onMapScanFinished() {
    }

    default void onSpotAreaInfo() {
    }

    default void onRecordSpotArea() {
    }

    default void onCleanTrace() {
    }

    default void onMapImageId() {
    }

    default void onMapUpdated() {
    }

    default void onMapTypeInfo() {
    }

    default void onCurrentUpdated() {
    }

    default void onStopAllBroadcasts() {
    }

    default void onLoadImage(String remoteName) {
    }

    /** The map screens' notices: map info (V1/V2), area set, robot and dock positions, and the rest they list. */
    default void onMapInfoChanged() {
    }

    default void onMapInfoUpdated() {
    }

    default void onMapInfoV2Updated() {
    }

    default void onMapSetChanged() {
    }

    default void onMapSetUpdated() {
    }

    default void onDeebotPosChanged() {
    }

    default void onDeebotPosUpdated() {
    }

    default void onChargePosChanged() {
    }

    default void onChargePosUpdated() {
    }

    default void onCleanAreaChanged() {
    }

    default void onVirtualWallChanged() {
    }

    default void onMapListChanged() {
    }

    default void onMapTraceChanged() {
    }

    default void onMapTraceUpdated() {
    }

    default void onMapStateChanged() {
    }

    default void onMapStateUpdated() {
    }

    default void onRelocationChanged() {
    }

    default void onMapSaved() {
    }

    default void onMapIdChanged(String mid) {
    }

    default void onMapError(String error) {
    }

    default void onMapMessage(String message) {
    }

    default void onMapSubSetUpdated() {
    }

    default void onCleanSequenceUpdated() {
    }

    default void onMinorMapUpdated() {
    }

    default void onCachedMapInfoUpdated() {
    }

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

    /** A custom area being cleaned, as its points "x,y,x,y;...". */
    default void onCustomAreaChanged(String points) {
    }
}
