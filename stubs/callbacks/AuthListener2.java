// Stand-in for the AIS device-auth SDK's auth service interface (not served here): the calls its
// auth manager answers.
package callbacks;

import callback.ResultCallback;
import results.AuthResult;
import results.MacDeviceResult;
import results.SoftwareVersionResult;
import results.UpgradeProgressResult;

public interface AuthListener2 {
    void requestAppAuth(String authInfo, String uuid, String appVersion, ResultCallback<AuthResult> callback);

    void verifyDigest(String authInfo, String productId, String deviceId, String digest, ResultCallback<String> callback);

    void verifyDevice(String authInfo, String productId, String deviceId, String digest, ResultCallback<String> callback);

    void queryDevice(String authInfo, String productId, String deviceId, ResultCallback<String> callback);

    void queryDeviceType(String authInfo, String productId, String deviceId, ResultCallback<String> callback);

    void checkSoftwareVersion(String authInfo, String productKey, String softwareVersion, ResultCallback<SoftwareVersionResult> callback);

    void reportUpgradeProgress(String authInfo, String productKey, String uuid, String progress, ResultCallback<UpgradeProgressResult> callback);

    void queryDeviceByMac(String authInfo, String productKey, String macAddress, ResultCallback<MacDeviceResult> callback);
}
