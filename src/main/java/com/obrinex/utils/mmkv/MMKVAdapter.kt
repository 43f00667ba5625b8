/*
 * Converts values to and from strings of the form "code|value", where the code is a ValueType
 * string naming the stored type. encodeValue infers the code from the runtime type unless one is
 * given, and parseSavedValue splits on the first separator and converts the value back by its
 * code.
 */
package com.obrinex.utils.mmkv

import app.log.LogManager
import logging.ErrorLogger

internal object MMKVAdapter {

    const val TAG = "MMKVAdapter"

    /**
     * These codes are written into stored strings, so changing one breaks parsing of data already
     * saved.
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


    fun parseSavedValue(str: String?): Any? {
        if (str.isNullOrEmpty()) {
            return null
        }
        // Only the first "|" separates the type from the value; the value may contain "|" itself.
        val segments = str.split("|", limit = 2)

        if (segments.size < 2) {
            LogManager.error(TAG, "transferFromSave found illegal format")
            // Text without a separator is returned unchanged as a String.
            return str
        }
        val type = segments[0]
        val value = segments[1]
        // Starts as the whole input, so an unknown code or failed conversion returns the original
        // text; for example "2|abc" yields "2|abc" after logging the NumberFormatException.
        var res: Any? = str
        try {
            when (type) {
                ValueType.TYPE_BOOL.type -> {
                    // toBoolean gives true only for "true" ignoring case; any other text becomes
                    // false without an error.
                    res = value.toBoolean()
                }

                ValueType.TYPE_INT.type -> {
                    res = value.toInt()
                }

                ValueType.TYPE_LONG.type -> {
                    res = value.toLong()
                }

                ValueType.TYPE_FLOAT.type -> {
                    res = value.toFloat()
                }

                ValueType.TYPE_DOUBLE.type -> {
                    res = value.toDouble()
                }

                // These codes return the value text as is; no structured content is parsed here.
                ValueType.TYPE_OBJECT.type, ValueType.TYPE_ARRAY.type, ValueType.TYPE_STRING.type -> {
                    res = value
                }

                else -> {
                    LogManager.error(TAG, "transferFromSave found unsupported type")
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return res
    }

    fun encodeValue(value: Any, type: ValueType = ValueType.TYPE_UNSPECIFIED): String {
        return if (type == ValueType.TYPE_UNSPECIFIED) {
            // Types not listed fall back to the string code with their toString text, so they read
            // back as String; OBJECT and ARRAY codes appear only when passed explicitly.
            when (value) {
                is String -> {
                    "${ValueType.TYPE_STRING.type}|$value"
                }

                is Int -> {
                    "${ValueType.TYPE_INT.type}|$value"
                }

                is Long -> {
                    "${ValueType.TYPE_LONG.type}|$value"
                }

                is Float -> {
                    "${ValueType.TYPE_FLOAT.type}|$value"
                }

                is Double -> {
                    "${ValueType.TYPE_DOUBLE.type}|$value"
                }

                is Boolean -> {
                    "${ValueType.TYPE_BOOL.type}|$value"
                }

                else -> {
                    "${ValueType.TYPE_STRING.type}|$value"
                }
            }
        } else {
            "${type.type}|$value"
        }
    }


}
