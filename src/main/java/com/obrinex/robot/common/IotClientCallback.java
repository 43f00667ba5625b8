package com.obrinex.robot.common;

/**
 * Has three abstract methods, so it cannot be written as a lambda.
 * The robot's listener registry (ListenerDispatcher) holds a page's view model as a
 * RobotSessionListener: the same completion listener, teardown and robot events under those names.
 */
public interface IotClientCallback extends RobotSessionListener {
    void setOnCompleteListener(CompleteListener completeListener);

    void reset();

    void onEvent(int what, String s, Object o, Object o1);

    @Override
    default void setReadyListener(ReadyListener listener) {
        setOnCompleteListener(listener == null ? null : listener instanceof CompleteListener ? (CompleteListener) listener : listener::onReady);
    }

    @Override
    default void release() {
        reset();
    }

    @Override
    default void notifyResult(int code, String msg, Object data, Object data2) {
        onEvent(code, msg, data, data2);
    }
}
