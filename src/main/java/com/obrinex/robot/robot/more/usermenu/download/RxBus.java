/*
 * Process-wide event bus: a lazily created singleton wrapping a serialized publish subject. Posts
 * from any thread are delivered in order, and subscribers get only events posted after they
 * subscribe.
 */
package com.obrinex.robot.robot.more.usermenu.download;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Rxjava event bus
 */
public class RxBus {
    private final Subject<Object, Object> bus;
    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private volatile static RxBus mInstance;

    private RxBus() {
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {

        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType also passes events whose class is a subclass of tClass.
        return bus.ofType(tClass);
    }
}
