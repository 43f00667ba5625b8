/*
 * Checks a password for the current account with the server and passes the result to a callback.
 * checkPassword sends AppConfig.userId, AppConfig.token and the password through verifyPassword
 * and applies the shared scheduler transform. It maps the response with ResponseDataMapper and
 * forwards errors and results from an AlertingSubscriber built with the stored context.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.CheckPasswordBean;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;

public class PasswordCheckRepository {
    private Context context;

    public PasswordCheckRepository(Context context) {
        this.context = context;
    }

    public void checkPassword(String password, final ResultCallback<CheckPasswordBean> callback) {
        ApiFactory.createNormalApi().verifyPassword(AppConfig.userId, AppConfig.token, password)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new AlertingSubscriber<CheckPasswordBean>(context, true, false) {
                    // Does not call super.showError, so this override only passes the error on to
                    // callback.onError.
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(CheckPasswordBean bean) {
                        callback.onSuccess(bean);
                    }
                });
    }
}
