/*
 * Base RxJava subscriber for network calls that shows a loading dialog when the subscription
 * starts and hides it when the request ends. onStart posts MSG_SHOW, and onCompleted or onError
 * post MSG_DISMISS, to a LoadingHandler. That handler calls back into cancel() when the user
 * cancels the dialog. onError maps the exception type to an ErrorResult code with a localized tip.
 * Subclasses implement onResult for each emitted item and may override the error hooks, which do
 * nothing by default.
 */
package com.obrinex.network.subscriber;

import android.content.Context;
import android.os.Message;
import android.util.MalformedJsonException;

import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.network.error.ErrorResult;
import com.obrinex.econetwork.retrofit.error.APIIOException;
import com.obrinex.network.loading.Cancellable;
import com.obrinex.network.loading.LoadingHandler;
import logging.Logger;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> implements Cancellable {

  private static final String TAG = "a";

  protected Context context;
  protected boolean loadingEnabled;

  protected LoadingHandler loadingHandler;

  /**
   * cancellable decides whether the loading dialog can be cancelled by the user; a cancel then
   * unsubscribes through cancel().
   */
  public BaseSubscriber(Context context, boolean loadingEnabled, boolean cancellable) {
    this.context = context;
    this.loadingEnabled = loadingEnabled;
    loadingHandler = new LoadingHandler(context, this, cancellable);
  }

  /**
   * Defaults to a cancellable loading dialog.
   */
  public BaseSubscriber(Context context, boolean loadingEnabled) {
    this(context, loadingEnabled, true);
  }

  /**
   * 显示loading
   */
  private void sendShowMessage() {
    // With loadingEnabled false, no show or dismiss message is ever posted, so no dialog appears.
    if (loadingHandler != null && loadingEnabled) {
      Message msg =
          loadingHandler.obtainMessage(LoadingHandler.MSG_SHOW);
      msg.sendToTarget();
    }
  }

  /**
   * 隐藏loading
   */
  protected void sendDismissMessage() {
    if (loadingHandler != null && loadingEnabled) {
      Message msg =
          loadingHandler.obtainMessage(LoadingHandler.MSG_DISMISS);
      msg.sendToTarget();
      // Nulling the handler makes dismiss one-shot. After it, a second onCompleted or onError
      // sends nothing, and sendShowMessage also stops.
      loadingHandler = null;
    }
  }

  @Override
  public void onCompleted() {
    sendDismissMessage();
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    sendDismissMessage();
    // Without a context no error hook runs at all, although the dismiss above has already been
    // posted.
    if (context == null) {
      return;
    }
    //使用本地的多语言提示
    String tip = (String) MultiLangManager.getInstance().getLanguageMap().get("common_data_submit_exception_retry");
    if (e instanceof SocketTimeoutException) {
      onErrorResult(new ErrorResult("-9002", tip));
    } else if (e instanceof ConnectException) {
      onErrorResult(new ErrorResult("-9003", tip));
    } else if (e instanceof HttpException) {
      onErrorResult(new ErrorResult("-9004", tip));
    } else if (e instanceof UnknownHostException) {
      onErrorResult(new ErrorResult("-9005", tip));
    } else if (e instanceof MalformedJsonException) {
      onErrorResult(new ErrorResult("-9006", tip));
    } else if (e instanceof EOFException) {
      // EOFException shares code "-9006" with MalformedJsonException.
      onErrorResult(new ErrorResult("-9006", tip));
    } else if (e instanceof APIIOException) {
      // APIIOException goes to onApiError instead of onErrorResult.
      onApiError((APIIOException) e);
    } else {
      // Any other Throwable falls back to "-9001", and its cause is logged.
      onErrorResult(new ErrorResult("-9001", tip));
      Logger.log(TAG, "other error ===> " + e.getCause());
    }
  }

  @Override
  public void onNext(T t) {
    // Each emitted item is passed straight to onResult; the dialog stays up until completion or
    // error.
    onResult(t);
  }

  @Override
  public void onStart() {
    sendShowMessage();
  }

  @Override
  public void cancel() {
    // Invoked from the loading dialog's cancel listener; unsubscribing stops further delivery to
    // this subscriber.
    if (!isUnsubscribed()) {
      unsubscribe();
    }
  }

  /**
   * 请求错误返回
   */
  public void onErrorResult(ErrorResult error) {
  }

  /**
   * 请求出现ApiException时回调
   */
  public void onApiError(APIIOException apiException) {
  }

  /**
   * 请求正常返回数据
   */
  public abstract void onResult(T t);
}
