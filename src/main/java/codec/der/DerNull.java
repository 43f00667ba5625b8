/*
 * Encodes the DER NULL value, tag 5 with empty contents, with one shared INSTANCE available for
 * reuse.
 */
package codec.der;

import java.io.IOException;

public class DerNull extends DerNullBase
{
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final DerNull INSTANCE = new DerNull();

    @Override
    public void encode(DerOutputStream derOut)
        throws IOException
    {
        derOut.write(5, EMPTY_BYTES);
    }

    @Override
    public int encodedLength()
    {
        // One tag octet plus a single zero length octet, since empty contents need no more.
        return 2;
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }
}
