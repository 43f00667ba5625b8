/*
 * Functional mapping from an input of type K to a result of type T.
 */
package functional;

public interface ValueMapper<T, K> {
	T apply(K k);
}
