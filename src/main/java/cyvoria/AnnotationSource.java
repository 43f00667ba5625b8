/*
 * Exposes annotations as a Query, keeping a deprecated variant that returns a List selected by a
 * Filter.
 */
package cyvoria;

import java.lang.annotation.Annotation;
import java.util.List;

import query.Filter;
import query.Query;

public interface AnnotationSource {
    Query<Annotation> getAnnotations();

    @Deprecated
    List<Annotation> getAnnotationsByFilter(Filter<Annotation> filter);
}
