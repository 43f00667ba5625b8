/*
 * Loads the native library eco on first access; both functions are implemented there.
 */
package com.obrinex.key

object Key {
    init {
        System.loadLibrary("eco");
    }

    external fun iv(): ByteArray

    external fun entcrypt(): String
}
