/*
 * Keeps a SEQUENCE's elements in a Vector and encodes it by writing each element in turn into a
 * buffer, then wrapping those bytes under tag 48. getInstance turns sequences, values whose DER
 * form is a sequence, or encoded bytes into one. Hash and matching walk the elements in order
 * through each one's DER form.
 */
package codec.der;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * SEQUENCE (tag 48): its elements in order, compared element by element.
 */
public abstract class DerConstructed extends DerObject implements DerConstructedType {
    public Vector elements = new Vector();

    protected DerConstructed() {
    }

    protected DerConstructed(DerVector v) {
        for (int i = 0; i < v.size(); i++) {
            elements.addElement(v.get(i));
        }
    }

    /**
     * Takes a sequence, a value whose DER form is one, or its encoding.
     */
    public static DerConstructed getInstance(Object obj) {
        // Null comes back as null, and a sequence comes back as the same object.
        if (obj == null || obj instanceof DerConstructed) {
            return (DerConstructed) obj;
        }
        if (obj instanceof DerTaggable) {
            DerObject primitive = ((DerTaggable) obj).toDerObject();
            if (primitive instanceof DerConstructed) {
                return (DerConstructed) primitive;
            }
        } else if (obj instanceof byte[]) {
            try {
                // The bytes are parsed to one object and passed back through getInstance, so an
                // encoding whose first object is not a sequence ends in the exception below.
                return getInstance(DerObject.fromBytes((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    public synchronized DerTaggable getObjectAt(int index) {
        return (DerTaggable) elements.elementAt(index);
    }

    public synchronized Enumeration getElements() {
        return elements.elements();
    }

    public Enumeration getObjects() {
        return getElements();
    }

    public synchronized int size() {
        return elements.size();
    }

    @Override
    public DerObject toDerPrimitive() {
        // The new sequence shares this Vector rather than copying it, so elements added to either
        // show in both.
        DerSequence sequence = new DerSequence();
        sequence.elements = elements;
        return sequence;
    }

    @Override
    public DerObject toDerSequence() {
        return toDerPrimitive();
    }

    private byte[] contents() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DerOutputStream out = new DerOutputStream(bytes);
        for (Enumeration e = getObjects(); e.hasMoreElements(); ) {
            out.writeObject((DerTaggable) e.nextElement());
        }
        return bytes.toByteArray();
    }

    @Override
    public void encode(DerOutputStream derOut) throws IOException {
        derOut.write(48, contents());
    }

    @Override
    public int encodedLength() throws IOException {
        // The contents are encoded in full on each call, so the length costs as much as an
        // encoding.
        int length = contents().length;
        return 1 + DerLength.lengthOf(length) + length;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the size and mixes in each element's hash as code * 17 ^ hash,
        // multiplication first; the empty sequence hashes to 0.
        int code = size();
        for (int i = 0; i < size(); i++) {
            code = code * 17 ^ getObjectAt(i).toDerObject().hashCode();
        }
        return code;
    }

    @Override
    public boolean matches(DerObject other) {
        if (!(other instanceof DerConstructed)) {
            return false;
        }
        DerConstructed that = (DerConstructed) other;
        // Differing sizes fail at once, before any element is compared.
        if (size() != that.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (!getObjectAt(i).toDerObject().matches(that.getObjectAt(i).toDerObject())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
