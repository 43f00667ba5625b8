/*
 * Base activity for robot screens. In onCreate it reads the "appLogicId" and "robotModel" extras,
 * looks up the Robot through DeviceFactory and finishes the screen if none is found; otherwise it
 * loads the robot's languages and nickname. While the screen is resumed, the robot's error module
 * listens to the robot and reports through moduleCallback; onPause detaches it. The class also
 * builds ConfirmDialog and CommonDialog popups, which are skipped while finishing. It manages one
 * shared loading dialog and a one-shot request timeout, whose timer fields are shared by
 * startTimeoutTimer, dismissTimeout and cancelTimeout. It also offers an optional connectivity
 * receiver and fragment-replace helpers.
 */
package com.obrinex.robot.common;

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
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robot.module.task.PriorityLock;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.utils.NetworkUtils;
import app.toast.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity implements DialogFactory {
    public static final int DEFAULT_LIMIT = 200;
    /**
     * Same action string as the platform connectivity broadcast; ConnectivityReceiver checks
     * incoming intents against it.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public String appLogicId;
    /**
     * Filled from the "robotModel" intent extra, not from an extra of its own name.
     */
    public String robotSn;
    /**
     * Set from the robot's info nickname in initRobot; stays null when the robot has no info.
     */
    public String robotName;
    /**
     * Null until initRobot finds the robot.
     */
    public Robot robot;
    /**
     * Set in onResume from the robot and used by onPause to detach; null before the first resume
     * that finds a module.
     */
    private ErrorManager robotModule;
    /**
     * Created on first use and reused, so showLoadingDialog, the timeout and dismissLoadingDialog
     * all act on one dialog.
     */
    protected LoadingDialog2 loadingDialog;
    protected Timer timeoutTimer;
    protected TimerTask timeoutTask;
    /**
     * True only between startTimeoutTimer and the next cancelTimeout; dismissTimeout acts only
     * while it is set.
     */
    protected boolean waitingTimeout;
    /**
     * Written only by ConnectivityReceiver, so it stays false until the first connectivity
     * broadcast arrives.
     */
    protected boolean networkConnected;
    protected ConnectivityReceiver connectivityReceiver;
    /**
     * Passed to the error module as its device controller while the screen is resumed.
     */
    protected PriorityLock moduleCallback = new PriorityLock();
    /**
     * Starts at 0, so the first click is never ignored, because elapsed time since boot far
     * exceeds 500 ms.
     */
    private long lastClickTime;

    public BaseActivity() {
    }

    /**
     * Runs from onCreate and again from reconnect. If getRobot returns null, the ids are logged
     * and the screen finishes, leaving robot null. If the robot has no info, the languages and
     * robotName are left as they were.
     */
    private void initRobot() {
        if (this.hasRobot()) {
            this.robot = DeviceFactory.getInstance().getRobot(this, this.appLogicId, this.robotSn);
            if (this.robot == null) {
                Logger.log("BaseDebug", " debug: mAppLogicId = " + this.appLogicId + ", mRobotSN = " + this.robotSn);
                this.finish();
            } else {
                if (this.robot.getInfo() != null) {
                    MultiLangBuilder.loadSupportedLanguage(this, this.robot.getInfo().languages);
                    this.robotName = this.robot.getInfo().nickName;
                }

            }
        }
    }

    /**
     * True by default. A subclass returning false skips the robot lookup in initRobot and the
     * module attach in onResume.
     */
    public boolean hasRobot() {
        return true;
    }

    @Override
    public ConfirmDialog showDialogWithFlag(String btn1Text, String btn2Text, String msg, int msgGravity, final ConfirmDialog.ActionCallback doWhat, boolean cancelable) {
        // Stays null and is returned as null when the screen is finishing, so callers must check
        // the result.
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(msg, msgGravity);
            dialog.setCancelable(cancelable);
            // Touches outside never close it; cancelable governs only the back key.
            dialog.setCanceledOnTouchOutside(false);
            // The left button gets no callback; only the right button runs doWhat, and a null
            // doWhat is skipped.
            dialog.setLeftButton(btn1Text, null);
            dialog.setRightButton(btn2Text, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (doWhat != null) {
                        doWhat.onAction();
                    }

                }
            });
            dialog.show();
        }

        return dialog;
    }

    /**
     * The fragment's simple class name becomes the back-stack name.
     */
    public void addFragment(int id, Fragment f, boolean addToBackStack) {
        this.addFragmentWithTag(id, f, f.getClass().getSimpleName(), addToBackStack);
    }

    public void addFragmentByClassName(int id, String className) {
        this.addFragmentByClassNameWithBackStack(id, className, true);
    }

    @Override
    public ConfirmDialog showDialogWithCode(String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat) {
        return this.showDialogWithFlag("", btn2Text, msg, msgGravity, doWhat, true);
    }

    /**
     * Builds the fragment by reflection, which needs a public no-argument constructor. On any of
     * the three caught failures, the stack trace is printed and no fragment is added.
     */
    public void addFragmentByClassNameWithBackStack(int id, String className, boolean addToBackStack) {
        try {
            Fragment fragment = (Fragment) Class.forName(className).newInstance();
            this.addFragment(id, fragment, addToBackStack);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void addFragmentWithBackStack(Fragment fragment) {
        // android.R.id.content is the activity's root content view, so the fragment replaces the
        // whole screen content.
        this.addFragment(android.R.id.content, fragment, true);
    }

    public void addRootFragmentByName(String name) {
        this.addFragmentByClassName(android.R.id.content, name);
    }

    /**
     * Skipped after destroy, because dismissing a dialog whose window is gone can throw.
     */
    protected void dismissLoadingDialog() {
        if (null == this.loadingDialog) {
            return;
        }
        if (this.loadingDialog.isShowing() && !this.isDestroyed()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Dereferences robot, so this needs a robot found by initRobot.
     */
    protected ErrorManager getModule() {
        return this.robot.getModule();
    }

    protected boolean isLoadingShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    /**
     * Only false shows the long toast; true is ignored, so a restored connection gives no message.
     */
    protected void showNetworkErrorHint(boolean ok) {
        if (!ok) {
            ToastUtils.showTextLong(this, MultiLangBuilder.getProvider().getString("hint_network_error"));
        }

    }

    @Override
    public ConfirmDialog showTwoButtonDialog(String title, String msg, String confirmText, final ConfirmDialog.ActionCallback confirmClick, String cancelText, final ConfirmDialog.ActionCallback cancelClick) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setTitleText(title);
            // The title is always set here, even when it is empty or null.
            dialog.setHtmlContent(msg, 17);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(cancelText, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (cancelClick != null) {
                        cancelClick.onAction();
                    }

                }
            });
            // The confirm button uses the x46 text size and the color_005eb8 colour, the same
            // styling that blue() and showCommonDialog use.
            dialog.setRightButtonStyled(confirmText, this.getResources().getDimension(R.dimen.x46), this.getResources().getColor(R.color.color_005eb8), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (confirmClick != null) {
                        confirmClick.onAction();
                    }

                }
            });
            dialog.show();
        }

        return dialog;
    }

    /**
     * Called from onCreate only when needsNetworkReceiver returns true. Each call registers a new
     * receiver and overwrites the field.
     */
    protected void registerNetworkReceiver() {
        this.connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        this.registerReceiver(this.connectivityReceiver, filter);
    }

    protected void logShareChannel(SharePlantEnum type) {
        // Each listed share channel maps to its own label. A null type and any unlisted value both
        // get the same fallback label. The label is sent as "sharing_channel" with the
        // ROBOT_CLEAN_LOG_SHARE_WAY event.
        String str;
        if (null != type) {
            switch (type) {
                case WEIXIN_CIRCLE:
                    str = "微信朋友圈";
                    break;
                case WEIXIN:
                    str = "微信好友";
                    break;
                case QZONE:
                    str = "QQ好友";
                    break;
                case SINA:
                    str = "新浪微博";
                    break;
                default:
                    str = "取消";
            }
        } else {
            str = "取消";
        }

        ArrayMap params = new ArrayMap();
        params.put("sharing_channel", str);
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_CLEAN_LOG_SHARE_WAY", params);
    }

    public void setLocalizedText(int id, String key) {
        // A missing view is ignored. The text is looked up by key in the current language
        // provider.
        TextView textView = this.findViewById(id);
        if (textView != null) {
            textView.setText(MultiLangBuilder.getProvider().getString(key));
        }

    }

    public void setTitleBarText(int id, String key) {
        TilteBarView titleBarView = this.findViewById(id);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString(key));
    }

    public void setTitleBarWithRight(int id, String mainKey, String rightKey) {
        TilteBarView titleBarView = this.findViewById(id);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString(mainKey));
        titleBarView.setRightText(MultiLangBuilder.getProvider().getString(rightKey));
    }

    public void setTitleBarWithLeftRight(int id, String mainKey, String leftKey, String rightKey) {
        TilteBarView titleBarView = this.findViewById(id);
        if (titleBarView == null) {
            return;
        }
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString(mainKey));
        titleBarView.setLeftText(MultiLangBuilder.getProvider().getString(leftKey));
        titleBarView.setRightText(MultiLangBuilder.getProvider().getString(rightKey));
    }

    /**
     * Always cancelable; any exception from showing is printed and swallowed.
     */
    protected void showLoadingDialog() {
        try {
            this.showLoadingDialogCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * cancelable is applied on every call, even to the reused dialog. This matters because
     * startTimeoutTimer shows the same dialog non-cancelable and a later call here can make it
     * cancelable again. The isShowing check prevents a second show.
     */
    protected void showLoadingDialogCancelable(boolean cancelable) {
        if (this.isFinishing()) {
            return;
        }
        if (null == this.loadingDialog) {
            this.loadingDialog = new LoadingDialog2(this);
        }

        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (!this.loadingDialog.isShowing() && !this.isDestroyed()) {
            this.loadingDialog.show();
        }

    }

    /**
     * Used when the request timeout fires. Acknowledging it finishes the activity. It is also
     * skipped after destroy, not only while finishing.
     */
    protected ConfirmDialog showTimeoutDialog() {
        ConfirmDialog dialog = null;
        if (!this.isFinishing() && !this.isDestroyed()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(MultiLangBuilder.getProvider().getString("hint_timeout_request"), 17);
            dialog.setLeftButton(MultiLangBuilder.getProvider().getString("common_known"), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    BaseActivity.this.finish();
                }
            });
            dialog.show();
        }

        return dialog;
    }


    @Override
    public ConfirmDialog showDoubleChoiceDialog(String title, String msg, int msgGravity, String rightText, int rightColor, final ConfirmDialog.ActionCallback doWhatAtRight, String leftText, int leftColor, final ConfirmDialog.ActionCallback doWhatAtLeft) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setTitleText(title);
            dialog.setHtmlContent(msg, msgGravity);
            dialog.setCanceledOnTouchOutside(false);
            // Both buttons use the caller's colours with the x46 text size; either callback may be
            // null.
            dialog.setLeftButtonStyled(leftText, this.getResources().getDimension(R.dimen.x46),
                    leftColor, new ConfirmDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                            if (null != doWhatAtLeft) {
                                doWhatAtLeft.onAction();
                            }

                        }
                    });
            dialog.setRightButtonStyled(rightText, this.getResources().getDimension(R.dimen.x46),
                    rightColor, new ConfirmDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                            if (null != doWhatAtRight) {
                                doWhatAtRight.onAction();
                            }

                        }
                    });
            dialog.show();
        }

        return dialog;
    }

    /**
     * Same timeout message, but the caller's listener decides what acknowledging does, instead of
     * closing the screen.
     */
    protected ConfirmDialog showTimeoutDialogWithListener(ConfirmDialog.ActionCallback listener) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(MultiLangBuilder.getProvider().getString("hint_timeout_request"), 17);
            dialog.setLeftButton(MultiLangBuilder.getProvider().getString("common_known"), listener);
            dialog.show();
        }

        return dialog;
    }

    protected ConfirmDialog showConfirmDialog(String msg) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(msg, 17);
            // The button runs nothing, so the dialog only informs.
            dialog.setLeftButton(MultiLangBuilder.getProvider().getString("common_confirm"), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                }
            });
            dialog.show();
        }

        return dialog;
    }

    public ConfirmDialog showTwoButtonDialogOptional(String msg, String rightTxt, final ConfirmDialog.ActionCallback rightCallback, String leftTxt, final ConfirmDialog.ActionCallback leftCallback) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(msg, 17);
            dialog.setCanceledOnTouchOutside(false);
            // A null callback is passed to the button as null instead of being wrapped.
            if (leftCallback != null) {
                dialog.setLeftButton(leftTxt, new ConfirmDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        leftCallback.onAction();
                    }
                });
            } else {
                dialog.setLeftButton(leftTxt, null);
            }

            if (rightCallback != null) {
                dialog.setRightButtonStyled(rightTxt,
                        this.getResources().getDimension(R.dimen.x46),
                        this.getResources().getColor(R.color.color_005eb8), new ConfirmDialog.ActionCallback() {
                            @Override
                            public void onAction() {
                                rightCallback.onAction();
                            }
                        });
            } else {
                dialog.setRightButtonStyled(rightTxt, this.getResources().getDimension(R.dimen.x46),
                        this.getResources().getColor(R.color.color_005eb8), null);
            }

            dialog.show();
        }

        return dialog;
    }

    @Override
    public ConfirmDialog showDialogWithCodeFlag(String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat, boolean cancelable) {
        return this.showDialogWithFlag("", btn2Text, msg, msgGravity, doWhat, cancelable);
    }

    public void startDefaultTimeout() {
        // 10000 ms, since Timer.schedule takes milliseconds.
        this.startTimeoutTimer(10000L);
    }

    public void startTimeoutTimer(long period) {
        // Cancels any earlier timer first, so at most one timeout is pending.
        this.cancelTimeout();
        this.timeoutTask = new TimerTask() {
            @Override
            public void run() {
                (new Handler(BaseActivity.this.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelled first so a later dismissTimeout does nothing once the timeout
                        // has fired.
                        BaseActivity.this.cancelTimeout();
                        BaseActivity.this.dismissLoadingDialog();
                        BaseActivity.this.showTimeoutDialog();
                    }
                });
            }
        };
        // Each start creates a new Timer, and therefore a new thread; cancelTimeout cancels it.
        this.timeoutTimer = new Timer();
        this.timeoutTimer.schedule(this.timeoutTask, period);
        this.waitingTimeout = true;
        // Non-cancelable, so the back key cannot close the spinner while the request is pending.
        this.showLoadingDialogCancelable(false);
    }

    /**
     * Call this when the awaited reply arrives. It does nothing unless a timeout is pending, so a
     * loading dialog opened only by showLoadingDialog is left open.
     */
    public void dismissTimeout() {
        if (this.waitingTimeout && null != this.timeoutTimer) {
            this.dismissLoadingDialog();
            this.cancelTimeout();
        }

    }

    /**
     * Unregisters only if a receiver was created; the field keeps its value afterwards.
     */
    protected void unregisterNetworkReceiver() {
        if (this.connectivityReceiver != null) {
            this.unregisterReceiver(this.connectivityReceiver);
        }

    }

    @Override
    public ConfirmDialog showChoiceDialogWithCode(String title, String msg, int msgGravity, String confirm, final ConfirmDialog.ActionCallback confirmCall, String cancel, final ConfirmDialog.ActionCallback cancelCall) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            // An empty title leaves the dialog without a title, unlike showTwoButtonDialog.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitleText(title);
            }

            dialog.setHtmlContent(msg, msgGravity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(cancel, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (null != cancelCall) {
                        cancelCall.onAction();
                    }

                }
            });
            dialog.setRightButtonStyled(confirm, this.getResources().getDimension(R.dimen.x46), this.getResources().getColor(R.color.color_005eb8), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (null != confirmCall) {
                        confirmCall.onAction();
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initRobot, because the robot lookup uses both values.
        this.appLogicId = this.getIntent().getStringExtra("appLogicId");
        this.robotSn = this.getIntent().getStringExtra("robotModel");
        if (this.needsNetworkReceiver()) {
            this.registerNetworkReceiver();
        }
        // FLAG_FULLSCREEN hides the status bar for this window.
        if (this.isFullScreenMode()) {
            this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.initRobot();
    }

    /**
     * Off by default. Subclasses return true to hide the status bar.
     */
    protected boolean isFullScreenMode() {
        return false;
    }

    /**
     * Looks the robot up again once the connection is back.
     */
    public void onReconnect() {
        reconnect();
    }

    protected void reconnect() {
        this.initRobot();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout before teardown so its task does not go on to show the dialog.
        this.dismissTimeout();
        super.onDestroy();
        // Must match the registration condition in onCreate, since needsNetworkReceiver is asked
        // again here.
        if (this.needsNetworkReceiver()) {
            this.unregisterNetworkReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the module is detached from this screen and taken off the robot's
        // listener list. onResume reverses both steps.
        if (this.robotModule != null && this.shouldReleaseModuleOnPause()) {
            this.robotModule.clearActivity();
            this.robotModule.setDeviceController(null);
            if (this.robot != null) {
                this.robot.removeListener((RobotListener) this.robotModule);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While resumed, the module hears the robot's reports and shows them on this activity
        // through moduleCallback.
        if (this.hasRobot() && this.shouldResumeModule()) {
            this.robotModule = this.getModule();
            if (this.robotModule != null) {
                this.robotModule.setActivity(this);
                this.robotModule.setDeviceController(this.moduleCallback);
                this.robot.addListener((RobotListener) this.robotModule);
            }
        }

        // Reloads the robot's languages on every resume, as initRobot does on create.
        if (this.robot != null && this.robot.getInfo() != null) {
            MultiLangBuilder.loadSupportedLanguage(this, this.robot.getInfo().languages);
        }

    }

    /**
     * Hook that is true by default; returning false keeps the module detached while resumed.
     */
    protected boolean shouldResumeModule() {
        return true;
    }

    /**
     * Hook that is true by default; returning false keeps the module attached while paused.
     */
    protected boolean shouldReleaseModuleOnPause() {
        return true;
    }

    /**
     * The dialogs of DialogFactory for callers that hold CommonDialog listeners: each one is built
     * like the ConfirmDialog method of the same shape above. An empty left text leaves that button
     * out.
     */
    private CommonDialog showCommonDialog(String title, String msg, int gravity, String leftText, int leftColor,
                                          CommonDialog.ConfirmListener left, String rightText, int rightColor,
                                          CommonDialog.ConfirmListener right, boolean cancelable) {
        if (this.isFinishing()) {
            return null;
        }
        // Both buttons share the x46 text size.
        float textSize = this.getResources().getDimension(R.dimen.x46);
        CommonDialog dialog = new CommonDialog(this);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitleText(title);
        }
        // Null or empty msg becomes empty text; any other msg is parsed as HTML.
        dialog.setMessage(TextUtils.isEmpty(msg) ? "" : Html.fromHtml(msg), gravity);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(leftText)) {
            dialog.setLeftButton(leftText, textSize, leftColor, left);
        }
        // The right button is always added, even when its text is empty.
        dialog.setRightButton(rightText, textSize, rightColor, right);
        dialog.show();
        return dialog;
    }

    /**
     * The colour given to the buttons of most CommonDialog variants below.
     */
    private int blue() {
        return this.getResources().getColor(R.color.color_005eb8);
    }

    @Override
    public CommonDialog showSimpleDialog(String btn2Text, String msg, int msgGravity, CommonDialog.ConfirmListener listener) {
        return showCommonDialog(null, msg, msgGravity, "", 0, null, btn2Text, blue(), listener, true);
    }

    @Override
    public CommonDialog showOptionDialog(String btn1Text, String btn2Text, String msg, int msgGravity, CommonDialog.ConfirmListener listener, boolean cancelable) {
        return showCommonDialog(null, msg, msgGravity, btn1Text, blue(), null, btn2Text, blue(), listener, cancelable);
    }

    @Override
    public CommonDialog showTwoButtonDialog(String title, String msg, String confirmText, CommonDialog.ConfirmListener confirmClick, String cancelText, CommonDialog.ConfirmListener cancelClick) {
        return showCommonDialog(title, msg, 17, cancelText, blue(), cancelClick, confirmText, blue(), confirmClick, true);
    }

    @Override
    public CommonDialog showDualActionDialog(String title, String msg, int msgGravity, String rightText, int rightColor, CommonDialog.ConfirmListener right, String leftText, int leftColor, CommonDialog.ConfirmListener left) {
        return showCommonDialog(title, msg, msgGravity, leftText, leftColor, left, rightText, rightColor, right, true);
    }

    @Override
    public CommonDialog showCancelableDialog(String btn2Text, String msg, int msgGravity, CommonDialog.ConfirmListener listener, boolean cancelable) {
        return showCommonDialog(null, msg, msgGravity, "", 0, null, btn2Text, blue(), listener, cancelable);
    }

    @Override
    public CommonDialog showChoiceDialog(String title, String msg, int msgGravity, String confirm, CommonDialog.ConfirmListener confirmCall, String cancel, CommonDialog.ConfirmListener cancelCall) {
        return showCommonDialog(title, msg, msgGravity, cancel, blue(), cancelCall, confirm, blue(), confirmCall, true);
    }

    @Override
    public CommonDialog showInputDialog(String btn1Text, String btn2Text, String msg, int msgGravity, CommonDialog.ConfirmListener listener) {
        return showCommonDialog(null, msg, msgGravity, btn1Text, blue(), null, btn2Text, blue(), listener, true);
    }

    @Override
    public CommonDialog showConfirmDialog(String msg, String text, CommonDialog.ConfirmListener listener) {
        return showCommonDialog(null, msg, 17, "", 0, null, text, blue(), listener, true);
    }

    @Override
    public ConfirmDialog showDialogWithIcon(String btn1Text, String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat) {
        return this.showDialogWithFlag(btn1Text, btn2Text, msg, msgGravity, doWhat, true);
    }

    @Override
    public ConfirmDialog showSimpleDialog(String msg, String text, final ConfirmDialog.ActionCallback callback) {
        ConfirmDialog dialog = null;
        if (!this.isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(msg, 17);
            dialog.setLeftButton(text, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (null != callback) {
                        callback.onAction();
                    }

                }
            });
            dialog.show();
        }

        return dialog;
    }

    /**
     * Screens that keep their own configuration (the firmware update page) return false.
     */
    protected boolean useDefaultConfig() {
        return true;
    }

    /**
     * True for a click that comes within 500 ms of the one before, so a double tap acts once.
     */
    protected boolean shouldIgnoreClick() {
        long now = SystemClock.elapsedRealtime();
        boolean ignore = now - this.lastClickTime < 500L;
        // The time is stored even for ignored clicks. So taps 400 ms apart keep being ignored
        // after the first one, until a gap of 500 ms or more.
        this.lastClickTime = now;
        return ignore;
    }

    /**
     * A load the screen needs has failed: a dialog says so, and acknowledging it runs listener.
     * It cannot be dismissed otherwise, since the screen has nothing to show.
     */
    protected CommonDialog showLoadFailedDialog(CommonDialog.ConfirmListener listener) {
        return showCommonDialog(null, MultiLangBuilder.getProvider().getString("hint_timeout_request"), 17,
                "", 0, null, MultiLangBuilder.getProvider().getString("common_known"), blue(), listener, false);
    }

    /**
     * The load-failed dialog whose acknowledgement closes the screen.
     */
    protected void showLoadFailed() {
        showLoadFailedDialog(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * Clears the flag first, then stops the task and the timer thread. Calling it with nothing
     * pending only clears the flag.
     */
    public void cancelTimeout() {
        this.waitingTimeout = false;
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }

        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }

    }

    /**
     * False by default. A subclass returning true gets a ConnectivityReceiver registered in
     * onCreate and removed in onDestroy.
     */
    protected boolean needsNetworkReceiver() {
        return false;
    }

    public void addFragmentToContainer(int id, Fragment fragment) {
        // Always adds the change to the back stack.
        this.addFragment(id, fragment, true);
    }

    public void addFragmentWithTag(int id, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes the fragments now in the container before adding this one.
        fragmentTransaction.replace(id, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }

        // Allows the commit after the state has been saved; the change may then be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Updates networkConnected on each connectivity broadcast and shows the error toast when there
     * is no connection.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseActivity.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) BaseActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                // Below API 29, a non-null active network counts as connected; from 29 on,
                // NetworkUtils decides.
                if (Build.VERSION.SDK_INT < 29) {
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    BaseActivity.this.networkConnected = activeNetInfo != null;
                } else {
                    BaseActivity.this.networkConnected = NetworkUtils.isNetworkConnected(context);
                }

                BaseActivity.this.showNetworkErrorHint(BaseActivity.this.networkConnected);
            }

        }
    }
}
