/*
 * Runs several login flows: password, mobile check, one-click token, verify code and third party,
 * plus a token re-check in autoLogin. Successful flows share one ending that saves the session,
 * broadcasts ACTION_USER_LOGIN, calls the application's AppHooks login and tells the LoginView.
 * The password and mobile paths first make sure AppSettings.currentRobotId holds the "publicKey"
 * field of the PUBLIC.KEY.CONFIG entry, which fetchConfig loads. Between onStart and onDestroy the
 * presenter also listens on RxEventBus for TaggedValue events and passes code 1 on to the view.
 */
package com.obrinex.account.presenter;

import app.config3.AppSettings;
import app.config3.UserSession;
import app.log.LogManager;
import app.model.TaggedValue;
import callback.RequestCallback;
import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import logging.ExceptionLogger;
import com.obrinex.base.mvp.BasePresenter;
import app.hooks.AppHooks;
import bus.RxEventBus;
import scheduler.SchedulerProvider;
import ui.LoginView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.CheckMobileLoginBean;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.econetwork.bean.LoginParams;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.utils.KeyboardUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class LoginPresenter2 implements BasePresenter {

    private Context context;
    private LoginView view;
    /**
     * Holds only the RxEventBus subscription made in onStart; the network request subscriptions
     * are not stored.
     */
    private Subscription subscription;
    /**
     * Set only when the context is an Activity, by casting its Application to AppHooks; the cast
     * throws ClassCastException if the application does not implement it. Otherwise it stays null
     * and updateSessionState does nothing.
     */
    private AppHooks sessionHelper;

    /**
     * Used by the mobile path when the check finds no mobile on the account: it receives a
     * LoginParams built from the values that request used.
     */
    public interface LoginParamsCallback {
        void onLoginParamsReady(LoginParams loginParams);
    }

    /**
     * onPreLogin runs only when the mobile check request fails, before the view shows the error.
     * onSuccess runs before onLoginSuccess when the account has a mobile.
     */
    public interface MobileLoginCallback {
        void onPreLogin();

        void onSuccess();
    }

    public LoginPresenter2(Context context, LoginView view) {
        this.context = context;
        this.view = view;

        // With a non-Activity context, logins still save and broadcast but skip the application
        // login hook.
        if (context instanceof Activity) {
            Application app = ((Activity) context).getApplication();

            sessionHelper = (AppHooks) app;
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Only the first config entry is read. Its value {"publicKey":"K"} stores "K", while {} stores
     * "" and still calls onSuccess, so the login goes ahead and the next login fetches again. A
     * value that is not JSON goes to onError with code "-1" and the parser message.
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
                    ConfigMap value = result.get(0);
                    String realValue = value.getValue();
                    try {
                        JSONObject jsonObject = new JSONObject(realValue);
                        AppSettings.currentRobotId = jsonObject.optString("publicKey", "");
                        callback.onSuccess(AppSettings.currentRobotId);
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                        callback.onError(new ApiError("-1", e.getMessage()));
                    }
                }

            }
        }, false);
    }

    /**
     * Passes the raw TaggedValue from the event bus on to handleSessionEvent, which reads only its
     * code.
     */
    private void handleLoginEvent(TaggedValue event) {
        this.handleSessionEvent(event);
    }

    /**
     * Traced from loginWithMobile(account, machineCode, verifyCode, …), the verifyCode parameter
     * here holds machineCode and countryCode holds verifyCode. So loginCheckMobile gets account in
     * plain text, then the encrypted machineCode, then the encrypted verifyCode. LoginParams gets
     * the plain machineCode and the encrypted verifyCode.
     */
    private void requestMobileLogin(String account, final String verifyCode, String countryCode, final LoginParamsCallback loginParamsCallback, final MobileLoginCallback mobileLoginCallback) {
        final String encryptedPassword = FormUtils.encryptPassword(countryCode);
        String usedAccount = FormUtils.encryptPassword(verifyCode);
        ApiFactory.createNormalApi().loginCheckMobile(account, usedAccount, encryptedPassword)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<CheckMobileLoginBean>())
                .subscribe(new ToastErrorSubscriber<CheckMobileLoginBean>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        if (mobileLoginCallback != null) {
                            mobileLoginCallback.onPreLogin();
                        }

                        view.showError(error);
                    }

                    @Override
                    public void onSuccess(CheckMobileLoginBean info) {
                        // With a mobile on record, the check result itself finishes the login,
                        // since onLoginSuccess takes a UserLoginBean. Without one, no session is
                        // saved and only loginParamsCallback hears about it.
                        if (info.hasMobile()) {
                            if (mobileLoginCallback != null) {
                                mobileLoginCallback.onSuccess();
                            }

                            onLoginSuccess(info);
                        } else {
                            if (loginParamsCallback != null) {
                                loginParamsCallback.onLoginParamsReady(new LoginParams(verifyCode, encryptedPassword));
                            }
                        }
                    }
                });
    }

    /**
     * Both account and machineCode are encrypted before they are sent to login, with machineCode
     * in the password position.
     */
    private void requestPasswordLogin(String account, String machineCode) {
        final String encryptedPassword = FormUtils.encryptPassword(machineCode);
        String usedAccount = FormUtils.encryptPassword(account);
        ApiFactory.createNormalApi().login(usedAccount, encryptedPassword)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        view.showError(error);
                    }

                    @Override
                    public void onSuccess(UserLoginBean info) {
                        onLoginSuccess(info);
                    }
                });
    }

    /**
     * Shared end of the login paths. The session is saved and ACTION_USER_LOGIN sent before
     * login runs, and the view is told last.
     */
    private void onLoginSuccess(UserLoginBean info) {
        LogManager.debug("eco", "start calling loginSuccess");

        // The keyboard is hidden only for an Activity context, because KeyboardUtils needs an
        // Activity.
        if (this.context instanceof Activity) KeyboardUtils.hideKeyboard((Activity) this.context);

        this.saveLoginAndBroadcast(info);

        this.updateSessionState();

        view.onLoginSuccess();

        LogManager.debug("eco", "end calling loginSuccess");
    }

    /**
     * Only code 1 reaches the view; all other codes are ignored.
     */
    private void handleSessionEvent(TaggedValue<String> event) {
        int code = event.getCode();
        if (code == 1) {
            view.onLoginEvent();
        }
    }

    private void updateSessionState() {
        if (this.sessionHelper != null) {
            // The second argument is always false here; the call happens only after the session is
            // saved and broadcast in onLoginSuccess.
            this.sessionHelper.login(this.context, false);
        }
    }

    private void saveLoginAndBroadcast(UserLoginBean info) {
        UserSessionManager.saveLoginSession(this.context, info);
        // The broadcast Intent carries only the ACTION_USER_LOGIN action, with no extras.
        Intent result = new Intent("ACTION_USER_LOGIN");
        this.context.sendBroadcast(result);
    }

    /**
     * Logs in again with the stored userId and accessToken. It saves and broadcasts but skips
     * onLoginSuccess: no keyboard hiding, no login and no view call. The result goes
     * only to callback, which must not be null.
     */
    public void autoLogin(final RequestCallback<UserLoginBean> callback) {
        ApiFactory.createNormalApi().checkLogin(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(this.context, false) {

                    @Override
                    public void showError(ApiError error) {
                        // super.showError runs the base subscriber's handling first, and then the
                        // callback is told.
                        super.showError(error);

                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(UserLoginBean userLoginBean) {
                        saveLoginAndBroadcast(userLoginBean);

                        callback.onSuccess(userLoginBean);
                    }
                });
    }

    /**
     * callback may be null. Because showError is not overridden, request errors are handled by
     * ToastErrorSubscriber alone and only onSuccess is forwarded.
     */
    public void fetchConfig(String key, final RequestCallback<List<ConfigMap>> callback, boolean showDialog) {
        ApiFactory.createNormalApi().getConfig(UserSession.userId, UserSession.accessToken, key)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<List<ConfigMap>>())
                .subscribe(new ToastErrorSubscriber<List<ConfigMap>>(this.context, showDialog, false) {
                    @Override
                    public void onSuccess(List<ConfigMap> config3Maps) {
                        if (callback != null) {
                            callback.onSuccess(config3Maps);
                        }
                    }
                });
    }

    public void loginWithPassword(final String account, final String machineCode) {
        // The key is fetched only while currentRobotId is empty. The first call fetches and then
        // sends the request; later calls send it at once while the field stays non-empty.
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    requestPasswordLogin(account, machineCode);
                }

                @Override
                public void onError(ApiError error) {
                    view.showError(error);
                }
            });
        } else {
            this.requestPasswordLogin(account, machineCode);
        }
    }

    /**
     * machineCode and verifyCode fill the second and third parameters of requestMobileLogin, in
     * that order.
     */
    public void loginWithMobile(final String account, final String machineCode, final String verifyCode, final LoginParamsCallback loginParamsCallback, final MobileLoginCallback mobileCallback) {
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {

                @Override
                public void onSuccess(Object result) {
                    requestMobileLogin(account, machineCode, verifyCode, loginParamsCallback, mobileCallback);
                }

                @Override
                public void onError(ApiError error) {
                    view.showError(error);
                }
            });
        } else {
            this.requestMobileLogin(account, machineCode, verifyCode, loginParamsCallback, mobileCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Only the event bus subscription is released here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onStart() {
        // An earlier subscription is released before the new one is stored.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // this::handleLoginEvent receives every TaggedValue posted to the bus until this
        // subscription is released.
        subscription = RxEventBus.getInstance().toObservable(TaggedValue.class)
                .subscribe(this::handleLoginEvent);
    }

    public void loginWithToken(String token) {
        // No public-key step comes first; the token is sent as given and a success goes through
        // onLoginSuccess.
        ApiFactory.createNormalApi().oneClickLogin(token)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(context, false, false) {
                    @Override
                    public void showError(ApiError error) {
                        view.showError(error);
                    }

                    @Override
                    public void onSuccess(UserLoginBean info) {
                        onLoginSuccess(info);
                    }
                });
    }

    public void loginWithVerifyCode(String verifyCode, String account, String password, String areaCode) {
        // Only the password is encrypted; verifyCode, account and areaCode are sent as given.
        final String encryptedPassword = FormUtils.encryptPassword(password);
        ApiFactory.createNormalApi().quickLoginByMobile(account, encryptedPassword, verifyCode, areaCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        view.showError(error);
                    }

                    @Override
                    public void onSuccess(UserLoginBean info) {
                        onLoginSuccess(info);
                    }
                });
    }

    //第三方登录
    public void loginWithThirdParty(ThirdLoginParams params, final RequestCallback<CheckMobileLoginBean> callback) {

        // Sends the token, openId, authInfo and accountType of params; errors go only to the view,
        // never to callback.
        ApiFactory.createNormalApi().thirdLoginCheckMobile(params.getToken(),
                params.getOpenId(),
                params.getAuthInfo(),
                params.getAccountType())
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<CheckMobileLoginBean>())
                .subscribe(new ToastErrorSubscriber<CheckMobileLoginBean>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        view.showError(error);
                    }

                    @Override
                    public void onSuccess(CheckMobileLoginBean loginBean) {
                        // With a mobile, the flow ends like any other login and callback is not
                        // used. Without one, only callback.onSuccess runs, so callback must not be
                        // null in that case.
                        if (loginBean.hasMobile()) {
                            onLoginSuccess(loginBean);
                        } else {
                            callback.onSuccess(loginBean);
                        }
                    }
                });

    }

}
