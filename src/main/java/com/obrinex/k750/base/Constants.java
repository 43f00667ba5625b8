package com.obrinex.k750.base;

/**
 * The K750 robots' report names (the Eco protocol's "on..." messages) that the control screen
 * receives; ProtocolListenerCollection hands each on to its listeners.
 */
public final class Constants {
    public static final String[] RECEIVER_KEYS = {
            "onMapInfo", "onMajorMap", "onMapTrace", "onAIMapAndMapSet", "onPos", "onMapInfo_V2", "onMapSet",
            "onMinorMap", "onCleanDataUpdate", "onAutoEmpty", "onRelocationState", "onChargeState", "onCleanInfo_V2",
            "onAvoidObject", "onBattery", "onLiveState", "onRecognize", "onMapUpdate", "onBreakPointStatus",
            "onAdvancedMode", "onBreakPoint", "onCleanSequence", "onOta", "onEvt", "onCarpertPressure", "onWaterInfo",
            "onCachedMapInfo", "onLastTimeStats", "onVoice", "onStats", "onSpeed", "onSleep", "onSched", "onError",
            "onBlock", "onMapState", "onMopMute", "onDusterRemind"};

    private Constants() {
    }
}
