package com.obrinex.robot.common;

/**
 * Has three abstract methods, so it cannot be written as a lambda.
 */
public interface IotClientCallback {
    void setOnCompleteListener(CompleteListener completeListener);

    void reset();

    void onEvent(int what, String s, Object o, Object o1);
}
