/*
 * Provides a base activity that builds its device logic from intent extras, hosts fragments, shows
 * the shared dialog types and runs an optional request timeout with a loading dialog. onCreate
 * reads appLogicId and robotModel, optionally registers a connectivity receiver, then asks
 * DeviceFactory for the device object; a null result finishes the activity. Each onResume attaches
 * the device's error manager and registers it as a data listener, and onPause undoes this when
 * shouldDetachErrorManager allows it. Subclasses tune behaviour through boolean hook methods,
 * which the lifecycle methods read at the moment they run. Dialog helpers return null without
 * showing anything once the activity is finishing.
 */
package com.obrinex.ui.base;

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

import app.device.DeviceFactory;
import app.device.RobotDevice;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.global_common_tools.ui.R;
import com.obrinex.u2.common.uilogic.UILogicManager;
import com.obrinex.u2.module.errormanager.ErrorManagerApi;
import com.obrinex.utils.NetworkUtils;

import logging.ErrorLogger;
import logging.Logger;
import toast.ToastUtil2;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity implements DialogFactory {


    /**
     * Same string as the platform's ConnectivityManager.CONNECTIVITY_ACTION; it serves both as the
     * filter action and as the check on incoming intents.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final int SUCCESS_CODE = 200;

    /**
     * The positive button runs confirmListener, while the negative button is labelled with title
     * and has no listener. Touching outside never closes the dialog; cancellable only controls
     * cancelling by other means such as the back key. Returns null and shows nothing when the
     * activity is finishing.
     */
    @Override
    public CommonDialog createConfirmDialog(String title, String btnTxt, String contentTxt, int mCenter, CommonDialog.ConfirmListener confirmListener, boolean cancellable) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(contentTxt, mCenter);
            commonDialog.setCancelable(cancellable);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setNegativeButton(title, null);
            commonDialog.setPositiveButton(btnTxt, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The wrapper lets callers pass a null listener without a crash on click.
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    /**
     * Only delegates; Android calls this only for configuration changes the manifest declares as
     * handled, otherwise the activity is recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration mConfiguration) {
        super.onConfigurationChanged(mConfiguration);
    }

    /**
     * Created in initAppLogic and left null when isLogicEnabled returns false, so code outside the
     * logic-enabled paths must null-check it, as onResume does.
     */
    public RobotDevice appLogic;
    /**
     * Read from intent extras in onCreate and passed to DeviceFactory; null when the launching
     * intent lacks them.
     */
    public String appLogicId;
    public String robotModel;
    /**
     * Set from the device model's nickname in initAppLogic; stays null if the device has no model.
     */
    public String robotName;
    /**
     * Reassigned on each onResume from getErrorManager and used by onPause to detach; it is not
     * cleared afterwards.
     */
    private ErrorManagerApi errorManager;
    protected LoadingDialog2 loadingDialog;
    /**
     * True from startTimeoutWith until cancelTimeout runs; resetTimeout acts only while it is set.
     */
    protected boolean timingOut;
    /**
     * Replaced on each startTimeoutWith call and set to null by cancelTimeout.
     */
    protected TimerTask timeoutTask;
    protected Timer timeoutTimer;
    /**
     * Created by registerNetworkReceiver, which onCreate calls only when isNetworkMonitorEnabled
     * is true.
     */
    protected ConnectivityReceiver receiver;
    /**
     * Last result computed by ConnectivityReceiver; keeps its default false until the first
     * broadcast arrives.
     */
    protected boolean networkConnected;

    /**
     * 获取错误管理者，缺省为 AppLogic 中的 错误管理者。
     *
     * @return 返回当前错误管理者
     */
    protected ErrorManagerApi getErrorManager() {
        // appLogic must be non-null here; onResume calls this only when isLogicEnabled is true.
        // Subclasses may override it to supply a different manager.
        return appLogic.getErrorManager();
    }


    /**
     * False both when no dialog was ever created and after dismissLoadingDialog has reset the
     * field.
     */
    protected boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public CommonDialog createChoiceDialog(String btnTxt, String content, int xy, CommonDialog.ConfirmListener confirmListener) {
        // Delegates with an empty negative-button label and back-key cancel enabled.
        return createConfirmDialog("", btnTxt, content, xy, confirmListener, true);
    }


    /**
     * Handed to the error manager as its UI controller on each onResume and unset again in
     * onPause.
     */
    protected UILogicManager uiLogic = new UILogicManager();

    /**
     * 是否需要 ErrorManager
     */
    protected boolean needsErrorManager() {
        return true;
    }

    /**
     * Returning false skips device creation, leaving appLogic null, and skips error-manager
     * attachment in onResume.
     */
    public boolean isLogicEnabled() {
        return true;
    }

    /**
     * Read in both onCreate and onDestroy, so an override must return the same value each time;
     * otherwise the receiver could be registered without being unregistered, or the reverse.
     */
    protected boolean isNetworkMonitorEnabled() {
        return false;
    }

    /**
     * Runs for every matching broadcast on the main thread, so a toast appears on each
     * disconnected report; subclasses override it to react to reconnects as well.
     */
    protected void onNetworkStateChanged(boolean isConnected) {
        if (!isConnected) {
            ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_network_error"));
        }
    }

    /**
     * Returning false keeps the error manager attached and registered as a listener while the
     * activity is paused.
     */
    protected boolean shouldDetachErrorManager() {
        return true;
    }

    /**
     * Each call creates a new receiver and replaces the field.
     */
    protected void registerNetworkReceiver() {
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        // From API level 34 the flagged overload is used, marking the receiver as not exported so
        // other apps cannot send broadcasts to it.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // older API levels: register without an export flag
            registerReceiver(receiver, filter);
        }
    }

    protected void unregisterNetworkReceiver() {
        // Skips the call when monitoring was enabled but no receiver was ever created.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * An inner class rather than a static one, so it can write networkConnected and call the
     * overridable onNetworkStateChanged of the enclosing activity.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Below API 29 any active NetworkInfo counts as connected, without checking its
                // connected state; from 29 on the check goes to NetworkUtils.isNetworkAvailable.
                if (Build.VERSION.SDK_INT < 29) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    networkConnected = info != null;
                } else {
                    networkConnected = NetworkUtils.isNetworkAvailable(context);
                }
                onNetworkStateChanged(networkConnected);
            }
        }
    }

    /**
     * Builds a titled dialog with two styled buttons, left as negative and right as positive, each
     * sized with R.dimen.x46 and coloured with the colour value the caller passes. No
     * setCancelable call is made, so back-key cancel is left as CommonDialog sets it; touching
     * outside never closes it.
     */
    @Override
    public CommonDialog createMultiChoiceDialog(String title, String sub, int isCenter, String btnRight, int rightColor, CommonDialog.ConfirmListener right,
                                                String btnLeft, int leftColor, CommonDialog.ConfirmListener left) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setTitleText(title);
            commonDialog.setMessage(sub, isCenter);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setStyledNegativeButton(btnLeft, getResources().getDimension(R.dimen.x46), leftColor, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (left != null) {
                        left.onClick();
                    }
                }
            });
            commonDialog.setStyledPositiveButton(btnRight, getResources().getDimension(R.dimen.x46), rightColor, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (right != null) {
                        right.onClick();
                    }
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    @Override
    public CommonDialog createCheckDialog(String btnTxt, String content, int xy, CommonDialog.ConfirmListener confirmListener, boolean cancellable) {
        // Same as createConfirmDialog with an empty negative-button label.
        return createConfirmDialog("", btnTxt, content, xy, confirmListener, cancellable);

    }


    /**
     * The left button is a plain negative button and the right one a styled positive button using
     * R.color.color_005eb8. The title is set only when non-empty, so null or an empty title leaves
     * CommonDialog's own title state in place.
     */
    @Override
    public CommonDialog createOptionDialog(String title, String sub, int subViewGravity, String btnRight, CommonDialog.ConfirmListener right, String btnLeft, CommonDialog.ConfirmListener left) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            if(!TextUtils.isEmpty(title)){
                commonDialog.setTitleText(title);
            }
            commonDialog.setMessage(sub, subViewGravity);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setNegativeButton(btnLeft, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (left != null) {
                        left.onClick();
                    }
                }
            });
            commonDialog.setStyledPositiveButton(btnRight, getResources().getDimension(R.dimen.x46),
                    getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (right != null) {
                                right.onClick();
                            }
                        }
                    });
            commonDialog.show();
        }
        return commonDialog;
    }

    /**
     * Despite its name it builds a confirm dialog: title becomes the negative-button label, input
     * becomes the message text, and back-key cancel stays enabled.
     */
    @Override
    public CommonDialog createInputDialog(String title, String btnTxt, String input, int xy, CommonDialog.ConfirmListener confirmListener) {
        return createConfirmDialog(title, btnTxt, input, xy, confirmListener, true);

    }

    /**
     * Single-button dialog: the button is set as the negative button and runs confirmListener, the
     * message is centred, and cancel and outside-touch settings are left untouched.
     */
    @Override
    public CommonDialog createSimpleDialog(String msg, String btnTxt, CommonDialog.ConfirmListener confirmListener) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(msg, Gravity.CENTER);
            commonDialog.setNegativeButton(btnTxt, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    /**
     * The network receiver is registered before initAppLogic, so it stays registered even when a
     * missing device finishes the activity, and onDestroy removes it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLogicId = getIntent().getStringExtra("appLogicId");
        robotModel = getIntent().getStringExtra("robotModel");
        if(isNetworkMonitorEnabled()){
            registerNetworkReceiver();
        }
        initAppLogic();
    }

    /**
     * On a null device the two ids are logged and the activity finishes; the early return leaves
     * robotName unset. Otherwise the device model's languages are applied and its nickname is
     * stored.
     */
    private void initAppLogic() {
        if (isLogicEnabled()) {
            appLogic = DeviceFactory.getInstance().createRobot(this, appLogicId, robotModel);
            if (appLogic == null) {
                Logger.e("BaseDebug", " debug: mAppLogicId = " + appLogicId + ", mRobotSN = " + robotModel);
                finish();
                return;
            }
            if (appLogic.getRobotModel() != null) {
                MultiLangBuilder.ensureLanguage(this, appLogic.getRobotModel().languages);
                robotName = appLogic.getRobotModel().nickname;
            }
        }
    }

    /**
     * The loading dialog and any pending timeout are cleared before super.onDestroy, so a running
     * timer is cancelled before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        resetTimeout();
        super.onDestroy();
        if(isNetworkMonitorEnabled()){
            unregisterNetworkReceiver();
        }
    }

    /**
     * Acts only if onResume obtained a manager; removing the listener mirrors the registration
     * done in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (errorManager != null) {
            if (shouldDetachErrorManager()) {
                errorManager.detach();
                errorManager.setUiController(null);
                appLogic.unregisterListener((DataListener) errorManager);
            }
        }
    }

    /**
     * Attachment happens on every resume and is reversed in onPause, so when detaching is allowed
     * the error manager drives this activity's UI only while it is in the foreground. The language
     * is applied again here as well as in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLogicEnabled()) {
            if (needsErrorManager()) {
                errorManager = getErrorManager();
                if (errorManager != null) {
                    errorManager.attach(this);
                    errorManager.setUiController(uiLogic);
                    appLogic.registerListener((DataListener) errorManager);
                }
            }
        }
        if (appLogic != null && appLogic.getRobotModel() != null) {
            MultiLangBuilder.ensureLanguage(this, appLogic.getRobotModel().languages);
        }
    }

    /**
     * Replaces the fragment in the container and adds the transaction to the back stack under the
     * fragment's simple class name.
     */
    public void replaceFragment(int frameLayoutId, Fragment fragment) {
        replaceFragmentWithBackStack(frameLayoutId, fragment, true);
    }

    /**
     * commitAllowingStateLoss lets this run after onSaveInstanceState without an
     * IllegalStateException, at the cost that the change may be lost if the activity is restored.
     * With addToBackStack false, disallowAddToBackStack makes any later addToBackStack on this
     * transaction throw.
     */
    public void commitFragment(int frameLayoutId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(frameLayoutId, fragment);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        } else {
            ft.disallowAddToBackStack();
        }
        ft.commitAllowingStateLoss();
    }

    public void replaceFragmentWithBackStack(int frameLayoutId, Fragment fragment, boolean addToBackStack) {
        // For example, a fragment of class com.example.HomeFragment gets the back-stack name
        // HomeFragment.
        String tag = fragment.getClass().getSimpleName();
        commitFragment(frameLayoutId, fragment, tag, addToBackStack);
    }

    public void loadFragmentByClassName(int frameLayoutId, String className) {
        loadFragmentByClassNameWithBackStack(frameLayoutId, className, true);
    }

    /**
     * className must be the fully qualified name of a Fragment subclass with an accessible
     * no-argument constructor. A missing class or failed instantiation is logged and nothing is
     * committed; a class that is not a Fragment fails the cast with a ClassCastException that is
     * not caught here.
     */
    public void loadFragmentByClassNameWithBackStack(int frameLayoutId, String className, boolean addToBackStack) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
            Fragment fragment = (Fragment) clazz.newInstance();
            replaceFragmentWithBackStack(frameLayoutId, fragment, addToBackStack);
        } catch (InstantiationException e) {
            ErrorLogger.log(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.log(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * android.R.id.content is the activity's root content container, so the fragment is placed
     * there without a layout of its own.
     */
    public void replaceContentFragment(Fragment fragment) {
        replaceFragmentWithBackStack(android.R.id.content, fragment, true);
    }

    public void replaceContentFragmentByName(String className) {
        loadFragmentByClassName(android.R.id.content, className);
    }


    /**
     * text is a key for the MultiLangBuilder loader, not the literal text; a missing view, from a
     * wrong id or a layout not yet set, is silently ignored.
     */
    public void setTextViewText(int id, String text) {
        TextView textView = this.findViewById(id);
        if (textView != null) {
            textView.setText(MultiLangBuilder.getLoader().getString(text));
        }
    }

    /**
     * Same key lookup as setTextViewText; the result is assigned to a TilteBarView, so an id that
     * belongs to another view type throws ClassCastException.
     */
    public void setTitleBarTitle(int id, String text) {
        TilteBarView title = this.findViewById(id);

        if (title == null) {
            return;
        }
        title.setTitle(MultiLangBuilder.getLoader().getString(text));
    }

    public void setTitleBarTitleAndRight(int id, String text, String text2) {
        TilteBarView title = this.findViewById(id);

        if (title == null) {
            return;
        }
        title.setTitle(MultiLangBuilder.getLoader().getString(text));
        title.setRightText(MultiLangBuilder.getLoader().getString(text2));
    }

    /**
     * Sets the title, left and right texts, each looked up as a language key.
     */
    public void setTitleBarAllTexts(int id, String text, String txt1, String txt2) {
        TilteBarView title = this.findViewById(id);
        if (title == null) {
            return;
        }
        title.setTitle(MultiLangBuilder.getLoader().getString(text));
        title.setLeftText(MultiLangBuilder.getLoader().getString(txt1));
        title.setRightText(MultiLangBuilder.getLoader().getString(txt2));
    }

    /**
     * Shows a back-cancellable loading dialog and logs any exception, such as a window failure,
     * instead of letting it propagate.
     */
    protected void showLoadingDialogSafe() {
        try {
            showLoadingDialog(true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 创建一个双按钮对话框， 并显示.
     *
     * @param title           标题
     * @param msg             消息内容
     * @param confirmText     右侧按钮内容
     * @param confirmListener 右侧按钮上的回调，可为null
     * @param cancelText      左侧按钮内容
     * @param cancelListener  左侧按钮上的回调，可为null
     */
    @Override
    public CommonDialog createDoubleActionDialog(String title, String msg, String confirmText, CommonDialog.ConfirmListener confirmListener, String cancelText, CommonDialog.ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setTitleText(title);
            dialog.setMessage(msg, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setNegativeButton(cancelText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            dialog.setStyledPositiveButton(confirmText, getResources().getDimension(R.dimen.x46),
                    getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (confirmListener != null) {
                                confirmListener.onClick();
                            }
                        }
                    });
            dialog.show();
        }
        return dialog;

    }

    /**
     * 显示 加载对话框。
     *
     * @param cancelable 能否通过返回键进行取消
     */
    protected void showLoadingDialog(boolean cancelable) {
        // At most one loading dialog per activity: the early returns skip creation when finishing
        // or when a dialog is already showing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        // A freshly created dialog is never showing, so in practice this only skips show() after
        // the activity has been destroyed.
        if (!(loadingDialog.isShowing() || isDestroyed())) {
            loadingDialog.show();
        }

    }

    /**
     * Its single button finishes the activity; this is the dialog shown when a timeout from
     * startTimeoutWith expires.
     */
    protected CommonDialog showTimeoutDialogFinish() {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            commonDialog.show();
        }

        return commonDialog;
    }

    /**
     * The caller's listener is passed straight to the button, so a null listener adds no extra
     * action.
     */
    protected CommonDialog showTimeoutDialogWith(final CommonDialog.ConfirmListener confirmListener) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_known"), confirmListener);
            commonDialog.show();
        }

        return commonDialog;
    }



    /**
     * The confirm button's listener is empty, so the dialog adds no action beyond its own button
     * handling.
     */
    protected CommonDialog showKnownDialog(String msg) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(msg, Gravity.CENTER);
            commonDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_confirm"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            commonDialog.show();
        }

        return commonDialog;
    }

    /**
     * title is shown as the centred message, not as a dialog title. A null listener is passed on
     * as null instead of being wrapped, and the right button uses the same styling as
     * createOptionDialog.
     */
    public CommonDialog showTwoButtonDialog(String title, String rightBtn, final CommonDialog.ConfirmListener rightBtnListerner, String leftBtn,
                                            final CommonDialog.ConfirmListener leftBtnListener) {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(title, Gravity.CENTER);
            commonDialog.setCanceledOnTouchOutside(false);
            if (leftBtnListener != null) {
                commonDialog.setNegativeButton(leftBtn, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        leftBtnListener.onClick();
                    }
                });
            } else {
                commonDialog.setNegativeButton(leftBtn, null);
            }

            if (rightBtnListerner != null) {
                commonDialog.setStyledPositiveButton(rightBtn, getResources().getDimension(R.dimen.x46),
                        getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                rightBtnListerner.onClick();
                            }
                        });
            } else {
                commonDialog.setStyledPositiveButton(rightBtn, getResources().getDimension(R.dimen.x46),
                        getResources().getColor(R.color.color_005eb8), null);
            }

            commonDialog.show();
        }

        return commonDialog;
    }

    /**
     * Default timeout of 10000 ms, that is 10 seconds.
     */
    public void startTimeout() {
        startTimeoutWith(10000L);
    }

    /**
     * Each call cancels a pending timeout before it builds a new Timer. The TimerTask runs on the
     * Timer's own thread, which is why the UI work is posted to the main looper. On expiry the
     * timer is cancelled, the loading dialog is dismissed and a dialog that finishes the activity
     * is shown.
     */
    public void startTimeoutWith(long time) {
        cancelTimeout();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // Posting to the main looper moves the dialog work off the Timer thread; the
                // Handler is created only when the task fires.
                Handler mHandler = new Handler(getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeout();
                        dismissLoadingDialog();
                        showTimeoutDialogFinish();
                    }
                });

            }
        };

        // Each Timer owns a background thread, which cancelTimeout stops by cancelling the timer.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timeoutTask, time);
        timingOut = true;
        // The loading dialog is not back-cancellable during a timeout; if one is already showing,
        // even a cancellable one, it is kept as it is.
        showLoadingDialog(false);

    }

    /**
     * Can be called repeatedly: it only cancels and clears the task and timer and leaves the
     * loading dialog alone.
     */
    public void cancelTimeout() {
        timingOut = false;
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Unlike cancelTimeout, this also dismisses the loading dialog, but only while a timeout is
     * pending; after expiry the posted runnable has already cleared timingOut, so this does
     * nothing.
     */
    public void resetTimeout() {
        if (timingOut) {
            if (timeoutTimer != null) {
                dismissLoadingDialog();
                cancelTimeout();
            }
        }
    }

    /**
     * loadingDialog is set back to null on every call. A showing dialog is dismissed even from
     * onDestroy, where isDestroyed already returns true, so its window does not leak.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing the reference lets showLoadingDialog create a new dialog next time and makes
        // isLoadingDialogShowing return false.
        loadingDialog = null;

    }

}
