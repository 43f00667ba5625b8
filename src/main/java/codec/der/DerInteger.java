/*
 * Wraps a BigInteger as an INTEGER whose contents are BigInteger.toByteArray, and compares by
 * numeric value.
 */
package codec.der;

import java.io.IOException;
import java.math.BigInteger;

/**
 * INTEGER (tag 2), written as the shortest two's complement octets.
 */
public class DerInteger extends DerObject {
    private final BigInteger value;

    public DerInteger(long value) {
        this(BigInteger.valueOf(value));
    }

    public DerInteger(BigInteger value) {
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public void encode(DerOutputStream derOut) throws IOException {
        // Example: 127 is the single octet 7F, but 128 needs 00 80 to keep its sign bit clear,
        // giving 02 02 00 80.
        derOut.write(2, value.toByteArray());
    }

    @Override
    public int encodedLength() {
        // For 128 this is 4: tag, one length octet and two contents octets.
        int length = value.toByteArray().length;
        return 1 + DerLength.lengthOf(length) + length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean matches(DerObject other) {
        return other instanceof DerInteger && value.equals(((DerInteger) other).value);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
