/*
 * Typed annotation lookup by class, plus a TypeParameterResolver for the same target.
 */
package cyvoria;

import java.lang.annotation.Annotation;

public interface AnnotationLookup {
    <T extends Annotation> T findAnnotation(Class<T> annotationType);

    TypeParameterResolver getTypeParameters();
}
