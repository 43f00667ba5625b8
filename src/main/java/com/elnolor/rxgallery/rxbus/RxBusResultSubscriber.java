/*
 * Adds nothing; a subclass's type argument names the result event.
 */
package com.elnolor.rxgallery.rxbus;

public abstract class RxBusResultSubscriber<T> extends RxBusResultDisposable<T> {
}
