/*
 * Sends two requests that change the contact details bound to the current session, and hands each
 * result to a callback supplied by the caller. Both methods read UserSession.userId and
 * accessToken when called and pass the fixed operation value "CHANGE". Each runs the shared
 * scheduler transform, unwraps the data with ResponseDataMapper and subscribes with a
 * ToastErrorSubscriber that sends every outcome to the callback.
 */
package com.obrinex.account.presenter;

import app.config3.UserSession;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import android.content.Context;

import com.obrinex.account.utils.FormUtils;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import scheduler.SchedulerProvider;

public class BindMobilePresenter {

    /**
     * Kept only to build each request's ToastErrorSubscriber.
     */
    private Context context;

    public BindMobilePresenter(Context context) {
        this.context = context;
    }

    public void changeMobile(String newCountryCode,
                             String password,
                             String newMobileCode,
                             String verifyCode,
                             String mobile,
                             final RequestCallback<BindMobileBean> callback) {
        // encryptMobile holds the password after FormUtils encrypts it, and it is sent as the
        // fourth request argument.
        String encryptMobile = FormUtils.encryptPassword(password);
        // callback must not be null, because both outcomes call it without a check.
        ApiFactory.createNormalApi().bindMobile(UserSession.userId, UserSession.accessToken, newCountryCode, encryptMobile, newMobileCode, verifyCode, "CHANGE", mobile)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<BindMobileBean>())
                .subscribe(new ToastErrorSubscriber<BindMobileBean>(context, true, false) {
                    // This overrides showError without calling super, so the base subscriber's own
                    // error handling is skipped and the error reaches only callback.onError.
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
     * This is the same pipeline as changeMobile, but it calls forceBindMobile and every argument
     * is passed through unchanged.
     */
    public void changeContact(String mobile, String password, String newContact, String verifyCode, String contact, final RequestCallback<Void> callback) {
        ApiFactory.createNormalApi().forceBindMobile(UserSession.userId, UserSession.accessToken, mobile, password, newContact, verifyCode, "CHANGE", contact)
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
