/*
 * Remembers an SSL handshake failure for one country and switches API traffic for that country to
 * replacement hosts fetched from the server. Static fields mirror the "ERR_SSL_HANDSHAKE"
 * SharedPreferences. restoreState loads the fields, refreshes replacement domains and reports
 * blacklisted hosts, so it should run before APIConfig resolves hosts. Until it runs, the flag is
 * false and isSslErrorCountry always answers false. A replacement host that fails again is
 * blacklisted, cleared from storage and later reported as disabled.
 */
package com.obrinex.econetwork.retrofit.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.DomainReplacer;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import com.obrinex.econetwork.retrofit.error.ApiError;

import logging.ErrorLogger;

import scheduler.SchedulerProvider;

public class SslFallbackManager {
    private static final String SSL_HANDSHAKE_PREFS = "ERR_SSL_HANDSHAKE";
    private static final String KEY_SSL_ERR_FLAG = "SSL_ERR_FLAG";
    private static final String KEY_API_HOST_REPLACE = "API_HOST_REPLACE";
    private static final String KEY_OPEN_API_HOST_REPLACE = "OPEN_API_HOST_REPLACE";
    private static final String KEY_SSL_ERR_COUNTRY = "SSL_ERR_COUNTRY";
    private static final String KEY_API_HOST_BLACKLIST = "API_HOST_BLACKLIST";
    private static final String KEY_OPEN_API_HOST_BLACKLIST = "OPEN_API_HOST_BLACKLIST";

    private static boolean sslErrorFlag = false;
    private static String apiHost;
    private static String openApiHost;
    private static String sslErrorCountry;

    /**
     * Stores the failing host under the blacklist key and empties the stored replacement. The
     * in-memory apiHost or openApiHost keeps its value until restoreState reloads the cleared one.
     * commit() writes synchronously.
     */
    private static void saveHostReplacement(Context context, String blackList, String blackListKey, String apiHostKey) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        editor.putString(blackListKey, blackList);
        editor.putString(apiHostKey, "");
        editor.commit();
    }

    /**
     * Matches by substring: the replacement host must contain the failing URL's host, and the API
     * host is checked first. A URL without a host makes contains(null) throw. That exception, like
     * any parse failure, is swallowed.
     */
    private static void blacklistFailedHost(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(apiHost) && apiHost.contains(host)) {
                saveHostReplacement(context, apiHost, KEY_API_HOST_BLACKLIST, KEY_API_HOST_REPLACE);
            } else if (!TextUtils.isEmpty(openApiHost) && openApiHost.contains(host)) {
                saveHostReplacement(context, openApiHost, KEY_OPEN_API_HOST_BLACKLIST, KEY_OPEN_API_HOST_REPLACE);
            }
        } catch (Exception e) {
        }
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static String getOpenApiHost() {
        return openApiHost;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SSL_HANDSHAKE_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Order matters here. The fields must be loaded first because fetchReplacementDomains returns
     * at once unless the restored flag is true.
     */
    public static void restoreState(Context context) {
        SharedPreferences prefs = getPreferences(context);
        sslErrorFlag = prefs.getBoolean(KEY_SSL_ERR_FLAG, false);
        apiHost = prefs.getString(KEY_API_HOST_REPLACE, "");
        openApiHost = prefs.getString(KEY_OPEN_API_HOST_REPLACE, "");
        sslErrorCountry = prefs.getString(KEY_SSL_ERR_COUNTRY, "");

        ErrorLogger.log("ErrSSLGrandson", "==== Grndsn " + sslErrorFlag + ", " + apiHost + ", " + openApiHost + ", " + sslErrorCountry);

        SslFallbackManager.fetchReplacementDomains(context);
        reportDisabledHost(context, KEY_API_HOST_BLACKLIST);
        reportDisabledHost(context, KEY_OPEN_API_HOST_BLACKLIST);
    }

    /**
     * All four checks must pass: a non-empty argument, a stored country, the flag, and a
     * case-insensitive match. For example, a stored "DE" matches "de".
     */
    public static boolean isSslErrorCountry(String country) {
        return !TextUtils.isEmpty(country)
                && !TextUtils.isEmpty(sslErrorCountry)
                && sslErrorFlag
                && sslErrorCountry.equalsIgnoreCase(country);
    }

    public static void fetchReplacementDomains(Context context) {
        if (!sslErrorFlag) {
            return;
        }

        // Errors are silenced by the empty showError. A null result or empty lists leave the
        // previous hosts in place.
        ApiFactory.createNormalApi().getDomain().map(new ResponseDataMapper<>()).compose(SchedulerProvider.get()).subscribe(new ToastErrorSubscriber<DomainReplacer>(context, false) {
            @Override
            public void showError(ApiError apiError) {
            }

            @Override
            public void onSuccess(DomainReplacer domainReplacer) {
                if (domainReplacer == null) {

                    return;
                }

                if (domainReplacer.getApiDomainList() != null && domainReplacer.getApiDomainList().size() > 0) {
                    // Only the first domain of each list is used.
                    apiHost = (String) domainReplacer.getApiDomainList().get(0);
                }

                if (domainReplacer.getOpenapiDomainList() != null && domainReplacer.getOpenapiDomainList().size() > 0) {
                    openApiHost = (String) domainReplacer.getOpenapiDomainList().get(0);
                }

                ErrorLogger.log("ErrSSLGrandson", "==== Grndsn get domain " + apiHost + ", " + openApiHost);

                SharedPreferences.Editor editor = getPreferencesEditor(context);
                editor.putString(KEY_API_HOST_REPLACE, apiHost);
                editor.putString(KEY_OPEN_API_HOST_REPLACE, openApiHost);
                editor.commit();
            }
        });
    }

    public static void onSslHandshakeError(Context context, String country, String url) {
        // A second failure while the flag is already set means the current replacement host may be
        // the one failing, so it is blacklisted.
        if (sslErrorFlag) {
            blacklistFailedHost(context, url);
            ErrorLogger.log("ErrSSLGrandson", "==== Grndsn ssl handshake happened again country " + country + ", " + apiHost + ", " + openApiHost);
        } else {
            ErrorLogger.log("ErrSSLGrandson", "==== Grndsn ssl handshake happened country " + country);
        }
        ErrorLogger.log("ErrSSLGrandson", "==== Grndsn ssl handshake happened url " + url);

        // Overwrites any earlier country, so only the latest failing country is remembered. This
        // method does not fetch replacements; that happens on the next fetchReplacementDomains
        // call.
        sslErrorFlag = true;
        sslErrorCountry = country;

        SharedPreferences.Editor editor = getPreferencesEditor(context);
        editor.putBoolean(KEY_SSL_ERR_FLAG, true);
        editor.putString(KEY_SSL_ERR_COUNTRY, country);
        editor.commit();
    }

    /**
     * Reports a blacklisted host with status "DISABLED". The key is cleared only on success, so a
     * failed report is retried on the next restoreState.
     */
    private static void reportDisabledHost(Context context, String prefKey) {
        SharedPreferences prefs = getPreferences(context);
        String host = prefs.getString(prefKey, "");
        if(TextUtils.isEmpty(host)) {
            return;
        }

        ApiFactory.createNormalApi().uploadDomainInfo("", host, "DISABLED")
                .map(new ResponseDataMapper<>()).compose(SchedulerProvider.get()).subscribe(new ToastErrorSubscriber<Void>(context, false) {
            @Override
            public void showError(ApiError apiError) {
            }

            @Override
            public void onSuccess(Void aVoid) {
                SharedPreferences.Editor editor = getPreferencesEditor(context);
                editor.putString(prefKey, "");
                editor.commit();

                ErrorLogger.log("ErrSSLGrandson", "==== Grndsn upload disable host " + host);
            }
        });
    }
}
