/*
 * Wraps a raw byte array as a primitive DER value written under universal tag 22. Hashing and
 * matching come from the bytes alone, and its printed form is a hex string.
 */
package codec.der;

import java.io.IOException;

public class DerBytesTag22
    extends DerObject
    implements DerEncodable
{
    public final byte[] contents;

    public DerBytesTag22(byte[] bs)
    {
        // The array is stored by reference, so later writes to the caller's array show up in
        // encoding, hashing and matching.
        this.contents = bs;
    }

    @Override
    public int hashCode()
    {
        return DerCodec.bleLocalDevice.hashBytes(this.contents);
    }

    @Override
    public void encode(DerOutputStream derOut)
        throws IOException
    {
        derOut.write(22, contents);
    }

    @Override
    public boolean matches(DerObject obj)
    {
        if (!(obj instanceof DerBytesTag22))
        {
            return false;
        }

        DerBytesTag22 other = (DerBytesTag22)obj;

        return DerCodec.bleLocalDevice.bytesEqual(this.contents, other.contents);
    }

    @Override
    public int encodedLength()
    {
        // One tag octet, then the length octets, then the contents; 5 bytes in DER short form give
        // 1 + 1 + 5 = 7.
        return 1 + DerLength.lengthOf(contents.length) + contents.length;
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    public String toHexString() {
        return DerCodec.strings.toHex(this.contents);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
