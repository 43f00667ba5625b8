/*
 * Static string helpers that join a list or an array with a delimiter and build random codes.
 */
package app.text;

import java.util.List;
import java.util.Random;

public class StringUtils {
    public static <T> String join(List<T> list, String delimiter) {
        // Null or empty input gives null, not an empty string; each element goes through
        // String.valueOf, so a null item becomes "null".
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static <T> String joinArray(T[] ts, String delimiter) {
        if (ts == null || ts.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ts.length; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(ts[i]);
        }
        return sb.toString();
    }

    public static String randomCode(int len) {
        char[] chars = new char[len];
        // The alphabet holds exactly 48 characters, so nextInt(48) reaches every index; len 0
        // gives an empty string, a negative len throws, and a new Random is made for each
        // character.
        for (int i = 0; i < len; i++) {
            chars[i] = "ABCDEFGHJKMNPQRSTWXYZabcdefhijkmnprstwxyz2345678".charAt(new Random().nextInt(48));
        }
        return new String(chars);
    }
}
