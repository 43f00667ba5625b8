/*
 * Base activity for robot screens. onCreate reads the robot serial from the launch intent and
 * looks up the Robot through DeviceFactory; if none comes back, the activity finishes. While the
 * activity is resumed, the robot's error manager is attached as a data listener, and it is
 * detached again in onPause. A Timer-driven request timeout shares one loading dialog with the
 * show and dismiss helpers: starting the timeout shows the dialog, and stopping it or letting it
 * fire dismisses it. Subclasses that override needsNetworkMonitor get a connectivity receiver. Its
 * readings go to NetGuidePrefs and, after the first change, to the fragment listener. The
 * remaining methods build CommonDialog variants and set localized texts through MultiLangBuilder.
 */
package com.obrinex.k750.base;

import android.annotation.SuppressLint;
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
import com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.k750.R;
import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.k750.common.uilogic.UiLogicPriorityLock;
import com.obrinex.k750.ui.k750.bottom_fram.BottomActionListener;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.NetworkUtils;
import app.device2.DeviceFactory;
import app.device2.Robot;
import logging.ErrorLogger;
import logging.Logger;
import com.obrinex.k750.prefs.NetGuidePrefs;
import toast.ToastUtil2;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity implements DialogHost {

    /**
     * Priority lock handed to the error manager in onResume and withdrawn by setting it to null in
     * onPause.
     */
    protected UiLogicPriorityLock uiLogic = new UiLogicPriorityLock();
    /**
     * Null when needsAppLogic returns false or the factory returns no robot. The error manager
     * path in onResume and onPause calls into it, so it must be set while that path is active.
     */
    public Robot appLogic;

    /**
     * appLogicId comes from the "appLogicId" extra and is only logged here. robotSn comes from the
     * "robotModel" extra and selects the robot in DeviceFactory.
     */
    public String appLogicId, robotSn;
    /**
     * Set from the robot info's robotId, and left null when the robot has no info.
     */
    public String robotName;

    /**
     * Fetched again on each onResume and kept after onPause, so onPause detaches the same instance
     * that was attached.
     */
    private ErrorManager errorManager;

    //region timer timeout
    protected Timer timer;
    /**
     * Task and timer are both replaced on every start and set to null by cancelTimer, so at most
     * one timeout is pending at a time.
     */
    protected TimerTask timeoutTask;
    /**
     * True from startTimeoutTimer until cancelTimer runs. stopTimeout acts only while it is set.
     */
    protected boolean timeoutActive;
    /**
     * The single loading dialog shared by the timeout and the show and dismiss helpers. It is
     * reset to null by dismissLoadingDialog.
     */
    protected LoadingDialog2 loadingDialog;

    public static final int REQUEST_TIMEOUT_MS = 200;
    //endregion

    //region network
    protected boolean networkAvailable = true;
    protected NetworkReceiver networkReceiver;
    /**
     * Same string as the deprecated ConnectivityManager.CONNECTIVITY_ACTION; the receiver filters
     * on it.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Baseline reading taken on the first onNetworkChanged call and never updated afterwards.
     */
    private boolean networkConnected = false;
    /**
     * -1 before the first reading, 0 while every reading has matched the baseline, and 1 from the
     * first reading that differed. It never goes back.
     */
    private int networkState = -1;//-1is init
    /**
     * Gets onNetworkChanged2 only once networkState has reached 1.
     */
    protected BottomActionListener fragmentListener;

    //endregion

    private CommonDialog confirmDialog = null;

    //region LifeCycle
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initAppLogic, which looks the robot up by robotSn. A missing
        // extra leaves the field null, and that null is what goes to the factory.
        appLogicId = getIntent().getStringExtra("appLogicId");
        robotSn = getIntent().getStringExtra("robotModel");
        // The first reading is taken here, so onNetworkChanged has its baseline before the
        // receiver starts delivering broadcasts.
        if (needsNetworkMonitor()) {
            updateNetworkStatus(getApplicationContext());
            registerNetworkReceiver();
        }
        // Runs after network setup, so when the robot is missing and the activity finishes, the
        // receiver is already registered and onDestroy unregisters it.
        initAppLogic();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the removal in onPause, so the error manager listens only between resume and
        // pause. The cast requires the manager from getErrorManager to be a DataListener.
        if (needsAppLogic() && isErrorManagerEnabled()) {
            errorManager = getErrorManager();
            if (errorManager != null) {
                errorManager.attach(this);
                errorManager.setUiLogic(uiLogic);
                appLogic.registerListener((DataListener) errorManager);
            }
        }
        // Repeats the language check from initAppLogic on every resume, using the robot's current
        // info.
        if (appLogic != null && appLogic.getRobotInfo() != null) {
            MultiLangBuilder.ensureLanguage(this, appLogic.getRobotInfo().supportedLanguages);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog and timeout are torn down before super.onDestroy. A timer task that
        // is cancelled before it runs will not run at all.
        dismissLoadingDialog();
        stopTimeout();
        super.onDestroy();
        // Must agree with the check in onCreate. unregisterNetworkReceiver also skips the call
        // when no receiver was created.
        if (needsNetworkMonitor()) {
            unregisterNetworkReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This checks needsErrorListener while onResume checks isErrorManagerEnabled, so a
        // subclass overriding one must keep the two consistent or the listener stays registered.
        if (errorManager != null && needsErrorListener()) {
            errorManager.detach();
            errorManager.setUiLogic(null);
            appLogic.removeListener((DataListener) errorManager);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Subclasses return false to skip the robot lookup, and appLogic then stays null.
     */
    public boolean needsAppLogic() {
        return true;
    }

    private void initAppLogic() {
        if (needsAppLogic()) {
            // Looks up or creates the robot keyed by robotSn. Calling finish from onCreate sends
            // the activity straight to onDestroy without onStart or onResume.
            appLogic = DeviceFactory.getInstance().getOrCreateRobot(BaseActivity.this, robotSn, null);
            if (appLogic == null) {
                Logger.e("BaseDebug", " debug: mAppLogicId = " + appLogicId + ", mRobotSN = " + robotSn);
                finish();
            } else {
                if (appLogic.getRobotInfo() != null) {
                    MultiLangBuilder.ensureLanguage(this, appLogic.getRobotInfo().supportedLanguages);
                    // robotName takes the robotId field of the robot info.
                    robotName = appLogic.getRobotInfo().robotId;
                }
            }
        }
    }

    /**
     * Default source of the error manager. It needs appLogic to be non-null.
     */
    protected ErrorManager getErrorManager() {
        return appLogic.getErrorManager();
    }

    /**
     * Checked in onResume before attaching. needsErrorListener is the matching check in onPause.
     */
    protected boolean isErrorManagerEnabled() {
        return true;
    }

    protected boolean needsErrorListener() {
        return true;
    }
    //endregion

    //region Fragment Management

    public void showFragment(int id, Fragment fragment) {
        // Always adds to the back stack.
        showFragmentOnStack(id, fragment, true);
    }

    public void showFragmentOnStack(int id, Fragment fragment, boolean addBackStack) {
        // The tag is the simple class name, so two instances of one class share a back stack name.
        String tag = fragment.getClass().getSimpleName();
        commitFragment(id, fragment, tag, addBackStack);
    }

    public void showContentFragment(Fragment fragment) {
        showFragmentOnStack(android.R.id.content, fragment, true);
    }

    public void commitFragment(int id, Fragment fragment, String tag, boolean addBackStack) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragments sit in the container id before adding this one.
        t.replace(id, fragment);
        if (addBackStack) {
            t.addToBackStack(tag);
        } else {
            t.disallowAddToBackStack();
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState without an
        // IllegalStateException, but the change can be lost if the activity is later restored.
        t.commitAllowingStateLoss();
    }

    public void showFragmentByClassName(int id, String fragmentClassName, boolean onStack) {
        try {
            // The class needs a public no-argument constructor. A missing class or a failed
            // instantiation is logged and nothing is shown.
            Class<?> fragmentClass = Class.forName(fragmentClassName);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            showFragmentOnStack(id, fragment, onStack);
        } catch (InstantiationException e) {
            ErrorLogger.log(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.log(e);
        } catch (ClassNotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    public void showFragmentByName(int id, String fragment) {
        showFragmentByClassName(id, fragment, true);
    }

    public void showContentFragmentByName(String fragment) {
        showFragmentByName(android.R.id.content, fragment);
    }
    //endregion

    //region Loading Dialog
    protected void showLoadingDialog() {
        try {
            // Any exception while showing is logged instead of thrown. This variant lets the back
            // key cancel the dialog.
            showLoadingDialogCancelable(true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    protected void showLoadingDialogCancelable(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // Only one loading dialog exists at a time. A second call while one is showing does
        // nothing, so the first call's cancelable flag stays in force.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        // isDestroyed also covers an activity already torn down, which the isFinishing check above
        // does not.
        if (!loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }

        // The field is cleared on every dismiss, and that is what lets the next show
        // create a new dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    protected boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }


    public void startTimeout() {
        // 10000 ms, which gives a 10 second timeout.
        startTimeoutTimer(10000L);
    }


    public void startTimeoutTimer(long period) {
        // Any pending timeout is cancelled first, so a restart replaces the deadline instead of
        // adding a second one.
        cancelTimer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the dialog work is posted to
                // the main looper.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The timer is cancelled first, which clears the flag so that a later
                        // stopTimeout does nothing once the timeout has fired.
                        cancelTimer();
                        dismissLoadingDialog();
                        showTimeoutDialog();
                    }
                });
            }
        };
        timer = new Timer();
        // One-shot: schedule with a delay runs the task once, after period milliseconds.
        timer.schedule(timeoutTask, period);
        timeoutActive = true;
        // Requested as non-cancelable, but a loading dialog that is already showing is kept with
        // its own cancelable flag.
        showLoadingDialogCancelable(false);
    }

    public void stopTimeout() {
        // Does nothing after the timeout has fired or when none was started, so a loading dialog
        // shown without a timeout stays open.
        if (timeoutActive && timer != null) {
            dismissLoadingDialog();
            cancelTimer();
        }
    }

    public void cancelTimer() {
        // Each step checks for null, so calling this again, or before any start, has no effect.
        timeoutActive = false;
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            // Timer.cancel ends the timer thread, which is why startTimeoutTimer creates a new
            // Timer each time.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns null when the activity is finishing or building the dialog throws. The OK button
     * finishes the activity.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog dialog = null;
        try {
            if (!isFinishing()) {
                dialog = new CommonDialog(this);
                dialog.setContent(MultiLangBuilder.getLoader().getText("hint_timeout_request"), Gravity.CENTER);
                dialog.setLeftButton(MultiLangBuilder.getLoader().getText("common_ok"), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return dialog;
    }

    /**
     * Like showTimeoutDialog, but the caller supplies the OK listener and exceptions are not
     * caught here.
     */
    protected CommonDialog showTimeoutDialogWithAction(ConfirmListener listener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setContent(MultiLangBuilder.getLoader().getText("hint_timeout_request"), Gravity.CENTER);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getText("common_ok"), listener);
            dialog.show();
        }
        return dialog;
    }

    protected CommonDialog showInfoDialog(String message) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setContent(message, Gravity.CENTER);
            // The listener has an empty body, so the button adds no action beyond what
            // CommonDialog itself does on click.
            dialog.setLeftButton(MultiLangBuilder.getLoader().getText("common_confirm"), new ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            dialog.show();
        }
        return dialog;
    }
//endregion

    //region network
    protected boolean needsNetworkMonitor() {
        // Off by default. Subclasses return true to have the receiver registered in onCreate and
        // unregistered in onDestroy.
        return false;
    }

    protected void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_ACTION);
        // From API 34 an export flag is passed. RECEIVER_NOT_EXPORTED blocks broadcasts from other
        // apps, while system broadcasts such as connectivity changes still arrive.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, intentFilter);
        }
    }

    protected void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @SuppressLint("MissingPermission")
    private void updateNetworkStatus(Context context) {
        // 获取网络连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取活动网络信息
        // 检查网络是否连接
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Android Q any active network counts as available, whatever its connected
            // state. From Q on, the check is done by NetworkUtils.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            networkAvailable = activeNetworkInfo != null;
        } else {
            networkAvailable = NetworkUtils.isNetworkAvailable(context);
        }
        // Every reading is passed on, including repeats of the same value.
        onNetworkChanged(networkAvailable);
    }

    protected void onNetworkChanged(boolean networkAvailable) {
        // Trace: a first call with true sets the baseline to true and the state to 0. A later
        // false differs, so the state becomes 1 and the listener gets false. A later true keeps
        // the state at 1, and the listener gets true as well.
        if (networkState == -1) {
            networkConnected = networkAvailable;
            networkState = 0;
        } else {
            if (networkConnected != networkAvailable && networkState != -1) {
                networkState = 1;
            }
        }

        // The preference and the toast run on every call, so the no-network toast appears on each
        // broadcast without a network, including the first reading in onCreate.
        if (!networkAvailable) {
            //无网络
            NetGuidePrefs.setNetStatus(BaseActivity.this, false);
            ToastUtil2.show(BaseActivity.this, MultiLangBuilder.getLoader().getText("hint_network_error"));
        } else {
            NetGuidePrefs.setNetStatus(BaseActivity.this, true);
        }

        // Nothing reaches the listener before the first change from the baseline. From then on,
        // every reading is forwarded.
        if (fragmentListener != null && 1 == networkState) {
            fragmentListener.onNetworkChanged2(networkAvailable);
        }
    }

    /**
     * Inner class registered on the activity. onReceive checks the action again before acting.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CONNECTIVITY_ACTION.equals(action)) {
                updateNetworkStatus(context);
            }
        }
    }

    //endregion
    protected void setFragmentListener(BottomActionListener fragmentListener) {
        // Replaces any earlier listener. Passing null stops the forwarding.
        this.fragmentListener = fragmentListener;
    }

    @Override
    public CommonDialog showCancelableDialog(String title, String confirm, String msg, int gravity, final CommonDialog.ConfirmListener listener, boolean cancelable) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setContent(msg, gravity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(title, null);
            dialog.setRightButton(confirm, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    @Override
    public CommonDialog showDialogWithCancel(String title, String message, int gravity, ConfirmListener cancelListener, boolean canceledOnTouchOutside) {
        // Maps onto showCancelableDialog with an empty left label, title as the right button text
        // and message as the content. cancelListener goes on the right button, and the last flag
        // becomes the cancelable value.
        return showCancelableDialog("", title, message, gravity, cancelListener, canceledOnTouchOutside);
    }

    @Override
    public CommonDialog showDialogWithTitle(String title, String hint, String title2, int gravity, ConfirmListener listener) {
        // title labels the left button, hint labels the right one, and title2 is the content. The
        // dialog can always be cancelled with the back key.
        return showCancelableDialog(title, hint, title2, gravity, listener, true);
    }

    @Override
    public CommonDialog showSingleButtonDialog(String message, String buttonTitle, final ConfirmListener listener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setContent(message, Gravity.CENTER);
            dialog.setLeftButton(buttonTitle, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    @Override
    public CommonDialog showConfirmDialog(String hint, String button, int gravity, final CommonDialog.ConfirmListener listener) {
        // hint becomes the right button's label and button becomes the content text, with an empty
        // left label.
        return showCancelableDialog("", hint, button, gravity, listener, true);
    }

    /**
     * Cancel sits on the left and OK on the right, styled with the x46 dimension and color_005eb8.
     * A null listener leaves that button with no action of its own.
     */
    public CommonDialog showConfirmCancelDialog(String message, String okTitle, final ConfirmListener okListener, String cancelTitle, final ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setContent(message, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            if (cancelListener != null) {
                dialog.setLeftButton(cancelTitle, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        cancelListener.onClick();
                    }
                });
            } else {
                dialog.setLeftButton(cancelTitle, null);
            }
            if (okListener != null) {
                dialog.setStyledRightButton(okTitle, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        okListener.onClick();
                    }
                });
            } else {
                dialog.setStyledRightButton(okTitle, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), null);
            }
            dialog.show();
        }
        return dialog;
    }

    @Override
    public CommonDialog showTwoButtonDialog(String tips, String des, String confirm, ConfirmListener listener,
                                            String cancel, ConfirmListener cancelListener) {
        // Only one two-button dialog exists at a time. While it is showing, further calls return it
        // unchanged, with its original texts and listeners.
        if (isFinishing() || (confirmDialog != null && confirmDialog.isShowing())) {
            return confirmDialog;
        }
        // Only the two buttons reset the field. If the dialog closes some other way, the field
        // stays set but is no longer showing, so the next call builds a new dialog.
        confirmDialog = new CommonDialog(this);
        confirmDialog.setTitle(tips);
        confirmDialog.setContent(des, Gravity.CENTER);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setLeftButton(cancel, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The caller's listener runs before the dialog is dismissed and the field is
                // cleared.
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        });
        confirmDialog.setStyledRightButton(confirm, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onClick();
                }
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        });
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        return confirmDialog;
    }

    @Override
    public CommonDialog showTitledDialog(String title, String message, int gravity, String ok, ConfirmListener okListener, String cancel, ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            // A null or empty title leaves the dialog without a title.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setContent(message, gravity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(cancel, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            dialog.setStyledRightButton(ok, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (okListener != null) {
                        okListener.onClick();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    @Override
    public CommonDialog showColoredButtonDialog(String title, String message, int gravity, String confirmText, int confirmColor, ConfirmListener okListener, String cancelText, int cancelColor, ConfirmListener cancelListener) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setTitle(title);
            dialog.setContent(message, gravity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setStyledLeftButton(cancelText, getResources().getDimension(R.dimen.x46), cancelColor, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            dialog.setStyledRightButton(confirmText, getResources().getDimension(R.dimen.x46), confirmColor, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (okListener != null) {
                        okListener.onClick();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    public void setTextViewText(int resId, String key) {
        // A missing view is skipped. The text set is the localized string for key, not the key
        // itself.
        TextView textView = findViewById(resId);
        if (textView != null) {
            textView.setText(MultiLangBuilder.getLoader().getText(key));
        }
    }

    public void setTitleText(int resId, String key) {
        // A missing id returns without changing anything.
        TilteBarView titleBarView = findViewById(resId);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getLoader().getText(key));
    }

    public void setTitleAndRightText(int resId, String title, String rightText) {
        TilteBarView titleBarView = findViewById(resId);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getLoader().getText(title));
        titleBarView.setRightText(MultiLangBuilder.getLoader().getText(rightText));
    }

    /**
     * Each argument is a language key, translated before it is set.
     */
    public void setTitleBarTexts(int resId, String title, String cancelText, String finishText) {
        TilteBarView titleBarView = findViewById(resId);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getLoader().getText(title));
        titleBarView.setLeftText(MultiLangBuilder.getLoader().getText(cancelText));
        titleBarView.setRightText(MultiLangBuilder.getLoader().getText(finishText));
    }
}
