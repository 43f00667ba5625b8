/*
 * Sends the account screens' network requests and reports each result to a caller-supplied
 * callback. The requests cover login, logout, passwords, SMS and email verification codes, email
 * rebinding, account deletion, agreements, remote config, feedback status, user menus and profile
 * changes. Most requests take one call from ApiFactory.createNormalApi(), apply
 * SchedulerProvider.applySchedulers(), unwrap the body with ResponseDataMapper, and end in a
 * ToastErrorSubscriber that forwards onSuccess and showError. The wrappers
 * loginWithPasswordAfterKey, verifyPassword, resetPassword and setPassword first fill
 * AppSettings.currentRobotId through fetchPublicKey when it is empty, then send their request.
 * Successful logins and logouts go through UserSessionManager and then to the application's
 * AppHooks.
 */
package com.obrinex.account.presenter;

import app.hooks.AppHooks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obrinex.base.mvp.BasePresenter;

import callback.RequestCallback;
import callback.ResultCallback;

import app.config3.AppSettings;
import app.config3.UserSession;

import com.obrinex.econetwork.retrofit.error.ApiError;

import logging.ErrorLogger;

import scheduler.SchedulerProvider;

import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.CheckAccountRegisteredBean;
import com.obrinex.econetwork.bean.CheckVerifyCodeBean;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.econetwork.bean.SendVerifyCodeBean;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.bean.UserMenuGroup;
import com.obrinex.econetwork.bean.UserMenuInfo;
import com.obrinex.econetwork.bean.UserMenuInfoWrap;
import com.obrinex.econetwork.bean.feedback.EcoFeedbackReadStatus;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements BasePresenter, but only onDestroy does anything. Requests read UserSession.userId and
 * UserSession.accessToken when they are built, so they use whatever session is current at call
 * time.
 */
public class AccountPresenter implements BasePresenter {

    /**
     * Passed to every ToastErrorSubscriber and to UserSessionManager, so it must stay valid while
     * requests are in flight.
     */
    private Context context;
    /**
     * Set only when the constructor receives an Activity; otherwise it stays null and both notify
     * methods do nothing.
     */
    private AppHooks accountApp;
    /**
     * Only fetchUserAccountInfo adds its Subscription here, so onDestroy unsubscribes that request
     * alone; every other request runs to completion on its own.
     */
    private CompositeSubscription subscriptions;

    public AccountPresenter(Context context) {
        this.context = context;
        // The Application is cast straight to AppHooks, so with an Activity whose Application does
        // not implement it, the constructor throws ClassCastException.
        if (context instanceof Activity) {
            accountApp = (AppHooks) ((Activity) context).getApplication();
        }
        subscriptions = new CompositeSubscription();
    }

    /**
     * Passes false as the hook's second argument. It is called after a successful
     * loginWithPassword, once the session has been saved.
     */
    private void notifyLoginChanged() {
        if (accountApp != null) {
            accountApp.login(context, false);
        }
    }

    /**
     * Called after logout, verifyPasswordRequest and setPasswordRequest succeed. In logout it
     * comes after the saved session is cleared; in the other two the saved session is left in
     * place.
     */
    private void notifyLogoutChanged() {
        if (accountApp != null) {
            accountApp.logout(context);
        }
    }

    /**
     * BasePresenter lifecycle entry with nothing to start; every request is sent only when its
     * method is called.
     */
    @Override
    public void onStart() {

    }

    /**
     * Does not unsubscribe anything, so pending requests still reach their callbacks after cancel;
     * only onDestroy touches the tracked subscription.
     */
    @Override
    public void cancel() {
    }


    /**
     * Sends the setPassword API call with the current userId, accessToken and the encrypted
     * password. Nothing here checks currentRobotId, so resetPassword is the entry point that
     * fetches the key first.
     */
    private void resetPasswordRequest(String password, final RequestCallback<Void> callback) {
        String encrypt = FormUtils.encryptPassword(password);
        ApiFactory.createNormalApi().setPassword(UserSession.userId, UserSession.accessToken, encrypt)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true) {
                    // Overrides without calling super, so the only error handling is
                    // callback.onError.
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onSuccess(aVoid);
                    }
                });
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(UserLoginBean bean) {
        // Called only from loginWithPassword's success path, before the app hook and the caller
        // are notified.
        UserSessionManager.saveLoginSession(context, bean);

    }

    /**
     * 清空登录信息
     */
    private void clearLoginInfo() {
        // Called only from logout's success path, so a failed logout leaves the saved session
        // intact.
        UserSessionManager.logout(context);
    }

    /**
     * 获取公钥并缓存
     */
    public void fetchPublicKey(final ResultCallback callback) {
        // Requests the PUBLIC.KEY.CONFIG entry with false as fetchConfigMap's isShowLoading.
        // Errors from that request are passed straight on to callback.onError.
        fetchConfigMap("PUBLIC.KEY.CONFIG", new RequestCallback<List<ConfigMap>>() {
            @Override
            public void onError(ApiError apiError) {
                callback.onError(apiError);
            }

            @Override
            public void onSuccess(List<ConfigMap> configMaps) {
                // Only the first ConfigMap is read. An empty list fails with code -1 and "empty
                // config", and currentRobotId is left unchanged.
                if (configMaps.size() > 0) {
                    String config = configMaps.get(0).getValue();
                    try {
                        // The entry value is parsed as JSON. For example, {"publicKey":"abc"}
                        // stores "abc" in AppSettings.currentRobotId and passes "abc" to
                        // callback.onSuccess.
                        JSONObject jsonObject = new JSONObject(config);
                        // optString returns "" when publicKey is absent. That empty value is still
                        // stored and reported as success, and the wrappers' TextUtils.isEmpty
                        // check then fetches again on their next call.
                        String robotId = jsonObject.optString("publicKey", "");
                        AppSettings.currentRobotId = robotId;
                        callback.onSuccess(robotId);
                    } catch (JSONException e) {
                        // A value that is not valid JSON is logged and reported as ApiError code
                        // -1 with the parser's message.
                        ErrorLogger.logError(e);
                        callback.onError(new ApiError("-1", e.getMessage()));
                    }
                } else {
                    callback.onError(new ApiError("-1", "empty config"));
                }
            }
        }, false);
    }

    /**
     * UI调用 登录接口，密码采用公钥加密，调用该登录接口之前请确保保存了公钥
     *
     * @param account  用户名
     * @param password 登录密码
     * @param callback HTTP返回登录信息
     */
    public void loginWithPassword(String account, String password, String region, final RequestCallback<UserLoginBean> callback) {
        // Both the account and the password go through FormUtils.encryptPassword. This method does
        // not check currentRobotId; loginWithPasswordAfterKey performs that check before calling
        // it.
        String encrypt = FormUtils.encryptPassword(account);
        String encryptPwd = FormUtils.encryptPassword(password);
        // The login request is the registerByEmail API call: the literal "Y" first, then the
        // account cipher, the password cipher and the region as given.
        ApiFactory.createNormalApi().registerByEmail("Y", encrypt, encryptPwd, region)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(UserLoginBean userLoginBean) {
                        // The session is saved first, then the hook is notified, then the caller;
                        // so by the time callback.onSuccess runs, the login is stored and the app
                        // has been told.
                        saveLoginInfo(userLoginBean);
                        notifyLoginChanged();
                        callback.onSuccess(userLoginBean);
                    }
                });
    }

    /**
     * 对登录信息进行校验
     *
     * @param account  账户名
     * @param password 密码明文
     */
    public void verifyPassword(final String account, final String password, final RequestCallback<Void> callback) {
        // If currentRobotId is empty, the public key is fetched first and the request is sent only
        // after that succeeds. A failed key fetch goes to callback.onError and no request is made.
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    verifyPasswordRequest(account, password, callback);
                }

                @Override
                public void onError(ApiError apiError) {
                    callback.onError(apiError);
                }
            });
        } else {
            verifyPasswordRequest(account, password, callback);
        }
    }

    /**
     * Can be called directly, skipping the key check in verifyPassword. Only the password goes
     * through encryptPassword; the account is sent as given.
     */
    public void verifyPasswordRequest(String account, String password, final RequestCallback<Void> callback) {
        String encryptPwd = FormUtils.encryptPassword(password);
        // Uses the resetPassword API call with the account and the password cipher, without userId
        // or accessToken.
        ApiFactory.createNormalApi().resetPassword(account, encryptPwd)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true) {
                    @Override
                    public void showError(ApiError apiError) {
                        // Calls super.showError before callback.onError, so the subscriber's own
                        // error handling runs first.
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success only notifies the logout hook; the saved session is not cleared
                        // here, unlike in logout.
                        notifyLogoutChanged();
                        callback.onSuccess(aVoid);
                    }
                });
    }

    /**
     * Sends the EMAIL_RETRIEVE_PASSWORD type, the same type that checkEmailVerifyCode later checks
     * against.
     */
    public void sendRetrievePasswordEmailCode(String email, RequestCallback<SendVerifyCodeBean> callback) {
        sendEmailCode(email, VerifyCodeType.emailRetrievePassword, callback);
    }

    public void sendEmailCode(String email, String verificationType, RequestCallback<SendVerifyCodeBean> callback) {
        // The email goes through encryptPassword with no check on currentRobotId; the verification
        // type is sent unchanged.
        String emailCipher = FormUtils.encryptPassword(email);
        ApiFactory.createNormalApi().sendEmailVerifyCode(emailCipher, verificationType)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<SendVerifyCodeBean>())
                .subscribe(new ToastErrorSubscriber<SendVerifyCodeBean>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(SendVerifyCodeBean sendVerifyCodeBean) {
                        callback.onSuccess(sendVerifyCodeBean);
                    }
                });
    }

    /**
     * Sends the EMAIL_CHANGE_BIND type, the same type that changeEmail sends with the received
     * code.
     */
    public void sendChangeBindEmailCode(String email, RequestCallback<SendVerifyCodeBean> callback) {
        sendEmailCode(email, VerifyCodeType.emailChangeBind, callback);
    }

    /**
     * 发送验证码
     *
     * @param accountType      AccountType的值
     * @param accountCipherStr 账号，经公钥加密后发送
     * @param callback         回调
     */
    public void sendVerifyCode(String accountType, String accountCipherStr, String verificationType, final RequestCallback<SendVerifyCodeBean> callback) {
        // Only the account argument goes through encryptPassword; accountType should be an
        // AccountType value and verificationType a VerifyCodeType value. Both are sent as given,
        // along with the current userId and accessToken.
        String encrypt = FormUtils.encryptPassword(accountCipherStr);
        ApiFactory.createNormalApi().sendSmsVerifyCode(UserSession.userId, UserSession.accessToken, accountType, encrypt, verificationType)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<SendVerifyCodeBean>())
                .subscribe(new ToastErrorSubscriber<SendVerifyCodeBean>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(SendVerifyCodeBean sendVerifyCodeBean) {
                        callback.onSuccess(sendVerifyCodeBean);
                    }
                });

    }

    /**
     * Same key-first pattern as verifyPassword. It leads to resetPasswordRequest, which calls the
     * setPassword API.
     */
    public void resetPassword(final String password, final RequestCallback<Void> callback) {
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    resetPasswordRequest(password, callback);
                }

                @Override
                public void onError(ApiError apiError) {
                    callback.onError(apiError);
                }
            });
        } else {
            resetPasswordRequest(password, callback);
        }
    }

    /**
     * The verification code is sent unencrypted with the current userId and accessToken. On
     * success it only forwards to requestCallback; the stored session is not touched.
     */
    public void deleteAccount(String verifyCode, final RequestCallback<Void> requestCallback) {
        ApiFactory.createNormalApi().deleteAccount(UserSession.userId, UserSession.accessToken, verifyCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        // Calls super.showError before passing the error on.
                        super.showError(apiError);
                        requestCallback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        requestCallback.onSuccess(aVoid);
                    }
                });
    }

    /**
     * The email is encrypted. The code, timestamp and serialnumber are sent as given, together
     * with the CHANGE operation and the EMAIL_CHANGE_BIND type that sendChangeBindEmailCode used.
     */
    public void changeEmail(String email, String code, String timestamp, String serialnumber, final RequestCallback<Void> callback) {
        String emailCipher = FormUtils.encryptPassword(email);
        String operationType = "CHANGE";
        ApiFactory.createNormalApi().bindEmail(UserSession.accessToken, UserSession.userId, operationType, emailCipher, serialnumber, code, timestamp, VerifyCodeType.emailChangeBind)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onSuccess(aVoid);
                    }
                });
    }

    /**
     * 检查账号是否已经被注册
     *
     * @param accountType 账号类型 MOBILE or EMAIL
     * @param accountName 手机号或者邮箱
     */
    @Deprecated
    public void checkAccountRegistered(String accountType, String accountName, final RequestCallback<CheckAccountRegisteredBean> callback) {
        // The account name is encrypted; accountType should be an AccountType value.
        String accountNameCipher = FormUtils.encryptPassword(accountName);
        ApiFactory.createNormalApi().checkAccountRegistered(accountType, accountNameCipher)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<CheckAccountRegisteredBean>())
                .subscribe(new ToastErrorSubscriber<CheckAccountRegisteredBean>(context, false) {

                    @Override
                    public void onSuccess(CheckAccountRegisteredBean checkAccountRegisteredBean) {
                        callback.onSuccess(checkAccountRegisteredBean);
                    }
                });
    }

    /**
     * Checks a code sent by sendRetrievePasswordEmailCode. The email is encrypted; the code and
     * timestamp are sent as given under EMAIL_RETRIEVE_PASSWORD.
     */
    public void checkEmailVerifyCode(String email, String verifyCode, String timestamp, final RequestCallback<CheckVerifyCodeBean> callback) {
        String emailCipher = FormUtils.encryptPassword(email);
        ApiFactory.createNormalApi().checkEmailVerifyCode(emailCipher, verifyCode, timestamp, VerifyCodeType.emailRetrievePassword)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<CheckVerifyCodeBean>())
                .subscribe(new ToastErrorSubscriber<CheckVerifyCodeBean>(context, true) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(final CheckVerifyCodeBean checkVerifyCodeBean) {
                        callback.onSuccess(checkVerifyCodeBean);
                    }
                });
    }

    /**
     * 验证验证码是否正确..
     *
     * @param accountCipherStr 账号，经公钥加密后发送
     * @param verifyCodeCipher 加密的验证码
     * @param timestamp        时间戳
     * @param callback         回调
     */
    public void checkVerifyCode(String accountType, String accountCipherStr, String verificationType, String verifyCodeCipher, String timestamp, final RequestCallback<CheckVerifyCodeBean> callback) {
        // Only the account is encrypted. verifyCodeCipher and timestamp are forwarded unchanged,
        // along with the current userId and accessToken.
        String encrypt = FormUtils.encryptPassword(accountCipherStr);
        ApiFactory.createNormalApi().checkSmsVerifyCode(UserSession.userId, UserSession.accessToken, accountType, encrypt, verificationType, verifyCodeCipher, timestamp)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<CheckVerifyCodeBean>())
                .subscribe(new ToastErrorSubscriber<CheckVerifyCodeBean>(context, true) {

                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(final CheckVerifyCodeBean checkVerifyCodeBean) {
                        callback.onSuccess(checkVerifyCodeBean);
                    }
                });

    }

    /**
     * Fetches the agreement list for the current session, with false as the subscriber's second
     * argument.
     */
    public void fetchAgreements(final RequestCallback<List<AgreementResponse>> requestCallback) {
        ApiFactory.createNormalApi().checkAgreementBatch(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<List<AgreementResponse>>())
                .subscribe(new ToastErrorSubscriber<List<AgreementResponse>>(context, false) {
                    @Override
                    public void onSuccess(List<AgreementResponse> agreementResponses) {

                        requestCallback.onSuccess(agreementResponses);
                    }
                });

    }

    /**
     * Same as fetchConfigMap with isShowLoading set to true.
     */
    public void fetchConfigs(String configKey, final RequestCallback<List<ConfigMap>> configMapCallback) {
        fetchConfigMap(configKey, configMapCallback, true);
    }

    /**
     * The callback may be null: both paths check it, so the request can be sent without anyone
     * listening for the result.
     */
    public void fetchConfigMap(String configKey, final RequestCallback<List<ConfigMap>> configMapCallback, boolean isShowLoading) {
        ApiFactory.createNormalApi().getConfig(UserSession.userId, UserSession.accessToken, configKey)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<List<ConfigMap>>())
                .subscribe(new ToastErrorSubscriber<List<ConfigMap>>(context, isShowLoading, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        // super.showError runs even when configMapCallback is null.
                        super.showError(apiError);
                        if (configMapCallback != null) {
                            configMapCallback.onError(apiError);
                        }
                    }

                    @Override
                    public void onSuccess(List<ConfigMap> configMaps) {

                        if (configMapCallback != null) {
                            configMapCallback.onSuccess(configMaps);
                        }
                    }
                });
    }

    /**
     * Fetches only the feedback status, with false for both subscriber flags. Unlike in
     * fetchUserMenuInfoWrap, a failure here reaches callback.onError.
     */
    public void fetchFeedbackReadStatus(final RequestCallback<EcoFeedbackReadStatus> callback) {
        ApiFactory.createNormalApi().getFeedbackReadStatus(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<EcoFeedbackReadStatus>())
                .subscribe(new ToastErrorSubscriber<EcoFeedbackReadStatus>(context, false, false) {
                    @Override
                    public void onSuccess(EcoFeedbackReadStatus ecoFeedbackReadStatus) {

                        callback.onSuccess(ecoFeedbackReadStatus);
                    }

                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }
                });
    }


    /**
     * Unsubscribes the CompositeSubscription, which holds only the fetchUserAccountInfo request.
     * After this, that request cannot be added to again, since an unsubscribed
     * CompositeSubscription unsubscribes anything added later.
     */
    @Override
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    public void fetchUserAccountInfo(final RequestCallback<UserAccountInfoBean> callback, boolean loadingShow) {
        // The loadingShow flag is passed as the subscriber's second argument.
        Subscription subscription = ApiFactory.createNormalApi().getUserAccountInfo(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserAccountInfoBean>())
                .subscribe(new ToastErrorSubscriber<UserAccountInfoBean>(context, loadingShow) {
                    @Override
                    public void showError(ApiError apiError) {
                        // super.showError runs before callback.onError.
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(UserAccountInfoBean userAccountInfoBean) {
                        callback.onSuccess(userAccountInfoBean);
                    }
                });
        // Kept so that onDestroy can cancel this request; it is the only request the presenter
        // stores.
        subscriptions.add(subscription);
    }

    public void fetchUserMenuInfoWrap(final RequestCallback<UserMenuInfoWrap> callback) {
        // a failed feedback status request falls back to an empty status so the menu still loads
        Observable<EcoFeedbackReadStatus> ecoFeedbackReadStatusObservable = ApiFactory.createNormalApi().getFeedbackReadStatus(UserSession.userId, UserSession.accessToken)
                .map(new ResponseDataMapper<EcoFeedbackReadStatus>())
                .onErrorReturn(new Func1<Throwable, EcoFeedbackReadStatus>() {
                    @Override
                    public EcoFeedbackReadStatus call(Throwable throwable) {
                        return new EcoFeedbackReadStatus();
                    }
                });

        // A menu-info failure is not replaced, so it ends the zip and reaches showError, even if
        // the feedback status succeeded.
        Observable<UserMenuInfo> userMenuInfoObservable = ApiFactory.createNormalApi().getUserMenuInfo(UserSession.userId, UserSession.accessToken)
                .map(new ResponseDataMapper<UserMenuInfo>());

        // zip combines the first status with the first menu info into one UserMenuInfoWrap.
        // Neither source applies schedulers itself; the transform is applied once, to the zipped
        // result.
        Observable<UserMenuInfoWrap> resultObservable = Observable.zip(ecoFeedbackReadStatusObservable, userMenuInfoObservable, new Func2<EcoFeedbackReadStatus, UserMenuInfo, UserMenuInfoWrap>() {
            @Override
            public UserMenuInfoWrap call(EcoFeedbackReadStatus status, UserMenuInfo userMenuInfo) {
                return new UserMenuInfoWrap(status, userMenuInfo);
            }
        });

        resultObservable.compose(SchedulerProvider.applySchedulers())
                .subscribe(new ToastErrorSubscriber<UserMenuInfoWrap>(context, false, false) {
                    // Receives only menu-info failures, or errors raised while building the
                    // wrapper.
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(UserMenuInfoWrap userMenuInfoWrap) {
                        callback.onSuccess(userMenuInfoWrap);
                    }
                });
    }


    /**
     * Fetches the menu groups for the current session, with false for both subscriber flags.
     */
    public void fetchUserMenuGroups(final RequestCallback<List<UserMenuGroup>> callback) {
        ApiFactory.createNormalApi().getUserMenuGroups(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<List<UserMenuGroup>>())
                .subscribe(new ToastErrorSubscriber<List<UserMenuGroup>>(context, false, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(List<UserMenuGroup> userMenuGroups) {
                        callback.onSuccess(userMenuGroups);
                    }
                });
    }

    /**
     * Fetches the menu info alone, without the feedback status that fetchUserMenuInfoWrap pairs
     * with it.
     */
    public void fetchUserMenuInfo(final RequestCallback<UserMenuInfo> callback) {
        ApiFactory.createNormalApi().getUserMenuInfo(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserMenuInfo>())
                .subscribe(new ToastErrorSubscriber<UserMenuInfo>(context, false, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(UserMenuInfo userMenuInfo) {
                        callback.onSuccess(userMenuInfo);
                    }
                });
    }

    /**
     * Sends logout for the current userId and accessToken. Local state changes only if the server
     * call succeeds.
     */
    public void logout(final RequestCallback<Void> callback) {
        ApiFactory.createNormalApi().logout(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        // On failure, super.showError runs and then the callback; the session and
                        // the hook are left untouched.
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // The session is cleared first, then the logout hook runs, then the caller
                        // is notified, so the hook sees the cleared state.
                        clearLoginInfo();
                        notifyLogoutChanged();
                        callback.onSuccess(aVoid);
                    }
                });
    }

    public void setPassword(String account, String password, RequestCallback<Void> callback) {

        // Key-first pattern: an empty currentRobotId triggers fetchPublicKey, and the request is
        // sent only after that succeeds.
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    setPasswordRequest(account, password, callback);
                }

                @Override
                public void onError(ApiError apiError) {
                    callback.onError(apiError);
                }
            });
        } else {
            setPasswordRequest(account, password, callback);
        }
    }

    /**
     * Can be called directly without the key check.
     */
    public void setPasswordRequest(String account, String password, final RequestCallback<Void> callback) {

        String accountCipher = FormUtils.encryptPassword(account);
        String passwordCipher = FormUtils.encryptPassword(password);
        // Account and password are both encrypted and sent through the modifyPassword API call
        // with the current userId and accessToken.
        ApiFactory.createNormalApi().modifyPassword(UserSession.userId, UserSession.accessToken, accountCipher, passwordCipher)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Success notifies the logout hook but does not clear the saved session.
                        notifyLogoutChanged();
                        callback.onSuccess(aVoid);
                    }
                });
    }

    /**
     * 查询账号信息
     *
     * @param callback 回调
     */
    public void queryAccountInfo(String regionCode, String jgRegistrationId, final RequestCallback<UserAccountInfoBean> callback) {
        // Its callers pass the uploaded picture's file id and number, which become the avatar;
        // the loading display is on.
        ApiFactory.createNormalApi().modifyUserHeadImg(UserSession.userId, UserSession.accessToken, regionCode, jgRegistrationId)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserAccountInfoBean>())
                .subscribe(new ToastErrorSubscriber<UserAccountInfoBean>(context, true) {

                    // Sends the modifyUserHeadImg API call with the regionCode and
                    // jgRegistrationId arguments in that order. Errors go only to the callback;
                    // super is not called.
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    // The updated UserAccountInfoBean returned by the server is passed on
                    // unchanged.
                    @Override
                    public void onSuccess(UserAccountInfoBean userAccountInfoBean) {

                        callback.onSuccess(userAccountInfoBean);
                    }
                });

    }

    /**
     * Sends verificationCode unencrypted as the third argument of modifyUserNickname; no local
     * state changes either way.
     */
    public void verifySmsCode(String verificationCode, final RequestCallback<Void> callback) {
        // Its callers pass the new nickname, sent with the current userId and accessToken.
        ApiFactory.createNormalApi().modifyUserNickname(UserSession.userId, UserSession.accessToken, verificationCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        callback.onSuccess(aVoid);
                    }
                });
    }

    /**
     * Values for the accountType argument of sendVerifyCode, checkVerifyCode and
     * checkAccountRegistered.
     */
    public static final class AccountType {
        public static final String mobile = "MOBILE";
        public static final String email = "EMAIL";
    }

    /**
     * 获取公钥加密密码 再登录
     */
    public void loginWithPasswordAfterKey(String account, String password, String region, RequestCallback<UserLoginBean> callback) {
        if (TextUtils.isEmpty(AppSettings.currentRobotId)) {
            fetchPublicKey(new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    loginWithPassword(account, password, region, callback);
                }

                @Override
                public void onError(ApiError apiError) {
                    callback.onError(apiError);
                }
            });
        } else {
            loginWithPassword(account, password, region, callback);
        }
    }

    /**
     * Values sent as the verification type. EMAIL_RETRIEVE_PASSWORD and EMAIL_CHANGE_BIND are used
     * directly in this class; the others reach the server through the callers' verificationType
     * arguments.
     */
    public static final class VerifyCodeType {
        public final static String smsQuickLogin = "SMS_QUICK_LOGIN";             //短信快速登录
        public final static String smsRetrievePassword = "SMS_RETRIEVE_PASSWORD";           //短信找回密码
        public final static String smsSetPassword = "SMS_SET_PASSWORD";               //短信设置密码
        public final static String emailRetrievePassword = "EMAIL_RETRIEVE_PASSWORD";       //邮箱找回密码
        public final static String emailChangeBind = "EMAIL_CHANGE_BIND";             //邮箱更换绑定
        public final static String smsMobileRegister = "SMS_MOBILE_REGISTER";            //短信手机注册
        public final static String smsLoginBindMobile = "SMS_LOGIN_BIND_MOBILE";          //短信登录绑定手机
        public final static String smsBindMobile = "SMS_BIND_MOBILE";                 //短信绑定手机/第三方短信绑定手机
        public final static String smsChangeBindMobileOld = "SMS_CHANGE_BIND_MOBILE_OLD";      //短信更换绑定手机旧手机
        public final static String smsChangeBindMobileNew = "SMS_CHANGE_BIND_MOBILE_NEW";      //短信更换绑定手机新手机
    }
}
