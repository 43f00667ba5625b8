/*
 * Loads, saves and deletes the user's receiving addresses through the network API and reports each
 * outcome to a RequestCallback. Every request reads the user id and access token from UserSession
 * at call time and applies the shared scheduler transformer. When the supplied Context is a
 * LifecycleOwner, the constructor registers the presenter as an observer, so onDestroy runs on the
 * owner's ON_DESTROY event and unsubscribes what the CompositeSubscription holds.
 */
package com.brironia.app.setting.global.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import callback.RequestCallback;
import app.config3.UserSession;
import com.obrinex.econetwork.retrofit.error.ApiError;
import scheduler.SchedulerProvider;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserReceiveInfoResponse;
import com.obrinex.econetwork.bean.UserSaveReceiveInfoResp;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyAddressesPresenter implements LifecycleObserver {

    private Context context;
    /**
     * Holds the subscriptions that loadAddresses adds, so onDestroy can cancel them in one call.
     */
    private CompositeSubscription subscriptions;

    public MyAddressesPresenter(Context context) {
        this.context = context;
        // A plain Context that is not a LifecycleOwner gets no observer, so onDestroy then runs
        // only if a caller invokes it directly.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().addObserver(this);
        }
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Deletes the address with the given id; the response carries no payload, so the callback
     * always receives null on success.
     */
    public void removeAddress(String receiverInfoId, RequestCallback<Void> callback) {
        ApiFactory.createNormalApi().deleteReceiveInfo(UserSession.userId, UserSession.accessToken, receiverInfoId)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<Void>>(context, true) {
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<Void> response) {
                        callback.onSuccess(null);
                    }

                });
    }

    /**
     * Fetches one page of addresses with a fixed page size of 20; pageNum is passed through
     * unchanged with no range check.
     */
    public void loadAddresses(int pageNum, RequestCallback<UserReceiveInfoResponse> callback) {
        Subscription subscription = ApiFactory.createNormalApi().getReceiveInfoList(UserSession.userId, UserSession.accessToken, pageNum, 20)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<UserReceiveInfoResponse>>(context, false) {
                    @Override
                    public void showError(ApiError error) {
                        super.showError(error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(NetWorkResponse<UserReceiveInfoResponse> response) {
                        callback.onSuccess(response.getData());

                    }

                });
        // Adding the subscription lets onDestroy cancel a page load that is still in progress.
        subscriptions.add(subscription);
    }
    /**
     * Saves an address; isDefault is sent as the string "1" for true and "0" for false, and the
     * other fields go through as given, in this parameter order.
     */
    public void saveAddress(String receiverId, boolean isDefault, String receiver, String tel, String country, String city, String area, String address, final RequestCallback<UserSaveReceiveInfoResp> requestCallback) {
        ApiFactory.createNormalApi().saveReceiveInfo(UserSession.userId, UserSession.accessToken, receiverId, isDefault ? "1" : "0", receiver, tel, country, city, area, address).compose(SchedulerProvider.applySchedulers()).subscribe(new ToastErrorSubscriber<NetWorkResponse<UserSaveReceiveInfoResp>>(this.context, true) {
            @Override
            public void showError(ApiError ex) {
                super.showError(ex);
                requestCallback.onError(ex);
            }

            @Override
            public void onSuccess(NetWorkResponse<UserSaveReceiveInfoResp> response) {
                requestCallback.onSuccess(response.getData());
            }
        });

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Once a CompositeSubscription is unsubscribed, any subscription added to it later is
        // unsubscribed at once, so a page load started after destroy is cancelled immediately.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

}
