/*
 * Marks a method and gives it an optional name, empty by default. The annotation is kept at
 * runtime, so reflection can read it.
 */
package app.bridge.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsMethod {
    String name() default "";
}
