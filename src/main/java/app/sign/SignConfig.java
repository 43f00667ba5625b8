/*
 * Single process-wide holder, created eagerly, for the app key, app secret and Signer that the
 * signers read. Each value is null until its setter runs, and setters replace values without
 * checks.
 */
package app.sign;

public class SignConfig {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static SignConfig INSTANCE = new SignConfig();
    private String appKey;
    private String appSecret;
    private Signer signer;

    private SignConfig() {
    }

    public static SignConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public Signer getSigner() {
        return this.signer;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setSigner(Signer signer) {
        this.signer = signer;
    }
}
