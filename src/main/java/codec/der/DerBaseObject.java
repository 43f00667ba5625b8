package codec.der;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A value with a DER form; equality and hash follow that form.
 */
public abstract class DerBaseObject implements DerTaggable {
    @Override
    public abstract DerObject toDerObject();

    /**
     * The DER encoding: tag, length and contents.
     */
    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        toDerObject().encode(new DerOutputStream(bytes));
        return bytes.toByteArray();
    }

    @Override
    public int hashCode() {
        return toDerObject().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof DerTaggable && toDerObject().matches(((DerTaggable) o).toDerObject());
    }
}
