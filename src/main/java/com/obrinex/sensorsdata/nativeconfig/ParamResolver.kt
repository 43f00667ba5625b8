/*
 * A strategy for turning a key and the event params into a value; implementations may throw
 * JSONException.
 */
package com.obrinex.sensorsdata.nativeconfig

import android.content.Context
import org.json.JSONException

interface ParamResolver {
    @Throws(JSONException::class)
    fun resolve(
        context: Context,
        key: String,
        params: Map<String, Any?>
    ): Any?
}
