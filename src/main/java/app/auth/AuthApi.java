package app.auth;

import results.AuthResult;
import results.DeviceResult;
import results.DeviceVerifyResult;
import results.MacDeviceResult;
import results.SoftwareVersionResult;
import results.UpgradeProgressResult;

import app.mtop.AuthRandomIdRequest;
import app.mtop.AuthRequest;
import app.mtop.BleAuthCheckRequest;
import app.mtop.CipherCheckRequest;
import app.mtop.DeviceUuidRequest;
import app.mtop.RandomIdRequest;
import app.mtop.SoftwareVersionRequest;
import app.mtop.UpgradeProgressRequest;

import handlers.AuthHandler;
import handlers.DeviceHandler;
import handlers.DeviceVerifyHandler;
import handlers.MacDeviceHandler;
import handlers.SoftwareVersionHandler;
import handlers.UpgradeProgressHandler;

import androidx.annotation.NonNull;

import com.alibaba.ailabs.tg.network.Call;
import com.alibaba.ailabs.tg.network.annotation.Parameters;
import com.alibaba.ailabs.tg.network.annotation.Request;

/**
 * 认证服务API
 */
public interface AuthApi {

    /**
     * 应用认证, 获取{@link AuthResult}
     *
     * @param authInfo   认证信息
     * @param uuid       UUID
     * @param appVersion 版本号
     * @return {@link AuthResult}
     */
    @Parameters({ "authInfo", "uuid", "appVersion" })
    @Request({ AuthRequest.class, AuthHandler.class })
    Call<AuthResult> requestAppAuth(@NonNull String authInfo, @NonNull String uuid, @NonNull String appVersion);

    /**
     * 检查升级, 获取{@link SoftwareVersionResult}
     *
     * @param authInfo        认证信息
     * @param uuid            UUID
     * @param softwareVersion 版本号
     * @return {@link SoftwareVersionResult}
     */
    @Parameters({ "authInfo", "uuid", "softwareVersion" })
    @Request({ SoftwareVersionRequest.class, SoftwareVersionHandler.class })
    Call<SoftwareVersionResult> checkSoftwareVersion(@NonNull String authInfo, @NonNull String uuid,
                                                     @NonNull String softwareVersion);

    /**
     * 上报升级进度
     *
     * @param authInfo   认证信息
     * @param deviceId   设备ID
     * @param appVersion 版本号
     * @param progress   升级进度
     * @return {@link UpgradeProgressResult}
     */
    @Parameters({ "authInfo", "deviceId", "appVersion", "progress" })
    @Request({ UpgradeProgressRequest.class, UpgradeProgressHandler.class })
    Call<UpgradeProgressResult> reportUpgradeProgress(@NonNull String authInfo, @NonNull String deviceId,
                                                      @NonNull String appVersion, @NonNull String progress);

    /**
     * 通过Mac地址查询设备
     *
     * @param authInfo   认证信息
     * @param productId  产品ID
     * @param macAddress Mac地址
     * @return {@link MacDeviceResult}
     */
    @Parameters({ "authInfo", "productId", "macAddress" })
    @Request({ DeviceUuidRequest.class, MacDeviceHandler.class })
    Call<MacDeviceResult> queryDeviceByMac(@NonNull String authInfo, @NonNull String productId,
                                           @NonNull String macAddress);

    /**
     * 查询设备
     *
     * @param authInfo    认证信息
     * @param productKey  产品ID
     * @param deviceToken 设备ID
     * @return {@link DeviceResult}
     */
    @Parameters({ "authInfo", "productId", "deviceId" })
    @Request({ AuthRandomIdRequest.class, DeviceHandler.class })
    Call<DeviceResult> queryDevice(@NonNull String authInfo, @NonNull String productKey, @NonNull String deviceToken);

    /**
     * 认证设备是否合法
     *
     * @param authInfo    认证信息
     * @param productKey  产品ID
     * @param deviceToken 设备ID
     * @param digest      签名值
     * @param type        设备类型
     * @return {@link DeviceVerifyResult}
     */
    @Parameters({ "authInfo", "productId", "deviceId", "digest", "deviceType" })
    @Request({ CipherCheckRequest.class, DeviceVerifyHandler.class })
    Call<DeviceVerifyResult> verifyDevice(@NonNull String authInfo, @NonNull String productKey,
                                          @NonNull String deviceToken, @NonNull String digest, @NonNull String type);

    /**
     * 校验digest是否正确
     *
     * @param authInfo    认证信息
     * @param productKey  产品ID
     * @param deviceToken 设备ID
     * @param digest      签名值
     * @return {@link DeviceVerifyResult}
     */
    @Parameters({ "authInfo", "productId", "deviceId", "digest" })
    @Request({ BleAuthCheckRequest.class, DeviceVerifyHandler.class })
    Call<DeviceVerifyResult> verifyDigest(@NonNull String authInfo, @NonNull String productKey,
                                          @NonNull String deviceToken, @NonNull String digest);

    /**
     * 按设备类型查询设备
     *
     * @param authInfo    认证信息
     * @param productKey  产品ID
     * @param deviceToken 设备ID
     * @param deviceType  设备类型
     * @return {@link DeviceResult}
     */
    @Parameters({ "authInfo", "productId", "deviceId", "deviceType" })
    @Request({ RandomIdRequest.class, DeviceHandler.class })
    Call<DeviceResult> queryDeviceType(@NonNull String authInfo, @NonNull String productKey,
                                       @NonNull String deviceToken, @NonNull String deviceType);
}
