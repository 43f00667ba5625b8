/*
 * Requests the list of mobile area numbers and reports the outcome to a callback supplied by the
 * caller. Scheduling comes from SchedulerProvider.applySchedulers, ResponseDataMapper unwraps the
 * response, and the overridden showError and onSuccess forward the error or the data.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import scheduler.SchedulerProvider;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.MobileAreaNoInfos;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

public class MobileAreaNoPresenter {

    private Context context;

    public MobileAreaNoPresenter(Context context) {
        this.context = context;
    }

    /**
     * The returned subscription is not kept, so the request runs to completion unless the
     * subscriber itself stops it.
     */
    public void fetchMobileAreaNos(RequestCallback<MobileAreaNoInfos> callback) {
        ApiFactory.createNormalApi().getMobileAreaNoList()
                .compose(SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<MobileAreaNoInfos>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(MobileAreaNoInfos mobileAreaNoInfos) {
                        callback.onSuccess(mobileAreaNoInfos);
                    }
                });
    }
}
