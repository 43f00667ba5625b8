/*
 * Shows and dismisses one loading dialog fragment on the main thread in response to posted
 * messages. Callers send MSG_SHOW_LOADING or MSG_DISMISS_LOADING, and handleMessage routes them to
 * showLoading or dismissLoading. showLoading adds the dialog through a fragment transaction, and
 * dismissLoading removes it. Cancelling the dialog forwards to the callback's cancel method.
 * Fragment errors are logged instead of thrown.
 */
package loading;

import app.error.ErrorLogger;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.LoadingDialog;

public class LoadingDialogHandler extends Handler {
    public static final int MSG_SHOW_LOADING = 1;
    public static final int MSG_DISMISS_LOADING = 2;
    private Context context;
    private LoadingDialog loadingDialog;
    private LoadingCallback callback;
    private boolean cancelable;

    public LoadingDialogHandler(Context context, LoadingCallback callback, boolean cancelable) {
        // Bound to the main looper so fragment work runs on the UI thread, whatever thread sends
        // the messages.
        super(Looper.getMainLooper());
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    private void dismissLoading() {
        // A pending show transaction is run first so that the dialog is added before it is dismissed.
        if (loadingDialog != null && context instanceof FragmentActivity) {
            try {
                ((FragmentActivity) context).getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        DialogFragment dialogFragment = loadingDialog;
        // isAdded stays false until the add transaction has run, and in that case dismiss is
        // skipped.
        if (dialogFragment != null && dialogFragment.getShowsDialog() && loadingDialog.isAdded()) {
        	try {
				loadingDialog.dismiss();
			}catch (Exception e){
        		ErrorLogger.log(e);
			}
        }
    }

    private void showLoading() {
        // The field is never cleared in this class, so only the first show message builds and adds
        // a dialog.
        if (loadingDialog == null) {
			this.loadingDialog  = new LoadingDialog();
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setCancelListener(this::onLoadingDismissed);
            // With any other kind of context, the dialog object is built but never added.
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment prev = fragmentManager.findFragmentByTag("http");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                try {
					ft.add(loadingDialog, null);
					// Allows the commit after the activity has saved its state instead of
					// throwing.
					ft.commitAllowingStateLoss();
				} catch (Exception e){
					ErrorLogger.log(e);
				}
            }
        }
    }

    private void onLoadingDismissed(DialogInterface dialog) {
        callback.cancel();
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                showLoading();
                break;
            case MSG_DISMISS_LOADING:
                dismissLoading();
                break;
        }
    }
}
