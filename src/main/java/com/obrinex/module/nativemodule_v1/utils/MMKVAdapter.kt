/*
 * Converts values to and from a "typeCode|value" string so their type survives storage.
 * transferToSave prefixes a ValueType code, and transferFromSave splits on the first "|" to
 * rebuild the typed value.
 */
package com.obrinex.module.nativemodule_v1.utils

import com.obrinex.log_system.logging.Logger

object MMKVAdapter {
    const val TAG = "MMKVAdapter"
    fun transferFromSave(valueStr: String?): Any? {
        // Null or empty input gives null, not the empty string.
        if (valueStr.isNullOrEmpty()) return null
        // stored format is "type|value"; only the first separator splits, the value may contain "|"
        val result = valueStr.split("|", limit = 2)
        if (result.size < 2) {
            Logger.d(TAG, "transferFromSave found illegal format")
            // Input with no separator comes back unchanged as a String.
            return valueStr
        }
        val type = result[0]
        val value = result[1]
        // The whole input is the default result, so a failed parse such as "2|abc" returns
        // "2|abc".
        var ret: Any? = valueStr
        try {
            when (type) {
                ValueType.TYPE_OBJECT.type, ValueType.TYPE_ARRAY.type, ValueType.TYPE_STRING.type -> ret = value
                // For example, "2|42" gives the Int 42.
                ValueType.TYPE_INT.type -> ret = value.toInt()
                ValueType.TYPE_LONG.type -> ret = value.toLong()
                ValueType.TYPE_FLOAT.type -> ret = value.toFloat()
                ValueType.TYPE_DOUBLE.type -> ret = value.toDouble()
                // toBoolean gives true only for "true" in any letter case. Every other value gives
                // false without throwing.
                ValueType.TYPE_BOOL.type -> ret = value.toBoolean()
                else -> Logger.d(TAG, "transferFromSave found unsupported type")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    fun transferToSave(value: Any, type: ValueType = ValueType.TYPE_UNSPECIFIED): String {
        return if (type == ValueType.TYPE_UNSPECIFIED) {
            // The type is taken from the runtime class. Any other object is saved as its toString
            // with the string code and reads back as a String.
            when (value) {
                is String -> ValueType.TYPE_STRING.type + "|" + value
                is Int -> ValueType.TYPE_INT.type + "|" + value
                is Long -> ValueType.TYPE_LONG.type + "|" + value
                is Float -> ValueType.TYPE_FLOAT.type + "|" + value
                is Double -> ValueType.TYPE_DOUBLE.type + "|" + value
                is Boolean -> ValueType.TYPE_BOOL.type + "|" + value
                else -> ValueType.TYPE_STRING.type + "|" + value
            }
        } else {
            // An explicit type is written as given: transferToSave("[1]", TYPE_ARRAY) gives
            // "8|[1]".
            type.type + "|" + value
        }
    }

    /**
     * These codes are stored with the data, so changing one stops saved values from being read
     * back as their type.
     */
    enum class ValueType(val type: String) {
        TYPE_UNSPECIFIED("0"),
        TYPE_STRING("1"),
        TYPE_INT("2"),
        TYPE_LONG("3"),
        TYPE_FLOAT("4"),
        TYPE_DOUBLE("5"),
        TYPE_BOOL("6"),
        TYPE_OBJECT("7"),
        TYPE_ARRAY("8")
    }
}
