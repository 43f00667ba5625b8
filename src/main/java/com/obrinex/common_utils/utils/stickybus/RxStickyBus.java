/*
 * Event bus backed by BehaviorSubject, so a subscriber gets the last posted event at once. post
 * and toObservable use the subject created along with the single instance. getStickySubject lazily
 * creates and hands out a second, separate subject, so events posted on one never reach the other.
 */
package com.obrinex.common_utils.utils.stickybus;

import rx.Observable;

public class RxStickyBus {
    private static volatile RxStickyBus instance;
    private static volatile rx.subjects.BehaviorSubject<Object> subject;

    /**
     * Assigns the static field through this, so the subject is created once, together with the one
     * instance from getInstance.
     */
    private RxStickyBus() {
        this.subject = rx.subjects.BehaviorSubject.create();
    }

    private static volatile rx.subjects.BehaviorSubject<Object> stickySubject;

    public static rx.subjects.BehaviorSubject<Object> getStickySubject() {
        if (stickySubject == null) {
            synchronized (RxStickyBus.class) {
                if (stickySubject == null) {
                    stickySubject = rx.subjects.BehaviorSubject.create();
                }
            }
        }
        return stickySubject;
    }

    public static RxStickyBus getInstance() {
        if (instance == null) {
            synchronized (RxStickyBus.class) {
                if (instance == null) {
                    instance = new RxStickyBus();
                }
            }
        }
        return instance;
    }

    public void post(Object message) {
        subject.onNext(message);
    }

    /**
     * Filters by class, so a replayed last event that is not a T is not delivered.
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }
}
