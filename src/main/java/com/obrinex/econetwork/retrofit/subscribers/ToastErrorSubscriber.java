/*
 * Turns request failures into toast messages and sends two server error codes to a session handler
 * instead. The inherited onError hands API failures to onApiError and every other failure to
 * onNetworkError. Both build an ApiError from the code, the message and the URL formatted by
 * ErrorMessages, then end in showError, which always shows the toast on the main thread.
 * onNetworkError also passes code -9008 to SslFallbackManager when DeviceInfo2.deviceId is not
 * "cn". Subclasses still supply the result callbacks.
 */
package com.obrinex.econetwork.retrofit.subscribers;

import app.config3.DeviceInfo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log.LogManager;

import com.obrinex.econetwork.retrofit.SessionExpiredHandler;
import com.obrinex.econetwork.retrofit.config.SslFallbackManager;
import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.econetwork.retrofit.error.NetworkIOException;
import com.obrinex.network.R;
import com.obrinex.utils.ToolAlert;
import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;
import loading.LoadingCallback;

/**
 * ToastErrorSubscriber
 *
 * <p>
 * This class extends ApiErrorSubscriber and provides a default implementation for handling errors that can be displayed as a toast.
 *
 */
public abstract class ToastErrorSubscriber<T> extends ApiErrorSubscriber<T> implements LoadingCallback {
    private static final String TAG2 = "c";
    /**
     * The two-argument and three-argument constructors create this handler from the context, while
     * the other two take it from the caller; a null handler makes onApiError show every code as a
     * toast.
     */
    private SessionExpiredHandler errorHandler;

    public ToastErrorSubscriber(Context context, boolean hasLoadingIcon) {
        super(context, hasLoadingIcon);
        this.errorHandler = new SessionExpiredHandler(context);
    }

    public ToastErrorSubscriber(Context context, boolean hasLoadingIcon, boolean cancelable) {
        super(context, hasLoadingIcon, cancelable);
        this.errorHandler = new SessionExpiredHandler(context);
    }

    public ToastErrorSubscriber(Context context, boolean hasLoadingIcon, SessionExpiredHandler errorHandler) {
        super(context, hasLoadingIcon);
        this.errorHandler = errorHandler;
    }

    public ToastErrorSubscriber(Context context, boolean hasLoadingIcon, boolean cancelable, SessionExpiredHandler errorHandler) {
        super(context, hasLoadingIcon, cancelable);
        this.errorHandler = errorHandler;
    }

    /**
     * Used by the lambda posted from a background thread, so the toast call runs later on the main
     * looper.
     */
    private void showToast(String errorMessageFormatted) {
        ToolAlert.showToast(context, errorMessageFormatted);
    }

    /**
     * Final, so subclasses can't change network handling; the toast is shown before the -9008
     * check, so that code both shows a toast and triggers the fallback.
     */
    @Override
    public final void onNetworkError(NetworkIOException e) {
        String url = e.getUrl();
        String formattedUrl = ErrorMessages.formatUrl(url);
        ApiError apiError = new ApiError(e.getCode(), e.getDesc(), formattedUrl);
        showError(apiError);

        // Error -9008 outside the "cn" region is passed on to the fallback manager
        if ("-9008".equals(apiError.getCode())) {
            // The comparison ignores case, so "CN" also skips the fallback.
            if (!DeviceInfo2.deviceId.equalsIgnoreCase("cn")) {
                SslFallbackManager.onSslHandshakeError(context, DeviceInfo2.deviceId, e.getUrl());
            }
        }
    }

    @Override
    public void onApiError(APIIOException e) {
        String errorMessage = e.getErrorMsg();
        String errorCode = e.getErrorCode();
        String url = e.getUrl();
        // When the code is null or empty, the server's message is dropped too and replaced by the
        // default string with the code "-0000".
        if (TextUtils.isEmpty(errorCode)) {
            errorMessage = context.getString(R.string.err_default);
            errorCode = "-0000";
        }
        String formattedUrl = ErrorMessages.formatUrl(url);
        ApiError apiError = new ApiError(errorCode, errorMessage, formattedUrl);

        try {
            if (errorHandler != null) {
                // errorCode can't be null here because of the check above. Code "0004" gives
                // onKicked the server's original message, "1008" calls onSessionExpired, and both
                // return without a toast; any other code falls through to showError.
                switch (errorCode) {
                    case "0004":
                        errorHandler.onKicked(e.getErrorMsg());
                        return;
                    case "1008":
                        errorHandler.onSessionExpired();
                        return;
                }
            }
            showError(apiError);
        } catch (Exception ecoError) {
            LogManager.error(TAG2, "ecoError when handle ApiException =====> " + ecoError.getMessage());
        }
    }

    public void showError(ApiError apiError) {
        // With no context there is nowhere to show a toast, so the error is dropped silently.
        if (null == context) {
            return;
        }

        String errorMessageFormatted = ErrorMessages.formatMessage(apiError);

        // Equal loopers mean the caller is already on the main thread; otherwise the formatted
        // message is captured and posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Direct Toast in current thread
            ToolAlert.showToast(context, errorMessageFormatted);
        } else {
            // Handle Toast in the UI thread
            new Handler(Looper.getMainLooper()).post(() -> showToast(errorMessageFormatted));
        }

    }
}
