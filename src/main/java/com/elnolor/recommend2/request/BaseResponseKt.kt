/*
 * Callbacks that branch on whether `request` stored an exception; `onSuccess` returns the response
 * so `onFailure` can be chained after it.
 */
package com.elnolor.recommend2.request

/**
 * 失败回调
 */
fun <T> BaseResponse<T>.onFailure(bloc: (Exception) -> Unit) {
    if (this.exception != null) {
        bloc.invoke(this.exception!!)
    }
}

/**
 * 成功回调
 */
fun <T> BaseResponse<T>.onSuccess(bloc: (BaseResponse<T>) -> Unit): BaseResponse<T> {
    if (this.exception == null) {
        bloc.invoke(this)
    }
    return this
}
