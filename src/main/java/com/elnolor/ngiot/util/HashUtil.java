/*
 * Small helpers for an MD5 hex digest, a random alphanumeric string, and a CRC32 checksum reduced
 * modulo a bucket count and returned as decimal text.
 */
package com.elnolor.ngiot.util;

import com.elnolor.ngiot.techbase.bean.Defaults;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public class HashUtil {

    /**
     * getBytes() here uses the platform default charset, not Defaults.CHARSET as crc32Mod does.
     */
    public static String md5(String text) {
        return md5Bytes(text.getBytes());
    }

    public static String md5Bytes(byte[] bytes) {
        // Null or empty input returns null, as does a missing MD5 provider.
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] md5 = digest.digest();
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};

            int j = 0;
            char[] hexChars = new char[md5.length * 2];
            for (byte v : md5) {
                // Writes the high nibble and then the low nibble, each masked to 0..15, so byte
                // 0xA3 gives 'a' then '3'.
                hexChars[j++] = hexDigits[v >>> 4 & 0xF];
                hexChars[j++] = hexDigits[v & 0xF];
            }

            return new String(hexChars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String randomString(int count) {
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        char[] solution = new char[count];
        for (int i = 0; i < count; i++) {
            // Math.random() is below 1, so the index stays in 0..61.
            int index = (int) (Math.random() * characters.length());
            solution[i] = characters.charAt(index);
        }

        return new String(solution);
    }

    public static String crc32Mod(String text, int mod) {
        byte[] bytes = text.getBytes(Defaults.CHARSET);
        CRC32 crc = new CRC32();
        crc.reset();
        crc.update(bytes, 0, bytes.length);
        // getValue already lies in 0..2^32-1, so abs changes nothing; a value of 10 with mod 4
        // gives "2", and a mod of 0 throws ArithmeticException.
        return String.valueOf(Math.abs(crc.getValue()) % mod);
    }

}
