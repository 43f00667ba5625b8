/*
 * Sends one batch acceptance of agreements with the session's user id and token, and hands the
 * outcome to the caller's RequestCallback.
 */
package com.brironia.app.setting.global;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import app.config3.UserSession;
import callback.RequestCallback;
import scheduler.SchedulerProvider;

/** Accepts agreements at the cloud for the signed-in user: their ids, joined by commas. */
class AgreementSubmitter {
    /**
     * Only the static submit is meant to be used, so no instance is made.
     */
    private AgreementSubmitter() {
    }

    static void submit(String ids, RequestCallback<Void> callback) {
        // The scheduler transform is applied before the mapper, so errors from the call itself and
        // from the response mapping both reach showError.
        ApiFactory.createNormalApi()
                .acceptAgreementBatchSimple(UserSession.userId, UserSession.accessToken, ids)
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<Void>())
                .subscribe(new ToastErrorSubscriber<Void>(null, false) {
                    // The error goes to the caller unchanged.
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Acceptance returns no data, so the caller always gets null.
                        callback.onSuccess(null);
                    }
                });
    }
}
