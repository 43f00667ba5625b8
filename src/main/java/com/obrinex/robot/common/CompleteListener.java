/*
 * Single no-argument completion callback, so a lambda can implement it.
 */
package com.obrinex.robot.common;

public interface CompleteListener {
    void onComplete();
}
