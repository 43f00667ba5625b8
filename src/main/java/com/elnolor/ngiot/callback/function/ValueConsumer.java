package com.elnolor.ngiot.callback.function;

import com.elnolor.ngiot.techbase.bean.NgIotError;

/**
 * An internal generic callback interface
 *
 * @param <K> type of value
 */
public interface ValueConsumer<K> {

    /**
     * Accepts one value and may signal failure by throwing NgIotError.
     */
    void consume(K value) throws NgIotError;

}
