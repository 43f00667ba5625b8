/*
 * Keeps an OCTET STRING's contents and encodes them under tag 4; hash and equality follow the
 * bytes through the shared DerCodec helpers.
 */
package codec.der;

import java.io.IOException;

/**
 * OCTET STRING (tag 4).
 */
public abstract class DerOctetStringBase extends DerObject {
    protected final byte[] string;

    protected DerOctetStringBase(byte[] string) {
        this.string = string;
    }

    public byte[] getOctets() {
        return string;
    }

    @Override
    public int hashCode() {
        return DerCodec.bleLocalDevice.hashBytes(string);
    }

    @Override
    public void encode(DerOutputStream derOut) throws IOException {
        derOut.write(4, string);
    }

    @Override
    public int encodedLength() {
        // Example: three octets encode to 1 + 1 + 3 = 5 bytes.
        return 1 + DerLength.lengthOf(string.length) + string.length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean matches(DerObject other) {
        return other instanceof DerOctetStringBase
                && DerCodec.bleLocalDevice.bytesEqual(string, ((DerOctetStringBase) other).string);
    }

    @Override
    public String toString() {
        // Shows the octets as # followed by lowercase hex, e.g. {0x0A, 0xFF} as #0aff.
        return "#" + DerCodec.strings.toHex(string);
    }
}
