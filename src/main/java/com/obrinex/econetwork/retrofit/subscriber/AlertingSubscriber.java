/*
 * Turns failed requests into toasts and session handling. ApiSubscriber.onError routes API
 * failures to onApiError and transport failures to onNetworkError. Both tag the error with the API
 * number from ErrorHelper.findApiCode and show it through showError. Codes 0004 and 1008 go to the
 * SessionExpiredHandler instead of a toast. An SSL handshake failure (-9008) is also passed to
 * SslFallbackManager for the configured host.
 */
package com.obrinex.econetwork.retrofit.subscriber;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.configuration.ServerConfig;
import com.obrinex.econetwork.retrofit.SessionExpiredHandler;
import com.obrinex.econetwork.retrofit.config.SslFallbackManager;
import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.error.ErrorHelper;
import com.obrinex.econetwork.retrofit.error.NetworkIOException;
import com.obrinex.network.R;
import com.obrinex.network.loading.Cancellable;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.log.LogUtils;

public abstract class AlertingSubscriber<T> extends ApiSubscriber<T> implements Cancellable {
    private final static String TAG6 = "";
    
    private SessionExpiredHandler alertHelper;
    
    public AlertingSubscriber(Context context, boolean showLoading) {
        super(context, showLoading);
        alertHelper = new SessionExpiredHandler(context);
    }
    
    private void showToast(String msg) {
        ToolAlert.showShortToast(context, msg);
    }
    
    @Override
    public final void onNetworkError(NetworkIOException e) {
        String number = ErrorHelper.findApiCode(e.getUrl());
        ApiError error = new ApiError(e.getCode(), e.getDesc(), number);
        showError(error);
        
        // check any SSL failure
        if ("-9008".equals(error.getCode()) && !ServerConfig.host.equalsIgnoreCase("")) {
            SslFallbackManager.onSslHandshakeError(context, ServerConfig.host, e.getUrl());
        }
    }
    
    @Override
    public void onApiError(APIIOException e) {
        String code = e.getErrorCode();
        String desc = e.getErrorMsg();
        final String url = e.getUrl();
        // TextUtils.isEmpty also covers null, so code is never null at the switch below; e.g. a
        // null code becomes CODE_DEFAULT with the localized default text.
        if (TextUtils.isEmpty(code)) {
            desc = context.getString(R.string.err_default);
            code = ApiError.CODE_DEFAULT;
        }
        String number = ErrorHelper.findApiCode(url);
        ApiError error = new ApiError(code, desc, number);
        
        try {
            if (alertHelper != null) {
                switch (code) {
                    case ApiError.CODE_0004:
                        // Passes the server's original message, not the default text substituted
                        // above, and returns without a toast. With a null alertHelper, both codes
                        // fall through to showError.
                        alertHelper.onKicked(e.getErrorMsg());
                        return;
                    case ApiError.CODE_1008:
                        alertHelper.onSessionExpired();
                        return;
                }
            }
            
            showError(error);
        } catch (Exception error2) {
            LogUtils.error(TAG6, "ecoError when handle ApiException =====> " + error2.getMessage());
        }
    }
    
    /**
     * Shows the toast directly on the main thread and otherwise posts it to a main-looper Handler;
     * e.g. message Timeout, extra 012 and code -9002 show Timeout(012,-9002).
     */
    public void showError(ApiError error) {
        if (context == null) {
            return;
        }
        final String msg = ErrorHelper.describe(error);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToolAlert.showShortToast(context, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
        }
    }
    
    public AlertingSubscriber(Context context, boolean showLoading, boolean cancelable) {
        super(context, showLoading, cancelable);
        alertHelper = new SessionExpiredHandler(context);
    }
    
    /**
     * The supplied handler may be null, which turns off the kicked and expired handling in
     * onApiError.
     */
    public AlertingSubscriber(Context context, boolean showLoading, SessionExpiredHandler handler) {
        super(context, showLoading);
        this.alertHelper = handler;
    }
    
    public AlertingSubscriber(Context context, boolean showLoading, boolean cancelable, SessionExpiredHandler handler) {
        super(context, showLoading, cancelable);
        this.alertHelper = handler;
    }
}
