/*
 * Fetches ad positions and the boot screen and reports ad shows over the network, delivering
 * results through a ResultCallback. Each request is built from the shared AppConfig.userId and
 * AppConfig.token, put on SchedulerProvider's schedulers, unwrapped by ResponseDataMapper, and
 * subscribed with an AlertingSubscriber bound to the given activity. On error, the base showError
 * runs first and then the caller's callback is told. No subscription is stored, so the
 * BasePresenter lifecycle methods have nothing to release.
 */
package com.brironia.app.main.adview;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.obrinex.base.mvp.BasePresenter;
import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AdBootScreen;
import com.obrinex.econetwork.bean.AdPositionResponse;
import com.obrinex.econetwork.callback.ResultCallback;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;
import com.obrinex.utils.KeyboardUtils;

public class AdRepository implements BasePresenter {

  /**
   * The position string is sent as the position type; callback is used without a null check here,
   * so it must not be null.
   */
  public void requestAdPositions(Activity activity, String position,
      final ResultCallback<AdPositionResponse> callback) {
    ApiFactory.createNormalApi().getAdByPositionType(AppConfig.userId, AppConfig.token, position)
        .compose(SchedulerProvider.applySchedulers())
        .map(new ResponseDataMapper<>())
        .subscribe(new AlertingSubscriber<AdPositionResponse>(activity, false, false) {
          @Override public void showError(ApiError error) {
            super.showError(error);
            callback.onError(error);
          }

          @Override public void onResult(AdPositionResponse result) {
            callback.onSuccess(result);
          }
        });
  }

  public void requestBootScreen(Activity activity, ResultCallback<AdBootScreen> callback) {
    // The activity's display size in pixels is sent with the request, height before width.
    DisplayMetrics metrics = KeyboardUtils.getDisplayMetrics(activity);
    int height = metrics.heightPixels;
    int width = metrics.widthPixels;
    ApiFactory.createNormalApi().getBootScreen(AppConfig.userId, AppConfig.token, height, width)
        .compose(SchedulerProvider.applySchedulers())
        .map(new ResponseDataMapper<>())
        .subscribe(new AlertingSubscriber<AdBootScreen>(activity, false, false) {
          @Override public void showError(ApiError error) {
            super.showError(error);
            callback.onError(error);
          }

          @Override public void onResult(AdBootScreen result) {
            callback.onSuccess(result);
          }
        });
  }

  /**
   * Unlike the other requests, callback may be null here, and both the error and success paths
   * check it.
   */
  public void reportAdShow(Activity activity, String adId, ResultCallback<Void> callback) {
    ApiFactory.createNormalApi().noticeAlertBannerAd(AppConfig.userId, AppConfig.token, adId)
        .compose(SchedulerProvider.applySchedulers())
        .map(new ResponseDataMapper<>())
        .subscribe(new AlertingSubscriber<Void>(activity, false, false) {
          // Calling super first keeps the subscriber's own error handling before the caller's
          // callback.
          @Override public void showError(ApiError error) {
            super.showError(error);
            if (callback != null) {
              callback.onError(error);
            }
          }

          @Override public void onResult(Void result) {
            if (callback != null) {
              callback.onSuccess(result);
            }
          }
        });
  }

  /**
   * These hooks are empty, so calling cancel or onDestroy does not stop a request already in
   * flight.
   */
  @Override public void onStart() {

  }

  @Override public void onDestroy() {

  }

  @Override public void cancel() {

  }
}
