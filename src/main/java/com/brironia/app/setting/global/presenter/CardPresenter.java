/*
 * Fetches card bag data for the user held in UserSession from the network API and hands the
 * results to caller-supplied callbacks. Each call builds a fresh API and reads the user id and
 * access token at call time. It then applies the shared scheduler transformer and subscribes with
 * a ToastErrorSubscriber whose overrides relay the error or the unwrapped payload to the
 * RequestCallback.
 */
package com.brironia.app.setting.global.presenter;

import android.content.Context;

import callback.RequestCallback;
import app.config3.UserSession;
import com.obrinex.econetwork.retrofit.error.ApiError;
import scheduler.SchedulerProvider;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.CardGroupCount;
import com.obrinex.econetwork.bean.MallConponCard;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import java.util.List;

public class CardPresenter {

    private Context context;

    public CardPresenter(Context context) {
        this.context = context;
    }

    /**
     * Requests the card bag list; on success the callback gets response.getData(), the list
     * unwrapped from the NetWorkResponse envelope.
     */
    public void loadCoupons(RequestCallback<List<MallConponCard>> callback) {
        ApiFactory.createNormalApi().getUserCardBagList(UserSession.userId, UserSession.accessToken)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<List<MallConponCard>>>(context, false) {
                    @Override
                    public void showError(ApiError error) {
                        // The inherited error handling runs first, then the caller is notified, so
                        // both happen for every failure.
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<List<MallConponCard>> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    /**
     * Follows the same flow as loadCoupons but asks for per-group counts; type is passed unchanged
     * as the third request argument, with no check for null or empty.
     */
    public void loadCardGroups(String type, RequestCallback<List<CardGroupCount>> callback) {
        ApiFactory.createNormalApi().getUserCardBagGroupCount(UserSession.userId, UserSession.accessToken, type)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<List<CardGroupCount>>>(context, false) {
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<List<CardGroupCount>> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

}
