package com.elnolor.ngiot.callback.function;

/**
 * An internal generic callback interface
 *
 * @param <T> type of value
 */
public interface ValueSupplier<T> {

    /**
     * Produces a value; unlike ValueConsumer, it declares no checked NgIotError.
     */
    T run();

}
