/*
 * A Request2 subtype that carries the protocol fields of an auth call: format, region, signature
 * method, nonce, version, signature and release date. Each field starts with a default and can be
 * replaced through its setter. Because it is an AuthRequest, RequestHandlerFactory routes it to
 * AuthRequestHandler, unless its path is the device-registration path.
 */
package iot.auth.client;

import iot.auth.client.util.CommonUtils;

public class AuthRequest extends Request2 {
    private String format = "JSON";
    private String regionId = "cn-shanghai";
    private String signatureMethod = "HMAC-SHA1";
    /**
     * The nonce and signature are computed once, when the instance is built. Reusing the same
     * object keeps those values until the setters replace them.
     */
    private String signatureNonce = CommonUtils.generateNonce();

    private String version = "1.0";
    private String signature = CommonUtils.sign(null);
    private String releaseDate = "2017-04-20";

    public AuthRequest() {
    }

    public String getFormat() {
        return format;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSignatureMethod() {
        return signatureMethod;
    }

    public String getSignatureNonce() {
        return signatureNonce;
    }

    public String getVersion() {
        return version;
    }

    public String getSignature() {
        return signature;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSignatureMethod(String signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    public void setSignatureNonce(String signatureNonce) {
        this.signatureNonce = signatureNonce;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
