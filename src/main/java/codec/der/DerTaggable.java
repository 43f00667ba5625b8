package codec.der;

/**
 * Anything that has a DER object form.
 */
public interface DerTaggable {
    DerObject toDerObject();
}
