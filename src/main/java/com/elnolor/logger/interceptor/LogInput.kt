/*
 * Carries one log call's time, level, tag, message and error into the chain; toString prefixes the
 * text with Input.
 */
package com.elnolor.logger.interceptor

data class LogInput(val timestamp: Long, val level: Int, val tag: String?, val message: String?, val throwable: Throwable?) {

    override fun toString(): String {
        return "Input(timestamp=$timestamp, level=$level, tag=$tag, message=$message, throwable=$throwable)"
    }
}
