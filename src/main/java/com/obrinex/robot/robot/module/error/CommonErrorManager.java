/*
 * Turns robot status events into a list of pending problems and shows one confirmation dialog at a
 * time. onRobotEvent passes each event to three handlers, each matching one of the keys from
 * getListenerKeys: device error lists, a user-conflict message and component lifespans.
 * pendingErrors holds DeviceErr values and the String flags from ErrorManager, with new entries at
 * the front, and getErrorHintMsg summarises it for the ErrorStateListener. Dialogs need
 * setActivity first. When a PriorityLock is set they are queued as PriorityTasks; otherwise they
 * are shown at once, and each new dialog replaces the single errorDialog field.
 */
package com.obrinex.robot.robot.module.error;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.ConsumerPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.task.PriorityLock;
import com.obrinex.robot.robot.module.task.PriorityTask;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.warnlist.WarningDetailActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CommonErrorManager implements RobotListener, ErrorManager {
    private static final String TAG = "CommomErrorManager";
    /**
     * Holds both DeviceErr entries and String flags for expired parts or a user conflict. Entries
     * are inserted at index 0, so getErrorHintMsg describes the most recently added one.
     * removeDeviceErrors strips only the DeviceErr entries and leaves the flags in place.
     */
    private ArrayList<Object> pendingErrors = new ArrayList<>();

    private Activity activity;
    private PriorityLock deviceController;
    /**
     * The one dialog this manager shows. Each show method overwrites it, so isDialogShowing
     * reflects only the latest dialog.
     */
    private ConfirmDialog errorDialog;
    private Robot robotManager;
    /**
     * Together with lastErrorTime, records the error last shown from an upstream report and when
     * it was shown, so a repeat of the same error within 200 ms is dropped.
     */
    private DeviceErr lastError;
    private long lastErrorTime;
    private String errorHintMsg = "";
    /**
     * The error whose dialog was last requested. showDeviceError skips a request for the same
     * value. It is reset to null when the user presses either dialog button or when the reported
     * error list becomes empty.
     */
    private DeviceErr dialogError;
    private boolean enabled = true;

    /**
     * Only one listener is held at a time; listenerKey lets releaseListener tell whether the
     * caller still owns it.
     */
    private ErrorStateListener listener;
    private String listenerKey;

    public CommonErrorManager(Robot robotManager) {
        this.robotManager = robotManager;
    }

    /**
     * Applies a lifespan report for each component, using thresholds on the value from
     * LifeSpanActivity.calcPercent. At 0 or below, the expired flag replaces the due flag at the
     * front of pendingErrors. At 5 or below, only a due reminder is shown. Above 5, both flags are
     * removed from the list and from ConsumerPrefs. Because ConsumerPrefs flags are keyed by robot
     * model, each reminder shows once until the value rises above 5 again. For example, a BRUSH
     * value of 3 shows the expiring dialog once; a later 0 shows the expired dialog once and adds
     * ROLL_EXPIRED_FLAG.
     */
    private void handleComponentLifespan(String key, Object newObj) {
        // 生命告警
        if ("ComponentLifespan".equals(key)) {
            // Other payload types under this key are ignored.
            if (newObj instanceof ArrayList) {
                ArrayList<ComponentLifespan> spans = (ArrayList<ComponentLifespan>) newObj;

                for (final ComponentLifespan span : spans) {
                    EcoLogger.info(TAG, "=== dealComponentLifeSpan:" + " span.type " + span.type +
                            "  span.total " + span.total +
                            "  span.left " + span.left + " ===");
                    int left = LifeSpanActivity.calcPercent(span.total, span.left);

                    EcoLogger.debug(TAG, "=== dealComponentLifeSpan:" + "  span.type " + span.type + "  left  " + left + " ===");
                    if (span.type == ComponentType.SIDEBRUSH && left <= 0) {
                        pendingErrors.remove(SIDEBRUSH_DUE_FLAG);
                        // The contains check stops repeated reports from listing the same flag
                        // twice.
                        if (!pendingErrors.contains(SIDEBRUSH_EXPIRED_FLAG)) {
                            pendingErrors.add(0, SIDEBRUSH_EXPIRED_FLAG);
                        }

                        if (!ConsumerPrefs.isConsumerFlagSet(activity, robotManager.getInfo().model, SIDEBRUSH_EXPIRED_FLAG)) {
                            // Passing 0 selects the expired text in showLifeSpanDialog; the due
                            // branches pass 1, which selects the expiring text.
                            showConsumableReminder(span.type, 0);
                            ConsumerPrefs.setConsumerFlag(activity, robotManager.getInfo().model, SIDEBRUSH_EXPIRED_FLAG);
                        }
                    } else if (span.type == ComponentType.SIDEBRUSH && left <= 5) {
                        if (!ConsumerPrefs.isConsumerFlagSet(activity, robotManager.getInfo().model, SIDEBRUSH_DUE_FLAG)) {
                            showConsumableReminder(span.type, 1);
                            ConsumerPrefs.setConsumerFlag(activity, robotManager.getInfo().model, SIDEBRUSH_DUE_FLAG);
                        }
                    } else if (span.type == ComponentType.SIDEBRUSH && left > 5) {
                        // A value back above 5, such as after the part is replaced, clears both
                        // flags so the reminders can fire again when it runs low.
                        pendingErrors.remove(SIDEBRUSH_DUE_FLAG);
                        pendingErrors.remove(SIDEBRUSH_EXPIRED_FLAG);
                        ConsumerPrefs.clearConsumerFlag(activity, robotManager.getInfo().model, SIDEBRUSH_DUE_FLAG);
                        ConsumerPrefs.clearConsumerFlag(activity, robotManager.getInfo().model, SIDEBRUSH_EXPIRED_FLAG);
                    } else if (span.type == ComponentType.BRUSH && left <= 0) {
                        pendingErrors.remove(ROLL_DUE_FLAG);
                        if (!pendingErrors.contains(ROLL_EXPIRED_FLAG)) {
                            pendingErrors.add(0, ROLL_EXPIRED_FLAG);
                        }

                        if (!ConsumerPrefs.isConsumerFlagSet(activity, robotManager.getInfo().model, ROLL_EXPIRED_FLAG)) {
                            showConsumableReminder(span.type, 0);
                            ConsumerPrefs.setConsumerFlag(activity, robotManager.getInfo().model, ROLL_EXPIRED_FLAG);
                        }
                    } else if (span.type == ComponentType.BRUSH && left <= 5) {
                        if (!ConsumerPrefs.isConsumerFlagSet(activity, robotManager.getInfo().model, ROLL_DUE_FLAG)) {
                            showConsumableReminder(span.type, 1);
                            ConsumerPrefs.setConsumerFlag(activity, robotManager.getInfo().model, ROLL_DUE_FLAG);
                        }
                    } else if (span.type == ComponentType.BRUSH && left > 5) {
                        pendingErrors.remove(ROLL_DUE_FLAG);
                        pendingErrors.remove(ROLL_EXPIRED_FLAG);
                        ConsumerPrefs.clearConsumerFlag(activity, robotManager.getInfo().model, ROLL_DUE_FLAG);
                        ConsumerPrefs.clearConsumerFlag(activity, robotManager.getInfo().model, ROLL_EXPIRED_FLAG);
                    } else if (span.type == ComponentType.DUSTCASEHEAP && left <= 0) {
                        pendingErrors.remove(HEPA_DUE_FLAG);
                        if (!pendingErrors.contains(HEPA_EXPIRED_FLAG)) {
                            pendingErrors.add(0, HEPA_EXPIRED_FLAG);
                        }

                        if (!ConsumerPrefs.isConsumerFlagSet(activity, robotManager.getInfo().model, HEPA_EXPIRED_FLAG)) {
                            showConsumableReminder(span.type, 0);
                            ConsumerPrefs.setConsumerFlag(activity, robotManager.getInfo().model, HEPA_EXPIRED_FLAG);
                        }
                    } else if (span.type == ComponentType.DUSTCASEHEAP && left <= 5) {
                        if (!ConsumerPrefs.isConsumerFlagSet(activity, robotManager.getInfo().model, HEPA_DUE_FLAG)) {
                            showConsumableReminder(span.type, 1);
                            ConsumerPrefs.setConsumerFlag(activity, robotManager.getInfo().model, HEPA_DUE_FLAG);
                        }
                    } else if (span.type == ComponentType.DUSTCASEHEAP && left > 5) {
                        pendingErrors.remove(HEPA_DUE_FLAG);
                        pendingErrors.remove(HEPA_EXPIRED_FLAG);
                        ConsumerPrefs.clearConsumerFlag(activity, robotManager.getInfo().model, HEPA_DUE_FLAG);
                        ConsumerPrefs.clearConsumerFlag(activity, robotManager.getInfo().model, HEPA_EXPIRED_FLAG);
                    }
                }
            }
        }
    }

    /**
     * Handles a device error list. NO_ERROR and BATTERY_LOW are dropped first. An empty result, or
     * a null payload, clears the DeviceErr entries, forgets dialogError and closes the dialog.
     * Otherwise the list is reversed so the last reported error comes first, and errors already
     * pending are separated from new ones. The first new error is shown only for UPSTREAM_DATA_ID
     * reports. Finally, the pending DeviceErr entries are replaced by the current list at the
     * front. Example: report [A, B] with A pending gives [B, A] and new errors [B]; B's dialog
     * opens and pending becomes [B, A, then any flags].
     */
    private void handleDeviceErrorKey(int dataId, String key, Object newObj) {
        //出错
        if ("key_error".equals(key)) {
            // A payload that is neither such a list nor null is ignored.
            if (TypeUtils.isClassNamed(newObj, ArrayList.class.getName())) {
                ArrayList<DeviceErr> errors = (ArrayList<DeviceErr>) newObj;
                // ArrayList.remove(Object) drops the first matching entry from the payload list
                // itself, and that same list is used for the rest of this method.
                errors.remove(DeviceErr.NO_ERROR);

                //电量低不需要显示错误码
                errors.remove(DeviceErr.BATTERY_LOW);

                if (errors.isEmpty()) {
                    removeDeviceErrors();
                    dialogError = null;
                    if (errorDialog != null && activity != null && !activity.isDestroyed()) {
                        errorDialog.dismiss();
                    }
                } else {
                    //错误信息list反转
                    Collections.reverse(errors);
                    // err is used only for the repeat check; the dialog shows the first new error,
                    // which can be a different one.
                    final DeviceErr err = errors.get(0);

                    // 同一错误在200ms内重复上报时忽略
                    if (lastError != null && lastError == err) {
                        long elapsed = System.currentTimeMillis() - lastErrorTime;
                        if (elapsed < 200) {
                            return;
                        }
                    }

                    // Errors in this report that are already pending.
                    ArrayList<DeviceErr> deviceErrs = new ArrayList<>(errors);
                    deviceErrs.retainAll(pendingErrors);

                    // Errors not pending yet; only these can open a dialog.
                    ArrayList<DeviceErr> ozmoErrs = (ArrayList<DeviceErr>) errors.clone();
                    ozmoErrs.removeAll(deviceErrs);

                    if (dataId == RobotMsgBean.UPSTREAM_DATA_ID) {
                        if (!ozmoErrs.isEmpty()) {
                            showDeviceError(ozmoErrs.get(0));
                            lastError = ozmoErrs.get(0);
                            lastErrorTime = System.currentTimeMillis();
                        } else {
                            // When every reported error is already pending, an open dialog is
                            // closed instead of a new one being shown.
                            if (errorDialog != null && activity != null && !activity.isDestroyed()) {
                                errorDialog.dismiss();
                            }
                        }
                    }

                    // Removing first keeps earlier DeviceErr entries from piling up; the String
                    // flags end up behind the new list.
                    removeDeviceErrors();
                    pendingErrors.addAll(0, errors);
                }
            } else if (newObj == null) {
                removeDeviceErrors();
                dialogError = null;
                if (errorDialog != null && activity != null && !activity.isDestroyed()) {
                    errorDialog.dismiss();
                }
            }
        }
    }

    /**
     * A "key_msg" RobotMsgBean with error code 103 starts the user-conflict state: all pending
     * entries are dropped, the flag becomes the only entry and the conflict dialog opens. The
     * contains check means this runs once; after that, onRobotEvent stops early while the flag
     * remains.
     */
    private void handleUserConflict(String key, Object newObj) {
        if ("key_msg".equals(key) && TypeUtils.isClassNamed(newObj, RobotMsgBean.class.getName()) && ((RobotMsgBean) newObj).errorCode == 103) {
            if (!pendingErrors.contains(USER_CONFLICT_FLAG)) {
                pendingErrors.clear();
                pendingErrors.add(USER_CONFLICT_FLAG);
                showUserConflictDialog();
            }
        }
    }

    /**
     * Builds and shows the dialog for one device error. If getErrorMessage has no text for the
     * error, nothing is shown and task is cancelled instead. Both buttons notify the listener with
     * isShowing false, cancel task and clear dialogError so the same error can be shown again. The
     * check button also opens WarningDetailActivity with the robot's appLogicId, model and the
     * error.
     */
    private void showDeviceErrorDialog(final DeviceErr err, final PriorityTask task) {
        String errorMsg = getErrorMessage(err.getValue());

        if (!TextUtils.isEmpty(errorMsg)) {
            EcoLogger.info(TAG, "===  executeShowDeviceErrorDialog: dialog " + errorDialog + " ===");
            // The previous dialog is dismissed before the field is overwritten; otherwise it would
            // stay on screen with no reference left to close it.
            if (errorDialog != null && activity != null && !activity.isDestroyed()) {
                errorDialog.dismiss();
            }
            errorDialog = new ConfirmDialog(activity);
            errorDialog.setContentText(errorMsg);
            errorDialog.setPositiveText("", null);
            errorDialog.setCancelStyled(MultiLangBuilder.getInstance().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    RobotEventReporter.reportIgnoredFault("", err.getValue());
                    if (listener != null) {
                        listener.onStateChanged(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.cancel();
                    }
                    dialogError = null;
                }
            });
            errorDialog.setPositiveStyled(MultiLangBuilder.getInstance().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    RobotEventReporter.reportFaultDetail("", err.getValue());
                    if (activity != null) {
                        Intent i = new Intent(activity, WarningDetailActivity.class);
                        i.putExtra("appLogicId", robotManager.getInfo().appLogicId);
                        i.putExtra("robotModel", robotManager.getInfo().model);
                        i.putExtra("intent_device_error", err);
                        activity.startActivity(i);
                    }
                    if (listener != null) {
                        listener.onStateChanged(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.cancel();
                    }
                    dialogError = null;
                }
            });
            errorDialog.setCancelable(false);

            EcoLogger.info(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isDialogShowing() + " ===");
            if (!isDialogShowing()) {
                // The isDestroyed check avoids showing a window for an activity that has already
                // been destroyed.
                if (activity != null && !activity.isDestroyed()) {
                    errorDialog.show();
                }
            }
            EcoLogger.info(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
        } else if (task != null) {
            task.cancel();
        }
    }

    /**
     * Shows the expired text when left is 0, or the expiring text for any other value. For BRUSH
     * on the four listed appLogicId values, the carpet_effect line is appended. Types with no text
     * show no dialog. Both buttons notify the listener and cancel task; the check button also
     * opens LifeSpanActivity.
     */
    private void showLifeSpanDialog(final ComponentType type, final int left, final PriorityTask task) {
        if (activity == null) {
            return;
        }
        String title = "";

        if (left == 0) {
            title = getExpiredMessage(type);
            if (type == ComponentType.BRUSH && robotManager != null) {
                if (robotManager.getInfo() != null && robotManager.getInfo().appLogicId != null && ("DN_5".equals(robotManager.getInfo().appLogicId) || "D_OZMO_900".equals(robotManager.getInfo().appLogicId) || "DN_2".equals(robotManager.getInfo().appLogicId) || "DN_2G".equals(robotManager.getInfo().appLogicId))) {
                    title = title + "\n" + MultiLangBuilder.getInstance().getString("carpet_effect");
                }
            }
        } else {
            title = getExpiringMessage(type);
            if (type == ComponentType.BRUSH && robotManager != null) {
                if (robotManager.getInfo() != null && robotManager.getInfo().appLogicId != null && ("DN_5".equals(robotManager.getInfo().appLogicId) || "D_OZMO_900".equals(robotManager.getInfo().appLogicId) || "DN_2".equals(robotManager.getInfo().appLogicId) || "DN_2G".equals(robotManager.getInfo().appLogicId))) {
                    title = title + "\n" + MultiLangBuilder.getInstance().getString("carpet_effect");
                }
            }
        }

        if (!TextUtils.isEmpty(title)) {
            if (errorDialog != null && activity != null && !activity.isDestroyed()) {
                errorDialog.dismiss();
            }
            errorDialog = new ConfirmDialog(activity);
            errorDialog.setContentText(title);
            errorDialog.setPositiveText("", null);
            errorDialog.setCancelStyled(MultiLangBuilder.getInstance().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (listener != null) {
                        listener.onStateChanged(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.cancel();
                    }
                }
            });
            errorDialog.setPositiveStyled(MultiLangBuilder.getInstance().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (listener != null) {
                        listener.onStateChanged(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.cancel();
                    }

                    // The lifespan screen is already open, so a second copy is not started.
                    if (activity != null && activity instanceof LifeSpanActivity) {
                        return;
                    }

                    Intent i = new Intent(activity, LifeSpanActivity.class);
                    i.putExtra("robotModel", robotManager.getInfo().model);
                    i.putExtra("appLogicId", robotManager.getInfo().appLogicId);

                    activity.startActivity(i);
                }
            });
            errorDialog.setCancelable(false);
            if (!isDialogShowing()) {
                if (activity != null && !activity.isDestroyed()) {
                    errorDialog.show();
                }
            }
        }
    }

    /**
     * Checks with equals whether err is among the DeviceErr entries, scanning the whole list.
     */
    private boolean containsError(DeviceErr err) {
        boolean contains = false;
        for (Object obj : pendingErrors) {
            if (obj instanceof DeviceErr) {
                if (((DeviceErr) obj).equals(err)) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    /**
     * Iterator.remove lets entries be dropped during the scan without a
     * ConcurrentModificationException; String flags are kept.
     */
    private void removeDeviceErrors() {
        Iterator<Object> iter = pendingErrors.iterator();
        while (iter.hasNext()) {
            Object error = iter.next();
            if (error instanceof DeviceErr) {
                iter.remove();
            }
        }
    }

    /**
     * left is 0 for expired and 1 for due, as passed by handleComponentLifespan. Without a
     * controller the dialog is shown immediately. Otherwise a task with priority 110 goes to
     * deviceController.replace, and its execute passes the task itself so the dialog buttons can
     * cancel it.
     */
    public void showConsumableReminder(final ComponentType type, final int left) {
        if (activity == null) {
            return;
        }

        if (deviceController == null) {
            showLifeSpanDialog(type, left, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showLifeSpanDialog(type, left, this);
                }
            };
            task.setPriority(110);
            deviceController.replace(task, 110);
        }
    }

    /**
     * Requests a device-error dialog unless one was already requested for the same error.
     * dialogError is set as soon as the request is made, even if the controller runs the task
     * later.
     */
    public void showDeviceError(final DeviceErr err) {
        if (activity == null) {
            return;
        }

        if (dialogError == err) {
            return;
        }

        if (deviceController == null) {
            showDeviceErrorDialog(err, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showDeviceErrorDialog(err, this);
                }
            };
            deviceController.replace(task, 110);
        }
        dialogError = err;
    }

    /**
     * Shows the user-conflict notice unless a dialog is already up. Its only action finishes the
     * current activity.
     */
    public void showUserConflictDialog() {
        if (activity == null) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }

        errorDialog = new ConfirmDialog(activity);
        errorDialog.setContentText(MultiLangBuilder.getInstance().getString("dialog_occupy_content"));
        errorDialog.setNeutralText("", null);
        errorDialog.setCancelAction("", null);
        errorDialog.setPositiveText(MultiLangBuilder.getInstance().getString("common_known"), new ConfirmDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        errorDialog.setCancelable(false);
        if (!isDialogShowing()) {
            if (activity != null && !activity.isDestroyed()) {
                errorDialog.show();
            }
        }
    }

    /**
     * Looks only at errorDialog, so a dialog that a newer one has replaced is not counted.
     */
    @Override
    public boolean isDialogShowing() {
        return errorDialog != null && errorDialog.isShowing();
    }

    @Override
    public void onRobotEvent(int dataId, final String key, Object newObj, Object oldObj) {
        EcoLogger.debug(TAG, "=== onDataReceived CommomErrorManager" +
                " \tkey " + key +
                " \tnewObj=" + oldObj +
                " ===");

        if (pendingErrors.contains(USER_CONFLICT_FLAG)) {
            if (!isDialogShowing()) {
                showUserConflictDialog();
            }
            return;
        }

        handleDeviceErrorKey(dataId, key, oldObj);
        handleUserConflict(key, oldObj);
        handleComponentLifespan(key, oldObj);

        if (listener != null) {
            listener.onStateChanged(getErrorHintMsg(), isDialogShowing());
        }
    }


    @Override
    public ArrayList<Object> getPendingErrors() {
        return pendingErrors;
    }

    @Override
    public String getErrorHintMsg() {
        int size = pendingErrors == null ? 0 : pendingErrors.size();
        if (pendingErrors.contains(HEPA_DUE_FLAG) || pendingErrors.contains(ROLL_DUE_FLAG) || pendingErrors.contains(SIDEBRUSH_DUE_FLAG)) {
            size--;
        }
        if (size > 1) {
            errorHintMsg = pendingErrors.size() + MultiLangBuilder.getInstance().getString("error_msg_count");
        } else if (size == 1) {
            // With a count of one, the front entry is the one described.
            Object first = pendingErrors.get(0);
            if (first instanceof DeviceErr) {
                errorHintMsg = getErrorMessage(((DeviceErr) first).getValue());
            } else if (first instanceof String) {
                if (SIDEBRUSH_EXPIRED_FLAG.equals(first)) {
                    errorHintMsg = getExpiredMessage(ComponentType.SIDEBRUSH);
                } else if (HEPA_EXPIRED_FLAG.equals(first)) {
                    errorHintMsg = getExpiredMessage(ComponentType.DUSTCASEHEAP);
                } else if (ROLL_EXPIRED_FLAG.equals(first)) {
                    errorHintMsg = getExpiredMessage(ComponentType.BRUSH);
                } else {
                    errorHintMsg = "";
                }
            }
        } else {
            errorHintMsg = "";
        }

        EcoLogger.debug(TAG, "=== getErrorHintMsg " + errorHintMsg + " ===");
        return errorHintMsg;
    }

    @Override
    public String getErrorMessage(String errValue) {
        String errMsg = "";
        if (DeviceErr.HOST_HANG.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_robot_hang");
        } else if (DeviceErr.WHEEL_ABNORMAL.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_drive_wheel");
        } else if (DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_down_sensor");
        } else if (DeviceErr.STUCK.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_trapped");
        } else if (DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_side_brush");
        } else if (DeviceErr.ROLL_ABNORMAL.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_roll_brush");
        } else if (DeviceErr.NO_DUST_BOX.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_dust_case");
        } else if (DeviceErr.LDS.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_lds_stoped");
        } else if (DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_front_collision_sensor_clear");
        } else if (DeviceErr.BUMP_ABNORMAL.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_collision_plate_lock");
        } else if (DeviceErr.WHEEL_HANG.getValue().equals(errValue)) {
            errMsg = MultiLangBuilder.getInstance().getString("error_drive_wheel_hang");
        }
        return errMsg;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void clearActivity() {
        this.activity = null;
    }

    @Override
    public void clearPendingErrors() {
        pendingErrors.clear();
    }

    @Override
    public String getExpiredMessage(ComponentType type) {
        String errorMsg = "";
        if (type == ComponentType.SIDEBRUSH) {
            errorMsg = MultiLangBuilder.getInstance().getString("consumable_sidebrush_expired");
        } else if (type == ComponentType.BRUSH) {
            errorMsg = MultiLangBuilder.getInstance().getString("consumable_mainbrush_expired");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            errorMsg = MultiLangBuilder.getInstance().getString("consumable_hepa_expired");
        }
        return errorMsg;
    }

    @Override
    public String getExpiringMessage(ComponentType type) {
        String expiringMsg = "";
        if (type == ComponentType.SIDEBRUSH) {
            expiringMsg = MultiLangBuilder.getInstance().getString("side_brush_expiring");
        } else if (type == ComponentType.BRUSH) {
            expiringMsg = MultiLangBuilder.getInstance().getString("roll_brush_expiring");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            expiringMsg = MultiLangBuilder.getInstance().getString("filter_expiring");
        }
        return expiringMsg;
    }

    @Override
    public void releaseListener(String key) {
        if (TextUtils.isEmpty(key) || key.equals(listenerKey)) {
            listener = null;
            listenerKey = null;
        }
    }

    @Override
    public void setListener(String key, ErrorStateListener listener) {
        this.listener = listener;
        this.listenerKey = key;
    }

    @Override
    public void setDeviceController(PriorityLock deviceController) {
        this.deviceController = deviceController;
    }

    @Override
    public PriorityLock getDeviceController() {
        return deviceController;
    }

    @Override
    public String[] getListenerKeys() {
        String[] listenerKeyArray = new String[]{
                "key_error",
                "key_msg",
                "ComponentLifespan"
        };
        return listenerKeyArray;
    }
}
