/*
 * Wraps a byte array as a primitive DER value under universal tag 25; two instances with equal
 * byte contents match and feed the same hash.
 */
package codec.der;

import java.io.IOException;

public class DerBytesTag25
    extends DerObject
    implements DerEncodable
{
    public final byte[] contents;

    public DerBytesTag25(byte[] bs)
    {
        // Stores whatever copyBytes returns rather than the caller's array reference.
        this.contents = DerCodec.bleLocalDevice.copyBytes(bs);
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
        derOut.write(25, contents);
    }

    @Override
    public boolean matches(DerObject obj)
    {
        if (!(obj instanceof DerBytesTag25))
        {
            return false;
        }

        DerBytesTag25 other = (DerBytesTag25)obj;

        return DerCodec.bleLocalDevice.bytesEqual(this.contents, other.contents);
    }

    @Override
    public int encodedLength()
    {
        // Total size is the tag octet plus the length octets plus the contents, so empty contents
        // give 1 + lengthOf(0).
        return 1 + DerLength.lengthOf(contents.length) + contents.length;
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }
}
