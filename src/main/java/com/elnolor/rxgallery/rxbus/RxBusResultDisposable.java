/*
 * MediaGridFragment calls onResult, which builds the event by reflection and passes it to onEvent.
 * The event class comes from the type argument a subclass gives, so T must be a concrete class, as
 * in new ResultSubscriber<ImageResultEvent>() { ... }, or eventType throws.
 */
package com.elnolor.rxgallery.rxbus;

import com.elnolor.rxgallery.bean.MediaBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gets the gallery's result. The result event is this subscriber's own event type, made with its
 * constructor that takes the picked MediaBean (null when nothing was picked).
 */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T event);

    public final void onResult(MediaBean media) {
        onEvent(newEvent(media));
    }

    @SuppressWarnings("unchecked")
    private T newEvent(MediaBean media) {
        Class<?> type = eventType();
        try {
            Constructor<?> constructor = type.getDeclaredConstructor(MediaBean.class);
            constructor.setAccessible(true);
            // setAccessible lets a private constructor be used; a missing constructor, or one that
            // throws, ends as IllegalStateException.
            return (T) constructor.newInstance(media);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " has no constructor taking a MediaBean", e);
        }
    }

    private Class<?> eventType() {
        // Takes the first argument of the nearest parameterized superclass; a type variable there
        // is passed over, and for a generic argument such as List<String> the raw List is used.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        throw new IllegalStateException(getClass().getName() + " names no event type");
    }
}
