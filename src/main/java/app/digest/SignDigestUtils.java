/*
 * Computes the HMAC-SHA1 and MD5 digests of UTF-8 text as uppercase hex, and URL-encodes values as
 * UTF-8. If an algorithm or the charset is missing, its checked exception is rethrown as
 * IllegalStateException.
 */
package app.digest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The digests DefaultSigner signs with: HMAC-SHA1 and MD5 as hex strings, and the URL encoding of
 * the signature it hands out.
 */
public final class SignDigestUtils {
    private SignDigestUtils() {
    }

    public static String hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is also read as UTF-8, so a non-ASCII key and the same data give the same
            // MAC on any platform.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String value) {
        try {
            // Uses form encoding: a space becomes "+" and "=" becomes "%3D".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes two uppercase digits per byte, so the 20-byte SHA1 MAC gives 40 characters and the
     * 16-byte MD5 gives 32. b & 0xff turns a byte of -1 into 255, printed as "FF".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
