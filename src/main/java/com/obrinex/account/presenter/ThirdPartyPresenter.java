/*
 * Binds, force-binds and unbinds third-party logins for the current session. Each method reads
 * UserSession.userId and accessToken when called and sends one request through the shared
 * scheduler transform and ResponseDataMapper. The outcome goes to the given callback, which must
 * not be null. Each subscriber overrides showError without calling super, so errors reach only the
 * callback.
 */
package com.obrinex.account.presenter;

import app.config3.UserSession;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import android.content.Context;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import scheduler.SchedulerProvider;

public class ThirdPartyPresenter {
    /**
     * Used only to build the ToastErrorSubscribers.
     */
    private Context context;

    public ThirdPartyPresenter(Context context) {
        this.context = context;
    }

    public void bindThirdParty(ThirdLoginParams loginParams, final RequestCallback<BindMobileBean> callback) {
        // The four ThirdLoginParams fields follow the session values in this order: token, openId,
        // authInfo, accountType.
        ApiFactory.createNormalApi().bindThirdLogin(UserSession.userId,
                UserSession.accessToken,
                loginParams.getToken(),
                loginParams.getOpenId(),
                loginParams.getAuthInfo(),
                loginParams.getAccountType())
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<BindMobileBean>())
                .subscribe(new ToastErrorSubscriber<BindMobileBean>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(BindMobileBean result) {
                        callback.onSuccess(result);
                    }
                });

    }

    /**
     * Sends the same four ThirdLoginParams fields, in the same order as bindThirdParty, but to
     * forceBindThirdLogin, and expects a Void payload.
     */
    public void unbindThirdParty(ThirdLoginParams loginParams, final RequestCallback<Void> callback) {
        ApiFactory.createNormalApi().forceBindThirdLogin(UserSession.userId, UserSession.accessToken,
                loginParams.getToken(),
                loginParams.getOpenId(),
                loginParams.getAuthInfo(),
                loginParams.getAccountType())
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        callback.onSuccess(result);
                    }
                });

    }


    /**
     * Needs no ThirdLoginParams: only the session values and the fixed account type "WeChat" are
     * sent.
     */
    public void unbindWeChat(final RequestCallback<Void> callback) {
        ApiFactory.createNormalApi().unbindThirdLogin(UserSession.userId, UserSession.accessToken, "WeChat")
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
