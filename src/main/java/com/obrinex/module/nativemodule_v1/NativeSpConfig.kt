/*
 * Holds one compile-time name constant that is inlined wherever it is used.
 */
package com.obrinex.module.nativemodule_v1

internal object NativeSpConfig {
    const val NATIVE_SP_NAME = "native_sp"
}
