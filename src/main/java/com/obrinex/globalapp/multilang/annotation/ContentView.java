/*
 * Runtime class annotation that carries a layout id, which ViewBinder's bindContentView passes to
 * the activity's setContentView.
 */
package com.obrinex.globalapp.multilang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE
})
public @interface ContentView {
    int id();
}
