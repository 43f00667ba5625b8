/*
 * Three ways to get a Constructor of T: declared, matched by parameter types, or getConstructor
 * with no arguments.
 */
package cyvoria;

import java.lang.reflect.Constructor;

public interface ConstructorAccessor<T> {
    /**
     * Returns the <code>Declared Constructor</code>.
     */
    Constructor<T> getDeclaredConstructor();

    Constructor<T> getConstructorByTypes(Class<?> ... parameterTypes);

    Constructor<T> getConstructor();
}
