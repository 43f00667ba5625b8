/*
 * Measures elapsed time with System.nanoTime: start resets and records the start time, and stop
 * records the end time.
 */
package com.obrinex.aop.util;

import java.util.concurrent.TimeUnit;

public class StopWatch {

    private long startTime;
    private long stopTime;
    private long elapsedNanos;

    private void reset() {
        startTime = 0;
        stopTime = 0;
        elapsedNanos = 0;
    }

    public long getElapsedMillis() {
        // Returns 0 until stop follows start; otherwise truncates to milliseconds, so 2,500,000 ns
        // gives 2 ms.
        return elapsedNanos != 0 ? TimeUnit.NANOSECONDS.toMillis(stopTime - startTime) : 0;
    }

    public void start() {
        reset();
        startTime = System.nanoTime();
    }

    public void stop() {
        // Calling stop without a prior start resets everything instead of timing.
        if (startTime != 0) {
            stopTime = System.nanoTime();
            elapsedNanos = stopTime - startTime;
        } else {
            reset();
        }
    }
}
