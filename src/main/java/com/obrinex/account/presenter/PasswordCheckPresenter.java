/*
 * Checks the current user's password with the server, after making sure AppSettings.currentRobotId
 * holds the "publicKey" field of the PUBLIC.KEY.CONFIG entry. checkPassword sends the request at
 * once if that field is set; otherwise it goes through fetchPublicKey and fetchConfig first. Each
 * failure on the way ends in the caller's onError: a failed request, a value that is not JSON, or
 * an empty list. The check request encrypts the password with FormUtils and forwards the server
 * result or error unchanged.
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
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.CheckPasswordBean;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import scheduler.SchedulerProvider;

public class PasswordCheckPresenter {

    /**
     * Used only to build the ToastErrorSubscribers.
     */
    private Context context;

    public PasswordCheckPresenter(Context context) {
        this.context = context;
    }

    /**
     * Loads PUBLIC.KEY.CONFIG into AppSettings.currentRobotId. An empty result list is reported
     * through onError. Request failures from fetchConfig are passed on to this callback.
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
                if (result.size() > 0) {
                    // Only the first entry is read. For {"publicKey":"K"} "K" is stored, and for
                    // {} "" is stored but onSuccess still runs, so the check goes ahead and the
                    // next call fetches again.
                    ConfigMap value = result.get(0);
                    String realValue = value.getValue();
                    try {
                        JSONObject jsonObject = new JSONObject(realValue);
                        AppSettings.currentRobotId = jsonObject.optString("publicKey", "");
                        callback.onSuccess(AppSettings.currentRobotId);
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                        // Parse failures are reported with code "-1" and the parser message, so
                        // the caller cannot tell them from other errors by type.
                        callback.onError(new ApiError("-1", e.getMessage()));
                    }
                } else {
                    callback.onError(new ApiError("-1", "Public key config is empty"));
                }

            }
        }, false);
    }

    /**
     * callback must not be null, because both outcomes call it directly.
     */
    private void requestPasswordCheck(final String password, final RequestCallback<CheckPasswordBean> callback) {
        String encryptPassword = FormUtils.encryptPassword(password);

        ApiFactory.createNormalApi().verifyPassword(UserSession.userId, UserSession.accessToken, encryptPassword)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<CheckPasswordBean>())
                .subscribe(new ToastErrorSubscriber<CheckPasswordBean>(context, true, false) {
                    // This skips super.showError, so the base subscriber's own error handling does
                    // not run for the check request.
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(CheckPasswordBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * callback may be null. Success and errors are both passed on; errors are also shown by the subscriber.
     */
    public void fetchConfig(String key, final RequestCallback<List<ConfigMap>> callback, boolean showDialog) {
        ApiFactory.createNormalApi().getConfig(UserSession.userId, UserSession.accessToken, key)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<List<ConfigMap>>())
                .subscribe(new ToastErrorSubscriber<List<ConfigMap>>(this.context, showDialog, false) {
                    @Override
                    public void showError(ApiError error) {
                        // Here the base handling runs first, then callback.onError, which is how
                        // fetchPublicKey learns of request failures.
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

    public void checkPassword(final String password, final RequestCallback<CheckPasswordBean> callback) {
        // For example, the first call with an empty currentRobotId runs fetchConfig and then
        // requestPasswordCheck. Later calls go straight to the request while the field stays
        // non-empty.
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    requestPasswordCheck(password, callback);
                }

                @Override
                public void onError(ApiError error) {
                    // When the key fetch fails, the caller is told and no check request is sent.
                    callback.onError(error);
                }
            });
        } else {
            this.requestPasswordCheck(password, callback);
        }
    }
}
