package com.obrinex.common_utils.utils.e;

import rx.w.e;
import rx.w.f;

public class RxBus {
    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see a partly built bus.
     */
    private static volatile RxBus instance;
    private final f<Object, Object> subject;

    private RxBus() {
        subject = new e<>(rx.w.a_2.x7());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                // Checked again under the lock so two racing threads create only one bus.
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

    public <T> rx.e<T> toObservable(Class<T> type) {
        return subject.L3(type);
    }

    public void complete(){
        subject.onCompleted();
    }
}
