/*
 * Adds nothing; its type argument still names the result event.
 */
package com.elnolor.rxgallery.bus;

import com.elnolor.rxgallery.rxbus.RxBusResultDisposable;

public abstract class ResultSubscriber<T> extends RxBusResultDisposable<T> {
}
