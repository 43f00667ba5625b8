/*
 * Entry points for checking, storing and binding privacy-agreement acceptance, with results
 * reported through PrivacyCallback.
 */
package com.obrinex.account.privacy;

import android.app.Activity;
import android.content.Context;

import com.obrinex.econetwork.bean.AgreementResponse;

import java.util.List;

public interface PrivacyAgreementApi {
    /**
     * 获取要同意的协议列表
     */
    void checkPrivacy(Activity context, String deviceId, String lang, String timeZone, PrivacyCallback listener);

    /**
     * 保存本地隐私协议
     */
    void saveLocalAgreements(Context context, List<AgreementResponse> responses);

    /**
     * 取出本地隐私协议集合
     */
    List<AgreementResponse> loadLocalAgreements(Context context);

    /**
     * Summarizes stored agreements as comma-joined ids plus an accept time.
     */
    AgreementRecord getLocalRecord(Context context);


    /**
     * 将接受的时间绑定上服务协议集合
     */
    void applyAcceptTime(Context context, List<AgreementResponse> responses, long acceptTime);

    /**
     * Links locally stored acceptance to the session user, then checks for agreements that must be
     * accepted.
     */
    void checkBindUser(Activity activity, PrivacyCallback listener);


}
