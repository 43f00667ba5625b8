/*
 * Symmetric AES in OFB mode without padding, keyed from a PSK string fitted to 16 bytes and using
 * a caller-supplied nonce as the IV. encrypt and decrypt each build a fresh Cipher per call.
 * encrypt takes the nonce as a string and returns null on any failure, while decrypt takes raw IV
 * bytes and throws.
 */
package com.elnolor.ngiot.crypto.codec;

import com.elnolor.ngiot.util.HashUtil;
import com.elnolor.ngiot.techbase.bean.Defaults;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String TOOL_NAME = "AEStool";
    private static final String TRANSFORMATION = "AES/OFB/NoPadding";
    private static final String ALGORITHM = "AES";
    private static final String PAD_CHAR = "0";
    private static final int KEY_LENGTH = 16;
    private static final int BLOCK_SIZE = 16;

    /**
     * Returns null for null input. Output length equals input length because OFB needs no padding,
     * and the nonce must be 16 bytes to serve as the IV.
     */
    public static byte[] decrypt(byte[] plain, String psk, byte[] nonce) throws Exception {
        if (plain == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        SecretKeySpec keySpec = new SecretKeySpec(toKeyBytes(psk), ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(nonce);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        return cipher.doFinal(plain);
    }

    public static byte[] encrypt(byte[] plain, String psk, String nonce) {
        // The nonce text must encode to 16 bytes under Defaults.CHARSET to serve as the IV.
        try {
            //实例化AES加密工具
            Cipher encoder = Cipher.getInstance(TRANSFORMATION);
            //实例化密钥
            SecretKeySpec keySpec = new SecretKeySpec(toKeyBytes(psk), ALGORITHM);
            //初始化加密工具
            IvParameterSpec ivParameterSpec = new IvParameterSpec(nonce.getBytes(Defaults.CHARSET));
            encoder.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            return encoder.doFinal(plain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String generateNonce() {
        // Asks HashUtil for a random string of BLOCK_SIZE length, used as the nonce text for
        // encrypt.
        return HashUtil.randomString(BLOCK_SIZE);
    }

    // 将 psk 截断或用 "0" 补齐为 16 字节的密钥
    private static byte[] toKeyBytes(String psk) {
        // Example: "abc" becomes "abc" followed by thirteen "0" characters, and a longer psk keeps
        // its first 16 characters. Length is counted in chars, so the result is 16 UTF-8 bytes
        // only when those chars are ASCII.
        String finalKey;
        if (psk == null) {
            StringBuilder sbKey = new StringBuilder();
            for (int i = 0; i < KEY_LENGTH; ++i) {
                sbKey.append(PAD_CHAR);
            }
            finalKey = sbKey.toString();
        } else if (psk.length() < KEY_LENGTH) {
            StringBuilder sbKey = new StringBuilder(psk);
            for (int i = psk.length(); i < KEY_LENGTH; ++i) {
                sbKey.append(PAD_CHAR);
            }
            finalKey = sbKey.toString();
        } else {
            finalKey = psk.substring(0, KEY_LENGTH);
        }
        return finalKey.getBytes(StandardCharsets.UTF_8);
    }

}
