/*
 * Type annotation kept only in source, so only annotation processors see it; path is required, the
 * rest default to sentinel values.
 */
package app.routing.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface RouteMeta {

    String path();

    String name() default "undefined";

    int priority() default -1;

    int extras() default Integer.MIN_VALUE;
}
