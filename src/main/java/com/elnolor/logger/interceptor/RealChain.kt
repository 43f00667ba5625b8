/*
 * Walks a list of interceptors: each proceed call runs the interceptor at index and hands it a new
 * chain one step further along.
 */
package com.elnolor.logger.interceptor

class RealChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val input: LogInput,
): Interceptor.Chain {

    override fun proceed(input: LogInput): LogOutput {
        // Throws IllegalStateException if proceed is called after the last interceptor, so the
        // final one must build its output without calling proceed.
        check(index < interceptors.size)

        val interceptor = interceptors[index]
        val next = RealChain(interceptors, index + 1, input)
        val logOutput = interceptor.intercept(next)

        return logOutput
    }

    override fun request(): LogInput {
        return input
    }

}
