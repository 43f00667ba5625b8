/*
 * Sends requests to change the current account's mobile number and reports each outcome to a
 * callback from the caller. Both methods combine the global AppConfig.userId and AppConfig.token
 * with the caller's codes and numbers plus the fixed action "CHANGE". Each then applies the shared
 * scheduler transform, maps the raw response through ResponseDataMapper and subscribes an
 * AlertingSubscriber built from the stored context. The methods return at once, and results arrive
 * later through the callback.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;

public class ChangeMobileRepository {
    /**
     * Handed to every subscriber this class creates; it is set once in the constructor and never
     * replaced.
     */
    private Context context;

    public ChangeMobileRepository(Context context) {
        this.context = context;
    }

    public void changeMobile(String code, String mobile, String smsType,
                             String newMobile, String newCode,
                             final ResultCallback<BindMobileBean> callback) {
        // AppConfig.userId and token are read at call time, so the request uses whatever session
        // is current when changeMobile is invoked.
        ApiFactory.createNormalApi().bindMobile(AppConfig.userId, AppConfig.token,
                code, mobile, smsType, newMobile, "CHANGE", newCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new AlertingSubscriber<BindMobileBean>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(BindMobileBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Takes the same arguments and runs the same pipeline as changeMobile, but calls
     * forceBindMobile and hands the callback a Void result.
     */
    public void changeMobileVerify(String code, String mobile, String smsType,
                                   String newMobile, String newCode,
                                   final ResultCallback<Void> callback) {
        ApiFactory.createNormalApi().forceBindMobile(AppConfig.userId, AppConfig.token, code,
                mobile, smsType, newMobile, "CHANGE", newCode)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new AlertingSubscriber<Void>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(Void v) {
                        callback.onSuccess(v);
                    }
                });
    }
}
