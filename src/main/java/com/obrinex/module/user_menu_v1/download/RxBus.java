/*
 * Process-wide event bus: post sends any object to current subscribers, and observe filters them
 * by class. Because the subject is a PublishSubject, subscribers see only events posted after they
 * subscribe. The serialized wrapper lets several threads post.
 */
package com.obrinex.module.user_menu_v1.download;

import rx.Observable;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus instance;
    private final Subject<Object, Object> subject = new SerializedSubject<>(rx.subjects.PublishSubject.create());

    private RxBus() {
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

    public void post(Object obj) {
        subject.onNext(obj);
    }

    public <T> Observable<T> observe(Class<T> type) {
        return subject.ofType(type);
    }
}
