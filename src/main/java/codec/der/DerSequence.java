/*
 * A sequence that starts empty or is filled from a DerVector; its primitive and sequence forms are
 * itself, not a new object sharing its elements.
 */
package codec.der;

/**
 * A sequence built in memory.
 */
public class DerSequence extends DerConstructed {
    public DerSequence() {
    }

    public DerSequence(DerVector v) {
        super(v);
    }

    @Override
    public DerObject toDerPrimitive() {
        return this;
    }

    @Override
    public DerObject toDerSequence() {
        return this;
    }
}
