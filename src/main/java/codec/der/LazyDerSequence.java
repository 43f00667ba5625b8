/*
 * Holds a sequence as its raw encoded contents until something needs the elements. Encoding and
 * length use the bytes directly, while indexed access, size and conversions first parse them into
 * the inherited elements and drop the bytes. A null encodedBytes marks the expanded state, and
 * every method branches on it.
 */
package codec.der;

import java.io.IOException;
import java.util.Enumeration;

public class LazyDerSequence
    extends DerConstructed
{
    public byte[] encodedBytes;

    public LazyDerSequence(byte[] encodedBytes)
    {
        this.encodedBytes = encodedBytes;
    }

    @Override
    public void encode(DerOutputStream derOut)
        throws IOException
    {
        if (this.encodedBytes != null)
        {
            // 48 is 0x30, the DER SEQUENCE tag with the constructed bit set, so the stored
            // contents are re-emitted unchanged.
            derOut.write(48, this.encodedBytes);
        }
        else
        {
            super.toDerSequence().encode(derOut);
        }
    }

    @Override
    public int encodedLength() throws IOException
    {
        if (this.encodedBytes != null)
        {
            return 1 + DerLength.lengthOf(this.encodedBytes.length) + this.encodedBytes.length;
        }

        return super.toDerSequence().encodedLength();
    }

    @Override
    public DerObject toDerPrimitive()
    {
        if (this.encodedBytes != null)
        {
            expandEncoded();
        }

        return super.toDerPrimitive();
    }

    @Override
    public DerObject toDerSequence()
    {
        if (this.encodedBytes != null)
        {
            expandEncoded();
        }

        return super.toDerSequence();
    }

    @Override
    public synchronized DerTaggable getObjectAt(int index)
    {
        if (this.encodedBytes != null)
        {
            expandEncoded();
        }

        return super.getObjectAt(index);
    }

    @Override
    public synchronized Enumeration getElements()
    {
        if (this.encodedBytes == null)
        {
            return super.getElements();
        }

        // Enumerates straight from the stored bytes without expanding, so each call parses again
        // and encodedBytes stays set.
        return new EncodedElementEnumeration(this.encodedBytes);
    }

    @Override
    public synchronized int size()
    {
        if (this.encodedBytes != null)
        {
            expandEncoded();
        }

        return super.size();
    }

    public final void expandEncoded()
    {
        Enumeration en = new EncodedElementEnumeration(this.encodedBytes);
    
        while (en.hasMoreElements())
        {
            // Parsed elements are appended after any already present in the inherited list.
            elements.addElement(en.nextElement());
        }
        
        // Clearing the bytes makes the null checks in the other methods skip parsing from here on
        // and use the parsed elements.
        this.encodedBytes  = null;
    }
}
