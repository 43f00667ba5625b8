/*
 * Resolves a parameter to the label of the native config stored under the key itself, and ignores
 * the params map.
 */
package com.obrinex.sensorsdata.nativeconfig

import android.content.Context
import com.obrinex.nativepage.NativeConfigLoader

class LabelConfigResolver : ParamResolver {
    override fun resolve(
        context: Context,
        key: String,
        params: Map<String, Any?>
    ): Any? {
        return NativeConfigLoader.getNativeConfig(context, key)?.label

    }
}
