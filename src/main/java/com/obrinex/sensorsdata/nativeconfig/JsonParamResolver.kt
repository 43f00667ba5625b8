/*
 * Resolves a parameter by parsing the value under the key as a JSON object and returning the field
 * named by the first slash-separated segment of the params of the native config for
 * operation_position_type.
 */
package com.obrinex.sensorsdata.nativeconfig

import android.content.Context
import android.text.TextUtils
import com.obrinex.nativepage.NativeConfigLoader
import org.json.JSONException
import org.json.JSONObject

class JsonParamResolver : ParamResolver {

    @Throws(JSONException::class)
    override fun resolve(context: Context, key: String, params: Map<String, Any?>): Any? {
        val value = params[key].toString()
        val json = try {
            JSONObject(value)
        } catch (e: JSONException) {
            e.printStackTrace()
            // A value that is not a JSON object comes back as its string form.
            return value
        }
        // With no operation_position_type entry, the result is null.
        return params["operation_position_type"]?.run {
            val config = NativeConfigLoader.getNativeConfig(context, toString())
            // A missing config or empty params falls back to the raw string.
            if (TextUtils.isEmpty(config?.params)) {
                return value
            }
            config?.params?.run {
                val keys = split('/')
                if (keys.isEmpty()) {
                    return null
                }
                // Only the first segment is used, so params "a/b" reads json["a"]. JSONObject.get
                // throws JSONException when that field is absent.
                return json[keys[0]]
            }

        }
    }

}
