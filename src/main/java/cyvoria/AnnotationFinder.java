/*
 * One generic lookup that returns an annotation typed by the class argument.
 */
package cyvoria;

import java.lang.annotation.Annotation;

public interface AnnotationFinder {
    <T extends Annotation> T getAnnotation(Class<T> annotationCls);
}
