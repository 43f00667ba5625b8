/*
 * Computes a file's MD5 digest by streaming it through 1 KB reads and returns it as lowercase hex.
 * Any failure returns null instead of throwing. The hex conversion is public and can also be used
 * on its own for any byte array.
 */
package com.obrinex.k850_h5.ui.h5bridge.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
    // 获取文件的md5值
    public static String fileMd5(String path) {
        String md5 = null;
        byte[] buffer = new byte[1024];
        try {
            InputStream is = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead;
            // read returns -1 at end of file, which ends the loop. Each pass hashes only the
            // numRead bytes actually filled, not the whole buffer.
            while ((numRead = is.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            is.close();
            byte[] temp = digest.digest();
            md5 = toHex(temp);
            return md5;
        } catch (Exception e) {
            // Every error is reduced to null, whether the file is missing or unreadable or the
            // algorithm is unavailable, so callers must check for null.
            return null;
        }

    }
    // 字节数组转换为十六进制的字符串
    public static String toHex(byte[] bytes) {
        // Each byte becomes two characters, so capacity is preset to twice the length. The 16-byte
        // MD5 digest yields 32 characters.
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking prevents sign extension of negative bytes. For byte 0xAB (-85): (0xAB &
            // 0xf0) >>> 4 = 10 gives 'a', and 0xAB & 0xf = 11 gives 'b', producing "ab".
            ret.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            ret.append(hexDigits[bytes[i] & 0xf]);
        }
        return ret.toString();
    }

    /**
     * Lowercase lookup table indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', 
                                             '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
