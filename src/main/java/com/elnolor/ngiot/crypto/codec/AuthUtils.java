/*
 * Produces and checks request authentication built on one digest: "Bear " followed by the
 * HashUtil.md5Bytes string of the nonce, psk, payload and timestamp bytes, concatenated in that
 * order. buildAuthHeaders places that value in header fields, together with the nonce, timestamp
 * and Cid parts. verifyAndDecrypt recomputes the value, compares it with the response, and then
 * decrypts the payload with AesCipher, using the nonce as the IV. The encrypt helpers wrap
 * AesCipher output and its nonce in a BeanEncode.
 */
package com.elnolor.ngiot.crypto.codec;

import android.text.TextUtils;

import com.elnolor.ngiot.util.ByteUtil;
import com.elnolor.ngiot.util.HashUtil;
import com.elnolor.ngiot.model.BeanEncode;
import com.elnolor.ngiot.model.BeanPskAuth;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.Defaults;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 鉴权相关工具类，主要是认证码生成
 */
public class AuthUtils {
    public static final String PSK_LABEL = "UtilsPsk";
    public final static String HEADER_CNONCE = "X-ECVS-CNONCE";
    public final static String HEADER_TS = "X-ECVS-TS";
    public final static String HEADER_IID = "X-ECVS-IID";
    public final static String HEADER_MID = "X-ECVS-MID";
    public final static String HEADER_RES = "X-ECVS-RES";
    public final static String HEADER_AUTHORIZATION = "Authorization";
    private static final String BEARER_FORMAT = "Bear %s";

    public static byte[] decrypt(byte[] plain, String psk, byte[] nonce) throws Exception {
        return AesCipher.decrypt(plain, psk, nonce);
    }

    /**
     * Returns a BeanPskAuth whose success flag and data field carry either the plaintext or a
     * failure message.
     */
    public static BeanPskAuth verifyAndDecrypt(String cnonce, String psk, String ts, String response, Cid cid, byte[] payload, boolean isVerifyTs, int timeout) {
        BeanPskAuth result = new BeanPskAuth(cnonce, psk, cid);
        if (isVerifyTs) {
            try {
                long clientTs = Long.parseLong(ts);
                long curTs = System.currentTimeMillis();
                // Only a timestamp older than timeout seconds fails. For example, timeout 30
                // allows up to 30000 ms of age, and a timestamp ahead of the clock gives a
                // negative offset and passes. A ts that does not parse also fails.
                long offset = curTs - clientTs;
                if (offset > timeout * 1000L) {
                    result.setAuthSuccess(false);
                    result.setDate("Timestamp verification failed".getBytes(Defaults.CHARSET));
                    return result;
                }
            } catch (Exception e) {
                result.setAuthSuccess(false);
                result.setDate(("Timestamp verification failed:" + e.getMessage()).getBytes(Defaults.CHARSET));
                return result;
            }
        }
        byte[] nonceBytes = cnonce != null ? cnonce.getBytes(StandardCharsets.UTF_8) : null;
        byte[] authBytes = psk != null ? psk.getBytes(Defaults.CHARSET) : null;
        byte[] tsBytes = ts != null ? ts.getBytes(Defaults.CHARSET) : null;
        // Uses the same byte order as buildAuthHeaders, so headers built there from the same
        // inputs verify here; the digest covers the payload as received, before decryption.
        String authString = HashUtil.md5Bytes(ByteUtil.concat(nonceBytes, authBytes, payload, tsBytes));
        String excepted = String.format(BEARER_FORMAT, authString);
        String actual = response;
        // The byte forms are compared with MessageDigest.isEqual; a null response fails without
        // any decryption.
        if (actual != null && MessageDigest.isEqual(actual.getBytes(StandardCharsets.UTF_8), excepted.getBytes(StandardCharsets.UTF_8))) {
            try {
                // The cnonce bytes become the AES IV, so the nonce must be 16 bytes for decryption
                // to work.
                byte[] plain = decrypt(payload, psk, nonceBytes);
                result.setAuthSuccess(true);
                result.setDate(plain);
            } catch (Exception e) {
                result.setAuthSuccess(false);
                result.setDate(e.getMessage().getBytes(Defaults.CHARSET));
                e.printStackTrace();
            }
        } else {
            result.setAuthSuccess(false);
            result.setDate("Verification code verification failed".getBytes(Defaults.CHARSET));
        }
        return result;
    }

    /**
     * Uses a fresh nonce on each call; the BeanEncode holds a null cipher if encryption failed.
     */
    public static BeanEncode encryptWithNewNonce(byte[] model, String psk) {
        String nonce = AesCipher.generateNonce();
        byte[] cipher = AesCipher.encrypt(model, psk, nonce);
        return new BeanEncode(nonce, cipher, psk);
    }

    public static BeanEncode encryptWithNonce(byte[] model, String psk, String nonce) {
        byte[] cipher = AesCipher.encrypt(model, psk, nonce);
        return new BeanEncode(nonce, cipher, psk);
    }

    /**
     * 组装验证的 header 头部
     *
     * @param cnonce  加密用的 nonce 字段
     * @param psk     加密用的 psk 字段
     * @param payload 加密之后的数据
     * @param cid     请求对应的 cid
     * @param ts      当前请求的时间戳
     * @param isMqtt  为 true 时添加 msgpack 的 content-type
     * @return Map 集合的 Header
     */
    public static Map<String, String> buildAuthHeaders(String cnonce, String psk, byte[] payload, Cid cid, String ts, boolean isMqtt) {
        Map<String, String> httpHeaderMap = new HashMap<>();
        httpHeaderMap.put(HEADER_CNONCE, cnonce);
        // The timestamp header is added only when ts is non-empty, yet a non-null ts is still part
        // of the digest.
        if (!TextUtils.isEmpty(ts)) {
            httpHeaderMap.put(HEADER_TS, ts);
        }
        byte[] nonceBytes = cnonce != null ? cnonce.getBytes(StandardCharsets.UTF_8) : null;
        String tmp = HashUtil.md5Bytes(ByteUtil.concat(nonceBytes, psk != null ? psk.getBytes(Defaults.CHARSET) : null, payload, ts != null ? ts.getBytes(Defaults.CHARSET) : null));
        String authStr = String.format(BEARER_FORMAT, tmp);
        httpHeaderMap.put(HEADER_AUTHORIZATION, authStr);
        if (isMqtt) {
            httpHeaderMap.put("content-type", "application/msgpack");
        }
        // The IID header is always set from the Cid username, while the MID and RES headers are
        // added only when non-empty.
        httpHeaderMap.put(HEADER_IID, cid.getUsername());
        if (!TextUtils.isEmpty(cid.getDomain())) {
            httpHeaderMap.put(HEADER_MID, cid.getDomain());
        }
        if (!TextUtils.isEmpty(cid.getResource())) {
            httpHeaderMap.put(HEADER_RES, cid.getResource());
        }
        return httpHeaderMap;
    }


}
