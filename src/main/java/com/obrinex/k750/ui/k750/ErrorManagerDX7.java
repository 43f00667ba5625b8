/*
 * Adds device-specific handling of error codes 601 and 602 to the protocol error manager. All
 * other codes go to the parent. getErrorMessage and getDialogMessage turn the two codes into
 * different localized strings. showDeviceErrorDialog builds a non-cancelable CommonDialog whose
 * message carries a clickable link, plus Ignore and Check buttons. Each of the three actions
 * notifies listeners, finishes the pending UiLogicTask and clears the inherited currentErrorCode.
 * The dialog, activity and currentErrorCode fields come from the parent class.
 */
package com.obrinex.k750.ui.k750;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.collection.ArrayMap;

import analytics.Analytics;
import analytics.ErrorTracker;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.StringUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.common.uilogic.UiLogicTask;
import com.obrinex.k750.module.errormanager.ProtocolErrorManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import app.device2.Robot;
import logging.Logger;

public class ErrorManagerDX7 extends ProtocolErrorManager {
    private static final String TAG = "ProErrorManagerDX7";
    /**
     * Set each time a 601/602 dialog is built. makeLinkText copies it into the link's listener, so
     * each link finishes the task of its own dialog.
     */
    private UiLogicTask dialogTask;


    public ErrorManagerDX7(Robot robot) {
        super(robot);
    }

    /**
     * Dialog text. It uses different string keys than getErrorMessage for the same two codes.
     */
    private String getDialogMessage(String error) {
        String errorMessage;
        // Codes are compared as decimal strings, so only exactly "601" or "602" take the special
        // texts.
        if (String.valueOf(601).equals(error)) {
            errorMessage = MultiLangBuilder.getLoader().getString("robotlanid_10096");
        } else if (String.valueOf(602).equals(error)) {
            errorMessage = MultiLangBuilder.getLoader().getString("robotlanid_10095");
        } else {
            return super.getErrorMessage(error);
        }
        return errorMessage;
    }


    /**
     * 获取异常的统一处理
     */
    @Override
    public String getErrorMessage(String error) {
        String errorMessage;
        if (String.valueOf(601).equals(error)) {
            errorMessage = MultiLangBuilder.getLoader().getString("error_side_brush");
        } else if (String.valueOf(602).equals(error)) {
            errorMessage = MultiLangBuilder.getLoader().getString("error_roll_brush");
        } else {
            return super.getErrorMessage(error);
        }
        return errorMessage;
    }

    private SpannableString makeLinkText(final Integer currentErrorCode, String message, final Dialog dialog) {
        // An empty or null message gives an empty span with no link.
        if (StringUtils.isEmpty(message)) {
            return new SpannableString("");
        }
        final UiLogicTask task = dialogTask;
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackAiVisionRemind(currentErrorCode);
                Router.INSTANCE.build(v.getContext(), "robot")
                        .withString("robot_function_path", "ai_recognize")
                        .withString("robotModel", robot.getRobotInfo().robotType)
                        .withString("appLogicId", robot.getRobotInfo().nickname)
                        .navigate();
                notifyListeners(getErrorHintMsg(), false);
                if (task != null) {
                    task.finish();
                }
                ErrorManagerDX7.this.currentErrorCode = null;
                dialog.dismiss();
            }
        };
        SpannableString spaStr = new SpannableString(message);
        String[] split = message.split("\n");
        // start and end both default to the text length, giving an empty span. Only a message that
        // splits into exactly three lines gets a clickable part, from the start of the third line
        // to the end. Example: "A\nB\nC" has length 5, and indexOf("C") is 4, so chars 4 to 5
        // become the link. indexOf finds the first match, so if the third line's text also appears
        // earlier, the link starts there.
        int start = spaStr.length();
        int end = spaStr.length();
        // Only the third line of the message becomes the link
        if (split.length == 3) {
            start = message.indexOf(split[2]);
        }
        spaStr.setSpan(new LinkClickSpan(l), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spaStr;
    }

    /**
     * 弹窗前的执行跳转及 dialog显示的处理逻辑
     */
    @Override
    public void showDeviceErrorDialog(final Integer currentErrorCode, final UiLogicTask task) {
        // With no usable activity, nothing is shown and the task is not finished.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // currentErrorCode is unboxed here, so it must not be null.
        if (currentErrorCode == 602 || currentErrorCode == 601) {
            String message = getDialogMessage(String.valueOf(currentErrorCode));
            // An empty message shows nothing and leaves the task pending.
            if (!TextUtils.isEmpty(message)) {
                Logger.e(TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
                // Any earlier dialog is dismissed before the field is replaced.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new CommonDialog(activity);
                dialogTask = task;
                // The new dialog is passed in so the link can dismiss it. Unlike the buttons, a
                // span click does not close the dialog by itself.
                dialog.setMessage(makeLinkText(currentErrorCode, message, dialog));
                dialog.setTitleText("", null);

                // Ignore records the choice in analytics, then notifies, finishes and clears
                // without navigating.
                dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"), activity.getResources().getDimension(AppResources.dimen.x46), activity.getResources().getColor(AppResources.color.color_8da9c0),
                        new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ErrorTracker.trackIgnore(String.valueOf(currentErrorCode), String.valueOf(currentErrorCode));
                                notifyListeners(getErrorHintMsg(), false);
                                if (task != null) {
                                    task.finish();
                                }
                                ErrorManagerDX7.this.currentErrorCode = null;
                            }
                        });
                dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"), activity.getResources().getDimension(AppResources.dimen.x46), activity.getResources().getColor(AppResources.color.color_005eb8),
                        new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                ErrorTracker.trackCheck(String.valueOf(currentErrorCode), String.valueOf(currentErrorCode));
                                // Check opens the platform warning page for this code before doing
                                // the same cleanup.
                                Router.INSTANCE.build(activity,"platform")
                                        .withString("route_name", "warning")
                                        .withString("intent_device_error", String.valueOf(currentErrorCode))
                                        .navigate();
                                notifyListeners(getErrorHintMsg(), false);
                                if (task != null) {
                                    task.finish();
                                }
                                ErrorManagerDX7.this.currentErrorCode = null;
                            }
                        });
                // The dialog cannot be cancelled, so it only closes through a button or the link,
                // each of which finishes the task.
                dialog.setCancelable(false);
                Logger.e(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isDialogShowing() + " ===");
                // If isDialogShowing reports a dialog already up, the new one is kept in the field
                // but not shown.
                if (!isDialogShowing()) {
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
                Logger.e(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
            }
        } else {
            super.showDeviceErrorDialog(currentErrorCode, task);
        }
    }

    private void trackAiVisionRemind(Integer currentErrorCode) {
        String twiningObj = String.valueOf(currentErrorCode);
        // For 602 and 601 the analytics value is a fixed Chinese label. Any other code is sent as
        // its number in text.
        if (currentErrorCode == 602) {
            twiningObj = "滚刷";
        } else if (currentErrorCode == 601) {
            twiningObj = "边刷";
        }
        ArrayMap<String, String> stringStringArrayMap = new ArrayMap<>();
        stringStringArrayMap.put("twining_object_type", twiningObj);
        Analytics.getInstance().track("ROBOT_ERROR_AIVI_REMIND", stringStringArrayMap);
    }

    /**
     * Forwards clicks to the given listener, if there is one. The link is drawn underlined in
     * color_005eb8 on a white background, with the color read from activity at draw time.
     */
    class LinkClickSpan extends ClickableSpan {
        private final View.OnClickListener l;

        public LinkClickSpan(View.OnClickListener l) {
            this.l = l;
        }

        @Override
        public void onClick(View widget) {
            if (l != null) {
                l.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(AppResources.color.color_005eb8));
            ds.setUnderlineText(true);
            ds.bgColor = Color.WHITE;
        }
    }

}
