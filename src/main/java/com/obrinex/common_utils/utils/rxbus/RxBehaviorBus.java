/*
 * Keeps one process-wide event bus that replays the most recent posted event to each new
 * subscriber and then forwards later ones. Subscribers filter by class through toObservable, and
 * the SerializedSubject wrapper lets post be called from several threads.
 */
package com.obrinex.common_utils.utils.rxbus;

import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBehaviorBus {
    private static volatile RxBehaviorBus instance;
    private final Subject<Object,Object> subject;

    private RxBehaviorBus(){
        subject = new SerializedSubject<>(rx.subjects.BehaviorSubject.create());
    }

    public static RxBehaviorBus getInstance() {
        if (instance == null) {
            synchronized (RxBehaviorBus.class) {
                if (instance == null) {
                    instance = new RxBehaviorBus();
                }
            }
        }
        return instance;
    }

    public void post(Object message){
        subject.onNext(message);
    }

    /**
     * ofType also passes subclasses; the replayed latest event reaches a new subscriber only if it
     * is an instance of type.
     */
    public <T> rx.Observable<T> toObservable(Class<T> type){
        return subject.ofType(type);
    }
}
