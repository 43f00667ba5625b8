package app.sign;

public final class SignUtils {
    /**
     * The private constructor blocks instantiation, and the class has no members to call.
     */
    private SignUtils() {
    }
}
