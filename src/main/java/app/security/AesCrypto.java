/*
 * Encrypts and decrypts byte arrays with AES in OFB mode without padding, so the output length
 * equals the input length. Both directions build the key through handleKey, which forces any key
 * string to sixteen characters, and both take an explicit IV. Encrypt turns an IV string into
 * UTF-8 bytes, and randomString supplies a sixteen-character one. Encrypt logs failures and
 * returns null, while decrypt throws them to the caller.
 */
package app.security;

import app.text.StringUtils;
import app.error.ErrorLogger;

import com.elnolor.ngiot.techbase.bean.CharsetConstants;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static final String TOOL_NAME = "AEStool";
    /**
     * 加密类型
     */
    private static final String CIPHER_AES = "AES/OFB/NoPadding";

    private static final String KEY_AES = "AES";
    private static final String KEY_STR_SUFFIX = "0";
    /**
     * AES 密钥长度
     */
    private static final int KEY_LENGTH = 16;
    /**
     * AES 向量长度
     */
    private static final int IV_LENGTH = 16;

    /**
     * Returns null for null input without touching the cipher; otherwise a wrong key or an IV that
     * is not 16 bytes makes init throw.
     */
    public static byte[] decrypt(byte[] srcData, String key, byte[] iv) throws Exception {
        if (srcData != null) {
            Cipher cipher = Cipher.getInstance(CIPHER_AES);
            Key secretKeySpec = new SecretKeySpec(handleKey(key), KEY_AES);
            AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, algorithmParameterSpec);
            return cipher.doFinal(srcData);
        }
        return null;
    }

    /**
     * 密钥长度不够则补零, 超长则截取
     */
    public static byte[] encrypt(byte[] srcData, String key, String strIv) {

        byte[] keyHandle;
        byte[] iv;
        try {
            // AES needs a 16-byte IV, so the string must encode to exactly 16 UTF-8 bytes, as a
            // sixteen-character ASCII string from randomString does.
            iv = strIv.getBytes(CharsetConstants.UTF_8);

            Cipher cipher = Cipher.getInstance(CIPHER_AES);
            keyHandle = handleKey(key);
            Key secretKeySpec = new SecretKeySpec(keyHandle, KEY_AES);
            AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, algorithmParameterSpec);

            return cipher.doFinal(srcData);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        return null;
    }

    public static String randomString() {
        return StringUtils.randomCode(IV_LENGTH);
    }


    // ================================ 私有函数 Start ============================

    /**
     * 处理 AES 密钥长度, 补零或截取为 16 位
     */
    private static byte[] handleKey(String key) {
        // Example: "abc" becomes "abc" followed by thirteen "0" characters, a null key becomes
        // sixteen "0", and a twenty-character key keeps its first sixteen; ASCII characters then
        // give a 16-byte AES-128 key.
        String keyStr = key;

        if (null == keyStr) {
            StringBuilder keyStrBuilder = new StringBuilder();
            for (int i = 0; i < KEY_LENGTH; i++) {
                keyStrBuilder.append(KEY_STR_SUFFIX);
            }
            keyStr = keyStrBuilder.toString();
        } else if (keyStr.length() < KEY_LENGTH) {
            StringBuilder keyStrBuilder = new StringBuilder(keyStr);
            for (int i = keyStr.length(); i < KEY_LENGTH; i++) {
                keyStrBuilder.append(KEY_STR_SUFFIX);
            }
            keyStr = keyStrBuilder.toString();
        } else {
            keyStr = keyStr.substring(0, KEY_LENGTH);
        }

        String finalKey = keyStr;

        return finalKey.getBytes(StandardCharsets.UTF_8);
    }
    
}
