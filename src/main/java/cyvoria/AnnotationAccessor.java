/*
 * Returns one annotation of type T, directly or by a method-name string, or a TypedAnnotations
 * view for a name.
 */
package cyvoria;

import java.lang.annotation.Annotation;

public interface AnnotationAccessor<T extends Annotation> {
    T getAnnotationByName(String methodName);

    T getAnnotation();

    TypedAnnotations<T> getAnnotatedMember(String methodName);
}
