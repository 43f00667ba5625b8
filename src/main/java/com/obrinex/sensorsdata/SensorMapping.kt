/*
 * Maps raw tracking property values to replacement values using a JSON table read from a raw
 * resource. init must supply the Context before hasMapping or getMappedValue, because both load
 * the table lazily through loadMapping and readRawResource. The parsed JSONObject is held only by
 * a SoftReference, so it is reloaded whenever the cache is empty or has been cleared under memory
 * pressure. An entry with a "transit" key names a class whose getValue method computes the value
 * by reflection; otherwise the value is looked up in the entry's "values" object.
 */
package com.obrinex.sensorsdata

import android.content.Context
import android.text.TextUtils
import java.lang.ref.SoftReference
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

class SensorMapping {

    /**
     * Set by init; reading it before init throws, so init must run before any lookup.
     */
    lateinit var context: Context
    /**
     * The runtime may clear this soft reference, and the next lookup then reloads the table.
     */
    var cache: SoftReference<JSONObject>? = null

    fun init(context: Context) {
        this.context = context
    }

    // Instantiates the named provider class and asks it for the mapped value
    private fun resolveTransit(className: String, rawValue: String, params: Map<String, Any?>): Any? {
        // The named class needs a public no-argument constructor and getValue(Context, String,
        // Map); any failure, including an exception thrown inside getValue, is logged and yields
        // null.
        return try {
            val providerClass = Class.forName(className)
            val method = providerClass.getMethod("getValue", Context::class.java, String::class.java, Map::class.java)
            val instance = providerClass.newInstance()
            method.invoke(instance, context, rawValue, params)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * An empty, unreadable or malformed resource leaves cache unchanged, so callers then report no
     * mapping.
     */
    private fun loadMapping() {
        try {
            val text = readRawResource(R.raw.sensor_mapping)
            if (TextUtils.isEmpty(text)) return
            val json = JSONObject(text)
            cache = SoftReference(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the resource decoded as UTF-8, or an empty string if opening or reading throws.
     */
    private fun readRawResource(rawFileId: Int): String {
        var text = ""
        try {
            val stream = context.resources.openRawResource(rawFileId)
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            text = String(buffer, Charset.forName("UTF-8"))
            stream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return text
    }

    fun hasMapping(param: String): Boolean {
        if (cache == null || cache?.get() == null) {
            loadMapping()
            if (cache == null || cache?.get() == null) return false
        }
        // True only when the top-level value for param is itself a JSON object.
        return cache?.get()!!.optJSONObject(param) != null
    }

    fun getMappedValue(param: String, id: String, params: Map<String, Any?>): Any? {
        if (cache == null || cache?.get() == null) {
            loadMapping()
            if (cache == null || cache?.get() == null) return null
        }
        // With a table {"mode":{"values":{"1":"auto"}}}, getMappedValue("mode", "1", ...) returns
        // "auto", and an unknown id returns null.
        val mapping = cache?.get()!!.optJSONObject(param) ?: return null
        // A transit entry takes precedence, and any "values" object beside it is ignored.
        val transit = mapping.opt("transit")
        if (transit != null) {
            return resolveTransit(transit.toString(), id, params)
        }
        val values = mapping.optJSONObject("values") ?: return null
        return values.opt(id)
    }
}
