/*
 * Single-method callback through which a finished task hands back its result.
 */
package com.obrinex.basic_map_v2.draw;

public interface ResultCallback<T> {
    void onResult(T result);
}
