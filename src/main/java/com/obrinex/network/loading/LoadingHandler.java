/*
 * Shows and dismisses a LoadingDialog on the main thread in response to MSG_SHOW and MSG_DISMISS
 * messages. The dialog is created on the first show and kept in a field. A later show is therefore
 * ignored, and dismiss acts on that same instance. Cancelling the dialog forwards to the
 * Cancellable given to the constructor; for BaseSubscriber, that unsubscribes the request.
 */
package com.obrinex.network.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.LoadingDialog;

public class LoadingHandler extends Handler {

  public static final int MSG_SHOW = 0x01;
  public static final int MSG_DISMISS = 0x02;

  private Context context;

  private LoadingDialog loadingDialog;

  private Cancellable callback;
  private boolean cancelable;

  public LoadingHandler(Context context, Cancellable callback, boolean cancelable) {
    // Binding to the main looper makes messages sent from any thread run the dialog code on the UI
    // thread.
    super(Looper.getMainLooper());
    this.context = context;
    this.callback = callback;
    this.cancelable = cancelable;
  }

  /** 显示网络请求的loading */
  private void showLoading() {
    // Only the first show creates and adds the dialog. loadingDialog is assigned before the
    // context check, so with a context that is not a FragmentActivity the dialog is never added,
    // and later shows still do nothing.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog();
      loadingDialog.setCancelable(cancelable);
      loadingDialog.setCancelListener(dialogInterface -> onDialogCancel(dialogInterface));

      if(!(context instanceof FragmentActivity)){
        return;
      }

      FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();

      // Any fragment tagged "http" is removed in the same transaction that adds the dialog; the
      // dialog itself is added with no tag.
      Fragment fragment = fm.findFragmentByTag("http");
      if (fragment != null) {
        ft.remove(fragment);
      }
      ft.addToBackStack(null);
      try {
        ft.add(loadingDialog, null);
        // commitAllowingStateLoss lets the add proceed even after the activity has saved its
        // state; any exception is only printed.
        ft.commitAllowingStateLoss();
      } catch(Exception e){
        e.printStackTrace();
      }
    }
  }

  /** 隐藏网络请求的loading */
  private void dismissLoading() {
    // A pending show transaction is run first so that the dialog is added before it is dismissed.
    if (loadingDialog != null && context instanceof FragmentActivity) {
      try {
        ((FragmentActivity) context).getSupportFragmentManager().executePendingTransactions();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The dialog is dismissed only when it is attached and in dialog mode. loadingDialog is not
    // cleared, so this handler never shows a dialog again afterwards.
    if (loadingDialog != null && loadingDialog.getShowsDialog() && loadingDialog.isAdded()) {
      try {
        loadingDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /** loading取消回调 */
  private void onDialogCancel(DialogInterface dialog) {
    // Reached through the cancel listener set in showLoading, which is honoured only when
    // cancelable was true.
    callback.cancel();
  }

  @Override
  public void handleMessage(Message msg) {
    // Message codes other than MSG_SHOW and MSG_DISMISS are ignored.
    switch (msg.what) {
      case MSG_SHOW:
        showLoading();
        break;
      case MSG_DISMISS:
        dismissLoading();
        break;
      default:
        break;
    }
  }
}
