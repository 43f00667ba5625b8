package codec.der;

/**
 * The NULL value: every NULL equals every other.
 */
public abstract class DerNullBase extends DerObject {
    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    public boolean matches(DerObject other) {
        return other instanceof DerNullBase;
    }
}
