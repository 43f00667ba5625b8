package codec.der;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER objects: a tag octet, the length octets, then the contents.
 */
public class DerOutputStream {
    private final OutputStream out;

    public DerOutputStream(OutputStream out) {
        this.out = out;
    }

    public void write(int tag, byte[] contents) throws IOException {
        out.write(tag);
        DerLength.write(out, contents.length);
        out.write(contents);
    }

    public void writeObject(DerTaggable obj) throws IOException {
        obj.toDerObject().encode(this);
    }
}
