/*
 * Shares one SensorsTrackerImpl instance, created when the companion loads, along with the
 * preference file name and remote config key that the implementation uses.
 */
package com.obrinex.sensorsdata

abstract class SensorsTrackerBase : SensorsTracker {

    companion object {
        private val defaultTracker: SensorsTracker = SensorsTrackerImpl()
        fun getDefaultTracker(): SensorsTracker = defaultTracker
        const val SP_NAME = "sensor_data"
        const val TRACE_CONFIG_KEY = "SA.TRACE.CONFIG"
    }
}
