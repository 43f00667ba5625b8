package codec.der;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * A context-tagged value [n]. Explicit tagging wraps the whole inner encoding; implicit tagging
 * replaces the inner tag and keeps its contents.
 */
public class DerPrimitive extends AbstractTaggedObject {
    public DerPrimitive(boolean explicit, int tagNo, DerTaggable obj) {
        super(explicit, tagNo, obj);
    }

    private byte[] innerEncoding() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DerOutputStream(bytes).writeObject(content);
        return bytes.toByteArray();
    }

    @Override
    public void encode(DerOutputStream derOut) throws IOException {
        byte[] inner = innerEncoding();
        if (explicit) {
            derOut.write(0xA0 | tagNo, inner);
            return;
        }
        // Skip the inner tag octet and its length octets.
        int lengthOctets = (inner[1] & 0x80) == 0 ? 1 : 1 + (inner[1] & 0x7f);
        byte[] body = Arrays.copyOfRange(inner, 1 + lengthOctets, inner.length);
        derOut.write((isConstructed() ? 0xA0 : 0x80) | tagNo, body);
    }

    @Override
    public int encodedLength() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        encode(new DerOutputStream(bytes));
        return bytes.size();
    }

    @Override
    public boolean isConstructed() {
        return explicit || content.toDerObject().isConstructed();
    }
}
