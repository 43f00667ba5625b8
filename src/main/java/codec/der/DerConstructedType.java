package codec.der;

/**
 * Marks a DER object whose contents are other DER objects.
 */
public interface DerConstructedType {
}
