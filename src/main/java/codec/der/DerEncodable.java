package codec.der;

/**
 * Marks the string types, whose contents are kept as raw bytes.
 */
public interface DerEncodable {
}
