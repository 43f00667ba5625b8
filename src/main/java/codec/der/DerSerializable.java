package codec.der;

/**
 * Marks a value that is held whole in memory once parsed.
 */
public interface DerSerializable {
}
