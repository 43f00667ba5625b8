package com.obrinex.common_utils.utils.g;

import rx.e;

public class RxStickyBus {
    private static volatile RxStickyBus instance;
    private static volatile rx.w.b<Object> subject;

    private RxStickyBus() {
        this.subject = rx.w.b.x7();
    }

    /**
     * Created lazily and kept apart from subject; post and toObservable never touch it.
     */
    private static volatile rx.w.b<Object> stickySubject;

    public static rx.w.b<Object> getStickySubject() {
        if (stickySubject == null) {
            // Both lazy getters lock on RxStickyBus.class, so their creation steps run one at a
            // time.
            synchronized (RxStickyBus.class) {
                if (stickySubject == null) {
                    stickySubject = rx.w.b.x7();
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

    public <T> e<T> toObservable(Class<T> type) {
        return subject.L3(type);
    }
}
