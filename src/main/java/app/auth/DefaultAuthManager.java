/*
 * Adapts the callback-style AuthListener2 operations onto AuthApi. Each method builds the matching
 * Call from its arguments and enqueues it with a handler object built from this manager and the
 * caller's ResultCallback, so results reach the caller only through those handlers. Some methods
 * first bind the call to this manager as its NetworkLifecycleOwner; the rest enqueue it unbound.
 */
package app.auth;

import results.AuthResult;
import results.MacDeviceResult;
import results.SoftwareVersionResult;
import results.UpgradeProgressResult;

import callbacks.AuthListener2;
import callback.ResultCallback;

import androidx.annotation.NonNull;

import com.alibaba.ailabs.iot.aisbase.Oa;
import com.alibaba.ailabs.iot.aisbase.Pa;
import com.alibaba.ailabs.iot.aisbase.Qa;
import com.alibaba.ailabs.iot.aisbase.Ra;
import com.alibaba.ailabs.iot.aisbase.Sa;
import com.alibaba.ailabs.iot.aisbase.Ta;
import com.alibaba.ailabs.iot.aisbase.Ua;
import com.alibaba.ailabs.iot.aisbase.Va;
import com.alibaba.ailabs.tg.network.NetworkLifecycle;
import com.alibaba.ailabs.tg.network.NetworkLifecycleOwner;

/**
 * 认证管理器
 */
public class DefaultAuthManager implements AuthListener2, NetworkLifecycleOwner {

    /**
     * Created once per manager from the AuthApi interface and shared by every method below.
     */
    public AuthApi api = ApkInstaller.create(AuthApi.class);

    /**
     * Returns a new NetworkLifecycle on each call; nothing here keeps a reference to it.
     */
    public NetworkLifecycle i() {
        return new NetworkLifecycle();
    }

    @Override
    public void requestAppAuth(@NonNull String authInfo, @NonNull String uuid, @NonNull String appVersion, ResultCallback<AuthResult> callback) {
        // Enqueued without bindTo, like the version, progress and MAC lookups further down.
        api.requestAppAuth(authInfo, uuid, appVersion).enqueue(new Ra(this, callback));
    }

    @Override
    public void verifyDigest(@NonNull String authInfo, @NonNull String productId, @NonNull String deviceId, @NonNull String digest, ResultCallback<String> callback) {
        // bindTo(this) attaches the call to this manager as its lifecycle owner before it is
        // enqueued.
        api.verifyDigest(authInfo, productId, deviceId, digest).bindTo(this).enqueue(new Pa(this, callback));
    }

    @Override
    public void verifyDevice(@NonNull String authInfo, @NonNull String productId, @NonNull String deviceId, @NonNull String digest, ResultCallback<String> callback) {
        // The device type is always sent as "iot"; callers cannot pick another.
        api.verifyDevice(authInfo, productId, deviceId, digest, "iot").bindTo(this).enqueue(new Ua(this, callback));
    }

    @Override
    public void queryDevice(@NonNull String authInfo, @NonNull String productId, @NonNull String deviceId, ResultCallback<String> callback) {
        // Goes out under the API's productId and deviceId parameter names.
        api.queryDevice(authInfo, productId, deviceId).bindTo(this).enqueue(new Oa(this, callback));
    }

    @Override
    public void queryDeviceType(@NonNull String authInfo, @NonNull String productId, @NonNull String deviceId, ResultCallback<String> callback) {
        // Uses the same fixed "iot" device type as verifyDevice, sent as the API's deviceType
        // parameter.
        api.queryDeviceType(authInfo, productId, deviceId, "iot").bindTo(this).enqueue(new Ta(this, callback));
    }

    @Override
    public void checkSoftwareVersion(@NonNull String authInfo, @NonNull String productKey, @NonNull String softwareVersion, ResultCallback<SoftwareVersionResult> callback) {
        api.checkSoftwareVersion(authInfo, productKey, softwareVersion).enqueue(new Sa(this, callback));
    }

    @Override
    public void reportUpgradeProgress(@NonNull String authInfo, @NonNull String productKey, @NonNull String uuid, @NonNull String progress, ResultCallback<UpgradeProgressResult> callback) {
        api.reportUpgradeProgress(authInfo, productKey, uuid, progress).enqueue(new Va(this, callback));
    }

    @Override
    public void queryDeviceByMac(@NonNull String authInfo, @NonNull String productKey, @NonNull String macAddress, ResultCallback<MacDeviceResult> callback) {
        api.queryDeviceByMac(authInfo, productKey, macAddress).enqueue(new Qa(this, callback));
    }
}
