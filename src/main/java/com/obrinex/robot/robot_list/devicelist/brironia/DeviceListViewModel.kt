/*
 * Holds the device list and a loading flag, kept at activity scope by callers. startLoading raises
 * the flag, and updateDevices clears it and then publishes the new list.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrinex.robot.robot_list.devicelist.entry.Device
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DeviceListViewModel : ViewModel() {
    private val mutableDevices = MutableLiveData<List<Device>>()
    val devices: LiveData<List<Device>>
        get() = mutableDevices

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean>
        get() = mutableLoading

    fun startLoading() {
        mutableLoading.value = true
    }

    /**
     * Loading is cleared before the list is published, and setting the LiveData value this way
     * must happen on the main thread.
     */
    fun updateDevices(devices: List<Device>) {
        mutableLoading.value = false
        mutableDevices.value = devices
    }
}
