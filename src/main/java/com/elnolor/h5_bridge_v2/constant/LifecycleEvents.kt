/*
 * Three compile-time string constants whose values, not their Kotlin names, carry the event text.
 */
package com.elnolor.h5_bridge_v2.constant

/** H5侧监听的生命周期事件名 */
object LifecycleEvents {
    const val willEnterForeground = "WillEnterForeground"
    const val didEnterBackground = "DidEnterBackground"
    const val androidBackPressed = "AndroidBackPressed"
}
