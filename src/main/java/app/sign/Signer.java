package app.sign;

/**
 * Contract implemented by DefaultSigner and DelegatingSigner: an app key and a sign call.
 */
public interface Signer {
    String getAppKey();

    String sign(String appSecret, String appKey);
}
