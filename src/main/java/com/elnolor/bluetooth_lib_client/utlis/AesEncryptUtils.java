/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS7 padding, either as raw bytes or
 * as Base64 strings. A static initializer loads the key string and IV once from Key.INSTANCE, and
 * every method uses that IV. The default-key methods build their key from the loaded string, while
 * encryptWithKey and decryptWithKey take a key string from the caller. Each call builds a new
 * Cipher and returns null when the input is null, the key is empty, or any exception is thrown,
 * after logging the exception message.
 */
package com.elnolor.bluetooth_lib_client.utlis;

import android.text.TextUtils;
import android.util.Base64;

import com.obrinex.key.Key;
import app.log.LogManager;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptUtils {

    private static final String TAG = "AESEncryptUtils";

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    /**
     * Loaded once in the static block; the four default-key methods return null when it is null or
     * empty, since TextUtils.isEmpty treats null as empty.
     */
    private static final String key;
    private static final byte[] iv;

    static {
        Key instance = Key.INSTANCE;
        iv = instance.iv();
        key = instance.entcrypt();
    }

    /**
     * String to Bytes
     */
    public static byte[] encryptToBytes(String data) {
        try {
            // Text is encoded as UTF-8 first; with PKCS7 the ciphertext length is the input length
            // rounded up to the next multiple of 16, plus a whole block when it is already a
            // multiple, e.g. 3 bytes give 16 and 16 give 32.
            if (null != data && !TextUtils.isEmpty(key)) {
                //Instantiate objects according to transformations
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // IV
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                // Key
                cipher.init(Cipher.ENCRYPT_MODE, getDefaultKey(), ivParameterSpec);
                //encryption
                return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, such as a key whose UTF-8 length is not a valid AES length, is logged
            // and turned into null, so callers check for null rather than catch.
            LogManager.error(TAG, "Exception:" + e.getLocalizedMessage());
            return null;
        }
        return null;
    }

    /**
     * Bytes to String
     */
    public static String decryptToString(byte[] data) {
        try {
            // Expects ciphertext made with the same key and IV; with another key or cut-off data,
            // decryption throws, typically on the padding check, and the catch returns null.
            if (null != data && !TextUtils.isEmpty(key)) {
                //Instantiate objects according to transformations
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // IV
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                // Key
                cipher.init(Cipher.DECRYPT_MODE, getDefaultKey(), ivParameterSpec);
                //decryption
                return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogManager.error(TAG, "Exception:" + e.getLocalizedMessage());
            return null;
        }
        return null;
    }

    /**
     * String to String
     */
    public static String encryptToString(String data) {
        try {
            if (null != data && !TextUtils.isEmpty(key)) {
                //Instantiate objects according to transformations
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // IV
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                // Key
                cipher.init(Cipher.ENCRYPT_MODE, getDefaultKey(), ivParameterSpec);
                //encryption
                byte[] encryptedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                // NO_WRAP keeps the Base64 text on one line; e.g. "abc" gives 16 cipher bytes and
                // a 24-character string.
                return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            LogManager.error(TAG, "Exception:" + e.getLocalizedMessage());
            return null;
        }
        return null;
    }

    /**
     * String to String
     */
    public static String decryptString(String data) {
        try {
            // Takes Base64 text as produced by encryptToString and decodes it with the same
            // NO_WRAP flag before decrypting.
            if (null != data && !TextUtils.isEmpty(key)) {
                //Instantiate objects according to transformations
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // IV
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                // Key
                cipher.init(Cipher.DECRYPT_MODE, getDefaultKey(), ivParameterSpec);
                //decryption
                return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogManager.error(TAG, "Exception:" + e.getLocalizedMessage());
            return null;
        }
        return null;
    }

    /**
     * @param key The caller-specified key
     */
    public static byte[] encryptWithKey(String data, String key) {
        try {
            // Here key is the parameter, which shadows the static field, so the emptiness check
            // and buildKey use the caller's string while the IV still comes from the static field.
            if (null != data && !TextUtils.isEmpty(key)) {
                //Instantiate objects according to transformations
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // IV
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                // Key
                cipher.init(Cipher.ENCRYPT_MODE, buildKey(key), ivParameterSpec);
                //encryption
                return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            LogManager.error(TAG, "Exception:" + e.getLocalizedMessage());
            return null;
        }
        return null;
    }

    /**
     * @param key The caller-specified key
     */
    public static String decryptWithKey(byte[] data, String key) {
        try {
            if (null != data && !TextUtils.isEmpty(key)) {
                //Instantiate objects according to transformations
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                // IV
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                // Key
                cipher.init(Cipher.DECRYPT_MODE, buildKey(key), ivParameterSpec);
                //decryption
                return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogManager.error(TAG, "Exception:" + e.getLocalizedMessage());
            return null;
        }
        return null;
    }


    /**
     * Default key build
     *
     * @return SecretKey
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    private static SecretKey getDefaultKey() throws UnsupportedEncodingException {
        // The UTF-8 bytes of the key string are used directly as the AES key, so the string must
        // encode to 16, 24 or 32 bytes for cipher.init to accept it.
        byte[] data = key.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(data, ALGORITHM);
    }


    /**
     * Same conversion as getDefaultKey, applied to a caller-supplied string, with the same 16, 24
     * or 32 byte rule.
     */
    private static SecretKey buildKey(String customerKey) throws UnsupportedEncodingException {
        byte[] data = customerKey.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(data, ALGORITHM);
    }

    /**
     * Private constructor keeps the class static-only.
     */
    private AesEncryptUtils() {
    }
}
