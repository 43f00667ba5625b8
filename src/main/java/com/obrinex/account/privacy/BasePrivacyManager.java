/*
 * Runs the privacy-agreement flow against the server and leaves local storage to subclasses
 * through saveLocalAgreements and getLocalRecord. checkPrivacy either asks the server whether the
 * locally stored ids are still current or fetches the latest batch, and both paths can open an
 * AgreementDialog. The dialog gets this object as its AgreementCallback. onConfirm then gets a
 * server timestamp, posts the acceptance if a user is logged in, and ends in finishAgreement,
 * which saves the list, dismisses the dialog and notifies the PrivacyCallback. bindUser uploads a
 * stored acceptance for the session user, then fetchUserAcceptInfo saves the server's accepted
 * list and shows a dialog only for forced agreements. Every request reads the shared static
 * UserSession.userId and accessToken.
 */
package com.obrinex.account.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.account.privacy.ui.AgreementCallback;
import com.obrinex.account.privacy.ui.AgreementDialog;
import com.obrinex.account.utils.FormUtils;
import com.obrinex.bigdata.EventId;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.common.Timestamp;
import com.obrinex.econetwork.bean.privacy.AgreementAcceptInfo;
import com.obrinex.econetwork.bean.privacy.AgreementCheck;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import app.config3.UserSession;
import app.log.LogManager;
import com.obrinex.econetwork.retrofit.error.ApiError;
import analytics.EventTracker;
import rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePrivacyManager implements PrivacyAgreementApi, AgreementCallback {
    private static final String TAG = "a";

    /**
     * A zero acceptTime means keep the times already on each response, and the list is saved as
     * given. A non-zero time overwrites every entry first. For example, fetchUserAcceptInfo passes
     * 0 to keep the server's times, and finishAgreement passes the server timestamp. With a
     * non-zero time and a null list, nothing is saved.
     */
    @Override
    public void applyAcceptTime(Context context, List<AgreementResponse> responses, long acceptTime) {
        if (acceptTime == 0) {
            saveLocalAgreements(context, responses);
        } else {
            if (responses != null) {
                for (AgreementResponse response : responses) {
                    response.acceptTime = acceptTime;
                }
                saveLocalAgreements(context, responses);
            }
        }
    }

    /**
     * Goes through the protected bindUser so a subclass can replace the binding step.
     */
    @Override
    public void checkBindUser(Activity activity, PrivacyCallback callback) {
        bindUser(activity, callback);
    }

    /**
     * 隐私协议
     */
    @Override
    public void checkPrivacy(final Activity activity, String deviceId, String lang, String timeZone, final PrivacyCallback callback) {
        LogManager.debug(TAG, "=== 隐私协议 checkPrivacy");
        AgreementRecord record = getLocalRecord(activity);

        // An empty id string is treated the same as no record and leads to fetching the latest
        // batch.
        if (record != null && !TextUtils.isEmpty(record.agreementIds)) { // 本地已有协议记录
            LogManager.debug(TAG, "=== 本地隐私协议ids " + record.agreementIds);
            LogManager.debug(TAG, "=== 检验本地的隐私协议是否过期 checkLocalAgreement");
            // The device id is run through FormUtils.encryptPassword, and only that result is sent
            // with the check.
            String encryptedDeviceId = FormUtils.encryptPassword(deviceId);
            ApiFactory.createNormalApi()
                    .checkLocalAgreement(record.agreementIds, encryptedDeviceId, lang, timeZone)
                    .compose(SchedulerProvider.applySchedulers())
                    .map(new ResponseDataMapper<AgreementCheck>())
                    .subscribe(new ToastErrorSubscriber<AgreementCheck>(activity, true) {
                        // On failure the error is shown and the callback is not called.
                        @Override
                        public void showError(ApiError error) {
                            super.showError(error);
                        }

                        @Override
                        public void onSuccess(AgreementCheck agreementCheck) {
                            // Only the exact flag "Y" reopens the dialog. Any other value,
                            // including null, ends the flow with onFinished(true).
                            if ("Y".equals(agreementCheck.reAcceptFlag)) {
                                Bundle bundle = new Bundle();
                                // The dialog reads the list under the "data" key, and this cast
                                // requires the mapped list to be an ArrayList.
                                bundle.putSerializable("data", (ArrayList<AgreementResponse>) agreementCheck.agreementList);
                                showAgreementDialog(activity, bundle, callback);
                            } else {
                                if (callback != null) {
                                    callback.onFinished(true);
                                }
                            }
                        }
                    });
        } else { // 获取最新的id
            LogManager.debug(TAG, "=== 获取新隐私协议 getAgreementURLBatch");
            // With no stored ids, whatever batch the server returns is shown in the dialog, with
            // no filtering on force.
            ApiFactory.createNormalApi()
                    .getAgreementUrlBatch(UserSession.userId, UserSession.accessToken)
                    .compose(SchedulerProvider.applySchedulers())
                    .map(new ResponseDataMapper<List<AgreementResponse>>())
                    .subscribe(new ToastErrorSubscriber<List<AgreementResponse>>(activity, true) {
                        // On failure no dialog is shown, the error is shown and the callback is
                        // not called.
                        @Override
                        public void showError(ApiError error) {
                            super.showError(error);
                        }

                        @Override
                        public void onSuccess(List<AgreementResponse> agreementResponses) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (ArrayList<AgreementResponse>) agreementResponses);
                            showAgreementDialog(activity, bundle, callback);
                        }
                    });
        }
    }


    /**
     * 同意协议
     */
    @Override
    public void onConfirm(final Context context, AgreementResponse aggregationAgreement, AgreementResponse funcAgreement,
                                 final DialogFragment dialog, final PrivacyCallback callback) {
        // joinAgreementIds fills this list as a side effect, and finishAgreement later stores
        // exactly these entries locally.
        final List<AgreementResponse> list = new ArrayList<>();
        final String ids = joinAgreementIds(aggregationAgreement, funcAgreement, list);
        // If both agreements are null, nothing happens: no request is made, the dialog stays open
        // and no callback fires.
        if (TextUtils.isEmpty(ids)) return;
        LogManager.debug(TAG, "=== 接受隐私协议ids " + ids);
        LogManager.debug(TAG, "=== 获取隐私协议的时间戳 getTimeStamp ");
        // The accept time comes from the server rather than the device clock, so stored and
        // uploaded times share one source.
        ApiFactory.createNormalApi()
                .getTimestamp()
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Timestamp>())
                .subscribe(new ToastErrorSubscriber<Timestamp>(context, true) {
                    // This override skips super, so a failed timestamp request shows nothing and
                    // leaves the dialog open with no callback.
                    @Override
                    public void showError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(Timestamp timestamp) {
                        // A null timestamp ends the confirmation silently, and nothing is stored.
                        if (timestamp == null) return;
                        // A logged-in user's acceptance is posted to the server before it is
                        // stored. A guest's is only stored locally, where bindUser can later
                        // upload it.
                        if (UserSession.isLoggedIn()) {
                            LogManager.debug(TAG, "=== 已经登录");
                            acceptAgreementBatch(context, list, timestamp, ids, dialog, callback);
                        } else {
                            LogManager.debug(TAG, "=== 未登录");
                            finishAgreement(context, list, dialog, timestamp, callback);
                        }
                    }
                });
    }

    /**
     * Posts the joined ids with the server timestamp. finishAgreement runs only on success, so on
     * failure the error is shown, nothing is saved locally and the dialog stays open.
     */
    public void acceptAgreementBatch(final Context context, final List<AgreementResponse> list, final Timestamp timestamp, String ids, final DialogFragment dialog,
                                     final PrivacyCallback callback) {
        LogManager.debug(TAG, "=== 同意隐私协议 acceptAgreementBatch");
        ApiFactory.createNormalApi()
                .acceptAgreementBatch(UserSession.userId, UserSession.accessToken, ids, timestamp.getTimestamp())
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true) {
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        finishAgreement(context, list, dialog, timestamp, callback);
                    }
                });
    }


    /**
     * 把隐私协议的时间戳绑定用户
     */
    protected void bindUser(final Activity activity, final PrivacyCallback callback) {
        LogManager.debug(TAG, "=== 隐私协议 bindUser");
        // With LocalPrivacyManager, the record's acceptTime is that of the last stored entry, and
        // that single time is sent for all ids.
        final AgreementRecord record = getLocalRecord(activity);

        // With nothing stored there is nothing to bind, so the flow goes straight to reading the
        // user's accept status.
        if (record == null || TextUtils.isEmpty(record.agreementIds)) {
            fetchUserAcceptInfo(activity, callback);
        } else {
            LogManager.debug(TAG, "=== 绑定用户的隐私协议 acceptAgreementBatch ids: " + record.agreementIds);
            ApiFactory.createNormalApi()
                    .acceptAgreementBatch(UserSession.userId, UserSession.accessToken, record.agreementIds, record.acceptTime)
                    .compose(SchedulerProvider.applySchedulers())
                    .map(new ResponseDataMapper<Void>())
                    .subscribe(new ToastErrorSubscriber<Void>(activity, false) {
                        @Override
                        public void onSuccess(Void aVoid) {
                            fetchUserAcceptInfo(activity, callback);
                        }
                    });
        }
    }

    /**
     * The server answers with two lists: agreements the user already accepted and the newest
     * agreements.
     */
    protected void fetchUserAcceptInfo(final Activity activity, final PrivacyCallback callback) {
        LogManager.debug(TAG, "=== 获取用户接受的隐私协议情况 getUserAcceptInfo");
        ApiFactory.createNormalApi()
                .getUserAcceptInfo(UserSession.accessToken, UserSession.userId)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<AgreementAcceptInfo>())
                .subscribe(new ToastErrorSubscriber<AgreementAcceptInfo>(activity, false) {
                    @Override
                    public void onSuccess(AgreementAcceptInfo agreementAcceptInfo) {
                        // If the server returns no info, no callback is called at all.
                        if (agreementAcceptInfo != null) {
                            if (agreementAcceptInfo.getAcceptList().size() > 0) { // 保存已接受的协议
                                // Passing 0 keeps the server's own accept times on the saved
                                // entries.
                                applyAcceptTime(activity, agreementAcceptInfo.getAcceptList(), 0);
                            }

                            if (agreementAcceptInfo.getNewestList().size() > 0) {
                                Bundle bundle = new Bundle();
                                List<AgreementResponse> list = new ArrayList<>();
                                for (AgreementResponse response : agreementAcceptInfo.getNewestList()) {
                                    // Only agreements marked force "Y" need the dialog. For
                                    // example, a newest list of three with one forced opens a
                                    // dialog with that one, and with none forced the result is
                                    // onNoUpdate.
                                    if ("Y".equals(response.force)) {
                                        list.add(response);
                                    }
                                }

                                if (list.size() == 0) {
                                    if (callback != null) {
                                        LogManager.debug(TAG, "=== 没有隐私需要更新 回调");
                                        callback.onNoUpdate();
                                    }
                                } else {
                                    bundle.putSerializable("data", (ArrayList<AgreementResponse>) list);
                                    LogManager.debug(TAG, "=== 打开隐私协议对话框");
                                    showAgreementDialog(activity, bundle, callback);
                                }
                            } else {
                                // An empty newest list is also reported as onNoUpdate.
                                if (callback != null) {
                                    LogManager.debug(TAG, "=== 没有隐私需要更新（容错） 回调");
                                    callback.onNoUpdate();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Joins the ids with the aggregation agreement first and appends the same agreements to list
     * in that order. For example, ids "12" and "34" give "12,34" and a two-entry list, and either
     * alone gives its id. If both are null, it returns null and leaves list untouched.
     */
    protected String joinAgreementIds(AgreementResponse aggregationAgreement, AgreementResponse funcAgreement, List<AgreementResponse> list) {
        String ids = null;
        if (aggregationAgreement != null && funcAgreement != null) {
            ids = aggregationAgreement.id + "," + funcAgreement.id;
            list.add(aggregationAgreement);
            list.add(funcAgreement);
        } else if (aggregationAgreement != null) {
            ids = aggregationAgreement.id;
            list.add(aggregationAgreement);
        } else if (funcAgreement != null) {
            ids = funcAgreement.id;
            list.add(funcAgreement);
        }
        return ids;
    }

    /**
     * 同意隐私协议完成
     */
    protected void finishAgreement(Context context, List<AgreementResponse> list, DialogFragment dialog, Timestamp timestamp,
                                   PrivacyCallback callback) {
        // The list is stored with the server timestamp before the dialog closes and before any
        // callback runs.
        applyAcceptTime(context, list, timestamp.getTimestamp());
        if (dialog != null) {
            dialog.dismiss();
        }
        // Login state is read again here, so the callback reflects the session at the moment of
        // finishing.
        if (UserSession.isLoggedIn()) { // 已经登录
            if (callback != null) {
                LogManager.debug(TAG, "=== 已经登录回调");
                callback.onLoggedIn();
            }
        } else {
            if (callback != null) {
                LogManager.debug(TAG, "=== 未登录回调");
                callback.onFinished(true);
            }
        }
    }

    /**
     * Outside a FragmentActivity no dialog opens and the callback is never called, but the
     * analytics event below is still reported.
     */
    public void showAgreementDialog(Activity activity, Bundle bundle, PrivacyCallback callback) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragAct = (FragmentActivity) activity;
            AgreementDialog dialog = new AgreementDialog();
            // The manager receives the dialog's confirmation, and the caller's PrivacyCallback is
            // handed to the dialog as its listener.
            dialog.setCallback(this);
            dialog.setListener(callback);
            dialog.setArguments(bundle);
            dialog.show(fragAct.getSupportFragmentManager(), "agreementDialog");
        }
        // 大数据埋点
        EventTracker.with(activity).event(EventId.Privacy.FIRST_UAPP_NEXT_BUTTON.name()).report();
    }

}
