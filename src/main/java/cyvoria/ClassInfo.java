/*
 * Reflective view of a class of type T in which methods, constructors and fields are returned as
 * Query objects, while annotations come through ClassAnnotations. Each of the four deprecated
 * ...ByFilter methods is an older form that takes a Filter and returns a List instead of a Query.
 * methods(), getDeclaredMethods() and getPublicMethods() are three separate method queries.
 */
package cyvoria;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import query.Filter;
import query.Query;

public interface ClassInfo<T> {
    ClassAnnotations getClassAnnotations();

    @Deprecated
    List<Annotation> getClassAnnotationsByFilter(Filter<Annotation> filter);

    Query<Method> methods();

    Query<Method> getDeclaredMethods();

    Query<Constructor<T>> getDeclaredConstructors();

    Query<Method> getPublicMethods();

    @Deprecated
    List<Method> getMethodsByFilter(Filter<Method> filter);

    @Deprecated
    List<Constructor<T>> getConstructorsByFilter(Filter<Constructor<T>> filter);

    Query<Field> getFields();

    @Deprecated
    List<Field> getFieldsByFilter(Filter<Field> filter);
}
