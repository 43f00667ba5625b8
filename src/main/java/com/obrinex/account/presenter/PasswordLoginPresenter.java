/*
 * Registers a user by mobile and logs them in through registerByMobile, after making sure
 * AppSettings.currentRobotId holds the "publicKey" field of the PUBLIC.KEY.CONFIG entry. login
 * fetches that key only while the field is empty, then doLogin encrypts the password and mobile
 * with FormUtils and sends the request. On success the session is saved,
 * SessionHelper.refreshSession runs, and only then is the caller told. A failure in the key fetch
 * or in the request reaches the caller's onError.
 */
package com.obrinex.account.presenter;

import app.config3.AppSettings;
import app.config3.UserSession;
import callback.RequestCallback;
import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import logging.ExceptionLogger;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.SessionHelper;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import scheduler.SchedulerProvider;

public class PasswordLoginPresenter {

    /**
     * Used to build the subscribers, to save the session and to refresh it.
     */
    private Context context;

    public PasswordLoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * Loads PUBLIC.KEY.CONFIG and stores its "publicKey" field in AppSettings.currentRobotId. An
     * empty result list is reported through onError.
     * Request failures are passed on to this callback's onError.
     */
    private void fetchPublicKey(final ResultCallback callback) {
        fetchConfig("PUBLIC.KEY.CONFIG", new RequestCallback<List<ConfigMap>>() {

            @Override
            public void onError(ApiError error) {
                callback.onError(error);
            }
            public void refresh(List<ConfigMap> result) {
            }

            @Override
            public void onSuccess(List<ConfigMap> result) {
                // Only the first entry is read. {"publicKey":"K"} stores "K"; {} stores "" but
                // still calls onSuccess, so doLogin runs and the next login fetches again.
                if (result.size() > 0) {
                    ConfigMap value = result.get(0);
                    String realValue = value.getValue();
                    try {
                        JSONObject jsonObject = new JSONObject(realValue);
                        AppSettings.currentRobotId = jsonObject.optString("publicKey", "");
                        callback.onSuccess(AppSettings.currentRobotId);
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                        // A value that is not JSON ends in onError with code "-1" and the parser
                        // message.
                        callback.onError(new ApiError("-1", e.getMessage()));
                    }
                } else {
                    callback.onError(new ApiError("-1", "empty config"));
                }

            }
        }, false);
    }

    private void doLogin(String mobileAreaNo, String mobile, final String verifyId, final String verifyCode, String password, String acceptSuggestion, final RequestCallback<UserLoginBean> callback) {
        // The password and the mobile are both encrypted, while mobileAreaNo, verifyId, verifyCode
        // and acceptSuggestion are sent as given.
        String encryptedPassword = FormUtils.encryptPassword(password);
        String encryptedMobile = FormUtils.encryptPassword(mobile);
        // The first argument is always the fixed value "Y".
        ApiFactory.createNormalApi().registerByMobile("Y", mobileAreaNo, encryptedMobile, verifyId, verifyCode, encryptedPassword, acceptSuggestion)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(this.context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        // This skips super.showError, so the base handling does not run and the
                        // error goes only to callback, which must not be null.
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(UserLoginBean info) {
                        // The order matters: the session is saved and refreshed before
                        // callback.onSuccess, so the caller sees the new session already in place.
                        saveUserInfo(info);
                        SessionHelper.refreshSession(context);
                        callback.onSuccess(info);
                    }
                });
    }

    private void saveUserInfo(UserLoginBean info) {
        UserSessionManager.saveLoginSession(this.context, info);
    }

    /**
     * callback may be null. Errors are shown by the subscriber and also passed on to the
     * callback.
     */
    public void fetchConfig(String key, final RequestCallback<List<ConfigMap>> callback, boolean showDialog) {
        ApiFactory.createNormalApi().getConfig(UserSession.userId, UserSession.accessToken, key)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<List<ConfigMap>>())
                .subscribe(new ToastErrorSubscriber<List<ConfigMap>>(this.context, showDialog, false) {
                    @Override
                    public void showError(ApiError error) {
                        // The base handling runs before the callback is told, and this is the path
                        // fetchPublicKey's onError depends on.
                        super.showError(error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(List<ConfigMap> config3Maps) {
                        if (callback != null) {
                            callback.onSuccess(config3Maps);
                        }
                    }
                });
    }

    public void login(final String mobileAreaNo, final String mobile, final String verifyId, final String verifyCode, final String password, final String acceptSuggestion, final RequestCallback<UserLoginBean> callback) {
        // The key is fetched only while currentRobotId is empty; once it is set, doLogin runs at
        // once.
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    doLogin(mobileAreaNo, mobile, verifyId, verifyCode, password, acceptSuggestion, callback);
                }

                @Override
                public void onError(ApiError error) {
                    // When the key fetch fails, the caller is told and no registration request is
                    // sent.
                    callback.onError(error);
                }
            });
        } else {
            this.doLogin(mobileAreaNo, mobile, verifyId, verifyCode, password, acceptSuggestion, callback);
        }
    }
}
