/*
 * Gives error codes 601 and 602 their own texts and dialog, and passes every other code to
 * ErrorDialogManager. In that dialog, the message's third line becomes a link that reports an
 * event, opens the AI recognition page and closes the error. The Ignore and Check buttons close
 * the error the same way: each notifies listeners, finishes the priority task and clears
 * lastDeviceError. The task is kept in linkTask because the link is built before it is clicked and
 * must finish the task later.
 */
package com.obrinex.k750.ui.k750;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.eco_tools.StringUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.priority.PriorityTask;
import com.obrinex.k750.module.errormanager.ErrorDialogManager;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

public class ProErrorManager extends ErrorDialogManager {
    private static final String TAG = "ProErrorManagerDX7";

    // Task of the 601/602 dialog, finished when its AI recognition link is tapped.
    private PriorityTask linkTask;

    public ProErrorManager(RobotContext robotManager) {
        super(robotManager);
    }

    @Override
    public String getErrorText(String errorKey) {
        // The key is compared with String.valueOf(601), so only the exact text "601" or "602"
        // matches.
        if (String.valueOf(601).equals(errorKey)) {
            return MultiLangBuilder.getProvider().getText("error_side_brush");
        }

        if (String.valueOf(602).equals(errorKey)) {
            return MultiLangBuilder.getProvider().getText("error_roll_brush");
        }

        return super.getErrorText(errorKey);
    }

    /**
     * Longer dialog text for 601 and 602. Other keys fall back to the parent's getErrorText, not
     * to the overridden one above.
     */
    private String getLocalizedError(String errorKey) {
        if (String.valueOf(601).equals(errorKey)) {
            return MultiLangBuilder.getProvider().getText("robotlanid_10096");
        } else if (String.valueOf(602).equals(errorKey)) {
            return MultiLangBuilder.getProvider().getText("robotlanid_10095");
        } else {
            return super.getErrorText(errorKey);
        }
    }

    @Override
    public void showDeviceErrorDialog(final Integer errorCode, final PriorityTask task) {
        // Nothing is shown if the activity is missing or finishing. errorCode is unboxed in the
        // comparison, so it must not be null.
        if (activity != null && !activity.isFinishing()) {
            if (errorCode != 602 && errorCode != 601) {
                super.showDeviceErrorDialog(errorCode, task);
            } else {
                String message = getLocalizedError(String.valueOf(errorCode));
                // An empty message shows nothing and leaves task unfinished.
                if (!TextUtils.isEmpty(message)) {
                    EcoLogger.Logger.log(TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
                    // Only one error dialog exists at a time: the previous one is dismissed before
                    // it is replaced.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    dialog = new RobotDialog(activity);
                    // linkTask is set before the content is built, so the link's click handler
                    // finishes this same task.
                    linkTask = task;
                    dialog.setSpannableContent(buildErrorLinkText(errorCode, message, dialog));
                    dialog.setTitle("", null);
                    dialog.setNeutralButton(MultiLangBuilder.getProvider().getText("common_ignore"), activity.getResources().getDimension(R.dimen.x46), this.activity.getResources().getColor(R.color.color_8da9c0), new RobotDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Ignore reports the fault as ignored, then closes the error state.
                            RobotEventReporter.reportIgnoredFault(String.valueOf(errorCode), String.valueOf(errorCode));
                            notifyListeners(getErrorCode(), false);
                            if (task != null) {
                                task.finish();
                            }

                            lastDeviceError = null;
                        }
                    });
                    dialog.setPositiveButton(MultiLangBuilder.getProvider().getText("common_check"), this.activity.getResources().getDimension(R.dimen.x46), this.activity.getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Check opens the platform warning page for this code, then closes the
                            // error state.
                            RobotEventReporter.reportFaultDetail(String.valueOf(errorCode), String.valueOf(errorCode));
                            Router.INSTANCE.build(activity, "platform")
                                    .withString("route_name", "warning")
                                    .withString("intent_device_error", String.valueOf(errorCode))
                                    .navigation();
                            notifyListeners(getErrorCode(), false);
                            if (task != null) {
                                task.finish();
                            }

                            lastDeviceError = null;
                        }
                    });
                    // The dialog is not cancelable, so it closes only through the buttons or the
                    // link. The link also dismisses, notifies, finishes task and clears
                    // lastDeviceError.
                    dialog.setCancelable(false);
                    EcoLogger.Logger.log(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + hasPendingError() + " ===");
                    // The dialog is built either way, but it is shown only when no error is
                    // pending and the activity is still alive.
                    if (!hasPendingError() && activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }

                    EcoLogger.Logger.log(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
                }

            }
        }
    }

    // Makes the third line of the message (if any) a link to the AI recognition page
    private SpannableString buildErrorLinkText(final Integer errorCode, String text, final Dialog dialog) {
        // Null or empty text gives an empty spannable and creates no listener.
        if (StringUtil.isEmpty(text)) {
            return new SpannableString("");
        } else {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportAiRecognize(errorCode);
                    Router.INSTANCE.build(view.getContext(), "robot")
                            .withString("robot_function_path", "ai_recognize")
                            .withString("robotModel", robotManager.getRobotInfo().model)
                            .withString("appLogicId", robotManager.getRobotInfo().resource)
                            .navigation();
                    notifyListeners(getErrorCode(), false);
                    // linkTask is finished once and then cleared, so a second click does not
                    // finish it again.
                    if (linkTask != null) {
                        linkTask.finish();
                        linkTask = null;
                    }

                    lastDeviceError = null;
                    dialog.dismiss();
                }
            };
            SpannableString spannable = new SpannableString(text);
            String[] lines = text.split("\n");
            // start and end default to the text length, which gives an empty span at the end, so
            // without exactly three lines nothing is clickable. With three lines, the span runs
            // from the first occurrence of the third line's text to the end. For lines a, b and c
            // joined by newlines, start is 4 and end is 5, covering c.
            int start = spannable.length();
            int end = spannable.length();
            if (lines.length == 3) {
                start = text.indexOf(lines[2]);
            }
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of the span
            // would join the link.
            spannable.setSpan(new ProErrorManager.ErrorLinkSpan(clickListener), start, end, 33);
            return spannable;
        }
    }

    /**
     * Reports ROBOT_ERROR_AIVI_REMIND with a twining_object_type label. Codes 602 and 601 get
     * fixed text labels, and any other code is sent as its number in text form.
     */
    private void reportAiRecognize(Integer errorCode) {
        String objectType = String.valueOf(errorCode);
        if (errorCode == 602) {
            objectType = "滚刷";
        } else if (errorCode == 601) {
            objectType = "边刷";
        }

        ArrayMap params = new ArrayMap();
        params.put("twining_object_type", objectType);
        BigDataReporter.getInstance().onReportEvent("ROBOT_ERROR_AIVI_REMIND", params);
    }

    /**
     * An inner class, so it can read the outer manager's activity for the link colour. Clicks are
     * forwarded to the listener; with a null listener, clicks do nothing.
     */
    class ErrorLinkSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ErrorLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onClick(view);
            }

        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // The link is drawn underlined in color_005eb8. bgColor -1 is the ARGB value
            // 0xFFFFFFFF, opaque white behind the link text.
            paint.setColor(activity.getResources().getColor(R.color.color_005eb8));
            paint.setUnderlineText(true);
            paint.bgColor = -1;
        }
    }
}
