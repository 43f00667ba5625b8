/*
 * Builds and checks signed request authentication and wraps AES payload encryption. On the sender
 * side, buildAuthHeaders signs the session id, random, payload and timestamp with SignUtils.sign,
 * Base64-encodes the result and places it after "Bear " in the Authorization header. On the
 * receiving side, verifyPsk recomputes the same value from the received fields and compares the
 * two strings. Both sides format through BEARER_FORMAT with the same argument order, so changing
 * either one breaks verification. After a match, the payload is decrypted with random as the AES
 * key and the session id bytes as the IV.
 */
package app.security;

import android.text.TextUtils;

import crypto.Base64Utils;
import app.sign.SignUtils;
import app.error.ErrorLogger;

import com.elnolor.ngiot.local.bean.BeanEncode;
import com.elnolor.ngiot.local.bean.BeanPskAuth;
import com.elnolor.ngiot.techbase.bean.CharsetConstants;
import com.elnolor.ngiot.techbase.bean.ClientId;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PskAuthUtils {
    public static final String TAG = "UtilsPsk";
    public static final String HEADER_KEY_1 = "";
    public static final String HEADER_KEY_2 = "";
    public static final String HEADER_KEY_3 = "";
    public static final String HEADER_KEY_4 = "";
    public static final String HEADER_KEY_5 = "";

    public static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_FORMAT = "Bear %s";

    public static byte[] decryptPayload(byte[] data, String random, byte[] signature) throws Exception {
        return AesCrypto.decrypt(data, random, signature);
    }

    /**
     * threshold 为时间戳允许的最大偏差, 单位秒
     */
    public static BeanPskAuth verifyPsk(String sessionId, String random, String timestamp, String authorization, ClientId clientId, byte[] data, boolean verifyTimestamp, int threshold) {
        BeanPskAuth auth = new BeanPskAuth(sessionId, random, clientId);

        if (verifyTimestamp) {
            try {
                long sentAt = Long.parseLong(timestamp);
                // The timestamp is in milliseconds; with threshold 30, a message sent 31000 ms ago
                // is rejected, while one sent 30000 ms ago passes, as does any timestamp later
                // than the current time.
                if ((System.currentTimeMillis() - sentAt) > (threshold * 1000L)) {
                    auth.setAuthSuccess(false);
                    auth.setDate("Timestamp verification failed".getBytes(CharsetConstants.UTF_8));
                    return auth;
                }
            } catch (Exception e) {
                auth.setAuthSuccess(false);
                auth.setDate(("Timestamp verification failed:" + e.getMessage()).getBytes(CharsetConstants.UTF_8));
                return auth;
            }
        }

        byte[] clientIdBytes = sessionId == null ? null : sessionId.getBytes(StandardCharsets.UTF_8);
        String authString = String.format(BEARER_FORMAT,
                Base64Utils.encode(SignUtils.sign(
                        clientIdBytes,
                        random == null ? null : random.getBytes(CharsetConstants.UTF_8),
                        data,
                        timestamp == null ? null : timestamp.getBytes(CharsetConstants.UTF_8)
                ))
        );

        // The result data carries either the decrypted payload or a failure message, and
        // authSuccess tells which.
        if (TextUtils.equals(authorization, authString)) {
            try {
                auth.setAuthSuccess(true);
                // Success is set before decrypting and reset to false in the catch; the session id
                // bytes serve as the IV, so decryption throws unless they are 16 bytes long.
                byte[] decrypted = decryptPayload(data, random, clientIdBytes);
                auth.setDate(decrypted);
            } catch (Exception e) {
                auth.setAuthSuccess(false);
                auth.setDate(e.getMessage().getBytes(CharsetConstants.UTF_8));
                ErrorLogger.error(e);
            }
        } else {
            auth.setAuthSuccess(false);
            auth.setDate("Verification code verification failed".getBytes(CharsetConstants.UTF_8));
        }

        return auth;
    }

    public static BeanEncode encodeWithRandomIv(byte[] plain, String random) {
        String iv = AesCrypto.randomString();
        // Generates a fresh sixteen-character IV and returns it with the ciphertext and key; the
        // ciphertext is null if encryption failed.
        return new BeanEncode(iv, AesCrypto.encrypt(plain, random, iv), random);
    }

    public static BeanEncode encodeWithIv(byte[] plain, String random, String iv) {
        return new BeanEncode(iv, AesCrypto.encrypt(plain, random, iv), random);
    }


    public static Map<String, String> buildAuthHeaders(String sessionId, String random, byte[] data, ClientId clientId, String timestamp, boolean addContentTypeHeader) {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_KEY_1, sessionId);
        // The timestamp header is sent only when non-empty, but the signature still includes an
        // empty timestamp as empty bytes and leaves it out only when it is null.
        if(!TextUtils.isEmpty(timestamp)){
            headers.put(HEADER_KEY_2, timestamp);
        }


        byte[] clientIdBytes = sessionId == null ? null : sessionId.getBytes(StandardCharsets.UTF_8);

        String authValue = String.format(BEARER_FORMAT,
                Base64Utils.encode(
                        SignUtils.sign(clientIdBytes, random == null ? null : random.getBytes(CharsetConstants.UTF_8), data, timestamp == null ? null : timestamp.getBytes(CharsetConstants.UTF_8))
                )
        );

        headers.put(AUTHORIZATION_HEADER, authValue);

        if (addContentTypeHeader) {
            headers.put("content-type", "application/msgpack");
        }

        // clientId must be non-null; the secret and token headers are added only when non-empty.
        headers.put(HEADER_KEY_3, clientId.getId());

        if(!TextUtils.isEmpty(clientId.getSecret())){
            headers.put(HEADER_KEY_4, clientId.getSecret());
        }
        if(!TextUtils.isEmpty(clientId.getToken())){
            headers.put(HEADER_KEY_5, clientId.getToken());
        }

        return headers;
    }
}
