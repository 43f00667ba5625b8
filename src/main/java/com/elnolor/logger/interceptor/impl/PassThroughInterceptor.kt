/*
 * Ends a chain by copying the input's fields straight into an output without calling proceed, so
 * it belongs last in the list.
 */
package com.elnolor.logger.interceptor.impl

import com.elnolor.logger.interceptor.Interceptor
import com.elnolor.logger.interceptor.LogOutput

class PassThroughInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): LogOutput {
        return chain.request().run { LogOutput(timestamp, level, tag, message, throwable) }
    }

}
