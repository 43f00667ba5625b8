/*
 * Builds the base URLs for API, open-API and agreement requests from static environment and
 * build-type state plus a country code. When SslFallbackManager flags the country, a replacement
 * host is used instead. A request URL is a chain of "/"-terminated path values whose order is
 * fixed by UrlParamsBuilder. setEnvironment or setEnvironmentAndBuildType must run before any URL
 * is built. getRegionPrefix switches on the enum values, and switching on a null one throws
 * NullPointerException.
 */
package com.obrinex.econetwork.retrofit.config;

import app.config3.DeviceInfo2;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.utils.crypto.CryptoUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * API config defined you networking remote url
 */
public final class APIConfig {

    enum Environment2 {
        DEBUG, QA, RELEASE, AUTOPACKAGING;
    }

    enum BuildType {
        TEST, RELEASE;
    }

    private static final String API_URL_FORMAT = "https://%s-%s-api.acme-%s.example";
    private static final String OPEN_API_URL_FORMAT = "https://%s-%s-openapi.acme-%s.example";
    public static final String ORDER_URL = "https://dev-order-m.maker.example";
    private static final String QAS_MALL_HOST = "https://qas-tag-mall-m.maker.example";

    public static final String ECHAT_HOST = "https://eapi.echatsoft.com";
    /**
     * Stays the QA mall host until setMallHost replaces it.
     */
    private static String mallHost = QAS_MALL_HOST;

    public static final String PORTAL_HOST = "https://portal.userhub.example";
    public static final String PORTAL_WW_HOST = "https://portal-ww.userhub.example";

    private static final String AGREEMENT_URL_FORMAT = "https://%s-%s-wap.acme-%s.example/content/agreementNewest/%s/%s/%s";

    private static final String AGREEMENT_TYPE_USER = "USER";
    private static final String AGREEMENT_TYPE_PRIVACY = "PRIVACY";

    /**
     * The format takes six values: region prefix, deviceId, domain suffix, agreement type,
     * deviceId again and deviceName. For example, RELEASE with deviceId "cn" fills the host parts
     * with "gl", "cn" and "cn".
     */
    private static String buildAgreementUrl(Context context, String agreementType) {
        return String.format(
                AGREEMENT_URL_FORMAT,
                getRegionPrefix(environment),
                DeviceInfo2.deviceId,
                getDomainSuffix(DeviceInfo2.deviceId),
                agreementType,
                DeviceInfo2.deviceId,
                DeviceInfo2.deviceName);
    }

    public static String getPrivacyUrl(Context context, String env, String buildType) {
        // This has a side effect: it replaces the global environment and build type used by every
        // later request URL. valueOf throws IllegalArgumentException for an unknown name.
        setEnvironmentAndBuildType(env, buildType);
        return buildAgreementUrl(context, AGREEMENT_TYPE_PRIVACY);
    }

    public static String getUserAgreementUrl(Context context, String env, String buildType) {
        setEnvironmentAndBuildType(env, buildType);
        return buildAgreementUrl(context, AGREEMENT_TYPE_USER);
    }


    public static String getAppCode() {
        return NetworkConstants.getAppCode();
    }

    public static String getAppVersion() {
        return NetworkConstants.getAppVersion();
    }

    static class UrlParamsBuilder {
        /**
         * A LinkedHashMap keeps insertion order, and build() depends on that order. Putting the
         * same key again changes its value but keeps its first position.
         */
        private Map<String, String> params = new LinkedHashMap<>();

        public UrlParamsBuilder withOpenId(String openId) {
            params.put("openId", openId);
            return this;
        }

        public UrlParamsBuilder withChannel(String channel) {
            params.put("channel", channel);
            return this;
        }

        public UrlParamsBuilder withDeviceType(String deviceType) {
            params.put("deviceType", deviceType);
            return this;
        }

        public UrlParamsBuilder withCountry(String country) {
            params.put("country", country);
            return this;
        }

        public UrlParamsBuilder withLanguage(String language) {
            params.put("language", language);
            return this;
        }

        public UrlParamsBuilder withAppCode(String appCode) {
            params.put("appCode", appCode);
            return this;
        }

        public UrlParamsBuilder withAppVersion(String appVersion) {
            params.put("appVersion", appVersion);
            return this;
        }

        public UrlParamsBuilder withApiVersion(String apiVersion) {
            params.put("apiVersion", apiVersion);
            return this;
        }

        public UrlParamsBuilder withUuid(String uuid) {
            params.put("uuid", uuid);
            return this;
        }

        public UrlParamsBuilder withSecretLevel(String secretLevel) {
            params.put("secretLevel", secretLevel);
            return this;
        }

        UrlParamsBuilder withHost(String host) {
            params.put("host", host);
            return this;
        }

        /**
         * Only the values are written, each followed by "/", and the keys are dropped. A null
         * value is appended as "null". For example, host H with apiVersion "v1" and openId
         * "global" gives "H/v1/global/".
         */
        String build() {
            StringBuilder urlParams = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlParams.append(entry.getValue()).append("/");
            }
            return urlParams.toString();
        }
    }

    /**
     * Hashes the device UUID, the current nanoTime and a random UUID joined together, so repeated
     * calls differ even on the same device.
     */
    public static String generateUniqueId() {
        return CryptoUtils.hash(NetworkConstants.getDeviceUUID() + System.nanoTime() + UUID.randomUUID().toString());
    }

    public static String buildRequestUrl(Kind kind, String apiVersion, String country, String language) {
        UrlParamsBuilder paramsBuilder = new UrlParamsBuilder();
        // Host and apiVersion always come first, so every URL starts with the host followed by the
        // API version.
        paramsBuilder.withHost(resolveHost(kind, country))
                // Api version
                .withApiVersion(apiVersion);
        switch (kind) {
            case OPEN:
                paramsBuilder.withOpenId("global");
                break;
            case NORMAL:
                // For NORMAL requests the order is secretLevel, country, language, uuid, appCode,
                // appVersion, channel and deviceType. The server path depends on this sequence.
                paramsBuilder.withSecretLevel(getSecretLevel())
                        .withCountry(country)
                        .withLanguage(language)
                        .withUuid(NetworkConstants.getDeviceUUID())
                        .withAppCode(getAppCode())
                        .withAppVersion(getAppVersion())
                        .withChannel(getChannelId())
                        .withDeviceType(getDeviceType());
                break;
            // IOT gets only host and apiVersion, and resolveHost gives it the open-API host
            // because it is not NORMAL.
            default:
                break;
        }
        return paramsBuilder.build();
    }

    public static String getChannelId() {
        return NetworkConstants.getChannelID();
    }

    public static String getDeviceType() {
        return NetworkConstants.DEVICE_ANDROID;
    }

    public enum Kind {
        NORMAL, OPEN, IOT
    }

    // Uses the replacement host while the country is flagged for SSL errors
    private static String resolveHost(Kind kind, String country) {
        // A replacement host is used only when the country matches the flagged SSL-error country
        // and the matching replacement (API for NORMAL, open-API otherwise) is non-empty.
        // Otherwise the host is formatted. For example, QA, country "de" and NORMAL give "qas-gl",
        // "de" and "com" as the format arguments.
        if (SslFallbackManager.isSslErrorCountry(country) && !TextUtils.isEmpty(SslFallbackManager.getApiHost()) && Kind.NORMAL.equals(kind)) {
            return SslFallbackManager.getApiHost();
        } else if (SslFallbackManager.isSslErrorCountry(country) && !TextUtils.isEmpty(SslFallbackManager.getOpenApiHost()) && !Kind.NORMAL.equals(kind)) {
            return SslFallbackManager.getOpenApiHost();
        } else {
            return String.format(
                    Kind.NORMAL.equals(kind) ? API_URL_FORMAT : OPEN_API_URL_FORMAT,
                    getRegionPrefix(environment),
                    country,
                    getDomainSuffix(country));
        }
    }

    /**
     * AUTOPACKAGING defers to buildType, and only RELEASE there yields "gl". Everything else not
     * RELEASE yields "qas-gl".
     */
    private static String getRegionPrefix(Environment2 env) {
        switch (env) {
            case RELEASE:
                return "gl";
            case AUTOPACKAGING:
                switch (buildType) {
                    case RELEASE:
                        return "gl";
                    case TEST:
                    default:
                        return "qas-gl";
                }
            case DEBUG:
            case QA:
            default:
                return "qas-gl";
        }
    }

    private static String getDomainSuffix(String country) {
        // Only "cn", in any case, maps to "cn". Every other value, including null, maps to "com".
        return "cn".equalsIgnoreCase(country) ? "cn" : "com";
    }

    public static String getPortalHost(String country) {
        return "cn".equalsIgnoreCase(country) ? PORTAL_HOST : PORTAL_WW_HOST;
    }

    public static String getMallHost() {
        return mallHost;
    }

    public static String getSecretLevel() {
        return "private";
    }

    private static Environment2 environment;
    private static BuildType buildType;

    /**
     * Leaves buildType as it was. If buildType was never set and the environment is AUTOPACKAGING,
     * getRegionPrefix throws.
     */
    public static void setEnvironment(String env) {
        environment = Environment2.valueOf(env.toUpperCase());
    }

    public static void setEnvironmentAndBuildType(String env, String type) {
        environment = Environment2.valueOf(env.toUpperCase());
        buildType = BuildType.valueOf(type.toUpperCase());
    }

    public static boolean isRelease() {
        // Uses == comparisons, so an unset environment or buildType simply returns false here.
        return environment == Environment2.RELEASE || (environment == Environment2.AUTOPACKAGING && buildType == BuildType.RELEASE);
    }

    public static void setMallHost(String host) {
        mallHost = host;
    }
}
