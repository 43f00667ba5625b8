/*
 * Issues three requests carrying the current UserSession id and access token: ad positions for an
 * id, the boot screen for the display size, and an ad impression report. Each builds an API from
 * ApiFactory, applies SchedulerProvider.io(), maps the reply through ResponseDataMapper and
 * subscribes a ToastErrorSubscriber. That subscriber first runs its own showError and then
 * forwards errors and results to the caller's RequestCallback. It keeps no fields, so calls are
 * independent and the lifecycle hooks have nothing to release.
 */
package com.brironia.app.main.adview;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.config3.UserSession;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.base.mvp.BasePresenter;
import scheduler.SchedulerProvider;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AdBootScreen;
import com.obrinex.econetwork.bean.AdPositionResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.utils.KeyboardUtils;

public class AdPositionLoader implements BasePresenter {
    /**
     * callback must be non-null, because both the error and success paths call it without a check.
     */
    public void loadAdPositions(Activity activity, String adId, RequestCallback<AdPositionResponse> callback) {
        ApiFactory.createNormalApi().getAdByPositionType(UserSession.userId, UserSession.accessToken, adId)
                .compose(SchedulerProvider.io())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<AdPositionResponse>(activity, false, false) {
            @Override
            public void showError(ApiError apiError) {
                // The base error handling runs before the caller hears of the failure.
                super.showError(apiError);
                callback.onError(apiError);
            }

            @Override
            public void onSuccess(AdPositionResponse adPositionResponse) {
                callback.onSuccess(adPositionResponse);
            }
        });
    }

    public void loadBootScreen(Activity activity, RequestCallback<AdBootScreen> callback) {
        // Sends the display's pixel height and then its width, both read from the DisplayMetrics
        // that KeyboardUtils returns.
        DisplayMetrics metrics = KeyboardUtils.getDisplayMetrics(activity);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        ApiFactory.createNormalApi().getBootScreen(UserSession.userId, UserSession.accessToken, height, width)
                .compose(SchedulerProvider.io())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<AdBootScreen>(activity, false, false) {
            @Override
            public void showError(ApiError apiError) {
                super.showError(apiError);
                callback.onError(apiError);
            }

            @Override
            public void onSuccess(AdBootScreen bootScreen) {
                callback.onSuccess(bootScreen);
            }
        });
    }

    /**
     * Unlike the other two requests, callback may be null here; AdviewDialog passes null and
     * ignores the outcome.
     */
    public void sendAdReport(Activity activity, String adId, RequestCallback<Void> callback) {
        ApiFactory.createNormalApi().noticeAlertBannerAd(UserSession.userId, UserSession.accessToken, adId)
                .compose(SchedulerProvider.io())
                .map(new ResponseDataMapper<>())
                .subscribe(new ToastErrorSubscriber<Void>(activity, false, false) {
            @Override
            public void showError(ApiError apiError) {
                super.showError(apiError);
                if (callback != null) {
                    callback.onError(apiError);
                }
            }

            @Override
            public void onSuccess(Void aVoid) {
                if (callback != null) {
                    callback.onSuccess(aVoid);
                }
            }
        });
    }

    /**
     * No-op, because no subscription or other state is kept to start, cancel or destroy.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onDestroy() {

    }
}
