/*
 * Provides a base FragmentActivity that this module's screens extend for shared dialogs, localized
 * text, a request timeout, optional connectivity tracking and fragment swapping. Subclasses opt
 * into connectivity broadcasts by overriding needsNetworkReceiver, which onCreate and onDestroy
 * both consult to register and unregister the receiver. startTimeoutTimer shows a non-cancelable
 * loading dialog. If releaseTimeout is not called first, it posts to the main thread to dismiss
 * that dialog and show a timeout dialog whose button finishes the activity. Every dialog builder
 * returns null instead of a dialog once the activity is finishing, so callers must handle a null
 * result.
 */
package com.obrinex.module.deebot_voice_v2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.deebot_voice_v2.R.color;
import com.obrinex.module.deebot_voice_v2.R.dimen;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.NetworkUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivityV2 extends FragmentActivity {
    /**
     * Connectivity broadcast action that registerNetworkReceiver filters on and that onReceive
     * checks again before acting.
     */
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final int DEFAULT_REQUEST_CODE = 200;
    private static final String TAG = "deebots_voice_V2";
    /**
     * Last connectivity state computed by ConnectivityReceiver; it is only updated while the
     * receiver is registered, so it keeps its default false when needsNetworkReceiver returns
     * false.
     */
    protected boolean networkAvailable;
    protected LoadingDialog2 loadingDialog;
    /**
     * Pending request timeout; timer and task are created together in startTimeoutTimer and
     * cancelled and nulled together in cancelTimeoutTimer.
     */
    protected Timer timeoutTimer;
    protected TimerTask timeoutTask;
    /**
     * True from scheduling until cancelTimeoutTimer runs; releaseTimeout checks it so a call with
     * no timeout pending does not dismiss a loading dialog shown for another reason.
     */
    protected boolean timeoutRunning;
    protected ConnectivityReceiver connectivityReceiver;
    public String titleText;
    public String messageText;
    public String buttonText;

    /**
     * Recomputes networkAvailable on each connectivity broadcast and hands it to
     * onNetworkAvailabilityChanged; as an inner class it reads and writes the enclosing activity's
     * fields and uses its getSystemService.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CONNECTIVITY_CHANGE.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Below API 29 the state comes from getActiveNetworkInfo, where any non-null info
                // counts as available; from API 29 on NetworkUtils decides.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    networkAvailable = (networkInfo != null) ? true : false;
                } else {
                    networkAvailable = NetworkUtils.isNetworkAvailable(context);
                }
                onNetworkAvailabilityChanged(networkAvailable);
            }
        }
    }

    /**
     * Hook for subclasses: returning true makes onCreate register and onDestroy unregister
     * ConnectivityReceiver. Both re-query it, so the answer should stay the same for the
     * activity's whole life.
     */
    protected boolean needsNetworkReceiver() {
        return false;
    }

    /**
     * Default reaction: a localized network-error toast when the connection is lost, nothing when
     * it returns; subclasses may override.
     */
    protected void onNetworkAvailabilityChanged(boolean isAvailable) {
        if (!isAvailable) {
            toast.ToastUtil2.showToast(this, MultiLangBuilder.getLoader().getText("hint_network_error"));
        }
    }

    /**
     * Keeps the new receiver in connectivityReceiver so unregisterNetworkReceiver can remove the
     * same instance.
     */
    protected void registerNetworkReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECTIVITY_CHANGE);
        // API 34 and above use the three-argument registerReceiver that takes a flags value; older
        // levels use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            registerReceiver(connectivityReceiver, intentFilter, 4);
        } else {
            registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    /**
     * Single localized confirm button whose listener does nothing beyond the dialog's own
     * handling; returns null when the activity is finishing.
     */
    protected CommonDialog showInfoDialog(String msg) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(msg, 17);
            dialog.setPositiveButton(MultiLangBuilder.getLoader().getText("common_confirm"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Sets the view's text to the localized string for key; an id with no matching view is
     * ignored.
     */
    public void setTextByKey(int resId, String key) {
        TextView textView = findViewById(resId);
        if (textView != null) {
            textView.setText(MultiLangBuilder.getLoader().getText(key));
        }
    }

    /**
     * The title-bar setters share one pattern: find the TilteBarView by id, return quietly if it
     * is absent, and fill each slot from its own localized key.
     */
    public void setTitleByKey(int resId, String key) {
        TilteBarView titleBar = findViewById(resId);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getText(key));
    }

    public void setTitleAndRightTextByKey(int resId, String titleKey, String rightTextKey) {
        TilteBarView titleBar = findViewById(resId);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getText(titleKey));
        titleBar.setRightText(MultiLangBuilder.getLoader().getText(rightTextKey));
    }

    public void setTitleBarTextByKeys(int resId, String titleKey, String leftKey, String rightKey) {
        TilteBarView titleBar = findViewById(resId);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getText(titleKey));
        titleBar.setLeftText(MultiLangBuilder.getLoader().getText(leftKey));
        titleBar.setRightText(MultiLangBuilder.getLoader().getText(rightKey));
    }

    /**
     * Shows the shared loading dialog as cancelable, logging rather than propagating any exception
     * from creating or showing it.
     */
    protected void showLoadingDialog() {
        try {
            showLoadingDialogCancelable(true);
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
        }
    }

    /**
     * One LoadingDialog2 is created on first use and reused; its cancelable flag is reapplied on
     * every call and outside touches never dismiss it. The isShowing check prevents a second show,
     * and isDestroyed skips showing on a destroyed activity.
     */
    protected void showLoadingDialogCancelable(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (!this.loadingDialog.isShowing() && !isDestroyed()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Timeout notice whose button finishes the activity; startTimeoutTimer's task shows it when
     * the timer fires.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog timeoutDialog = null;
        if (!isFinishing()) {
            timeoutDialog = new CommonDialog(this);
            timeoutDialog.setMessage(MultiLangBuilder.getLoader().getText("hint_timeout_request"), 17);
            timeoutDialog.setPositiveButton(MultiLangBuilder.getLoader().getText("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            timeoutDialog.show();
        }
        return timeoutDialog;
    }

    /**
     * Same notice as showTimeoutDialog, but the button runs the caller's listener and does not
     * finish the activity.
     */
    protected CommonDialog showTimeoutDialogWithCallback(CommonDialog.ConfirmListener listener) {
        CommonDialog timeoutDialog = null;
        if (!isFinishing()) {
            timeoutDialog = new CommonDialog(this);
            timeoutDialog.setMessage(MultiLangBuilder.getLoader().getText("hint_timeout_request"), 17);
            timeoutDialog.setPositiveButton(MultiLangBuilder.getLoader().getText("common_known"), listener);
            timeoutDialog.show();
        }
        return timeoutDialog;
    }

    /**
     * Button mapping is crossed: cancelText goes on the positive button and confirmText on the
     * styled negative button, which uses dimen x46 and color_005eb8. Either listener may be null;
     * the wrappers then skip the call.
     */
    public CommonDialog showConfirmDialog(String title, String message, String confirmText, CommonDialog.ConfirmListener confirmListener, String cancelText, CommonDialog.ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setTitle(title);
            dialog.setMessage(message, 17);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(cancelText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (cancelListener != null) {
                        cancelListener.onConfirm();
                    }
                }
            });
            dialog.setStyledNegativeButton(confirmText, getResources().getDimension(dimen.x46), getResources().getColor(color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Unlike showConfirmDialog, each text and listener pair goes to the same-named button. A null
     * listener is passed straight through instead of being wrapped.
     */
    public CommonDialog showTwoButtonDialog(String message, String negativeText, CommonDialog.ConfirmListener negativeListener, String positiveText, CommonDialog.ConfirmListener positiveListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message, 17);
            dialog.setCanceledOnTouchOutside(false);
            if (positiveListener != null) {
                dialog.setPositiveButton(positiveText, new CommonDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        positiveListener.onConfirm();
                    }
                });
            } else {
                dialog.setPositiveButton(positiveText, (CommonDialog.ConfirmListener) null);
            }
            if (negativeListener != null) {
                dialog.setStyledNegativeButton(negativeText, getResources().getDimension(dimen.x46), getResources().getColor(color.color_005eb8), new CommonDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        negativeListener.onConfirm();
                    }
                });
            } else {
                dialog.setStyledNegativeButton(negativeText, getResources().getDimension(dimen.x46), getResources().getColor(color.color_005eb8), (CommonDialog.ConfirmListener) null);
            }
            dialog.show();
        }
        return dialog;
    }

    protected boolean isLoadingDialogShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    /**
     * Starts the request timeout with a fixed 10000 ms delay.
     */
    public void startTimeout() {
        startTimeoutTimer(10000);
    }

    /**
     * Cancels any earlier timeout first so only one timer is pending, then schedules a new one and
     * shows a non-cancelable loading dialog. The TimerTask runs on the Timer's background thread,
     * so it posts the UI work to the main looper. Example: startTimeoutTimer(5000) with no
     * releaseTimeout within 5 s dismisses the loading dialog and shows the timeout dialog; calling
     * releaseTimeout earlier cancels both.
     */
    public void startTimeoutTimer(long timeout) {
        cancelTimeoutTimer();
        this.timeoutTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the timer state before touching dialogs, so timeoutRunning is
                        // false and a later releaseTimeout does nothing.
                        cancelTimeoutTimer();
                        dismissLoadingDialog();
                        showTimeoutDialog();
                    }
                });
            }
        };
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(this.timeoutTask, timeout);
        this.timeoutRunning = true;
        showLoadingDialogCancelable(false);
    }

    /**
     * Call when the awaited response arrives: dismisses the loading dialog and cancels the timer,
     * but only while a timeout is pending.
     */
    public void releaseTimeout() {
        if (this.timeoutRunning && this.timeoutTimer != null) {
            dismissLoadingDialog();
            cancelTimeoutTimer();
        }
    }

    protected void unregisterNetworkReceiver() {
        if (this.connectivityReceiver != null) {
            unregisterReceiver(this.connectivityReceiver);
        }
    }

    /**
     * Same crossed mapping as showConfirmDialog, with cancelText on the positive and confirmText
     * on the negative button. Here both buttons are styled with caller-supplied colors, and the
     * message gravity is a parameter.
     */
    public CommonDialog showMultiButtonDialog(String title, String message, int messageGravity, String confirmText, int confirmColor, CommonDialog.ConfirmListener confirmListener, String cancelText, int cancelColor, CommonDialog.ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setTitle(title);
            dialog.setMessage(message, messageGravity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setStyledPositiveButton(cancelText, getResources().getDimension(dimen.x46), cancelColor, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    if (cancelListener != null) {
                        cancelListener.onConfirm();
                    }
                }
            });
            dialog.setStyledNegativeButton(confirmText, getResources().getDimension(dimen.x46), confirmColor, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Passes an empty positive label to showMessageDialog, puts buttonText on the negative button
     * bound to listener, and leaves back-press cancel enabled.
     */
    public CommonDialog showSimpleDialog(String buttonText, String message, int messageGravity, CommonDialog.ConfirmListener listener) {
        return showMessageDialog("", buttonText, message, messageGravity, listener, true);
    }

    /**
     * Same button mapping as showConfirmDialog, except the title is set only when non-empty and
     * the caller chooses the message gravity.
     */
    public CommonDialog showOptionalTitleDialog(String title, String message, int messageGravity, String confirmText, CommonDialog.ConfirmListener confirmListener, String cancelText, CommonDialog.ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message, messageGravity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(cancelText, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    if (cancelListener != null) {
                        cancelListener.onConfirm();
                    }
                }
            });
            dialog.setStyledNegativeButton(confirmText, getResources().getDimension(dimen.x46), getResources().getColor(color.color_005eb8), new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    public CommonDialog showCancelableDialog(String buttonText, String message, int messageGravity, CommonDialog.ConfirmListener listener, boolean cancelable) {
        return showMessageDialog("", buttonText, message, messageGravity, listener, cancelable);
    }

    /**
     * Shared builder for showSimpleDialog, showCancelableDialog and showTitledDialog. The positive
     * button gets no listener; only the negative button calls listener, after a null check.
     * cancelable controls back-press dismissal, and outside touches never dismiss.
     */
    public CommonDialog showMessageDialog(String positiveText, String negativeText, String message, int messageGravity, CommonDialog.ConfirmListener listener, boolean cancelable) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message, messageGravity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(positiveText, (CommonDialog.ConfirmListener) null);
            dialog.setNegativeButton(negativeText, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Forwards both labels to showMessageDialog with cancelable true; no title is set.
     */
    public CommonDialog showTitledDialog(String positiveText, String negativeText, String message, int messageGravity, CommonDialog.ConfirmListener listener) {
        return showMessageDialog(positiveText, negativeText, message, messageGravity, listener, true);
    }

    public CommonDialog showSingleButtonDialog(String message, String buttonText, CommonDialog.ConfirmListener listener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message, 17);
            dialog.setPositiveButton(buttonText, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Uses reflection on Activity's private mActivityInfo field to set its screenOrientation to
     * -1. Returns true only when the write completes; any reflection failure is logged and yields
     * false.
     */
    private boolean resetScreenOrientation() {
        boolean success = false;
        try {
            Field screenOrientationField = Activity.class.getDeclaredField("mActivityInfo");
            screenOrientationField.setAccessible(true);
            ((ActivityInfo) screenOrientationField.get(this)).screenOrientation = -1;
            screenOrientationField.setAccessible(false);
            success = true;
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
        }
        return success;
    }

    /**
     * Loads the platform's internal Window styleable through reflection and asks
     * ActivityInfo.isTranslucentOrFloating whether this activity's theme is translucent or
     * floating. Any exception is logged and counts as not translucent.
     */
    private boolean isWindowTranslucent() {
        boolean isTranslucent = false;
        try {
            TypedArray typedArray = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            method.setAccessible(true);
            isTranslucent = ((Boolean) method.invoke(null, new Object[]{typedArray})).booleanValue();
            typedArray.recycle();
            method.setAccessible(false);
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
        }
        return isTranslucent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 and above, a translucent or floating window gets its orientation reset before
        // super.onCreate runs; the outcome is only logged.
        if (Build.VERSION.SDK_INT >= 26 && isWindowTranslucent()) {
            LogUtil.ErrorLogger.log(TAG, "onCreate fixOrientation when Oreo, result = " + resetScreenOrientation());
        }
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and only for subclasses that opt in through
        // needsNetworkReceiver.
        if (needsNetworkReceiver()) {
            registerNetworkReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending timeout and closes the loading dialog before the activity is torn
        // down.
        releaseTimeout();
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        super.onDestroy();
        if (needsNetworkReceiver()) {
            unregisterNetworkReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only on exactly API 26 with a translucent or floating window is the request dropped and
        // logged; every other case goes to the platform.
        if (Build.VERSION.SDK_INT == 26 && isWindowTranslucent()) {
            LogUtil.ErrorLogger.log(TAG, "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Every fragment helper ends in replaceFragmentWithTag; the class-tag variants use the
     * fragment's simple class name as the back-stack name.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        replaceFragmentWithClassTag(containerId, fragment, true);
    }

    /**
     * Instantiates the fragment through its public no-argument constructor. A missing class or a
     * failed instantiation is logged and no transaction happens; a ClassCastException from a
     * non-Fragment class is not caught here.
     */
    public void replaceFragmentByClassName(int containerId, String fragmentClassName, boolean addToBackStack) {
        try {
            replaceFragmentWithClassTag(containerId, (Fragment) Class.forName(fragmentClassName).newInstance(), addToBackStack);
        } catch (InstantiationException e) {
            LogUtil.ErrorLogger.logException(e);
        } catch (IllegalAccessException e2) {
            LogUtil.ErrorLogger.logException(e2);
        } catch (ClassNotFoundException e3) {
            LogUtil.ErrorLogger.logException(e3);
        }
    }

    public void replaceFragmentWithClassTag(int containerId, Fragment fragment, boolean addToBackStack) {
        replaceFragmentWithTag(containerId, fragment, fragment.getClass().getSimpleName(), addToBackStack);
    }

    /**
     * Replaces whatever occupies containerId. With addToBackStack the tag names the entry, so back
     * navigation restores the previous fragment; otherwise back-stack use is disallowed for this
     * transaction. commitAllowingStateLoss commits even after state was saved, so the change may
     * be lost on restore.
     */
    public void replaceFragmentWithTag(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        } else {
            transaction.disallowAddToBackStack();
        }
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragmentByName(int containerId, String fragmentClassName) {
        replaceFragmentByClassName(containerId, fragmentClassName, true);
    }

    /**
     * Targets the fixed container id 16908290 and adds the change to the back stack.
     */
    public void replaceContentFragment(Fragment fragment) {
        replaceFragmentWithClassTag(16908290, fragment, true);
    }

    public void replaceContentFragmentByName(String fragmentClassName) {
        replaceFragmentByName(16908290, fragmentClassName);
    }

    /**
     * Does nothing when no loading dialog has been created yet; the isDestroyed check skips
     * dismissing on a destroyed activity.
     */
    protected void dismissLoadingDialog() {
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.isShowing() && !isDestroyed()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Clears the running flag first, then cancels and nulls the task and the timer, so a repeated
     * call finds nothing left to cancel.
     */
    public void cancelTimeoutTimer() {
        this.timeoutRunning = false;
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }
}
