/*
 * Converts between strings and bytes in a named charset. Both methods return null for null input
 * and also return null, after printing the stack trace, when the charset name is unsupported.
 */
package i.d.c.a.robot.base;

import java.io.UnsupportedEncodingException;

public class CharsetUtil {
    public static final String UTF8 = "UTF-8";
    public static final String GBK = "GBK";

    public static String decode(byte[] bytes, String charset) {
        if (bytes == null) {
            return null;
        }
        try {
            // Callers must handle a null result, since decode("x".getBytes(), "bogus") returns
            // null rather than throwing.
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encode(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
