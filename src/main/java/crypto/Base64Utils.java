package crypto;

import android.util.Base64;

/**
 * Base64 without line breaks. decode gives null for text that is not Base64.
 */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
