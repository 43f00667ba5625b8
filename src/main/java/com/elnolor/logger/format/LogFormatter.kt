/*
 * Renders values as log text: JSON strings are reparsed and pretty-printed with one shared Gson, a
 * JSONObject uses its own two-space indent, and failures fall back to toString or empty text.
 */
package com.elnolor.logger.format

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.json.JSONException
import org.json.JSONObject

object LogFormatter {
    private val gson = GsonBuilder().setPrettyPrinting().create()

    @JvmStatic
    fun toJsonString(o: Any?): String {
        if (null == o) return ""
        if (o !is String) return o.toString()
        return try {
            // Text that is not valid JSON throws here, so the raw string is returned instead.
            gson.toJson(JsonParser().parse(o))
        } catch (ex: Exception) {
            o.toString()
        }
    }

    @JvmStatic
    fun toPrettyString(o: Any?): String {
        if (null == o) return ""
        return if (o is JSONObject) {
            try {
                o.toString(2)
            } catch (e: JSONException) {
                o.toString()
            }
        } else {
            try {
                gson.toJson(o)
            } catch (ex: Exception) {
                ""
            }
        }
    }
}
