package app.sign;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtils {
    /**
     * The private constructor blocks instantiation; the class holds static helpers only.
     */
    private SignUtils() {
    }

    /**
     * SHA-256 over the parts in order; a null part adds nothing. Both ends of a local link sign
     * the same parts, so equal digests prove the same session, random, data and time.
     */
    public static byte[] sign(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                if (part != null) {
                    digest.update(part);
                }
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
