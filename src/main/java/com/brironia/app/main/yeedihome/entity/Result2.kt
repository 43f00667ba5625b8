package com.brironia.app.main.yeedihome.entity

/**
 * Holds either the data of a successful call or an error code and message.
 */
sealed class Result2<out T : Any?> {

    override fun toString(): String {
        return when (this) {
            is Success<T> -> {
                "Success[data=$data]"
            }
            is Error -> {
                "Error[code=$code, msg=$msg]"
            }
        }
    }

    /**
     * data itself may be null, so check hasData() before using it.
     */
    data class Success<T : Any?>(val data: T) : Result2<T>()

    /**
     * code is -1 when none is given.
     */
    data class Error(val code: Int = -1, val msg: String?) : Result2<Nothing>()
}
