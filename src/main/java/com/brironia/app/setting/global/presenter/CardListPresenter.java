/*
 * Fetches the user's card-bag coupons and the group counts for one card from the network API, and
 * passes the results or errors to a ResultCallback supplied by the caller. Each request runs
 * through SchedulerProvider.applySchedulers, and its response is handled by an AlertingSubscriber
 * bound to the stored context. Both methods read AppConfig.userId and AppConfig.token at call
 * time, so these must be set before either method is called.
 */
package com.brironia.app.setting.global.presenter;

import android.content.Context;

import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.CardGroupCount;
import com.obrinex.econetwork.bean.MallConponCard;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;

import java.util.List;

public class CardListPresenter {
    private Context context;
    public CardListPresenter(Context context) {
        this.context = context;
    }
    public void loadCoupons(ResultCallback<List<MallConponCard>> callback) {
        ApiFactory.createNormalApi().getUserCardBagList(AppConfig.userId,AppConfig.token)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new AlertingSubscriber<NetWorkResponse<List<MallConponCard>>>(context,false) {
                    @Override
                    public void showError(ApiError error) {
                        // The base error handling runs before the caller's callback is told of the
                        // failure.
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(NetWorkResponse<List<MallConponCard>> result) {
                        // Only the response's data payload reaches the callback, and the
                        // NetWorkResponse wrapper is dropped.
                        callback.onSuccess(result.getData());
                    }
                });
    }

    /**
     * cardId is passed through unchecked as the third request argument.
     */
    public void loadCardGroups(String cardId, ResultCallback<List<CardGroupCount>> callback) {
        ApiFactory.createNormalApi().getUserCardBagGroupCount(AppConfig.userId,AppConfig.token,cardId)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new AlertingSubscriber<NetWorkResponse<List<CardGroupCount>>>(context,false) {
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                        // The failure goes to the caller after the base alert, in the same order
                        // as in loadCoupons.
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(NetWorkResponse<List<CardGroupCount>> result) {
                        callback.onSuccess(result.getData());
                    }
                });
    }
}
