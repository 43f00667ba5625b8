/*
 * Declares two ways to list annotations: all of them, or by a class varargs.
 */
package cyvoria;

import java.lang.annotation.Annotation;
import java.util.List;

public interface AnnotatedMember {
    List<Annotation> getAnnotations();

    List<Annotation> getAnnotationsByType(Class<?>... types);
}
