/*
 * Computes the MD5 digest of a file as lowercase hex by reading it in 1 KB chunks, and exposes the
 * byte-to-hex step for use on its own.
 */
package com.elnolor.h5_bridge.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static String md5OfFile(String pathValue) {
        InputStream inStream = null;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try{
            inStream = new FileInputStream(pathValue);
            md5 = MessageDigest.getInstance("MD5");
            while((numRead = inStream.read(buffer)) > 0){
                md5.update(buffer,0,numRead);
            }
            inStream.close();
            return toHexString(md5.digest());
        }catch (Exception e){
            return null;
        }

    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // High nibble first: byte 0xA7 gives 'a' and then '7'; the masks stop a negative byte
            // from sign-extending into a wrong index.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
