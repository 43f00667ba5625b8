/*
 * Functional interface for a no-argument call that returns a T.
 */
package functional;

public interface ResultSupplier<T> {
	T run();
}
