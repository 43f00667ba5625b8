/*
 * Lists class-level annotations, all or by a string query, and gives an AnnotatedMember for a
 * member string.
 */
package cyvoria;

import java.lang.annotation.Annotation;
import java.util.List;

public interface ClassAnnotations {
    List<Annotation> getAnnotations();

    List<Annotation> getAnnotationsByName(String query);

    AnnotatedMember getAnnotatedMember(String member);
}
