/*
 * Makes each DER value its own DER form and declares what every type must supply: hash, encoding,
 * length, constructedness and matching.
 */
package codec.der;

import java.io.IOException;

/**
 * A DER value that can write itself: its tag, length and contents.
 */
public abstract class DerObject extends DerBaseObject {
    /**
     * Reads one DER object from its encoding.
     */
    public static DerObject fromBytes(byte[] encoded) throws IOException {
        try {
            // Because the enumeration reads one object ahead, malformed bytes after the first
            // object also fail; empty input throws NoSuchElementException. Both end as
            // IOException.
            return (DerObject) new EncodedElementEnumeration(encoded).nextElement();
        } catch (IllegalStateException | java.util.NoSuchElementException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public DerObject toDerObject() {
        return this;
    }

    public DerObject toBaseObject() {
        return this;
    }

    public DerObject toDerPrimitive() {
        return this;
    }

    public DerObject toDerSequence() {
        return this;
    }

    /**
     * Redeclared abstract because DerBaseObject.hashCode asks toDerObject, which is this, and
     * would call itself forever.
     */
    @Override
    public abstract int hashCode();

    public abstract void encode(DerOutputStream derOut) throws IOException;

    public abstract int encodedLength() throws IOException;

    public abstract boolean isConstructed();

    public abstract boolean matches(DerObject other);
}
