/*
 * Sends login and mobile-binding requests, for account and third-party logins, and hands each
 * result to a caller's RequestCallback. Every request follows the same chain: an
 * ApiFactory.createNormalApi() call, SchedulerProvider.applySchedulers(), ResponseDataMapper, then
 * a ToastErrorSubscriber whose showError skips super and forwards to the callback. None of these
 * requests saves the login it returns; saveLoginInfo is the separate step that writes a
 * UserLoginBean through UserSessionManager.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import callback.RequestCallback;

import app.config3.UserSession;

import com.obrinex.econetwork.retrofit.error.ApiError;

import scheduler.SchedulerProvider;

import com.obrinex.account.utils.FormUtils;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.LoginBindMobileBean;
import com.obrinex.econetwork.bean.LoginParams;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

/**
 * Holds no state beyond the Context and does not track its subscriptions, so requests cannot be
 * cancelled once started.
 */
public class LoginPresenter {

    /**
     * Passed to every ToastErrorSubscriber and to UserSessionManager.saveLoginSession.
     */
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * Only the password is encrypted; the mobile and the code are sent as given. The operation is
     * the fixed string "BIND" with null as the last argument.
     */
    public void bindMobile(String mobile, String password, String verificationCode, String language, final RequestCallback<BindMobileBean> callback) {
        String encryptPwd = FormUtils.encryptPassword(password);
        ApiFactory.createNormalApi().bindMobile(UserSession.userId, UserSession.accessToken, mobile, encryptPwd, verificationCode, language, "BIND", null)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<BindMobileBean>())
                .subscribe(new ToastErrorSubscriber<BindMobileBean>(context, true, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(BindMobileBean bindMobileBean) {

                        callback.onSuccess(bindMobileBean);
                    }
                });
    }

    /**
     * Sends the forceBindMobile API call with the current session, the code, region, language and
     * verificationType unencrypted, "BIND" as the operation and null as the last argument.
     */
    public void bindAccountWithCode(String verificationCode, String region, String language, final String verificationType, final RequestCallback<Void> callback) {

        ApiFactory.createNormalApi().forceBindMobile(UserSession.userId, UserSession.accessToken, verificationCode, region, language, verificationType, "BIND", null)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {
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
     * The account and newPassword are encrypted. The login's passwordMd5 is sent exactly as
     * LoginParams holds it; bindAccountType, the code and the timestamp are sent unchanged.
     */
    public void loginBindMobile(LoginParams loginParams, String bindAccountType, String verificationCode, String timestamp, String newPassword, final RequestCallback<LoginBindMobileBean> callback) {
        String encryptPwd = FormUtils.encryptPassword(newPassword);
        String goalCipherText = FormUtils.encryptPassword(loginParams.getAccount());
        ApiFactory.createNormalApi().loginBindMobile(goalCipherText, loginParams.getPasswordMd5(), bindAccountType, verificationCode, timestamp, encryptPwd)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<LoginBindMobileBean>())
                .subscribe(new ToastErrorSubscriber<LoginBindMobileBean>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(LoginBindMobileBean loginBindMobileBean) {
                        callback.onSuccess(loginBindMobileBean);
                    }
                });
    }

    /**
     * Same encryption as loginBindMobile, but through the loginForceBindMobile API call. The
     * result is a UserLoginBean, which is passed on without being saved.
     */
    public void loginByAccount(LoginParams loginParams, String mobile, String mobileVerificationCode, String timeStamp, String newPassword, final RequestCallback<UserLoginBean> callback) {
        String encryptPwd = FormUtils.encryptPassword(newPassword);
        String goalCipherText = FormUtils.encryptPassword(loginParams.getAccount());
        ApiFactory.createNormalApi().loginForceBindMobile(goalCipherText, loginParams.getPasswordMd5(), mobile, mobileVerificationCode, timeStamp, encryptPwd)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(UserLoginBean loginBean) {
                        callback.onSuccess(loginBean);
                    }
                });
    }

    /**
     * Only sendCodeLocaleCipher goes through encryptPassword. The token, openId, authInfo and
     * accountType come from params, and the mobile, code and timestamp are sent as given.
     */
    public void thirdPartyBindMobile(ThirdLoginParams params, String mobile, String mobileVerificationCode, String timeStamp, String sendCodeLocaleCipher,
                                     final RequestCallback<LoginBindMobileBean> callback) {
        String encryptPwd = FormUtils.encryptPassword(sendCodeLocaleCipher);

        ApiFactory.createNormalApi().thirdLoginBindMobile(params.getToken(), params.getOpenId(), params.getAuthInfo(), params.getAccountType()
                , mobile, mobileVerificationCode, timeStamp, encryptPwd)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<LoginBindMobileBean>())
                .subscribe(new ToastErrorSubscriber<LoginBindMobileBean>(context, true, false) {
                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(LoginBindMobileBean loginBindMobileBean) {
                        callback.onSuccess(loginBindMobileBean);
                    }
                });
    }

    /**
     * Same arguments as thirdPartyBindMobile, sent through thirdLoginForceBindMobile. It returns a
     * UserLoginBean, which is not saved here.
     */
    public void thirdPartyLogin(ThirdLoginParams params, String mobile, String mobileVerificationCode, String timeStamp, String sendCodeLocaleCipher, final RequestCallback<UserLoginBean> callback) {
        String encryptPwd = FormUtils.encryptPassword(sendCodeLocaleCipher);
        ApiFactory.createNormalApi().thirdLoginForceBindMobile(params.getToken()
                , params.getOpenId()
                , params.getAuthInfo()
                , params.getAccountType(), mobile, mobileVerificationCode, timeStamp, encryptPwd)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new ToastErrorSubscriber<UserLoginBean>(context, true, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(UserLoginBean loginBean) {
                        callback.onSuccess(loginBean);
                    }
                });
    }

    /**
     * Writes a login result through UserSessionManager. Unlike AccountPresenter's login, it does
     * not notify any app hook.
     */
    public void saveLoginInfo(UserLoginBean bean) {
        UserSessionManager.saveLoginSession(context, bean);
    }


}
