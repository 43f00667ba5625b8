/*
 * Resolves a declared Field when given a raw Class argument.
 */
package cyvoria;

import java.lang.reflect.Field;

public interface FieldAccessor {
    Field getDeclaredField(Class clazz);
}
