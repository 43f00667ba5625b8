/*
 * Rewrites event property values using a JSON mapping read lazily from the raw resource
 * sensor_mapping. Each top-level key maps to an object that either names a class in "transit" or
 * holds a "values" lookup table. A transit class has its getValue(Context, String, Map) called
 * reflectively. The parsed mapping sits behind a SoftReference and is reread whenever it has been
 * cleared; init must supply the context first.
 */
package com.obrinex.sensorsdata

import android.content.Context
import android.text.TextUtils

import java.lang.ref.SoftReference
import java.nio.charset.Charset

import logging.ErrorLogger

import org.json.JSONException
import org.json.JSONObject

class SensorsMappingResolver {

    /**
     * Null or cleared means the mapping is reloaded on the next lookup; an empty resource leaves
     * it null, so every lookup retries.
     */
    var cache: SoftReference<JSONObject>? = null
    lateinit var context: Context

    /**
     * The class needs a public no-argument constructor and a public getValue method; any failure
     * is logged and yields null.
     */
    private fun reflectValue(
        className: String,
        desc: String,
        properties: Map<String, Any?>
    ): Any? {
        return try {
            val clazz = Class.forName(className)
            val method = clazz.getMethod(
                "getValue",
                Context::class.java,
                String::class.java,
                Map::class.java
            )
            val instance = clazz.newInstance()
            method.invoke(instance, context, desc, properties)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    private fun loadMapping() {
        try {
            val json = readRawResource(R.raw.sensor_mapping)
            if (TextUtils.isEmpty(json)) {
                return
            }
            cache = SoftReference(JSONObject(json))
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
    }

    private fun readRawResource(resId: Int): String {
        var mappingStr = ""

        // Before init, the lateinit context throws here; the exception is caught, so lookups
        // report no mapping.
        try {
            val stream = context.resources.openRawResource(resId)
            // Reads available() bytes with a single read call.
            val length = stream.available()
            val buffer = ByteArray(length)
            stream.read(buffer)

            mappingStr = String(buffer, Charset.forName("UTF-8"))
            stream.close()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return mappingStr
    }

    fun hasMapping(key: String): Boolean {
        if (cache == null || cache!!.get() == null) {
            loadMapping()
            if (cache == null || cache!!.get() == null) {
                return false
            }
        }

        val optJSONObject = cache!!.get()!!.optJSONObject(key)
        return optJSONObject != null
    }

    fun getMappingValue(
        key: String,
        desc: String,
        properties: Map<String, Any?>
    ): Any? {
        if (cache == null || cache!!.get() == null) {
            loadMapping()
            if (cache == null || cache!!.get() == null) {
                return null
            }
        }
        val optJSONObject = cache!!.get()!!.optJSONObject(key)
            ?: return null
        // "transit" takes precedence over "values" when both are present.
        val optTransitObject = optJSONObject.opt("transit")
        return if (optTransitObject != null) {
            reflectValue(
                optTransitObject.toString(),
                desc,
                properties
            )
        } else {
            val optValueObject = optJSONObject.optJSONObject("values")
            // With no table, or no entry for desc, the result is null, so trackEvent keeps the
            // original value.
            optValueObject?.opt(desc)
        }
    }

    fun init(context: Context) {
        this.context = context
    }

}
