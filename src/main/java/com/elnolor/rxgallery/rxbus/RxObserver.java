package com.elnolor.rxgallery.rxbus;

import io.reactivex.observers.DisposableObserver;

/** A bus subscriber that hands each event to onEvent; the bus never ends or fails. */
public abstract class RxObserver<T> extends DisposableObserver<T> {

    protected abstract void onEvent(T event);

    @Override
    public void onNext(T event) {
        onEvent(event);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
