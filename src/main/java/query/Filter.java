package query;

/**
 * Picks the reflected members or annotations that a lookup keeps.
 */
public interface Filter<T> {
    boolean accepts(T element);
}
