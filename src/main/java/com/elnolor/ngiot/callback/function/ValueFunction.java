package com.elnolor.ngiot.callback.function;

/**
 * An internal generic callback interface
 *
 * @param <T> result type of value
 * @param <K> argument type of value
 */
public interface ValueFunction<T, K> {

    /**
     * Maps an argument of type K to a result of type T.
     */
    T transform(K value);

}
