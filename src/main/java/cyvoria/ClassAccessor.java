/*
 * Per-class reflective entry point giving a Field by name, a MethodAccessor by method string, a
 * ConstructorAccessor typed to T, annotation info and a type-parameter resolver.
 */
package cyvoria;

import java.lang.reflect.Field;

public interface ClassAccessor<T> {
    <A> AnnotationAccessor<? extends A> getAnnotationInfo(Class<A> annotationType);

    Field getFieldByName(String fieldName);

    MethodAccessor getMethodAccessor(String method);

    ConstructorAccessor<T> getConstructorAccessor();

    TypeParameterResolver getTypeParameterResolver();
}
