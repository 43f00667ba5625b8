/*
 * Wraps a byte array as a primitive DER value under universal tag 27, hashing and matching on the
 * bytes and printing them as hex.
 */
package codec.der;

import java.io.IOException;

public class RobotWorkState
    extends DerObject
    implements DerEncodable
{
    public final byte[] contents;

    public RobotWorkState(byte[] bs)
    {
        // The caller's array is kept by reference, so changing it afterwards changes what this
        // value encodes and matches.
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
        derOut.write(27, contents);
    }

    @Override
    public boolean matches(DerObject obj)
    {
        if (!(obj instanceof RobotWorkState))
        {
            return false;
        }

        RobotWorkState other = (RobotWorkState)obj;

        return DerCodec.bleLocalDevice.bytesEqual(this.contents, other.contents);
    }

    @Override
    public int encodedLength()
    {
        // Size is the tag octet, the length octets and the contents; 200 bytes need DER long form,
        // giving 1 + 2 + 200 = 203.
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
