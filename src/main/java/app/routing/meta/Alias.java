/*
 * Annotation with an optional name; default CLASS retention hides it from runtime reflection.
 */
package app.routing.meta;

public @interface Alias {
    String name() default "";
}
