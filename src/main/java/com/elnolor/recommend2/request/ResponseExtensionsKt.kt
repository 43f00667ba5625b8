/*
 * onSuccess runs its block when exception is null and returns the receiver; onException runs
 * otherwise.
 */
package com.elnolor.recommend2.request

fun <T> BaseResponse<T>.onException(bloc: (Exception) -> Unit) {
    exception?.let(bloc)
}

fun <T: Any?> BaseResponse<T>.onSuccess(bloc: (BaseResponse<T>) -> Unit): BaseResponse<T> {
    if (exception == null) {
        bloc(this)
    }
    return this
}
