/*
 * Fetches the list of mobile area numbers from the network API, reduces the response to its data,
 * and reports the outcome to a callback supplied by the caller.
 */
package com.obrinex.account.presenter;

import android.content.Context;

import com.obrinex.econetwork.bean.MobileAreaNoInfos;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;

public class MobileAreaNoLoader {

    /**
     * Kept only so it can be passed to each subscriber created in fetchMobileAreaNos.
     */
    private Context context;

    public MobileAreaNoLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns nothing; the result arrives only through the callback, by way of onError or
     * onSuccess.
     */
    public void fetchMobileAreaNos(final ResultCallback<MobileAreaNoInfos> callback) {
        com.obrinex.econetwork.ApiFactory.createNormalApi().getMobileAreaNoList()
                .compose(rx.SchedulerProvider.applySchedulers())
                .map(new ResponseDataMapper<>())
                .subscribe(new AlertingSubscriber<MobileAreaNoInfos>(context, true, false) {
                    @Override
                    public void showError(ApiError error) {
                        // The ApiError is handed to the caller unchanged.
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(MobileAreaNoInfos infos) {
                        callback.onSuccess(infos);
                    }
                });
    }
}
