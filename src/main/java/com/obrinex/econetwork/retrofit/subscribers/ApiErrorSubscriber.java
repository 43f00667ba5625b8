package com.obrinex.econetwork.retrofit.subscribers;

import android.content.Context;
import android.text.TextUtils;

import app.log2.Logger;
import logging.ErrorLogger;

import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.econetwork.retrofit.error.NetworkIOException;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.network.subscribers.BaseSubscriber;

/**
 * Base class for error management.
 *
 * @param <T> the type
 */
public abstract class ApiErrorSubscriber<T> extends BaseSubscriber<T> {

    /**
     * The constant TAG.
     */
    public static final String TAG = "a";

    /**
     * Instantiates a new Api error subscriber.
     *
     * @param context         the context
     * @param hasLoadingIcone the has loading icone
     * @param cancelable      the cancelable
     */
    public ApiErrorSubscriber(Context context, boolean hasLoadingIcone, boolean cancelable) {
        // Both constructors only pass their arguments on to BaseSubscriber; this class adds no
        // state of its own.
        super(context, hasLoadingIcone, cancelable);
    }

    /**
     * Instantiates a new Api error subscriber.
     *
     * @param context         the context
     * @param hasLoadingIcone the has loading icone
     */
    public ApiErrorSubscriber(Context context, boolean hasLoadingIcone) {
        super(context, hasLoadingIcone);
    }

    /**
     * Called for errors that are already APIIOException instances. Not called when context is
     * null.
     */
    public abstract void onApiError(APIIOException apiIOException);

    /**
     * Gets every other failure, wrapped as a NetworkIOException if needed, and always with a
     * non-empty description unless the translation lookup itself returns empty.
     */
    protected abstract void onNetworkError(NetworkIOException networkIOException);

    @Override
    public void onError(Throwable e) {
        // Logging and sendFinishMessage run before the null-context check, so the loading state
        // still ends when the callbacks are skipped.
        ErrorLogger.log(e);
        sendFinishMessage();

        try {
            if (null == context) {
                return;
            }

            if (e instanceof APIIOException) {
                onApiError((APIIOException) e);

            } else {
                // Any Throwable that is not an APIIOException goes down the network path. Unknown
                // types get a fresh NetworkIOException, so their own message is not passed to
                // onNetworkError.
                NetworkIOException networkIOException;
                if (e instanceof NetworkIOException) {
                    networkIOException = ((NetworkIOException) e);

                } else {
                    networkIOException = new NetworkIOException();
                }

                // An empty or null description is replaced by the translated retry text.
                if (TextUtils.isEmpty(networkIOException.getDesc())) {
                    networkIOException.setDesc((String) LanguageManager.getInstance().getTranslations().get("common_data_submit_exception_retry"));
                }

                onNetworkError(networkIOException);
                Logger.logDebug(TAG, "other error ===> " + e.getCause());
            }
        } catch (Exception ecoError) {
            ErrorLogger.log(ecoError);
            Logger.logDebug(TAG, "error ===> " + ecoError.getCause());
        }
    }
}
