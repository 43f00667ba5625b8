/*
 * Holds the same five fields as LogInput for a chain's result; toString labels it Output so the
 * two can be told apart.
 */
package com.elnolor.logger.interceptor

data class LogOutput(val timestamp: Long, val level: Int, val tag: String?, val message: String?, val throwable: Throwable?) {

    override fun toString(): String {
        return "Output(timestamp=$timestamp, level=$level, tag=$tag, message=$message, throwable=$throwable)"
    }
}
