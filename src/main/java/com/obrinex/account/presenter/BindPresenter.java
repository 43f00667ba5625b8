/*
 * Wraps account-binding and login network calls so that screens get results through a
 * ResultCallback instead of handling the request pipeline themselves. Each request method builds
 * an API from ApiFactory and runs the call on SchedulerProvider's schedulers. It unwraps the
 * response with ResponseDataMapper and subscribes an AlertingSubscriber, which forwards errors to
 * callback.onError and data to callback.onSuccess. The binding calls read the user id and token
 * from the static AppConfig, while the login calls take credentials from LoginParams or
 * ThirdLoginParams. No login method stores its result; a caller that wants the session kept passes
 * the returned UserLoginBean to saveLoginUser.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.LoginBindMobileBean;
import com.obrinex.econetwork.bean.LoginParams;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;

/**
 * Each call builds its own pipeline and subscriber, so calls share no state beyond the context
 * held here.
 */
public class BindPresenter {

    /**
     * Handed to every AlertingSubscriber and to UserSessionManager, and kept for the presenter's
     * lifetime, so responses that arrive later still use this same context.
     */
    private Context context;

    public BindPresenter(Context context) {
        this.context = context;
    }

    /**
     * 绑定手机
     *
     * @param mobile      mobile
     * @param areaCode    area code
     * @param verifyCode  验证码
     * @param passwordMd5 经过md5处理后的密码
     */
    public void bindMobile(String mobile, String areaCode, String verifyCode, String passwordMd5,
                           final ResultCallback<BindMobileBean> callback) {
        // The user id and token are read from AppConfig when the call is made, so whatever values
        // are stored there at that moment are sent; the fixed "BIND" value and the trailing null
        // are passed to the endpoint unchanged.
        ApiFactory.createNormalApi()
                .bindMobile(AppConfig.userId, AppConfig.token, mobile, areaCode, verifyCode, passwordMd5, "BIND", null)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<BindMobileBean>())
                .subscribe(new AlertingSubscriber<BindMobileBean>(context, true, false) {
                    // Errors reported by AlertingSubscriber reach the caller only through this
                    // override. The callback is dereferenced here and in onResult, so a null
                    // callback fails only when the response comes back, not when bindMobile is
                    // called.
                    @Override
                    public void showError(com.obrinex.econetwork.retrofit.error.ApiError info) {
                        callback.onError(info);
                    }

                    @Override
                    public void onResult(BindMobileBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 绑定邮箱
     *
     * @param email       email
     * @param areaCode    area code
     * @param verifyCode  验证码
     * @param passwordMd5 md5后的密码
     */
    public void bindEmail(String email, String areaCode, String verifyCode, String passwordMd5, final ResultCallback<Void> callback) {
        // Same pipeline as bindMobile, with an email in place of the mobile. The result type is
        // Void, so onSuccess receives a value that can only be null and serves purely as a signal
        // that the call succeeded.
        ApiFactory.createNormalApi()
                .bindEmail(AppConfig.userId, AppConfig.token, email, areaCode, verifyCode, passwordMd5, "BIND", null)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new AlertingSubscriber<Void>(context, true, false) {
                    @Override
                    public void showError(com.obrinex.econetwork.retrofit.error.ApiError info) {
                        callback.onError(info);
                    }

                    @Override
                    public void onResult(Void data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 本机号码登录 已绑定时使用
     *
     * @param loginParams  loginParams
     * @param mobile       mobile
     * @param areaCode     area_code
     * @param verifyCode   verify_code
     * @param identifyCode identify_code
     */
    public void loginBindMobile(LoginParams loginParams, String mobile, String areaCode,
                                String verifyCode, String identifyCode, final ResultCallback<LoginBindMobileBean> callback) {
        // Unlike the binding calls, this one sends no user id or token from AppConfig. The account
        // and MD5 password come from loginParams, which must be non-null because its getters are
        // called right here.
        ApiFactory.createNormalApi()
                .loginBindMobile(loginParams.getAccount(), loginParams.getPasswordMd5(),
                        mobile, areaCode, verifyCode, identifyCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<LoginBindMobileBean>())
                .subscribe(new AlertingSubscriber<LoginBindMobileBean>(context, true, false) {
                    @Override
                    public void showError(com.obrinex.econetwork.retrofit.error.ApiError info) {
                        callback.onError(info);
                    }

                    @Override
                    public void onResult(LoginBindMobileBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 登录
     *
     * @param loginParams  loginParams
     * @param noConfirm    no_confirm
     * @param bindNewEmail bind_new_email
     * @param identifyCode identify_code
     */
    public void loginWithParams(LoginParams loginParams,
                                String noConfirm,
                                String bindNewEmail,
                                String identifyCode,
                                String combine,
                                final ResultCallback<UserLoginBean> callback) {

        // Sends the account credentials together with noConfirm, bindNewEmail, identifyCode and
        // combine to the loginForceBindMobile endpoint. The resulting UserLoginBean goes to the
        // callback but is not saved; see saveLoginUser.
        ApiFactory
                .createNormalApi()
                .loginForceBindMobile(loginParams.getAccount(), loginParams.getPasswordMd5(), noConfirm, bindNewEmail, identifyCode, combine)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new AlertingSubscriber<UserLoginBean>(context, true, false) {
                    @Override
                    public void showError(com.obrinex.econetwork.retrofit.error.ApiError info) {
                        callback.onError(info);
                    }

                    @Override
                    public void onResult(UserLoginBean data) {
                        callback.onSuccess(data);
                    }
                });
    }


    /**
     * 第三方登陆是否绑定手机
     *
     * @param thirdLoginParams params
     * @param mobile           mobile
     * @param areaCode         area_code
     * @param verifyCode       verify_code
     * @param identifyCode     identify_code
     */
    public void thirdLoginBindMobile(ThirdLoginParams thirdLoginParams, String mobile, String areaCode, String verifyCode, String identifyCode, final ResultCallback<LoginBindMobileBean> callback) {
        // The third-party token, openId, authInfo and account type are read from thirdLoginParams
        // in that argument order, followed by the mobile, area code and code fields.
        // thirdLoginParams must be non-null because its getters are called here.
        ApiFactory
                .createNormalApi()
                .thirdLoginBindMobile(thirdLoginParams.getToken(),
                        thirdLoginParams.getOpenId(),
                        thirdLoginParams.getAuthInfo(),
                        thirdLoginParams.getAccountType(),
                        mobile, areaCode, verifyCode, identifyCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<LoginBindMobileBean>())
                .subscribe(new AlertingSubscriber<LoginBindMobileBean>(context, true, false) {
                    @Override
                    public void showError(com.obrinex.econetwork.retrofit.error.ApiError info) {
                        callback.onError(info);
                    }

                    @Override
                    public void onResult(LoginBindMobileBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 第三方登录
     *
     * @param thirdLoginParams thirdLoginParams
     * @param noConfirm        no_confirm
     * @param bindNewEmail     bind_new_email
     * @param identifyCode     identify_code
     */
    public void thirdLogin(ThirdLoginParams thirdLoginParams,
                           String noConfirm,
                           String bindNewEmail,
                           String identifyCode,
                           String combine,
                           final ResultCallback<UserLoginBean> callback) {
        // Third-party counterpart of loginWithParams. It takes the same four extra values, but the
        // identity comes from thirdLoginParams rather than from an account and password, and the
        // result is likewise not saved.
        ApiFactory.createNormalApi()
                .thirdLoginForceBindMobile(thirdLoginParams.getToken(),
                        thirdLoginParams.getOpenId(),
                        thirdLoginParams.getAuthInfo(),
                        thirdLoginParams.getAccountType(),
                        noConfirm,
                        bindNewEmail,
                        identifyCode,
                        combine)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<UserLoginBean>())
                .subscribe(new AlertingSubscriber<UserLoginBean>(context, true, false) {
                    @Override
                    public void showError(com.obrinex.econetwork.retrofit.error.ApiError info) {
                        callback.onError(info);
                    }

                    @Override
                    public void onResult(UserLoginBean data) {
                        callback.onSuccess(data);
                    }
                });
    }


    /**
     * Persists a login result through UserSessionManager using the presenter's context. The login
     * methods above never call it, so the caller decides when a returned UserLoginBean becomes the
     * stored session.
     */
    public void saveLoginUser(UserLoginBean bean) {
        UserSessionManager.saveLoginSession(context, bean);
    }
}
