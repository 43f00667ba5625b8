package com.obrinex.common_utils.utils.e;

import rx.w.e;
import rx.w.f;

public class RxBehaviorBus {
    /**
     * volatile lets the first, unlocked check in getInstance see only a fully built bus.
     */
    private static volatile RxBehaviorBus instance;
    private final f<Object,Object> subject;

    private RxBehaviorBus(){
        subject = new e<>(rx.w.b.x7());
    }

    public static RxBehaviorBus getInstance() {
        if (instance == null) {
            synchronized (RxBehaviorBus.class) {
                // The second check under the lock keeps the bus a single instance.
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

    public <T> rx.e<T> toObservable(Class<T> type){
        return subject.L3(type);
    }
}
