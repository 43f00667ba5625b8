package com.obrinex.globalapp.multilang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation placed on event annotations such as OnClick2; ViewBinder reads it from the
 * annotation type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListenerBinding {
    /**
     * Name of the setter on the view, called with a proxy that implements listenerType.
     */
    String listenerSetter();

    Class<?> listenerType();

    /**
     * this is the name of the method that will be executed when a view's event is
     * dispatched
     */
    String callBackMethod();
}
