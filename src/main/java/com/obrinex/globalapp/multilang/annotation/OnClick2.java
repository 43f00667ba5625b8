/*
 * Method annotation listing view ids for a click callback. Its ListenerBinding meta-annotation
 * supplies the setter name, the listener type and the callback name that ViewBinder reflects on.
 */
package com.obrinex.globalapp.multilang.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ListenerBinding(listenerSetter = "setOnClickListener", listenerType = View.OnClickListener.class, callBackMethod = "onClick")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick2 {
    int[] id();
}
