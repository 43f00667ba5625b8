package com.bumptech.glide.util.o;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";
    private static final int DEFAULT_POOL_SIZE = 20;
    /**
     * One shared no-op resetter serves every element type; it never touches its argument, so the
     * unchecked cast in emptyResetter is harmless.
     */
    private static final FactoryPools.Resetter<Object> EMPTY_RESETTER = new FactoryPools.Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    private FactoryPools() {
    }

    @NonNull
    private static <T extends FactoryPools.Poolable> Pools.Pool<T> wrap(@NonNull Pools.Pool<T> pool, @NonNull FactoryPools.Factory<T> factory) {
        return newFactoryPool(pool, factory, emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> newFactoryPool(@NonNull Pools.Pool<T> pool, @NonNull FactoryPools.Factory<T> factory, @NonNull FactoryPools.Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> FactoryPools.Resetter<T> emptyResetter() {
        return (FactoryPools.Resetter<T>) EMPTY_RESETTER;
    }

    @NonNull
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> simplePool(int size, @NonNull FactoryPools.Factory<T> factory) {
        // SimplePool has no locking, so this pool must stay on one thread; use threadSafePool when
        // several threads share it.
        return wrap(new Pools.SimplePool<>(size), factory);
    }

    @NonNull
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> threadSafePool(int size, @NonNull FactoryPools.Factory<T> factory) {
        return wrap(new Pools.SynchronizedPool<>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> synchronizedListPool() {
        // 20 matches DEFAULT_POOL_SIZE.
        return synchronizedListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> synchronizedListPool(int size) {
        return newFactoryPool(new Pools.SynchronizedPool<>(size), new FactoryPools.Factory<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new FactoryPools.Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> list) {
                // Lists are cleared on release, so every acquired list starts empty.
                list.clear();
            }
        });
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final FactoryPools.Factory<T> factory;
        private final FactoryPools.Resetter<T> resetter;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull FactoryPools.Factory<T> factory, @NonNull FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The wrapped pool returns null when empty, and the factory fills the gap, so acquire
            // never hands back null unless create does.
            Object instance = this.pool.acquire();
            if(instance == null) {
                // Pool was empty, so build a fresh instance.
                instance = this.factory.create();
                if(Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }

            // This runs for pooled and freshly created instances alike; release makes the matching
            // call with true.
            if(instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable)instance).getStateVerifier().b(false);
            }

            return (T)instance;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if(instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable)instance).getStateVerifier().b(true);
            }

            // Reset runs even when the pool is full and release returns false, in which case the
            // instance is dropped.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    public interface Poolable {
        @NonNull
        c getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(@NonNull T value);
    }

    public interface Factory<T> {
        T create();
    }
}
