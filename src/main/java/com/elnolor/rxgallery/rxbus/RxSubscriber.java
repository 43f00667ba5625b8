/*
 * Adds nothing to its base; the type argument names the event.
 */
package com.elnolor.rxgallery.rxbus;

public abstract class RxSubscriber<T> extends RxBusResultDisposable<T> {
}
