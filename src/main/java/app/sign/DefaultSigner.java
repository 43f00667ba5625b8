/*
 * Signer whose app key comes from SignConfig and whose result is a digest chosen by the appKey
 * argument, lowercased and then passed to SignDigestUtils.encode.
 */
package app.sign;

import android.text.TextUtils;

import app.digest.SignDigestUtils;

public class DefaultSigner implements Signer {
    @Override
    public String getAppKey() {
        return SignConfig.getInstance().getAppKey();
    }

    @Override
    public String sign(String appSecret, String appKey) {
        String str = null;
        // Null or empty selects HMAC-SHA1 over the configured app secret and the appSecret
        // argument. "MD5" hashes the appSecret argument alone.
        if (TextUtils.isEmpty(appKey) || appKey.equals("HmacSHA1")) {
            str = SignDigestUtils.hmacSha1(SignConfig.getInstance().getAppSecret(), appSecret);
        } else if (appKey.equals("MD5")) {
            str = SignDigestUtils.md5(appSecret);
        }
        return SignDigestUtils.encode(str.toLowerCase());
    }
}
