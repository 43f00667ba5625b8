/*
 * Process-wide publish-style event bus: post pushes an event only to those subscribed at that
 * moment, with no replay, and toObservable narrows the stream to one class. getDefault, onNext and
 * ofType are aliases for getInstance, post and toObservable.
 */
package com.obrinex.common_utils.utils.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;
    private final Subject<Object, Object> subject;

    private RxBus() {
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object message) {
        subject.onNext(message);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    /** Every event posted, of any type. */
    public static Observable<Object> asObservable() {
        return getInstance().subject;
    }

    public void onNext(Object message) {
        post(message);
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return toObservable(type);
    }

    /**
     * After this call the subject ends every current subscription and ignores later posts. The
     * singleton is never rebuilt, so the bus stays finished for the rest of the process.
     */
    public void complete(){
        subject.onCompleted();
    }
}
