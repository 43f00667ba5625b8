/*
 * Declares one link of a chain that turns a log input into a log output.
 */
package com.elnolor.logger.interceptor

interface Interceptor {

    fun intercept(chain: Chain): LogOutput

    interface Chain {
        fun request(): LogInput

        fun proceed(input: LogInput): LogOutput
    }
}
