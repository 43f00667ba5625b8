/*
 * Links and unlinks external login accounts for the current user and reports each outcome through
 * a callback. Every method sends AppConfig.userId and AppConfig.token with its request, applies
 * the shared scheduler transform and maps the response through ResponseDataMapper. It then
 * subscribes an AlertingSubscriber built from the stored context. bindThirdParty and
 * unbindThirdParty take their token, open id, auth info and account type from a ThirdLoginParams.
 * bindWeChat sends only the fixed account type "WeChat".
 */
package com.obrinex.account.presenter;

import android.content.Context;

import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.BindMobileBean;
import com.obrinex.econetwork.bean.ThirdLoginParams;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;

public class ThirdPartyBindRepository {
    /**
     * Shared by all three subscribers and set only in the constructor.
     */
    private Context context;

    public ThirdPartyBindRepository(Context context) {
        this.context = context;
    }

    /**
     * params must be non-null, because its getters are called directly while the request is built.
     */
    public void bindThirdParty(ThirdLoginParams params, final ResultCallback<BindMobileBean> callback) {
        ApiFactory.createNormalApi().bindThirdLogin(AppConfig.userId, AppConfig.token, params.getToken(), params.getOpenId(),
                params.getAuthInfo(), params.getAccountType())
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
     * Calls forceBindThirdLogin with the same four values that bindThirdParty sends, and passes a
     * Void result to the callback.
     */
    public void unbindThirdParty(ThirdLoginParams params, final ResultCallback<Void> callback) {
        ApiFactory.createNormalApi().forceBindThirdLogin(AppConfig.userId, AppConfig.token, params.getToken(), params.getOpenId(),
                params.getAuthInfo(), params.getAccountType())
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

    /**
     * Calls unbindThirdLogin without any ThirdLoginParams, so the only account detail sent besides
     * the session is the literal type "WeChat".
     */
    public void bindWeChat(final ResultCallback<Void> callback) {
        ApiFactory.createNormalApi().unbindThirdLogin(AppConfig.userId, AppConfig.token, "WeChat")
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
