/*
 * Loads the user-center page data and order-group counts for the signed-in session and passes them
 * to a RequestCallback. Both calls skip the mapper step: the subscriber receives the
 * NetWorkResponse wrapper and onSuccess unwraps it with getData, while failures run the
 * subscriber's default handling and then reach callback.onError.
 */
package com.brironia.app.main.presenter;

import android.content.Context;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.OrderGroupCountResponse;
import com.obrinex.econetwork.bean.UserCenterPageInfo;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import scheduler.SchedulerProvider;
import app.config3.UserSession;

import java.util.List;

/**
 * Unlike AppDataPresenter it implements no presenter interface and has no lifecycle hooks.
 */
public class UserCenterPresenter  {
    private Context context;



    public UserCenterPresenter(Context context) {
        this.context = context;
    }


    public void loadOrderGroupCounts(RequestCallback<List<OrderGroupCountResponse>> callback) {
        ApiFactory.createNormalApi()
                .getOrderGroupCount(UserSession.userId,UserSession.accessToken)
                .compose(SchedulerProvider.ioScheduler())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<List<OrderGroupCountResponse>>>(context, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<List<OrderGroupCountResponse>> data) {
                        // Only the payload list is passed on; the wrapper's other contents are
                        // discarded here.
                        callback.onSuccess(data.getData());
                    }
                });

    }

    public void loadUserCenterInfo(RequestCallback<UserCenterPageInfo> callback) {
        // Uses userId then accessToken, read from UserSession when the method runs.
        ApiFactory.createNormalApi().getUserCenterPageInfo(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.ioScheduler())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<UserCenterPageInfo>>(context, false) {

                    @Override
                    public void showError(ApiError apiError) {
                        super.showError(apiError);
                        callback.onError(apiError);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<UserCenterPageInfo> data) {
                        // As with the counts, the caller receives the unwrapped
                        // UserCenterPageInfo, not the wrapper.
                        callback.onSuccess(data.getData());
                    }
                });
    }
}
