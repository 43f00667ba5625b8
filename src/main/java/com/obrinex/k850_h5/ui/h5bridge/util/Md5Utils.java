/*
 * Computes a file's MD5 digest as lowercase hex, reading the file in 1 KB chunks. Any error, such
 * as a missing file, returns null instead of throwing. toHex is public and works on any byte
 * array.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String fileMd5(String filePath) {
        byte[] buffer = new byte[1024];
        int len;
        try {
            InputStream file = new FileInputStream(filePath);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // read returns -1 at end of file, which ends the loop.
            while ((len = file.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            file.close();
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two characters, high nibble first: 0x3A gives "3a". Masking before
            // the shift keeps negative bytes from sign-extending into an index past 15.
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

}
