/*
 * Base type for queued work; OtaTaskQueue compares getDuration's value with incoming event codes.
 */
package com.obrinex.k850_h5.ui.ota;

public abstract class OtaTask {
    public abstract int getDuration();
}
