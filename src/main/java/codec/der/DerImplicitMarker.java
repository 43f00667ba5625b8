package codec.der;

/**
 * Marks a choice type: it can only be tagged explicitly.
 */
public interface DerImplicitMarker {
}
