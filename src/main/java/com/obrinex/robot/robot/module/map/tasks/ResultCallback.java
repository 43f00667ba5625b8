/*
 * Single-method callback that both tasks use to hand over their results.
 */
package com.obrinex.robot.robot.module.map.tasks;

public interface ResultCallback<T> {
    void onResult(T result);
}
