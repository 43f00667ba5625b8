/*
 * Encrypts and decrypts strings with AES in CFB mode without padding, and turns the ciphertext
 * into text through Base64Utils. The static methods encrypt with either a caller's key and IV or
 * the class's built-in pair. Decryption runs on instance methods reached through getInstance. Key
 * and IV are taken as the raw bytes of their strings, so decryption must use the same pair that
 * encryption used. Both decrypt methods catch every exception and return null instead.
 */
package com.obrinex.eco_tools;

import crypto.Base64Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
    private static AesCipherUtil mInstance;
    private AesCipherUtil(){}

    /**
     * Both built-in values are 16 characters long, which AES accepts as a 128-bit key and CFB
     * needs as a 16-byte IV.
     */
    private static String aes_key = "YOUR_AES_KEY_16B";
    private static String aes_iv = "AC5D5C5135225678";

    /**
     * AES/CFB encryption with the given key and IV; returns null unless the key has 16 characters.
     */
    public static String encrypt(String content, String key, String aes_iv) throws Exception {
        if (key == null) {
            return null;
        }
        // The length is checked in characters, not bytes; a key of any other length returns null
        // before Cipher.init is reached.
        if (key.length() != 16) {
            return null;
        }


        Cipher aesCipher = Cipher.getInstance("AES/CFB/NoPadding");
        byte[] byteContent = key.getBytes();
        SecretKeySpec secret = new SecretKeySpec(byteContent, "AES");
        IvParameterSpec zeroIv = new IvParameterSpec(aes_iv.getBytes());
        aesCipher.init(Cipher.ENCRYPT_MODE, secret, zeroIv);


        // With NoPadding in CFB the ciphertext has exactly as many bytes as the UTF-8 input, so
        // empty content gives an empty array before encoding.
        byte[] encryptText = aesCipher.doFinal(content.getBytes("utf-8"));
        String encodeText2 = Base64Utils.encode(encryptText);
        return encodeText2;
    }

    /**
     * Encodes every byte as two letters a-p, high nibble first.
     */
    public static String bytesToLetters(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        // Masking after the shift drops sign extension, so byte -1 (0xFF) gives "pp" and 0x3C
        // gives "dm"; the output is always twice the input length.
        for (int i = 0; i < buf.length; i++) {
            //将字节高4位转为字符a~p
            sb.append((char) (((buf[i] >> 4) & 0xF) + 'a'));
            //将字节低4位转为字符a~p
            sb.append((char) ((buf[i] & 0xF) + 'a'));
        }
        return sb.toString();
    }



    /**
     * Runs the same steps as encrypt, but with the built-in key and IV and no key-length check.
     */
    public static String encryptDefault(String content) throws Exception {

        Cipher aesCipher = Cipher.getInstance("AES/CFB/NoPadding");
        byte[] byteContent = aes_key.getBytes();
        SecretKeySpec secret = new SecretKeySpec(byteContent, "AES");
        IvParameterSpec zeroIv = new IvParameterSpec(aes_iv.getBytes());
        aesCipher.init(Cipher.ENCRYPT_MODE, secret, zeroIv);

        byte[] encryptText = aesCipher.doFinal(content.getBytes("utf-8"));
        String encodeText2 = Base64Utils.encode(encryptText);
        return encodeText2;
    }


    public static AesCipherUtil getInstance() {
        if (null == mInstance) {
            mInstance = new AesCipherUtil();
        }
        return mInstance;
    }

    /**
     * Reverses encryptDefault: it decodes the text to bytes, then decrypts with the built-in pair.
     * Malformed input yields null, while a wrong key yields garbled text rather than an exception.
     */
    public String decryptDefault(String target) throws Exception {
        try {
            byte[] key_bytes = aes_key.getBytes("ASCII");
            SecretKeySpec secret = new SecretKeySpec(key_bytes, "AES");
            Cipher aesCipher = Cipher.getInstance("AES/CFB/NoPadding");
            IvParameterSpec zeroIv = new IvParameterSpec(aes_iv.getBytes());
            aesCipher.init(Cipher.DECRYPT_MODE, secret, zeroIv);
            byte[] decodeText = Base64Utils.decode(target);
            byte[] text = aesCipher.doFinal(decodeText);
            return new String(text, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Decrypts with the given key and IV.
     * @param target
     * @return the utf-8 decoded string, or null on any failure.
     * @throws Exception
     */
    public String decrypt(String target, String key, String iv) throws Exception {
        try {
            byte[] key_bytes = key.getBytes("ASCII");
            SecretKeySpec secret = new SecretKeySpec(key_bytes, "AES");
            Cipher aesCipher = Cipher.getInstance("AES/CFB/NoPadding");
            IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
            aesCipher.init(Cipher.DECRYPT_MODE, secret, zeroIv);
            byte[] decodeText = Base64Utils.decode(target);
            byte[] text = aesCipher.doFinal(decodeText);
            return new String(text, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
