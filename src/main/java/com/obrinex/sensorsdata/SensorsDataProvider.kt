/*
 * Supplies the shared SensorsTracker, a single SensorsDataImpl created when the companion
 * initializes. Also holds the preferences file name and the remote config key.
 */
package com.obrinex.sensorsdata

/**
 * 神策sdk提供者
 */
abstract class SensorsDataProvider : SensorsTracker {

    companion object {
        const val PREFS_NAME = "sensor_data"
        const val TRACE_CONFIG_KEY = "SA.TRACE.CONFIG"

        private val instance: SensorsTracker = SensorsDataImpl()
        fun getInstance(): SensorsTracker {
            return instance
        }
    }
}
