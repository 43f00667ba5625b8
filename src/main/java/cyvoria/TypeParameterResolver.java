/*
 * Maps an int index to the Class of a type parameter.
 */
package cyvoria;

public interface TypeParameterResolver {
    Class<?> getTypeParameter(int typeIndex);
}
