/*
 * Handles Rx errors: onError sorts a throwable into an API failure or a network failure and hands
 * it to the matching abstract handler that subclasses implement.
 */
package com.obrinex.econetwork.retrofit.subscriber;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger;
import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.econetwork.retrofit.error.NetworkIOException;
import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.network.subscriber.BaseSubscriber;

public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {
    
    public static final String LOG_TAG = "";
    
    public ApiSubscriber(Context context, boolean showLoading, boolean cancelable) {
        super(context, showLoading, cancelable);
    }
    
    public ApiSubscriber(Context context, boolean showLoading) {
        super(context, showLoading);
    }
    
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Dismisses the loading indicator before the context check, so it is dismissed even when
        // no handler runs.
        sendDismissMessage();
        try {
            if (context == null) {
                return;
            }
            if (e instanceof APIIOException) {
                onApiError((APIIOException) e);
            } else {
                NetworkIOException ne;
                if (e instanceof NetworkIOException) {
                    ne = ((NetworkIOException) e);
                } else {
                    // Any other throwable is replaced by a fresh NetworkIOException, so the
                    // handler sees none of its details; an empty description then gets the
                    // localized retry text.
                    ne = new NetworkIOException();
                }
                if (TextUtils.isEmpty(ne.getDesc())) {
                    ne.setDesc((String) MultiLangManager.getInstance().getLanguageMap().get("common_data_submit_exception_retry"));
                }
                onNetworkError(ne);
                Logger.error(LOG_TAG, "other error ===> " + e.getCause());
            }
        } catch (Exception error) {
            error.printStackTrace();
            Logger.error(LOG_TAG, "error ===> " + error.getCause());
        }
    }
    
    protected abstract void onNetworkError(NetworkIOException e);
    
    public abstract void onApiError(APIIOException e);
}
