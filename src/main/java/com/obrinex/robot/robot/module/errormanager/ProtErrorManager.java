/*
 * Watches robot data for three keys and turns it into a shared error state, on-screen dialogs and
 * a hint text for registered callbacks. onRobotEvent hands each event to the device error, user
 * conflict and consumable lifespan handlers, then sends listeners the hint from getErrorHintMsg.
 * The handlers share errorList, which mixes Integer device codes with String markers, and a single
 * dialog slot that all three dialog kinds reuse. attachActivity must be called before any dialog
 * can appear. If a PriorityScheduler is set, dialogs are queued as priority-110 tasks, and each
 * task is finished when its dialog is answered or closed.
 */
package com.obrinex.robot.robot.module.errormanager;

import com.obrinex.bigdata.RobotEventReporter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.module.uilogic.PriorityScheduler;
import com.obrinex.robot.robot.module.uilogic.PriorityTask;
import com.obrinex.robot.robot.module.warnlist.WarningDetailActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import app.prefs.ConsumerSp;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ProtErrorManager implements RobotDataListener, ErrorManager {

    private static final String logTag = "ProtErrorManager";
    /**
     * Only the device error dialog carries this tag, so the dismiss paths in dealDeviceError close
     * that dialog and leave consumable or occupied dialogs open.
     */
    private static final String errorTagName = "error_tag";

    /**
     * Holds Integer device codes and String markers such as SIDEBRUSH_EXPIRED or USER_CONFLICT.
     * Expired markers are inserted at index 0, and clearErrorCodes removes only the Integers, so
     * markers outlive device code updates.
     */
    protected ArrayList<Object> errorList = new ArrayList<>();
    protected Activity activity;
    protected PriorityScheduler uiLogicController;
    /**
     * One slot for every dialog kind. Consumable and device error dialogs dismiss whatever is in
     * it before replacing it, and isDialogShowing reads it.
     */
    protected CommonDialog dialog;
    protected RobotManager robotManager;

    /**
     * Overwritten by each getErrorHintMsg call, so it holds the most recently computed hint.
     */
    protected String hintMsg = "";

    /**
     * Code whose dialog was last requested. showDeviceError skips a repeat of it, and it is reset
     * by either dialog button, by dismissErrorDialog, or when no codes are reported.
     */
    protected Integer pendingErrorCode;


    /**
     * Keyed by a caller-chosen name, so setCallback with an existing key replaces that callback.
     */
    private HashMap<String, ErrorHintCallback> listeners = new HashMap<>();
    private long lastErrorTime;
    /**
     * Together with lastErrorTime, this drops a repeat of the same top code that arrives within
     * 200 ms of the last dialog request.
     */
    private Integer lastErrorCode;
    private boolean enabled = true;
    /**
     * Scheduler task behind the device error dialog now shown, kept so dismissErrorDialog can
     * finish it and let queued tasks run.
     */
    private PriorityTask errorDialogTask;


    /**
     * The activity and scheduler start unset, so no dialog can appear until attachActivity is
     * called.
     */
    public ProtErrorManager(RobotManager robotManager) {
        this.robotManager = robotManager;
    }


    @Override
    public String[] getListenerKeys() {
        // Each handler returns at once unless the key matches its own entry here.
        return new String[]{"CALCED_error", "key_msg", "CALCED_lifespan"};
    }


    @Override
    public PriorityScheduler getUiLogic() {
        return uiLogicController;
    }

    @Override
    public void setUiLogic(PriorityScheduler uiLogic) {
        this.uiLogicController = uiLogic;
    }

    @Override
    public void onRobotEvent(int mainCategory, String key, Object oldValue, Object newValue) {
        Logger.e(logTag, "=== onDataReceived CommomErrorManager \tkey " + key + " \tnewObj=" + newValue + " ===");
        // While USER_CONFLICT is listed, every event is swallowed: no handler runs and listeners
        // are not notified. Only the occupied dialog is reshown if nothing is on screen.
        if (errorList.contains("USER_CONFLICT")) {
            if (!isDialogShowing()) {
                showOccupiedDialog();
            }
            return;
        }
        // All three handlers run for every event and each one filters by key. Listeners are
        // notified only after the list has changed.
        dealDeviceError(mainCategory, key, newValue);
        dealUserConflict(key, newValue);
        dealLifeSpan(key, newValue);
        notifyListeners(getErrorHintMsg(), isDialogShowing());
    }

    // Flags each consumable as expired (0% left) or due (5% left or less) and alerts once per state
    private void dealLifeSpan(String key, Object newValue) {
        if (!"CALCED_lifespan".equals(key)) return;

        if (newValue instanceof ArrayList) {
            ArrayList<LifeSpan> spans = (ArrayList<LifeSpan>) newValue;
            for (LifeSpan span : spans) {
                Logger.e(logTag, "=== dealComponentLifeSpan: span.type " + span.getType() + "  span.total " + span.getTotal() + "  span.left " + span.getLeft() + " ===");
                // Percent left comes from LifeSpanActivity.calcPercent. The later checks read it
                // as: 0 or below is expired, 1 to 5 is due, above 5 is healthy.
                int leftPercent = LifeSpanActivity.calcPercent(span.getTotal().intValue(), span.getLeft().intValue());
                Logger.e(logTag, "=== dealComponentLifeSpan:  span.type " + span.getType() + "  left  " + leftPercent + " ===");

                // The checks run in order, so the <=5 branch only sees values from 1 to 5. For
                // example, leftPercent 3 skips this branch and reaches the due branch, which shows
                // the expiring alert once and leaves errorList unchanged.
                if ("sideBrush".equals(span.getType()) && leftPercent <= 0) {
                    // The due marker is removed before the expired marker is added at the front,
                    // so getErrorHintMsg sees the expired state when it is the only entry.
                    errorList.remove("SIDEBRUSH_DUE");
                    if (!errorList.contains("SIDEBRUSH_EXPIRED"))
                        errorList.add(0, "SIDEBRUSH_EXPIRED");
                    // The consumed flag is stored per robot model, so each alert appears only once
                    // per state, even across sessions, until the >5 branch clears it.
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, "SIDEBRUSH_EXPIRED")) {
                        showComponentAlert(ComponentType.SIDEBRUSH, 0);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, "SIDEBRUSH_EXPIRED");
                    }
                    continue;
                }
                if ("sideBrush".equals(span.getType()) && leftPercent <= 5) {
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, "SIDEBRUSH_DUE")) {
                        showComponentAlert(ComponentType.SIDEBRUSH, 1);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, "SIDEBRUSH_DUE");
                    }
                    continue;
                }
                // A recovered consumable, for example one replaced and back at 80%, drops both
                // markers and resets both flags, so a later drop will alert again.
                if ("sideBrush".equals(span.getType()) && leftPercent > 5) {
                    errorList.remove("SIDEBRUSH_DUE");
                    errorList.remove("SIDEBRUSH_EXPIRED");
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, "SIDEBRUSH_DUE");
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, "SIDEBRUSH_EXPIRED");
                    continue;
                }
                // Same three-stage pattern for the main brush, using ROLL markers and
                // ComponentType.BRUSH.
                if ("brush".equals(span.getType()) && leftPercent <= 0) {
                    errorList.remove("ROLL_DUE");
                    if (!errorList.contains("ROLL_EXPIRED")) errorList.add(0, "ROLL_EXPIRED");

                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, "ROLL_EXPIRED")) {
                        showComponentAlert(ComponentType.BRUSH, 0);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, "ROLL_EXPIRED");
                    }
                    continue;
                }
                if ("brush".equals(span.getType()) && leftPercent <= 5) {
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, "ROLL_DUE")) {
                        showComponentAlert(ComponentType.BRUSH, 1);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, "ROLL_DUE");
                    }
                    continue;
                }
                if ("brush".equals(span.getType()) && leftPercent > 5) {
                    errorList.remove("ROLL_DUE");
                    errorList.remove("ROLL_EXPIRED");
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, "ROLL_DUE");
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, "ROLL_EXPIRED");
                    continue;
                }
                // Same pattern for the "heap" type, using HEPA markers and
                // ComponentType.DUSTCASEHEAP. Any other span type passes through every check and
                // has no effect.
                if ("heap".equals(span.getType()) && leftPercent <= 0) {
                    errorList.remove("HEPA_DUE");
                    if (!errorList.contains("HEPA_EXPIRED"))
                        errorList.add(0, "HEPA_EXPIRED");

                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, "HEPA_EXPIRED")) {
                        showComponentAlert(ComponentType.DUSTCASEHEAP, 0);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, "HEPA_EXPIRED");
                    }
                    continue;
                }
                if ("heap".equals(span.getType()) && leftPercent <= 5) {
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, "HEPA_DUE")) {
                        showComponentAlert(ComponentType.DUSTCASEHEAP, 1);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, "HEPA_DUE");
                    }
                    continue;
                }
                if ("heap".equals(span.getType()) && leftPercent > 5) {
                    errorList.remove("HEPA_DUE");
                    errorList.remove("HEPA_EXPIRED");
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, "HEPA_DUE");
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, "HEPA_EXPIRED");
                    continue;
                }

            }
        }
    }

    protected void notifyListeners(String errorHintMsg, boolean dialogShowing) {
        // Entries whose callback is null are skipped. Each remaining callback gets the same hint
        // and dialog flag.
        for (String key : listeners.keySet()) {
            if (listeners.get(key) != null) {
                listeners.get(key).onHintUpdated(errorHintMsg, dialogShowing);
            }
        }
    }

    private void dealDeviceError(int mainCategory, String key, Object newValue) {
        if (!"CALCED_error".equals(key)) return;

        // Only a value whose class name is DeviceError is handled, a null value clears the error
        // state, and any other value is ignored.
        if (TypeChecks.isClassNamed(newValue, DeviceError.class.getName())) {
            ArrayList<Integer> dmanErrorCodes = ((DeviceError) newValue).getCode();
            // Integer.valueOf makes this remove(Object), which drops the first element equal to 0
            // rather than the element at index 0. Only one occurrence of each value is removed.
            dmanErrorCodes.remove(Integer.valueOf(0));
            dmanErrorCodes.remove(Integer.valueOf(101));

            // No codes left: remove only the Integer entries, keep the String markers, and close
            // the dialog only if it is the tagged error dialog.
            if (dmanErrorCodes.isEmpty()) {
                clearErrorCodes();
                pendingErrorCode = null;
                if (dialog != null && null != activity && !activity.isFinishing()
                        && errorTagName.equals(dialog.getDialogTag())) {
                    dismissErrorDialog();
                }
            } else {
                // After reversing, the last reported code sits at index 0 and is treated as the
                // current error.
                Collections.reverse(dmanErrorCodes);
                Integer currentErr = dmanErrorCodes.get(0);

                // Example: code 7 is requested at t=1000 and 7 arrives again at t=1150. 150 < 200,
                // so the event returns here and errorList is not updated.
                if (null != lastErrorCode && lastErrorCode.equals(currentErr) && (System.currentTimeMillis() - lastErrorTime) < 200) {
                    return;
                }

                // The intersection holds codes already known, and errors holds the new ones.
                // Example: errorList [HEPA_EXPIRED, 4, 7] and incoming [9, 4] give intersection
                // [4] and errors [9], so 9 is shown. Strings never equal Integers, so markers do
                // not interfere.
                Collection intersection = new ArrayList<>(dmanErrorCodes);
                intersection.retainAll(errorList);

                ArrayList errors = (ArrayList) dmanErrorCodes.clone();
                errors.removeAll(intersection);

                // Only upstream data messages raise or close the dialog. Other categories only
                // update the list below.
                if (mainCategory == RobotMsgBean.UPSTREAM_DATA_ID) {
                    if (!errors.isEmpty()) {
                        showDeviceError((Integer) errors.get(0));
                        lastErrorCode = (Integer) errors.get(0);
                        lastErrorTime = System.currentTimeMillis();
                    } else {
                        // With no new codes, the error dialog stays open as long as its pending
                        // code is still reported, and closes once it is not.
                        if (dialog != null && null != activity && !activity.isFinishing()
                                && errorTagName.equals(dialog.getDialogTag())
                                && !dmanErrorCodes.contains(pendingErrorCode)) {
                            dismissErrorDialog();
                        }
                    }
                }
                // The Integer entries are replaced by the current set in reversed order, after any
                // String markers.
                clearErrorCodes();
                errorList.addAll(dmanErrorCodes);
            }
        } else if (newValue == null) {
            clearErrorCodes();
            pendingErrorCode = null;
            if (dialog != null && null != activity && !activity.isFinishing() && errorTagName.equals(dialog.getDialogTag())) {
                dismissErrorDialog();
            }
        }
    }

    private void dealUserConflict(String key, Object newValue) {
        if (!"key_msg".equals(key)) return;
        if (TypeChecks.isClassNamed(newValue, RobotMsgBean.class.getName())) {
            RobotMsgBean bean = (RobotMsgBean) newValue;
            // Only error code 103 counts. It wipes every other entry so the list holds just
            // USER_CONFLICT, which then blocks later updates in onRobotEvent.
            if (bean.errorCode != 103) return;
            if (!errorList.contains("USER_CONFLICT")) {
                errorList.clear();
                errorList.add("USER_CONFLICT");
                showOccupiedDialog();
            }
        }
    }

    @Override
    public ArrayList<Object> getErrorList() {
        // Returns the live list rather than a copy, so callers that change it change this
        // manager's state.
        return errorList;
    }

    @Override
    public String getErrorHintMsg() {
        int size = 0;
        // A due marker cancels one counted entry, and only once even if several are present. Zero
        // or fewer counted entries give an empty hint.
        size = null == errorList ? 0 : errorList.size();
        if (errorList.contains("HEPA_DUE") || errorList.contains("ROLL_DUE") || errorList.contains("SIDEBRUSH_DUE"))
            size--;

        if (size > 1) {
            // Example: [ROLL_EXPIRED, 3] counts 2, so the hint is "2" followed by the localized
            // count text. The shown number is the raw list size.
            hintMsg = errorList.size() + MultiLangBuilder.getLoader().getString("error_msg_count");

        } else if (size == 1) {
            // A single entry shows its device error text or its expired message. Any other String,
            // such as USER_CONFLICT, gives an empty hint.
            Object errCode = errorList.get(0);
            if (errCode instanceof Integer) { //显示设备错误
                hintMsg = getErrorText(String.valueOf(errCode));
            } else if (errCode instanceof String) { //显示耗材过期提示
                String errStr = (String) errCode;
                if ("SIDEBRUSH_EXPIRED".equals(errStr)) {
                    hintMsg = getExpiredMsg(ComponentType.SIDEBRUSH);
                } else if ("HEPA_EXPIRED".equals(errStr)) {
                    hintMsg = getExpiredMsg(ComponentType.DUSTCASEHEAP);
                } else if ("ROLL_EXPIRED".equals(errStr)) {
                    hintMsg = getExpiredMsg(ComponentType.BRUSH);
                } else {
                    hintMsg = "";
                }
            }
        } else {
            hintMsg = "";
        }
        Logger.e(logTag, "=== " + "getErrorHintMsg" + " " + hintMsg + " ===");
        return hintMsg;
    }

    @Override
    public String getExpiredMsg(ComponentType componentType) {
        // Component types other than the three handled ones give an empty string.
        return componentType == ComponentType.SIDEBRUSH
                ? MultiLangBuilder.getLoader().getString("consumable_sidebrush_expired") :
                componentType == ComponentType.BRUSH ?
                        MultiLangBuilder.getLoader().getString("consumable_mainbrush_expired")
                        : componentType == ComponentType.DUSTCASEHEAP ?
                        MultiLangBuilder.getLoader().getString("consumable_hepa_expired") : "";
    }

    @Override
    public String getExpiringMsg(ComponentType componentType) {
        return componentType == ComponentType.SIDEBRUSH
                ? MultiLangBuilder.getLoader().getString("side_brush_expiring")
                : componentType == ComponentType.BRUSH ? MultiLangBuilder.getLoader().getString("roll_brush_expiring")
                : componentType == ComponentType.DUSTCASEHEAP ? MultiLangBuilder.getLoader().getString("filter_expiring") : "";
    }

    @Override
    public String getErrorText(String errCode) {
        // The code's string form is compared against the DeviceErr values. An unknown code returns
        // "", which showDeviceErrorDialog treats as nothing to show.
        return DeviceErr.HOST_HANG.getValue().equals(errCode) ?
                MultiLangBuilder.getLoader().getString("error_robot_hang")
                : DeviceErr.WHEEL_ABNORMAL.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_drive_wheel")
                : DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_down_sensor")
                : DeviceErr.STUCK.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_trapped")
                : DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_side_brush")
                : DeviceErr.ROLL_ABNORMAL.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_roll_brush")
                : DeviceErr.NO_DUST_BOX.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_dust_case")
                : DeviceErr.LDS.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_lds_stoped")
                : DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_front_collision_sensor_clear")
                : DeviceErr.BUMP_ABNORMAL.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_collision_plate_lock")
                : DeviceErr.WHEEL_HANG.getValue().equals(errCode) ? MultiLangBuilder.getLoader().getString("error_drive_wheel_hang") : "";
    }

    @Override
    public void onDetach() {
        // Until the next attachActivity, every dialog request returns early. Listeners stay
        // registered.
        this.activity = null;
    }

    @Override
    public void clearCallback(String key) {
        // A null or empty key removes every callback.
        if (TextUtils.isEmpty(key)) {
            listeners.clear();
        } else {
            listeners.remove(key);
        }
    }

    @Override
    public void setCallback(String key, ErrorHintCallback callback) {
        listeners.put(key, callback);
    }


    private void clearErrorCodes() {
        // Uses Iterator.remove to delete while scanning. Only Integer codes go, and String markers
        // stay.
        Iterator iterator = this.errorList.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof Integer) {
                iterator.remove();
            }
        }
    }

    private boolean containsErrorCode(Integer errCode) {
        boolean contain = false;
        // Matches only Integer entries equal to errCode, and scans the whole list without stopping
        // early.
        for (Object error : errorList) {
            if (error instanceof Integer && ((Integer) error).equals(errCode))
                contain = true;

        }
        return contain;
    }


    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void clearErrors() {
        // Also removes USER_CONFLICT, which lets onRobotEvent process events again.
        errorList.clear();
    }


    public void showOccupiedDialog() {
        if (null == activity) return;
        // Unlike the other dialogs, this one never replaces a dialog already on screen.
        if (isDialogShowing()) return;
        dialog = new CommonDialog(activity);
        dialog.setContent(MultiLangBuilder.getLoader().getString("dialog_occupy_content"));
        dialog.setPositiveButton("", null);
        dialog.setNegativeButton("", null);
        // The positive and negative buttons are blanked, and the dialog cannot be cancelled, so
        // the only way out is this button, which finishes the activity.
        dialog.setNeutralButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        dialog.setCancelable(false);
        if (!isDialogShowing()) {
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    public void showComponentAlert(final ComponentType componentType, int alerType) {
        if (activity == null) return;

        // Without a scheduler the alert shows at once. Otherwise it is queued at priority 110, and
        // the task is passed along so a button press finishes it.
        if (uiLogicController == null) {
            showConsumableDialog(componentType, alerType, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showConsumableDialog(componentType, alerType, this);
                }
            };
            task.setPriority(110);
            uiLogicController.submit(task, 110);
        }
    }

    // alerType 0 shows the expired message, any other value the expiring one
    private void showConsumableDialog(ComponentType componentType, int alerType, PriorityTask task) {
        if (null == activity) return;
        String msg = alerType == 0 ? getExpiredMsg(componentType) : getExpiringMsg(componentType);
        if (!TextUtils.isEmpty(msg)) {
            // Dismissing first keeps one dialog in the slot, so this alert replaces any dialog on
            // screen.
            if (dialog != null) dialog.dismiss();
            dialog = new CommonDialog(activity);
            dialog.setContent(msg);
            dialog.setNeutralButton("", null);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    notifyListeners(getErrorHintMsg(), false);
                    if (null != task) {
                        task.finish();
                    }
                }
            });
            dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    notifyListeners(getErrorHintMsg(), false);
                    if (null != task) {
                        task.finish();
                    }
                    // If the user is already on LifeSpanActivity, the button only closes the alert
                    // instead of opening that screen again.
                    if (null != activity && (activity instanceof LifeSpanActivity)) {
                        return;
                    }
                    Intent intent = new Intent(activity, LifeSpanActivity.class);
                    intent.putExtra("robotModel", robotManager.getDeviceInfo().robotModel);
                    intent.putExtra("appLogicId", robotManager.getDeviceInfo().appLogicId);
                    activity.startActivity(intent);
                }
            });
            dialog.setCancelable(false);
            if (!isDialogShowing()) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes the device error dialog, finishing its task if it is still on screen, so the code
     * can raise a dialog again.
     */
    private void dismissErrorDialog() {
        // Callers check that dialog is non-null first. The task is finished only while the dialog
        // is visible, because a button press has already finished it otherwise.
        if (dialog.isShowing() && null != errorDialogTask) {
            errorDialogTask.finish();
        }
        errorDialogTask = null;
        pendingErrorCode = null;
        dialog.dismiss();
    }


    public void showDeviceError(Integer errCode) {
        if (activity == null) return;

        // A repeat of the pending code is ignored, even while its task is still queued, so one
        // code queues only one dialog.
        if (pendingErrorCode != null && pendingErrorCode.equals(errCode)) return;
        if (uiLogicController == null) {
            showDeviceErrorDialog(errCode, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showDeviceErrorDialog(errCode, this);
                }
            };
            uiLogicController.submit(task, 110);
        }
        // Set after submitting, so with no scheduler the dialog is built before the code is marked
        // pending.
        pendingErrorCode = errCode;
    }

    public void showDeviceErrorDialog(Integer errCode, PriorityTask task) {
        if (activity == null || activity.isFinishing()) return;

        // An empty text means the code is unknown. No dialog is built, and the task is finished so
        // the scheduler is not blocked.
        String errText = getErrorText(String.valueOf(errCode));

        if (!TextUtils.isEmpty(errText)) {
            Logger.e(logTag, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
            if (dialog != null) dialog.dismiss();
            dialog = new CommonDialog(activity);
            // Kept so dismissErrorDialog can finish this task when the error clears before the
            // user answers.
            errorDialogTask = task;
            dialog.setContent(errText);
            dialog.setNeutralButton("", null);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    RobotEventReporter.reportIgnoredFault("", String.valueOf(errCode));
                    notifyListeners(getErrorHintMsg(), false);
                    if(null != task){
                        task.finish();
                    }
                    // Clearing the pending code lets the same code raise a dialog again later.
                    pendingErrorCode = null;
                }
            });
            dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    RobotEventReporter.reportFaultDetail("", String.valueOf(errCode));
                    Intent intent = new Intent(activity, WarningDetailActivity.class);
                    intent.putExtra("appLogicId", robotManager.getDeviceInfo().appLogicId);
                    intent.putExtra("robotModel", robotManager.getDeviceInfo().robotModel);
                    // The detail screen receives the code twice, as the DeviceErr enum and as its
                    // plain string.
                    intent.putExtra("intent_device_error", DeviceErr.getEnum(String.valueOf(errCode)));
                    intent.putExtra("intent_device_error_new", String.valueOf(errCode));
                    activity.startActivity(intent);
                    notifyListeners(getErrorHintMsg(), false);
                    if(null != task){
                        task.finish();
                    }
                    pendingErrorCode = null;
                }
            });
            dialog.setCancelable(false);
            // The tag lets dealDeviceError tell this dialog apart when it decides whether to
            // dismiss.
            dialog.setDialogTag(errorTagName);
            Logger.e(logTag, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isDialogShowing() + " ===");
            if (!isDialogShowing()) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.show();
                }
            }
            Logger.e(logTag, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
        } else if (null != task) {
            task.finish();
        }
    }
}
