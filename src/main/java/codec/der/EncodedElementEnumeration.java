/*
 * Walks a byte array one DER object at a time: readNext reads a tag, a checked length and that
 * many contents octets, and build turns them into the object for that tag. One object is always
 * read ahead, so hasMoreElements only tests it and nextElement swaps it for the next.
 */
package codec.der;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Reads the DER objects in a run of encoded bytes, one per call. A nested sequence stays encoded
 * until its own elements are asked for.
 */
public class EncodedElementEnumeration implements Enumeration {
    private final ByteArrayInputStream in;
    private Object next;

    public EncodedElementEnumeration(byte[] encoded) {
        this.in = new ByteArrayInputStream(encoded);
        this.next = readNext();
    }

    @Override
    public boolean hasMoreElements() {
        return next != null;
    }

    @Override
    public Object nextElement() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Object current = next;
        next = readNext();
        return current;
    }

    private Object readNext() {
        try {
            int tag = in.read();
            if (tag < 0) {
                // When no tag is left, next becomes null and hasMoreElements returns false.
                return null;
            }
            int length = DerLength.read(in);
            // A length beyond the remaining bytes is refused before the contents array is
            // allocated.
            if (length > in.available()) {
                throw new IOException("DER length " + length + " past the end of the data");
            }
            byte[] contents = new byte[length];
            in.read(contents, 0, length);
            return build(tag, contents);
        } catch (IOException e) {
            // Parse errors leave as unchecked exceptions, since Enumeration methods cannot throw
            // IOException.
            throw new IllegalStateException("malformed DER: " + e.getMessage(), e);
        }
    }

    private static DerObject build(int tag, byte[] contents) throws IOException {
        // Context tags (class bits 10): with bit 0x20 set the tag is explicit and the contents
        // hold one whole inner object; otherwise the contents are kept as an octet string.
        // Example: A1 03 02 01 05 is [1] holding INTEGER 5.
        if ((tag & 0xC0) == 0x80) {
            int tagNo = tag & 0x1f;
            if ((tag & 0x20) != 0) {
                return new DerPrimitive(true, tagNo, (DerTaggable) new EncodedElementEnumeration(contents).nextElement());
            }
            return new DerPrimitive(false, tagNo, new DerOctetString(contents));
        }
        switch (tag) {
            case 2:
                return new DerInteger(new BigInteger(contents));
            case 3:
                if (contents.length == 0) {
                    throw new IOException("empty BIT STRING");
                }
                // The first contents octet is the pad bit count; the rest are the bit octets.
                return new DerBitString(Arrays.copyOfRange(contents, 1, contents.length), contents[0]);
            case 4:
                return new DerOctetString(contents);
            case 5:
                return DerNull.INSTANCE;
            case 6:
                return ObjectId.fromContents(contents);
            case 22:
                return new DerBytesTag22(contents);
            case 25:
                return new DerBytesTag25(contents);
            case 27:
                return new RobotWorkState(contents);
            case 48:
                return new LazyDerSequence(contents);
            default:
                throw new IOException("unknown tag " + tag + " encountered");
        }
    }
}
