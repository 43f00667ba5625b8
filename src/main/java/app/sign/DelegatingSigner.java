/*
 * Forwards both calls to the Signer held by SignConfig at call time. If no signer is set, calls
 * throw NullPointerException.
 */
package app.sign;

public class DelegatingSigner implements Signer {
    @Override
    public String getAppKey() {
        return SignConfig.getInstance().getSigner().getAppKey();
    }

    @Override
    public String sign(String appSecret, String appKey) {
        return SignConfig.getInstance().getSigner().sign(appSecret, appKey);
    }
}
