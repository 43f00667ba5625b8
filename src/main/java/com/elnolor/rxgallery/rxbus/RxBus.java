package com.elnolor.rxgallery.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The gallery's event bus: subscribers get the events of their type that are posted on it, and the
 * subscriptions handed to it are kept until they are removed.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return bus.ofType(type);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Ends the subscription and forgets it. */
    public void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }
}
