/*
 * Holds the shared constant names for the H5 bridge: the JavaScript bridge name, asset URL parts,
 * the Intent and Bundle extra keys that carry the bundle name, page route, device id, device info
 * and custom parameters, the native module names, and the string values for request categories and
 * JavaScript handler methods.
 */
package com.elnolor.h5_bridge_v2.constant

object H5Config {
    const val bridgeName = "H5BridgeV2" // js bridge name
    const val fileScheme = "file://" // url scheme
    const val assetPrefix = "/android_asset/" // apk path prefix
    const val h5v2Tag = "h5v2"
    const val h5v2PathPrefix = "/h5v2/"
    const val extraBundleName = "extra_bundleName"
    const val extraPageRoute = "extra_pageRoute"
    const val extraDid = "extra_did"
    const val extraDeviceInfo = "extra_deviceInfo"
    const val extraCustomParams = "extra_customParams"

    const val selfTarget = "Self"
    const val nativeModuleName = "NativeModule"
    const val videoManagerName = "CommonVideoManager"
    const val eventToRnClass = "com.obrinex.react.Bridge.EventToRn"
    const val rnManagerName = "EcoReactNativeBridgeManager"

    /**
     * Each entry carries the exact string sent over the bridge, so renaming an entry is safe but
     * changing its value is not.
     */
    enum class ModuleRequestCategory(val value: String) {
        NOTIFY_H5("notify_h5");
    }

    enum class JSHandlerMethod(val value: String) {
        SEND_MESSAGE("H5SendMsgToNative"),
        RECEIVED_MESSAGE("H5ReceivedMsgFromNative"),
    }

}
