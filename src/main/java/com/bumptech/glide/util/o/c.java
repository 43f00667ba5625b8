package com.bumptech.glide.util.o;

/**
 * The state verifier a FactoryPools.Poolable hands out: the pool marks the object recycled when it
 * is released and live again when it is acquired.
 */
public abstract class c {
    public abstract void b(boolean isRecycled);
}
