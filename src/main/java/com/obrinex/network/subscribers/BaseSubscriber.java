/*
 * Wraps an RxJava subscription with a loading indicator and error mapping. onStart posts message 1
 * to the LoadingDialogHandler, and onCompleted or onError posts message 2; each send happens only
 * while showLoading is true and the handler is set. Items from onNext go straight to the
 * subclass's onSuccess. onError sorts the throwable into an ErrorResponse code for onErrorResult,
 * or hands an APIIOException to onApiError; both hooks do nothing unless overridden.
 */
package com.obrinex.network.subscribers;

import loading.LoadingCallback;
import loading.LoadingDialogHandler;

import android.content.Context;
import android.util.MalformedJsonException;

import app.log.LogManager;
import logging.ErrorLogger;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.network.error.ErrorResponse;
import com.obrinex.econetwork.retrofit.error.APIIOException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * Base RxJava subscriber that shows a loading dialog for the request and turns failures into
 * ErrorResponse codes or APIIOException callbacks.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> implements LoadingCallback {
    private static final String TAG = "a";

    protected LoadingDialogHandler handler;

    protected Context context;
    protected boolean showLoading;

    public BaseSubscriber(Context context, boolean showLoading) {
        this(context, showLoading, true);
    }
    public BaseSubscriber(Context context, boolean showLoading, boolean cancelable) {
        this.context = context;
        this.showLoading = showLoading;
        // The handler is built even when showLoading is false; the two send methods check the flag
        // instead.
        this.handler = new LoadingDialogHandler(context, this, cancelable);
    }

    private void sendStartMessage(){
        if(handler!=null && showLoading){
            handler.obtainMessage(1).sendToTarget();
        }
    }
    protected void sendFinishMessage(){
        if(handler!=null && showLoading){
            handler.obtainMessage(2).sendToTarget();
            // Clearing the handler sends the finish message at most once, and any later start or
            // finish call becomes a no-op.
            handler=null;
        }
    }

    public abstract void onSuccess(T result);

    public void onErrorResult(ErrorResponse error) {
    }

    public void onApiError(APIIOException apiError) {
    }

    @Override
    public void cancel() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
        sendFinishMessage();
    }

    @Override
    public void onError(Throwable t) {
        ErrorLogger.log(t);
        sendFinishMessage();
        // The loading dialog is closed before this check, so a null context still hides it but
        // skips every callback.
        if (context == null) return;
        String hintText = LanguageManager.getInstance().getTranslations().get("common_data_submit_exception_retry");
        // Checks run in order and the first match wins; every ErrorResponse carries the same
        // translated hint and differs only in its code, e.g. a SocketTimeoutException gives -9002.
        if (t instanceof SocketTimeoutException) {
            onErrorResult(new ErrorResponse("-9002", hintText));
        } else if (t instanceof ConnectException) {
            onErrorResult(new ErrorResponse("-9003", hintText));
        } else if (t instanceof retrofit2.adapter.rxjava.HttpException) {
            onErrorResult(new ErrorResponse("-9004", hintText));
        } else if (t instanceof UnknownHostException) {
            onErrorResult(new ErrorResponse("-9005", hintText));
        }  else if (t instanceof MalformedJsonException) {
            onErrorResult(new ErrorResponse("-9006", hintText));
        }   else if (t instanceof EOFException) {
            onErrorResult(new ErrorResponse("-9006", hintText));
        }else if (t instanceof APIIOException) {
            // An APIIOException goes to onApiError instead of onErrorResult, so no ErrorResponse is
            // built for it.
            onApiError((APIIOException) t);
        } else {
            // Any throwable not matched above lands here with code -9001, and its cause is also
            // logged.
            onErrorResult(new ErrorResponse("-9001", hintText));
            LogManager.error(TAG, "other error ===> " + t.getCause());
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onStart() {
        sendStartMessage();
    }

}
