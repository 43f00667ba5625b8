/*
 * Returns an annotation of T, either directly or for a varargs class list.
 */
package cyvoria;

import java.lang.annotation.Annotation;

public interface TypedAnnotations<T extends Annotation> {
    T getAnnotation();

    T getAnnotationOfTypes(Class<?> ... types);
}
