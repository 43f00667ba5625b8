/*
 * Keeps the accepted agreement list as Gson JSON in preferences under the current
 * DeviceInfo2.deviceId, so each device id has one list. getLocalRecord turns that list into an
 * AgreementRecord for the flow in BasePrivacyManager. One instance is created lazily through
 * getInstance.
 */
package com.obrinex.account.privacy;

import android.content.Context;
import android.text.TextUtils;

import app.config3.DeviceInfo2;
import app.log.LogManager;

import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LocalPrivacyManager extends BasePrivacyManager {
    private static final String TAG3 = "d";

    private static LocalPrivacyManager instance;

    private LocalPrivacyManager() {
    }

    /**
     * Creates the instance on the first call, and later calls return the stored one.
     */
    public static PrivacyAgreementApi getInstance() {
        if (instance == null) {
            synchronized (LocalPrivacyManager.class) {
                instance = new LocalPrivacyManager();
            }
        }
        return instance;
    }

    @Override
    public List<AgreementResponse> loadLocalAgreements(Context context) {
        Gson gson = new Gson();
        // A missing or empty string for this device id counts as no stored agreements and returns
        // null.
        String json = SpUtils.getString2(context, DeviceInfo2.deviceId);
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json,
                new TypeToken<List<AgreementResponse>>() {
                }.getType());
    }

    /**
     * 保存隐私
     */
    @Override
    public void saveLocalAgreements(Context context, List<AgreementResponse> responses) {
        Gson gson = new Gson();
        // The whole list is serialized on each save and written under the same device-id key as
        // the previous value.
        String json = gson.toJson(responses);
        LogManager.debug(TAG3, "=== save " + DeviceInfo2.deviceId + " privacy ids: " + json);
        SpUtils.putString(context, DeviceInfo2.deviceId, json);
    }

    @Override
    public AgreementRecord getLocalRecord(Context context) {
        // Never returns null. With nothing stored, the record keeps null ids and a zero time,
        // which callers treat as no record.
        AgreementRecord record = new AgreementRecord();
        List<AgreementResponse> list = loadLocalAgreements(context);
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (AgreementResponse response : list) {
                sb.append(response.id).append(",");
                // Each pass overwrites the time, so the record carries the last entry's accept
                // time. For example, entries 5 and 7 give ids "5,7" and entry 7's time.
                record.acceptTime = response.acceptTime;
            }
            // Drops the trailing comma, and the list is non-empty here, so at least one comma
            // exists.
            sb.deleteCharAt(sb.length() - 1);
            record.agreementIds = sb.toString();
        }
        return record;
    }
}
