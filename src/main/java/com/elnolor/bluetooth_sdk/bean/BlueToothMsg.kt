/*
 * Holds a byte payload with its target bridge device, a split limit and a sleep time, and
 * overrides equality and hashing so the payload is compared by its bytes rather than by array
 * identity.
 */
package com.elnolor.bluetooth_sdk.bean

import com.elnolor.bluetooth_lib_client.bridge.BluetoothIBridgeDevice

data class BlueToothMsg(
    val data: ByteArray?,
    val device: BluetoothIBridgeDevice?,
    val splitLimit: Int?,
    val sleepTime: Long?
) {
    // data 按内容比较，而不是按引用比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BlueToothMsg

        // Two null payloads count as equal, while a null payload against a non-null one is
        // unequal.
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false
        if (device != other.device) return false
        if (splitLimit != other.splitLimit) return false
        if (sleepTime != other.sleepTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are mixed with the multiplier 31 and a null field adds 0, so messages with equal
        // content always get equal hashes.
        var result = data?.contentHashCode() ?: 0
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + (splitLimit ?: 0)
        result = 31 * result + (sleepTime?.hashCode() ?: 0)
        return result
    }
}
