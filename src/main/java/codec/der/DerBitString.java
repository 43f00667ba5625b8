/*
 * Holds a BIT STRING as its octets plus the count of unused low bits in the last octet. Both are
 * checked when it is built and compared together, and the count becomes the first contents octet
 * when encoded.
 */
package codec.der;

import java.io.IOException;

/**
 * BIT STRING (tag 3): the count of unused bits in the last octet, then the octets.
 */
public class DerBitString extends DerObject {
    private final byte[] data;
    private final int padBits;

    public DerBitString(byte[] data) {
        this(data, 0);
    }

    public DerBitString(byte[] data, int padBits) {
        // Pad bits must be 0 to 7, and an empty string must have 0, since it has no last octet to
        // pad.
        if (padBits < 0 || padBits > 7 || (data.length == 0 && padBits != 0)) {
            throw new IllegalArgumentException("bad pad bits: " + padBits);
        }
        this.data = data;
        this.padBits = padBits;
    }

    public byte[] getBytes() {
        return data;
    }

    public int getPadBits() {
        return padBits;
    }

    @Override
    public int hashCode() {
        return DerCodec.bleLocalDevice.hashBytes(data) ^ padBits;
    }

    @Override
    public void encode(DerOutputStream derOut) throws IOException {
        // Example: data {0xF0} with 4 pad bits gives contents 04 F0 and the encoding 03 02 04 F0,
        // the 4 bytes encodedLength counts.
        byte[] contents = new byte[data.length + 1];
        contents[0] = (byte) padBits;
        System.arraycopy(data, 0, contents, 1, data.length);
        derOut.write(3, contents);
    }

    @Override
    public int encodedLength() {
        return 1 + DerLength.lengthOf(data.length + 1) + data.length + 1;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean matches(DerObject other) {
        if (!(other instanceof DerBitString)) {
            return false;
        }
        DerBitString that = (DerBitString) other;
        return padBits == that.padBits && DerCodec.bleLocalDevice.bytesEqual(data, that.data);
    }
}
