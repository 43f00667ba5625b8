/*
 * Returns one Method three ways: declared, matched by parameter types, or getPublicMethod with no
 * arguments.
 */
package cyvoria;

import java.lang.reflect.Method;

public interface MethodAccessor {
    /**
     * Returns the <bold>Declared</bold> method.
     */
    Method getDeclaredMethod();

    Method getMethodByParameterTypes(Class<?>... argTypes);

    Method getPublicMethod();
}
