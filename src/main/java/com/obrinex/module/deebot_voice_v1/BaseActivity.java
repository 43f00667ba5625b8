/*
 * A base activity that gives subclasses modal dialogs, a shared loading dialog with a timeout,
 * translated text for title bars and views, fragment replacement, and optional connectivity
 * monitoring. Every dialog helper returns null without showing anything while the activity is
 * finishing, so callers must check the result. startTimeoutTimer shows the loading dialog and arms
 * a Timer. cancelTimeout must be called before the delay ends, or the timer thread posts to the
 * main thread to swap the loading dialog for the timeout dialog. Network monitoring is registered
 * in onCreate and unregistered in onDestroy, and only when shouldMonitorNetwork returns true.
 */
package com.obrinex.module.deebot_voice_v1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

import logging.ErrorLogger;
import toast.ToastUtil2;

public class BaseActivity extends FragmentActivity {
    /**
     * Action string of the system connectivity broadcast, used both as the receiver's filter
     * action and as the check inside onReceive.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final int DELAY_MS = 200;

    protected LoadingDialog2 loadingDialog;
    protected NetworkChangeReceiver networkReceiver;
    protected Timer timer;
    protected TimerTask timerTask;
    public String messageText;
    public String titleText;
    public String buttonText;
    /**
     * True from startTimeoutTimer until stopTimeoutTimer runs; cancelTimeout reads it to decide
     * whether there is anything to cancel.
     */
    protected boolean timerRunning;
    /**
     * Last connectivity state worked out by NetworkChangeReceiver; it keeps its default of false
     * until the first broadcast arrives.
     */
    protected boolean networkConnected;

    // Tracks connectivity changes and reports them to onNetworkStateChanged.
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, but the check still ignores any other intent
            // delivered to the receiver.
            if (BaseActivity.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.this.getSystemService("connectivity");
                // Below API 29, any non-null active network info counts as connected, without
                // checking whether it is actually connected; from API 29 the decision is left to
                // NetworkUtils.isNetworkAvailable.
                if (android.os.Build.VERSION.SDK_INT < 29) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    BaseActivity.this.networkConnected = activeNetworkInfo != null;
                } else {
                    BaseActivity.this.networkConnected = NetworkUtils.isNetworkAvailable(context);
                }
                BaseActivity baseActivity = BaseActivity.this;
                baseActivity.onNetworkStateChanged(baseActivity.networkConnected);
            }
        }
    }

    /**
     * Single-button variant: it forwards to the full showConfirmDialog with an empty left label,
     * and the dialog can be cancelled.
     */
    public CommonDialog showAlertDialog(String rightLabel, String message, int align, CommonDialog.ConfirmListener rightListener) {
        return showConfirmDialog("", rightLabel, message, align, rightListener, true);
    }

    public CommonDialog showConfirmDialog(String leftLabel, String rightLabel, String message, int align, CommonDialog.ConfirmListener rightListener) {
        return showConfirmDialog(leftLabel, rightLabel, message, align, rightListener, true);
    }

    public CommonDialog showCancelableDialog(String rightLabel, String message, int align, CommonDialog.ConfirmListener rightListener, boolean cancelable) {
        return showConfirmDialog("", rightLabel, message, align, rightListener, cancelable);
    }

    /**
     * Builds, configures and shows a CommonDialog in one call; touching outside never dismisses
     * it, and only the back key follows the cancelable flag.
     */
    public CommonDialog showConfirmDialog(String leftLabel, String rightLabel, String message, int align, CommonDialog.ConfirmListener rightListener, boolean cancelable) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message,align);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(leftLabel, null);
            // The right listener is wrapped so that a null rightListener is allowed and pressing
            // the button then does nothing extra.
            dialog.setRightButton(rightLabel, new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Two-button dialog with centered message; the right button takes the shared styled size and
     * color resources, and each listener may be null.
     */
    public CommonDialog showTwoButtonDialog(String message, String rightLabel, CommonDialog.ConfirmListener rightListener, String leftLabel, CommonDialog.ConfirmListener leftListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            if (leftListener != null) {
                dialog.setLeftButton(leftLabel, new CommonDialog.ConfirmListener() {
                    @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                    public void onConfirm() {
                        leftListener.onConfirm();
                    }
                });
            } else {
                dialog.setLeftButton(leftLabel, null);
            }
            if (rightListener != null) {
                dialog.setStyledRightButton(rightLabel, getResources().getDimension(AppResources.dimen.x46), getResources().getColor(AppResources.color.color_005eb8), new CommonDialog.ConfirmListener() {
                    @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                    public void onConfirm() {
                        rightListener.onConfirm();
                    }
                });
            } else {
                dialog.setStyledRightButton(rightLabel, getResources().getDimension(AppResources.dimen.x46), getResources().getColor(AppResources.color.color_005eb8), null);
            }
            dialog.show();
        }
        return dialog;
    }

    /**
     * The title is applied only when non-empty, so passing null or "" gives a dialog without a
     * title; both listeners are wrapped with null checks.
     */
    public CommonDialog showOptionalTitleDialog(String title, String message, int align, String rightLabel, final CommonDialog.ConfirmListener rightListener, String leftLabel, final CommonDialog.ConfirmListener leftListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message, align);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(leftLabel, new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    if (leftListener != null) {
                        leftListener.onConfirm();
                    }
                }
            });
            dialog.setStyledRightButton(rightLabel, getResources().getDimension(AppResources.dimen.x46), getResources().getColor(AppResources.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Unlike showOptionalTitleDialog, the title is always set, even when it is empty or null.
     */
    public CommonDialog showTitledTwoButtonDialog(String title, String message, String rightLabel, CommonDialog.ConfirmListener rightListener, String leftLabel, CommonDialog.ConfirmListener leftListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setTitle(title);
            dialog.setMessage(message, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(leftLabel, new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    if (leftListener != null) {
                        leftListener.onConfirm();
                    }
                }
            });
            dialog.setStyledRightButton(rightLabel, getResources().getDimension(AppResources.dimen.x46), getResources().getColor(AppResources.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Both buttons share the same text size resource, but each side takes its own caller-supplied
     * color value.
     */
    public CommonDialog showStyledButtonsDialog(String title, String message, int align, String rightLabel, int rightColor, CommonDialog.ConfirmListener rightListener, String leftLabel, int leftColor, CommonDialog.ConfirmListener leftListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setTitle(title);
            dialog.setMessage(message,align);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setStyledLeftButton(leftLabel, getResources().getDimension(AppResources.dimen.x46), leftColor, new CommonDialog.ConfirmListener(){
                @Override
                public void onConfirm() {
                    if (leftListener != null) {
                        leftListener.onConfirm();
                    }
                }
            });
            dialog.setStyledRightButton(rightLabel, getResources().getDimension(AppResources.dimen.x46), rightColor, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Uses only the left button for its single action; the cancelable setting is left at the
     * CommonDialog default.
     */
    public CommonDialog showSingleButtonDialog(final String message, String label, final CommonDialog.ConfirmListener listener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message, Gravity.CENTER);
            dialog.setLeftButton(label, new CommonDialog.ConfirmListener() {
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

    protected void showLoadingDialog() {
        try {
            showCancelableLoadingDialog(true);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Reuses one LoadingDialog2 per activity, creating it on first use; the cancelable flag is
     * reapplied on every call.
     */
    protected void showCancelableLoadingDialog(boolean cancelable) {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Checking isShowing keeps repeated calls from showing it twice, and the isDestroyed check
        // avoids showing a window for a destroyed activity.
        if (!loadingDialog.isShowing()) {
            if (!isDestroyed()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Shows the translated request-timeout message; confirming it finishes the activity.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_request"), Gravity.CENTER);
            dialog.setLeftButton(MultiLangBuilder.getInstance().getStringById("common_known"), new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    BaseActivity.this.finish();
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same timeout message as showTimeoutDialog, but the caller's listener decides what confirming
     * does, and the activity is not finished.
     */
    protected CommonDialog showTimeoutDialogWithCallback(CommonDialog.ConfirmListener listener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getStringById("hint_timeout_request"), Gravity.CENTER);
            dialog.setLeftButton(MultiLangBuilder.getInstance().getStringById("common_known"), listener);
            dialog.show();
        }
        return dialog;
    }

    protected CommonDialog showMessageDialog(String message) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(message, Gravity.CENTER);
            // The confirm button has an empty listener, so pressing it adds no action of its own.
            dialog.setLeftButton(MultiLangBuilder.getInstance().getStringById("common_confirm"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            dialog.show();
        }
        return dialog;
    }

    // Shows a non-cancelable loading dialog; if not cancelled within the delay, the timeout dialog is shown.
    public void startTimeoutTimer(long delay) {
        // Clears any earlier timer first, so calling this again restarts the countdown instead of
        // running two timers.
        stopTimeoutTimer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so the dialog work is
                // posted to the main looper.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Stopped before the dialogs change so that a later cancelTimeout finds no
                        // running timer and does not dismiss or cancel again.
                        stopTimeoutTimer();
                        dismissLoadingDialog();
                        showTimeoutDialog();
                    }
                });
            }
        };
        // A new Timer is created on each start because stopTimeoutTimer cancels the old one, and a
        // cancelled Timer cannot schedule again.
        this.timer = new Timer();
        this.timer.schedule(this.timerTask, delay);
        this.timerRunning = true;
        // Loading dialog is not cancelable here, so the back key cannot hide it while the timer is
        // still running.
        showCancelableLoadingDialog(false);
    }

    public void startDefaultTimeout() {
        // Default timeout of 10000 ms, which is 10 seconds.
        startTimeoutTimer(10000L);
    }

    public void cancelTimeout() {
        // Does nothing if no timeout is armed, for example after the timeout has already fired and
        // stopped the timer itself.
        if (this.timerRunning && this.timer != null) {
            dismissLoadingDialog();
            stopTimeoutTimer();
        }
    }

    /**
     * Can be called repeatedly; it clears the flag and cancels and nulls both the task and the
     * timer, so a second call finds nothing left to cancel.
     */
    public void stopTimeoutTimer() {
        this.timerRunning = false;
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * msg is a key looked up through MultiLangBuilder, not the displayed text; an unknown view id
     * is silently skipped.
     */
    public void setTextViewById(int id, String msg) {
        TextView tv = findViewById(id);
        if (tv != null) {
            tv.setText(MultiLangBuilder.getInstance().getStringById(msg));
        }
    }

    /**
     * id2 is a translation key for the title; nothing happens if no TilteBarView with that id is
     * in the layout.
     */
    public void setTitleById(int id, String id2) {
        TilteBarView titleBar = findViewById(id);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getStringById(id2));
    }

    /**
     * title and text are both translation keys, used for the title and the right-side text.
     */
    public void setTitleAndRightText(int id, String title, String text) {
        TilteBarView titleBar = findViewById(id);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getStringById(title));
        titleBar.setRightText(MultiLangBuilder.getInstance().getStringById(text));
    }

    /**
     * All three strings are translation keys, used for the title, the left text and the right
     * text.
     */
    public void setTitleLeftAndRightText(int id, String title, String text, String text2) {
        TilteBarView titleBar = findViewById(id);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getInstance().getStringById(title));
        titleBar.setLeftText(MultiLangBuilder.getInstance().getStringById(text));
        titleBar.setRightText(MultiLangBuilder.getInstance().getStringById(text2));
    }

    /**
     * Replaces whatever is in the container with the fragment; tag is only used as the back-stack
     * entry name and is not given to the fragment as its tag.
     */
    public void commitFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction trasnaction = getSupportFragmentManager().beginTransaction();
        trasnaction.replace(containerId, fragment);
        if (addToBackStack) {
            trasnaction.addToBackStack(tag);
        } else {
            // Without a back-stack entry, pressing back does not undo this replacement.
            trasnaction.disallowAddToBackStack();
        }
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // but such a transaction may be lost if that state is restored later.
        trasnaction.commitAllowingStateLoss();
    }

    public void replaceFragmentWithBackStack(int containerId, Fragment fragment, boolean addToBackStack) {
        // The simple class name becomes the back-stack name, so two fragments of the same class
        // share the same name.
        String tag = fragment.getClass().getSimpleName();
        commitFragment(containerId, fragment, tag, addToBackStack);
    }

    /**
     * fragmentName must be a fully qualified class name with a public no-argument constructor; if
     * lookup or instantiation fails, the exception is logged and the container keeps its current
     * content.
     */
    public void replaceFragmentByNameWithStack(int id, String fragmentName, boolean addToBackStack) {
        try {
            Class fragmentClass = Class.forName(fragmentName);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            replaceFragmentWithBackStack(id, fragment, addToBackStack);
        } catch (InstantiationException e) {
            ErrorLogger.logError(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.logError(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Puts the fragment straight into the activity's root content view and adds the change to the
     * back stack.
     */
    public void replaceContentFragment(Fragment fragment) {
        replaceFragmentWithBackStack(android.R.id.content, fragment, true);
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        replaceFragmentWithBackStack(containerId, fragment, true);
    }

    public void replaceFragmentByName(int containerId, String fragmentName) {
        replaceFragmentByNameWithStack(containerId, fragmentName, true);
    }

    public void replaceContentFragmentByName(String fragmentName) {
        replaceFragmentByName(android.R.id.content, fragmentName);
    }

    /**
     * Returns early while finishing, so onDestroy dismisses the loading dialog directly instead of
     * relying on this method.
     */
    protected void dismissLoadingDialog() {
        if (isFinishing()) return;
        if (loadingDialog == null) return;
        if (loadingDialog.isShowing()) {
            if (!isDestroyed()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Checks only the shared loading dialog; dialogs from the show*Dialog helpers are not tracked.
     */
    protected boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration depends on shouldMonitorNetwork, so the receiver exists only for subclasses
        // that opt in.
        if (shouldMonitorNetwork()) {
            registerNetworkReceiver();
        }
    }

    /**
     * Subclasses override this to return true to get connectivity callbacks; it must return the
     * same value in onCreate and onDestroy so that register and unregister match.
     */
    protected boolean shouldMonitorNetwork() {
        return false;
    }

    protected void registerNetworkReceiver() {
        this.networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        // From API 34 the overload that takes a flags value is used; older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(this.networkReceiver, filter, 4);
        } else {
            registerReceiver(this.networkReceiver, filter);
        }
    }

    /**
     * Default reaction shows a translated network-error toast when the connection is lost and
     * ignores reconnects; subclasses can override it.
     */
    protected void onNetworkStateChanged(boolean isConnected) {
        if (!isConnected) {
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getStringById("hint_network_error"));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout before teardown, so the posted runnable cannot try to show the
        // timeout dialog on a destroyed activity.
        cancelTimeout();
        // Dismissed directly because dismissLoadingDialog returns early once the activity is
        // finishing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        if (shouldMonitorNetwork()) {
            unregisterNetworkReceiver();
        }
    }

    /**
     * Checks for null so this is a no-op if registerNetworkReceiver never ran.
     */
    protected void unregisterNetworkReceiver() {
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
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
}
