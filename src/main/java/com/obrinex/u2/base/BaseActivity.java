/*
 * Base activity for robot screens: onCreate reads the appLogicId and robotModel extras, fetches
 * the robot from DeviceFactory, finishes the activity if none comes back, and loads the config's
 * language list. Each onResume attaches the ErrorManager from getAppLogic to this activity, hands
 * it uiLock and registers it as a robot listener, and onPause undoes those three steps as
 * isRobotRequired, shouldAttachAppLogic and shouldReleaseAppLogic allow. It also owns one loading
 * dialog, a one-shot timeout timer that swaps that dialog for a timeout prompt on the main thread,
 * an optional connectivity receiver, the DialogHost builders and fragment replacement helpers.
 */
package com.obrinex.u2.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.ConfirmDialog.ActionCallback;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.core.R;
import com.obrinex.u2.robotmanager.DeviceFactory;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.error.ErrorManager;
import com.obrinex.u2.tasks.UiPriorityLock;
import com.obrinex.utils.NetworkUtils;
import app.bridge.CacheListener;
import app.toast.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity implements DialogHost {

    /**
     * True from startTimeoutAfter until cancelTimeout runs; dismissTimeout does nothing while it
     * is false.
     */
    protected boolean waitingForTimeout;

    /**
     * Both the task and the Timer are created fresh by each startTimeoutAfter, because a cancelled
     * Timer cannot schedule again; cancelTimeout cancels and nulls both.
     */
    protected TimerTask timeoutTask;

    protected Timer timeoutTimer;

    public static final int REQUEST_TIMEOUT_DEFAULT = 200;

	/**
	 * Both come from intent extras of the same names in onCreate, are null when the extra is
	 * absent, and are passed unchanged to DeviceFactory.
	 */
	public String appLogicId;
	public String robotModel;

	/**
	 * Set on each onResume from getAppLogic; it is also cast to CacheListener when added to and
	 * removed from the robot, so the returned object must implement that interface or the cast
	 * throws.
	 */
	private ErrorManager appLogic;

	protected LoadingDialog2 loadingDialog;

    public String robotName;

    /**
     * One lock per activity instance, given to appLogic on resume and taken back (set to null) on
     * pause.
     */
    protected UiPriorityLock uiLock = new UiPriorityLock();

    public Robot robot;

    /**
     * Runs only when the subclass requires a robot; on a null robot it logs both ids, finishes and
     * returns with robot still null, and on a null config it leaves robotName unset.
     */
    private void loadRobot() {
        if (isRobotRequired()) {
            this.robot = DeviceFactory.getInstance().getOrCreateRobot(this, appLogicId, robotModel);
            if (this.robot == null) {
                Logger.error("BaseDebug", " debug: mAppLogicId = " + appLogicId
                        + ", mRobotSN = " + robotModel);
                finish();
                return;
            }

            if (robot.getConfig() != null) {
               MultiLangBuilder.loadSupportedLanguage(this, this.robot.getConfig().languages);
               // robotName holds the config's model, the robot's nickname or device name.
               this.robotName = robot.getConfig().model;
            }
        }
    }

	/**
	 * Subclasses return false to skip robot loading; onResume then also skips attaching appLogic.
	 */
	public boolean isRobotRequired(){
		return true;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras must be read before loadRobot, which passes them to DeviceFactory.
		appLogicId = getIntent().getStringExtra("appLogicId");
		robotModel = getIntent().getStringExtra("robotModel");

		// The same hook is checked again in onDestroy to unregister, so an override must return
		// the same value both times.
		if (needsNetworkMonitor()){
			this.registerNetworkReceiver();
		}

        // loadRobot may call finish(); onCreate still returns normally and the rest of the
        // lifecycle follows.
        loadRobot();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getAppLogic reads robot.getDeviceApi(); a null result skips the attach, lock and
		// listener steps.
		if (isRobotRequired() && shouldAttachAppLogic()){
			appLogic = getAppLogic();
			if (appLogic != null){
				appLogic.attachActivity(this);
                //// 设置任务锁
                appLogic.setPriorityLock(uiLock);
				//设置监听
                robot.addListener((CacheListener) appLogic);
			}
		}

        // The language list is reloaded on every resume, guarded because robot is null when no
        // robot is required.
        if (robot != null && robot.getConfig() != null) {
            MultiLangBuilder.loadSupportedLanguage(this, robot.getConfig().languages);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Detach mirrors the attach in onResume; a subclass returning false from
		// shouldReleaseAppLogic leaves the activity, lock and listener attached while paused.
		if (appLogic != null && shouldReleaseAppLogic()){
			appLogic.releaseActivity();
            appLogic.setPriorityLock(null);
            //// 移除监听
            robot.removeListener((CacheListener) appLogic);
		}
	}

	protected boolean shouldAttachAppLogic(){
		return true;
	}

	protected boolean shouldReleaseAppLogic(){
		return true;
	}

	protected boolean needsNetworkMonitor(){
		return false;
	}

	/**
	 * Same action string as ConnectivityManager.CONNECTIVITY_ACTION, which the receiver's filter
	 * registers; onReceive compares against this copy.
	 */
	public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	protected ConnectivityReceiver connectivityReceiver;

	/**
	 * False until the first connectivity broadcast arrives, then rewritten on each one.
	 */
	protected boolean networkAvailable;

	/**
	 * A non-static inner class so it can call the activity's getSystemService and
	 * showNetworkErrorToast.
	 */
	class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (CONNECTIVITY_ACTION.equals(intent.getAction())){
				ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				// Before Android 10 any active network counts as available, whatever its connected
				// state; from Q on the check is delegated to NetworkUtils.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
					NetworkInfo activeInfo = manager.getActiveNetworkInfo();
					networkAvailable = activeInfo != null;
				}else {
					//android 10 以上
					networkAvailable = NetworkUtils.isNetworkAvailable(context);
				}
				// Called on every broadcast with the current state; the default toasts only when
				// unavailable, and subclasses may override to react to both.
				showNetworkErrorToast(networkAvailable);
			}

		}
	}

	protected void showNetworkErrorToast(boolean networkAvailable){
		if (!networkAvailable){
			ToastUtils.showTextLong(BaseActivity.this, MultiLangBuilder.getInstance().getString("hint_network_error"));
		}
	}

	protected void registerNetworkReceiver(){
		connectivityReceiver = new ConnectivityReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(connectivityReceiver, intentFilter);
	}

	protected void unregisterNetworkReceiver(){
		if (connectivityReceiver != null){
			unregisterReceiver(connectivityReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog and pending timeout are cleared before super.onDestroy so the timer
		// cannot later post a timeout dialog onto a destroyed activity.
		dismissLoadingDialog();
		dismissTimeout();

		super.onDestroy();

		if (needsNetworkMonitor()){
			unregisterNetworkReceiver();
		}
	}

	protected void showLoadingDialog(){
        // Any exception from building or showing the dialog is printed and swallowed, so callers
        // never fail here; the dialog is always cancelable.
        try {
            showLoadingDialogCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only one loading dialog exists at a time. A call while loadingDialog is showing does
     * nothing, even when the cancelable value differs.
     */
    protected void showLoadingDialogCancelable(boolean cancelable){
        // Nothing is shown once the activity is finishing.
        if (BaseActivity.this.isFinishing()) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()){
            return;
        }
        // A new dialog is built each time; a previous one that is no longer showing is simply
        // replaced.
        loadingDialog = new LoadingDialog2(BaseActivity.this);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing() && !this.isDestroyed()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog(){
        if (loadingDialog == null){
            return;
        }

        // Dismissed even from onDestroy, where isDestroyed() is already true, so the window does
        // not leak.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Nulling the field makes isLoadingDialogShowing return false and forces the next show to
        // build a fresh dialog.
        loadingDialog = null;
    }

    protected boolean isLoadingDialogShowing(){
	    return (loadingDialog != null && loadingDialog.isShowing());
    }

    /**
     * Default source of the ErrorManager; subclasses may override to supply another one.
     */
    protected ErrorManager getAppLogic() {
		return robot.getDeviceApi();
	}

	/**
	 * Replaces the container's contents rather than adding on top; the back stack entry is named
	 * by the fragment's simple class name, e.g. "SettingsFragment".
	 */
	public void addFragment(int layoutId, Fragment fragment, boolean addToBackStack){
		String backStackName = fragment.getClass().getSimpleName();
		replaceFragment(layoutId, fragment, backStackName, addToBackStack);
	}

    public void addFragmentByName(int layoutId, String fragName){
		addFragmentByNameOptional(layoutId, fragName, true);
    }

	/**
	 * fragName must be a fully qualified class name with an accessible no-argument constructor; on
	 * those three failures the trace is printed and nothing is added, while a class that is not a
	 * Fragment throws ClassCastException to the caller.
	 */
	public void addFragmentByNameOptional(int layoutId, String fragName, boolean addToBackStack){
			try {
				Class aClass = Class.forName(fragName);
				Fragment o = (Fragment) aClass.newInstance();
				addFragment(layoutId, o, addToBackStack);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
	}

	/**
	 * android.R.id.content is the activity's root content view, so the fragment fills the window
	 * and is added to the back stack.
	 */
	public void addFragmentToContent(Fragment fragment){
		addFragment(android.R.id.content, fragment, true);
    }

	public void addFragmentToContentByName(String fragName){
		addFragmentByName(android.R.id.content, fragName);
	}

	@Override
	public ConfirmDialog showDialog(String cancelText,String confirmText, String content, int alignMent, ActionCallback callback,boolean cancelable) {
		if (!BaseActivity.this.isFinishing()) {
			ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this);
			dialog.setHtmlContent(content, alignMent);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setLeftButton(cancelText, null);
			dialog.setRightButton(confirmText, new ActionCallback() {
				@Override
				public void onAction() {
					if (callback != null) {
						callback.onAction();
					}
				}
			});
			dialog.show();

			return dialog;
		}
		return null;
	}

	@Override
	public ConfirmDialog showCancelConfirmDialog(String cancelText, String confirmText, String content, int alignMent, ActionCallback callback) {
		return showDialog(cancelText, confirmText, content, alignMent, callback, true);
	}

	@Override
	public ConfirmDialog showConfirmDialog(String confirmLabel, String content, int mentType, ActionCallback callback) {
		// The cancel label is passed as an empty string and the dialog is always cancelable.
		return showDialog("", confirmLabel, content, mentType, callback, true);
	}

    @Override
    public ConfirmDialog showCancelableDialog(String confirmLabel, String content, int mentType, ActionCallback callback, boolean cancelable){
        return showDialog("", confirmLabel, content, mentType, callback, cancelable);
    }

    @Override
    public ConfirmDialog showOneButtonDialog(String content, String lastBtnLabel, ActionCallback callback) { if (!BaseActivity.this.isFinishing()) {
        final ConfirmDialog dialog = new ConfirmDialog(BaseActivity.this);
        dialog.setHtmlContent(content, Gravity.CENTER);


        dialog.setLeftButton(lastBtnLabel, new ActionCallback() {
            @Override
            public void onAction() {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });

        dialog.show();

        return dialog;
    }

        return null;
    }


	/**
	 * stringKey is a multi-language key, not display text; a missing view is ignored.
	 */
	public void setTextViewText(int resId, String stringKey){
		TextView textView = ((TextView)findViewById(resId));
		if (textView != null){
			textView.setText(MultiLangBuilder.getInstance().getString(stringKey));
		}
	}

	/**
	 * 设置标题栏标题
	 */
	public void setTitleBarText(int resId, String stringKey){
		// The title text is looked up by key; when the view is absent the call does nothing.
		TilteBarView titleView = findViewById(resId);
		if (titleView == null){
			return;
		}
		titleView.setTitle(MultiLangBuilder.getInstance().getString(stringKey));
	}

	/**
	 * 设置标题和右侧文本
	 */
	public void setTitleBarWithRight(int resId, String stringKey, String rightText) {
		TilteBarView titleView = findViewById(resId);
		if (titleView == null){
			return;
		}
		titleView.setTitle(MultiLangBuilder.getInstance().getString(stringKey));
        titleView.setRightText(MultiLangBuilder.getInstance().getString(rightText));
	}

    /**
     * 设置标题和左右侧文本
     */
    public void setTitleBarWithLeftRight(int resId, String stringKey, String leftText, String rightText) {
        TilteBarView titleView = findViewById(resId);
        if (titleView == null){
            return;
        }
        titleView.setTitle(MultiLangBuilder.getInstance().getString(stringKey));
        titleView.setLeftText(MultiLangBuilder.getInstance().getString(leftText));
        titleView.setRightText(MultiLangBuilder.getInstance().getString(rightText));
    }

	/**
	 * Shows the "hint_timeout_request" text; its "common_known" button finishes the activity, and
	 * null is returned while finishing.
	 */
	protected ConfirmDialog showTimeoutDialog(){
		ConfirmDialog dlg = null;
		if (!BaseActivity.this.isFinishing()) {
			dlg = new ConfirmDialog(this);
			dlg.setHtmlContent(MultiLangBuilder.getInstance().getString("hint_timeout_request"),
					Gravity.CENTER);
			dlg.setLeftButton(MultiLangBuilder.getInstance().getString("common_known"), new ActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            });
			dlg.show();
		}
		return dlg;
	}

	/**
	 * Same prompt as showTimeoutDialog, but the button runs the caller's callback instead of
	 * finishing the activity.
	 */
	protected ConfirmDialog showTimeoutDialogWithAction(ActionCallback callback){
		ConfirmDialog dlg = null;
		if (!BaseActivity.this.isFinishing()) {
			dlg = new ConfirmDialog(this);
			dlg.setHtmlContent(MultiLangBuilder.getInstance().getString("hint_timeout_request"),
					Gravity.CENTER);
			dlg.setLeftButton(MultiLangBuilder.getInstance().getString("common_known"), callback);
			dlg.show();
		}
		return dlg;
	}

    /**
     * Shows confirm only dialog.
     *
     * @param content dialog content
     * @return dialog
     */
    protected ConfirmDialog showConfirmOnlyDialog(String content){
        ConfirmDialog dlg = null;
        if (!BaseActivity.this.isFinishing()) {
            dlg = new ConfirmDialog(this);
            dlg.setHtmlContent(content, Gravity.CENTER);
            // The button's callback is empty, so a click adds no action of its own here.
            dlg.setLeftButton(MultiLangBuilder.getInstance().getString("common_confirm"), new ActionCallback() {
                @Override
                public void onAction() {

                }
            });
            dlg.show();
        }
        return dlg;
    }


    /**
     * Can be called repeatedly: each part is cancelled only if present and then nulled.
     */
    public void cancelTimeout(){
        waitingForTimeout = false;
        if (timeoutTask != null){
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

    }

    public void startTimeout(){
        // Default timeout is 10000 ms, that is 10 seconds.
        startTimeoutAfter(10000);
    }

    public void startTimeoutAfter(long delayMillis){
        // Cancelling first keeps at most one timeout pending, so a restart resets the countdown.
        cancelTimeout();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread; the work is posted to the main
                // looper because dialogs must be touched on the UI thread.
                new Handler(getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run() {
                        // Timeout order: the timer is cancelled, the loading dialog is dismissed,
                        // then the timeout dialog is shown.
                        cancelTimeout();
                        dismissLoadingDialog();
                        showTimeoutDialog();
                    }
                });
            }
        };
        timeoutTimer = new Timer();
        timeoutTimer.schedule(timeoutTask, delayMillis);

        // A non-cancelable loading dialog covers the wait; e.g. startTimeoutAfter(5000) shows it
        // for up to 5 s, then the timeout dialog, unless dismissTimeout runs first.
        waitingForTimeout = true;
        showLoadingDialogCancelable(false);
    }

    public void dismissTimeout() {
        // Acts only while a timeout is pending; otherwise the loading dialog is left as it is.
        if (waitingForTimeout){
            if (timeoutTimer != null){
                dismissLoadingDialog();
                cancelTimeout();
            }
        }

    }

    @Override
    public ConfirmDialog showTwoButtonDialog(String title, String content, String positiveText, ActionCallback positiveCallback, String nagetiveText, ActionCallback nagetiveCallback) {
        ConfirmDialog dialog = null;

        if (!BaseActivity.this.isFinishing()) {
            dialog = new ConfirmDialog(BaseActivity.this);
            dialog.setTitleText(title);
            dialog.setHtmlContent(content, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setLeftButton(nagetiveText, new ActionCallback() {
                @Override
                public void onAction() {
                    if (nagetiveCallback != null){
                        nagetiveCallback.onAction();
                    }
                }
            });

            dialog.setStyledRightButton(positiveText,
                    getResources().getDimension(R.dimen.x46),
                    getResources().getColor(R.color.color_005eb8),
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            if (positiveCallback != null){
                                positiveCallback.onAction();
                            }
                        }
                    });

            dialog.show();
        }
        return dialog;
    }

    @Override
    public ConfirmDialog showThreeButtonDialog(String title, String content, int mentType, String positiveText, int positiveTextColor, ActionCallback positiveCallback, String nagetiveText, int nagetiveTextColor, ActionCallback nagetiveCallback) {
        ConfirmDialog dialog = null;

        if (!BaseActivity.this.isFinishing()) {
            dialog = new ConfirmDialog(BaseActivity.this);
            dialog.setTitleText(title);
            dialog.setHtmlContent(content, mentType);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setStyledLeftButton(nagetiveText,
                    getResources().getDimension(R.dimen.x46),
                    nagetiveTextColor,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            if (nagetiveCallback != null){
                                nagetiveCallback.onAction();
                            }
                        }
                    });

            dialog.setStyledRightButton(positiveText,
                    getResources().getDimension(R.dimen.x46),
                    positiveTextColor,
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            if (positiveCallback != null) {
                                positiveCallback.onAction();
                            }
                        }
                    });

            dialog.show();
        }
        return dialog;
    }

    /**
     * 多个按钮dialog,可选title,有title就显示
     *
     * @param title            标题
     * @param content          内容
     * @param mentType         文字显示位置
     * @param positiveText     确定按钮文字
     * @param positiveCallback 确定按钮点击回调
     * @param negativeText     取消按钮文字
     * @param negativeCallback 取消按钮回调
     */
    @Override
    public ConfirmDialog showOptionalTitleDialog(String title, String content, int mentType, String positiveText, ActionCallback positiveCallback, String negativeText, ActionCallback negativeCallback) {
        ConfirmDialog dialog = null;

        if (!BaseActivity.this.isFinishing()) {
            dialog = new ConfirmDialog(BaseActivity.this);
            // The title is set only when non-empty, so a null or "" title leaves the dialog
            // untitled.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitleText(title);
            }
            dialog.setHtmlContent(content, mentType);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setLeftButton(negativeText, new ActionCallback() {
                @Override
                public void onAction() {
                    if (negativeCallback != null) {
                        negativeCallback.onAction();
                    }
                }
            });

            dialog.setStyledRightButton(positiveText,
                    getResources().getDimension(R.dimen.x46),
                    getResources().getColor(R.color.color_005eb8),
                    new ActionCallback() {
                        @Override
                        public void onAction() {
                            if (positiveCallback != null) {
                                positiveCallback.onAction();
                            }
                        }
                    });

            dialog.show();
        }
        return dialog;
    }

    /**
     * 标题为空,只有两个按钮
     */
    public ConfirmDialog showDialogWithButtons(String content, String positiveText, ActionCallback positiveCallback, String negativeText, ActionCallback negativeCallback) {
        ConfirmDialog dialog = null;

        if (!BaseActivity.this.isFinishing()) {
            dialog = new ConfirmDialog(BaseActivity.this);
            dialog.setHtmlContent(content, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);

            // Null callbacks are passed as null to ConfirmDialog; non-null ones are wrapped.
            if (negativeCallback != null) {
                dialog.setLeftButton(negativeText, new ActionCallback() {
                    @Override
                    public void onAction() {
                        negativeCallback.onAction();
                    }
                });
            } else {
                dialog.setLeftButton(negativeText, null);
            }

            if (positiveCallback != null) {
                dialog.setStyledRightButton(positiveText,
                        getResources().getDimension(R.dimen.x46),
                        getResources().getColor(R.color.color_005eb8),
                        new ActionCallback() {
                            @Override
                            public void onAction() {
                                positiveCallback.onAction();
                            }
                        });
            } else {
                dialog.setStyledRightButton(positiveText,
                        getResources().getDimension(R.dimen.x46),
                        getResources().getColor(R.color.color_005eb8),
                        null);
            }

            dialog.show();
        }
        return dialog;
    }

	/**
	 * commitAllowingStateLoss lets the commit run after onSaveInstanceState without throwing, at
	 * the cost that the change may be lost when state is restored; isAddHistory false explicitly
	 * disallows back stack entries.
	 */
	public void replaceFragment(int containerViewId, Fragment fragment, String fragmentTag, boolean isAddHistory) {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(containerViewId, fragment);

		if (isAddHistory) {
			transaction.addToBackStack(fragmentTag);
		} else {
			transaction.disallowAddToBackStack();
		}
		transaction.commitAllowingStateLoss();
	}



	/**
	 * Shorthand for addFragment with back stack history enabled.
	 */
	public void addFragmentToContainer(int containerViewId, Fragment fragment){
		addFragment(containerViewId, fragment, true);
	}

}
