package codec.der;

import java.util.Vector;

/**
 * The elements of a sequence, in order, while it is built.
 */
public class DerVector {
    private final Vector<DerTaggable> elements = new Vector<>();

    public void add(DerTaggable element) {
        elements.addElement(element);
    }

    public DerTaggable get(int index) {
        return elements.elementAt(index);
    }

    public int size() {
        return elements.size();
    }
}
