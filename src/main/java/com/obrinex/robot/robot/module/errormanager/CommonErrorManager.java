/*
 * Turns robot data events into an ordered list of active problems, modal dialogs and a one-line
 * hint. onRobotEvent runs three handlers on each update: device error lists replace the DeviceErr
 * entries at the front of errorList, message code 103 puts the manager into a user-conflict state
 * that blocks later handling, and component lifespan percentages add or remove the expired
 * markers. Dialogs are queued through a PriorityScheduler when one is set and are otherwise shown
 * at once. Each lifespan warning is remembered in ConsumerSp per robot model, so it shows once
 * until the part is above 5 again. After each handled event the callback receives the recomputed
 * hint and the dialog state, and every dialog needs an Activity set by attachActivity.
 */
package com.obrinex.robot.robot.module.errormanager;

import analytics.ErrorTracker;
import logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.prefs.ConsumerSp;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.module.uilogic.PriorityScheduler;
import com.obrinex.robot.robot.module.uilogic.PriorityTask;
import com.obrinex.robot.robot.module.warnlist.WarningDetailActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CommonErrorManager implements RobotDataListener, ErrorManager {

    private static final String TAG = "CommomErrorManager";
    /**
     * Mixed list of DeviceErr values from the robot and String markers from ErrorManager. Device
     * errors sit at the front, newest first, and new expired markers are inserted at index 0, so
     * the first element decides the single-error hint.
     */
    private ArrayList<Object> errorList = new ArrayList<>();
    private String hintMsg = "";
    private ErrorHintCallback callback;
    /**
     * Key of the current callback; clearCallback removes the callback only when given this key or
     * an empty one.
     */
    private String callbackKey;
    private RobotManager robotManager;
    private Activity activity;
    private CommonDialog dialog;
    /**
     * Device error most recently shown or queued; showDeviceError ignores a repeat of it until a
     * dialog button, an empty error list or a null payload resets it to null.
     */
    private DeviceErr lastShownErr;
    private PriorityScheduler uiLogic;
    /**
     * Together with lastErrorTime, this drives the 200 ms repeat check in handleErrorData.
     */
    private DeviceErr lastDeviceErr;
    private long lastErrorTime;
    private boolean enabled = true;

    public CommonErrorManager(RobotManager robotManager) {
        this.robotManager = robotManager;
    }

    @Override
    public void setCallback(String key, ErrorHintCallback callback) {
        this.callback = callback;
        this.callbackKey = key;
    }

    @Override
    public void setUiLogic(PriorityScheduler uiLogic) {
        this.uiLogic = uiLogic;
    }

    @Override
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onRobotEvent(int type, String key, Object oldObj, Object newObj) {
        Logger.info(TAG, "=== onDataReceived CommomErrorManager \tkey " + key + " \tnewObj=" + newObj + " ===");

        // While the conflict marker is in the list, each event only reopens the conflict dialog if
        // it was closed; clearErrors removes the marker.
        if (errorList.contains(USER_CONFLICT)) {
            if (!isDialogShowing()) {
                showUserConflictDialog();
            }
            return;
        }
        // Each handler checks the key itself, and the three keys differ, so at most one of them
        // acts on a given event.
        handleErrorData(type, key, newObj);
        handleUserConflict(key, newObj);
        handleLifespan(key, newObj);
        // The callback hears about every event that gets past the conflict check, even one that
        // changed nothing.
        if (callback != null) {
            callback.onHintUpdated(getErrorHintMsg(), isDialogShowing());
        }
    }

    private void handleErrorData(int type, String key, Object newObj) {
        if ("key_error".equals(key)) {
            // Only a list payload is processed; a null payload counts as "no errors" (below), and
            // any other type is ignored.
            if (TypeChecks.isClassNamed(newObj, ArrayList.class.getName())) {
                ArrayList<DeviceErr> newErrorList = (ArrayList<DeviceErr>) newObj;
                // The received list itself is edited, and remove(Object) drops only the first
                // NO_ERROR and the first BATTERY_LOW, so those entries neither raise a dialog nor
                // count toward the hint.
                newErrorList.remove(DeviceErr.NO_ERROR);
                newErrorList.remove(DeviceErr.BATTERY_LOW);

                // Nothing left after filtering means nothing to report: device entries go,
                // lastShownErr is reset so a later error can show again, and any open dialog
                // closes.
                if (newErrorList.isEmpty()) {
                    removeDeviceErrors();
                    lastShownErr = null;
                    if (dialog != null && activity != null && !activity.isDestroyed()) {
                        dialog.dismiss();
                    }
                } else {
                    // Reversing puts the last reported error first; for example [A, B, C] becomes
                    // [C, B, A], and C is checked for a dialog.
                    Collections.reverse(newErrorList);

                    DeviceErr deviceErr = newErrorList.get(0);
                    // Skip the same error arriving again within 200 ms
                    if ((lastDeviceErr != null && lastDeviceErr == deviceErr) && (System.currentTimeMillis() - lastErrorTime < 200L)) {
                        return;
                    }

                    // Errors that are already known are not shown again
                    ArrayList<DeviceErr> ignoreErrorList = new ArrayList<>(newErrorList);
                    ignoreErrorList.retainAll(errorList);

                    ArrayList<DeviceErr> list = (ArrayList<DeviceErr>) newErrorList.clone();
                    list.removeAll(ignoreErrorList);

                    // Only upstream events raise or close dialogs; events of other types just
                    // refresh errorList. An upstream event with nothing new closes whatever dialog
                    // is open.
                    if (type == RobotMsgBean.UPSTREAM_DATA_ID) {
                        if (!list.isEmpty()) {
                            showDeviceError(list.get(0));
                            lastDeviceErr = list.get(0);
                            lastErrorTime = System.currentTimeMillis();
                        } else if (dialog != null && activity != null && !activity.isDestroyed()) {
                            dialog.dismiss();
                        }
                    }

                    // Old device entries are replaced by the full new list at the front, keeping
                    // the string markers after them: [A, HEPA_EXPIRED] with [C, B] becomes [C, B,
                    // HEPA_EXPIRED].
                    removeDeviceErrors();
                    errorList.addAll(0, newErrorList);
                }
            } else if (newObj == null) {
                removeDeviceErrors();
                lastShownErr = null;
                if (dialog != null && activity != null && !activity.isDestroyed()) {
                    dialog.dismiss();
                }
            }
        }
    }

    private void handleUserConflict(String key, Object newObj) {
        if ("key_msg".equals(key) && TypeChecks.isClassNamed(newObj, RobotMsgBean.class.getName())) {
            RobotMsgBean msgBean = (RobotMsgBean) newObj;
            // The contains check keeps repeated 103 messages from clearing again; the first one
            // wipes all device errors and markers, leaving USER_CONFLICT as the only entry.
            if (msgBean.errorCode == 103 && !errorList.contains(USER_CONFLICT)) {
                errorList.clear();
                errorList.add(USER_CONFLICT);
                showUserConflictDialog();
            }
        }
    }

    // Remaining life at or below 0 counts as expired, at or below 5 as due; above 5 clears the notices
    private void handleLifespan(String key, Object newObj) {
        if ("ComponentLifespan".equals(key) && newObj instanceof ArrayList) {
            ArrayList<ComponentLifespan> componentLifespans = (ArrayList<ComponentLifespan>) newObj;
            Iterator<ComponentLifespan> it = componentLifespans.iterator();
            while (it.hasNext()) {
                ComponentLifespan span = (ComponentLifespan) it.next();
                Logger.debug(TAG, "=== dealComponentLifeSpan: span.type " + span.type + "  span.total " + span.total + "  span.left " + span.left + " ===");
                // Each type is matched by three ranges on cleft, and only one branch runs per
                // lifespan. Only the expired and recovered branches change errorList; the due
                // branch just shows its warning once.
                int cleft = LifeSpanActivity.calcPercent(span.total, span.left);
                Logger.info(TAG, "=== dealComponentLifeSpan:  span.type " + span.type + "  left  " + cleft + " ===");
                ComponentType type = span.type;
                // Expired replaces the due marker with the expired marker at the front, without
                // duplicates, and shows the expired dialog only if ConsumerSp has no record for
                // this model and marker.
                if (type == ComponentType.SIDEBRUSH && cleft <= 0) {
                    errorList.remove(SIDEBRUSH_DUE);
                    if (!errorList.contains(SIDEBRUSH_EXPIRED)) {
                        errorList.add(0, SIDEBRUSH_EXPIRED);
                    }
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, SIDEBRUSH_EXPIRED)) {
                        showComponentWarning(ComponentType.SIDEBRUSH, 0);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, SIDEBRUSH_EXPIRED);
                    }
                } else if (type == ComponentType.SIDEBRUSH && cleft <= 5) {
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, SIDEBRUSH_DUE)) {
                        showComponentWarning(ComponentType.SIDEBRUSH, 1);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, SIDEBRUSH_DUE);
                    }
                } else if (type == ComponentType.SIDEBRUSH && cleft > 5) {
                    errorList.remove(SIDEBRUSH_DUE);
                    errorList.remove(SIDEBRUSH_EXPIRED);
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, SIDEBRUSH_DUE);
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, SIDEBRUSH_EXPIRED);
                } else if (type == ComponentType.BRUSH && cleft <= 0) {
                    errorList.remove(ROLL_DUE);
                    if (!errorList.contains(ROLL_EXPIRED)) {
                        errorList.add(0, ROLL_EXPIRED);
                    }
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, ROLL_EXPIRED)) {
                        showComponentWarning(ComponentType.BRUSH, 0);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, ROLL_EXPIRED);
                    }
                } else if (type == ComponentType.BRUSH && cleft <= 5) {
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, ROLL_DUE)) {
                        showComponentWarning(ComponentType.BRUSH, 1);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, ROLL_DUE);
                    }
                } else if (type == ComponentType.BRUSH && cleft > 5) {
                    errorList.remove(ROLL_DUE);
                    errorList.remove(ROLL_EXPIRED);
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, ROLL_DUE);
                    ConsumerSp.clearConsumed(activity, robotManager.getDeviceInfo().robotModel, ROLL_EXPIRED);
                } else if (type == ComponentType.DUSTCASEHEAP && cleft <= 0) {
                    errorList.remove(HEPA_DUE);
                    if (!errorList.contains(HEPA_EXPIRED)) {
                        errorList.add(0, HEPA_EXPIRED);
                    }
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, HEPA_EXPIRED)) {
                        showComponentWarning(ComponentType.DUSTCASEHEAP, 0);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, HEPA_EXPIRED);
                    }
                } else if (type == ComponentType.DUSTCASEHEAP && cleft <= 5) {
                    if (!ConsumerSp.isConsumed(activity, robotManager.getDeviceInfo().robotModel, HEPA_DUE)) {
                        showComponentWarning(ComponentType.DUSTCASEHEAP, 1);
                        ConsumerSp.markConsumed(activity, robotManager.getDeviceInfo().robotModel, HEPA_DUE);
                    }
                } else if (type == ComponentType.DUSTCASEHEAP && cleft > 5) {
                    errorList.remove(HEPA_DUE);
                    errorList.remove(HEPA_EXPIRED);
                    ConsumerSp.clearConsumed(activity, (robotManager.getDeviceInfo()).robotModel, HEPA_DUE);
                    ConsumerSp.clearConsumed(activity, (robotManager.getDeviceInfo()).robotModel, HEPA_EXPIRED);
                }
            }
        }
    }

    /**
     * Level 0 asks for the expired text and any other value for the expiring text. With a
     * scheduler, the dialog is wrapped in a task at priority 110 and handed to uiLogic.replace;
     * the task passes itself in so the dialog buttons can finish it.
     */
    public void showComponentWarning(final ComponentType type, final int level) {
        if (activity == null) {
            return;
        }

        if (uiLogic == null) {
            showLifespanDialog(type, level, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showLifespanDialog(type, level, this);
                }
            };
            task.setPriority(110);
            uiLogic.replace(task, 110);
        }
    }

    public void showDeviceError(final DeviceErr deviceErr) {
        if (activity == null) {
            return;
        }
        // Stops the same error from being queued again while it is still pending or shown.
        if (lastShownErr == deviceErr) {
            return;
        }

        if (uiLogic == null) {
            showDeviceErrorDialog(deviceErr, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showDeviceErrorDialog(deviceErr, this);
                }
            };
            uiLogic.replace(task, 110);
        }
        // Set as soon as the dialog is shown or handed to the scheduler, even before the task
        // runs.
        lastShownErr = deviceErr;
    }

    public void showUserConflictDialog() {
        if (activity == null) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }

        // Shown directly, not through the scheduler, and not cancelable; its only button finishes
        // the attached activity.
        dialog = new CommonDialog(activity);
        dialog.setContent(MultiLangBuilder.getLoader().getString("dialog_occupy_content"));
        dialog.setPositiveButton("", null);
        dialog.setNegativeButton("", null);
        dialog.setMiddleButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.setCancelable(false);
        if (!isDialogShowing() && activity != null && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public ArrayList<Object> getErrorList() {
        // Returns the live list rather than a copy, so changes made by callers change this
        // manager's state.
        return errorList;
    }

    @Override
    public String getErrorHintMsg() {
        int errorCount = errorList == null ? 0 : errorList.size();
        // One due marker is discounted from the count, even if several are present.
        if (errorList.contains(HEPA_DUE) || errorList.contains(ROLL_DUE) || errorList.contains(SIDEBRUSH_DUE)) {
            errorCount -= 1;
        }
        // For example, [C, B, HEPA_EXPIRED] gives errorCount 3, so the hint is "3" followed by the
        // localized count text.
        if (errorCount > 1) {
            hintMsg = errorList.size() + MultiLangBuilder.getLoader().getString("error_msg_count");
        } else if (errorCount == 1) {
            // A single entry is described by the first element: device errors through
            // getErrorText, expired markers through getExpiredMsg, and any other string, such as
            // USER_CONFLICT, as empty.
            Object firstError = errorList.get(0);
            if (firstError instanceof DeviceErr) {
                DeviceErr err = (DeviceErr) firstError;
                hintMsg = getErrorText(err.getValue());
            } else if (firstError instanceof String) {
                if (SIDEBRUSH_EXPIRED.equals(firstError)) {
                    hintMsg = getExpiredMsg(ComponentType.SIDEBRUSH);
                } else if (HEPA_EXPIRED.equals(firstError)) {
                    hintMsg = getExpiredMsg(ComponentType.DUSTCASEHEAP);
                } else if (ROLL_EXPIRED.equals(firstError)) {
                    hintMsg = getExpiredMsg(ComponentType.BRUSH);
                } else {
                    hintMsg = "";
                }
            }
        } else {
            hintMsg = "";
        }
        Logger.info(TAG, "=== getErrorHintMsg " + hintMsg + " ===");
        return hintMsg;
    }

    private boolean containsError(DeviceErr deviceErr) {
        boolean contain = false;
        for (Object object : errorList) {
            if (object instanceof DeviceErr && ((DeviceErr) object).equals(deviceErr)) {
                contain = true;
            }
        }
        return contain;
    }

    private void removeDeviceErrors() {
        // An iterator is used so entries can be removed during the loop; the string markers stay
        // in place.
        Iterator<Object> iterator = errorList.iterator();
        while (iterator.hasNext()) {
            Object errorObj = iterator.next();
            if (errorObj instanceof DeviceErr) {
                iterator.remove();
            }
        }
    }

    @Override
    public String getErrorText(String code) {
        // Codes not listed here give an empty string, and showDeviceErrorDialog then shows no
        // dialog.
        if (DeviceErr.HOST_HANG.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_robot_hang");
        } else if (DeviceErr.WHEEL_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_drive_wheel");
        } else if (DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_down_sensor");
        } else if (DeviceErr.STUCK.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_trapped");
        } else if (DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_side_brush");
        } else if (DeviceErr.ROLL_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_roll_brush");
        } else if (DeviceErr.NO_DUST_BOX.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_dust_case");
        } else if (DeviceErr.LDS.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_lds_stoped");
        } else if (DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_front_collision_sensor_clear");
        } else if (DeviceErr.BUMP_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_collision_plate_lock");
        } else if (DeviceErr.WHEEL_HANG.getValue().equals(code)) {
            return MultiLangBuilder.getLoader().getString("error_drive_wheel_hang");
        }
        return "";
    }

    @Override
    public void onDetach() {
        // After this, showComponentWarning, showDeviceError, showUserConflictDialog and
        // showLifespanDialog return early until an activity is attached again.
        this.activity = null;
    }

    @Override
    public void clearCallback(String key) {
        // An empty or null key clears whatever callback is set; any other key must match the one
        // it was registered with.
        if (TextUtils.isEmpty(key) || key.equals(this.callbackKey)) {
            this.callback = null;
            this.callbackKey = null;
        }
    }

    @Override
    public PriorityScheduler getUiLogic() {
        return uiLogic;
    }


    /**
     * Replaces any open dialog with one for this error. Both buttons refresh the hint, finish the
     * scheduler task and reset lastShownErr; Check also opens WarningDetailActivity for this
     * error. If the error has no text, no dialog appears, but the task is still finished.
     */
    private void showDeviceErrorDialog(final DeviceErr error, final PriorityTask task) {
        final String errStr = getErrorText(error.getValue());

        if (!TextUtils.isEmpty(errStr)) {
            Logger.debug(TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
            if (dialog != null && activity != null && !activity.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = new CommonDialog(activity);
            dialog.setContent(errStr);
            dialog.setMiddleButton("", null);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ErrorTracker.trackIgnore("", error.getValue());

                    if (callback != null) {
                        callback.onHintUpdated(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.finish();
                    }
                    // Without this reset, showDeviceError would ignore the same error when it is
                    // reported again.
                    lastShownErr = null;
                }
            });
            dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ErrorTracker.trackCheck("", error.getValue());

                    if (activity != null) {
                        Intent intent = new Intent(activity, WarningDetailActivity.class);
                        intent.putExtra("appLogicId", robotManager.getDeviceInfo().appLogicId);
                        intent.putExtra("robotModel", robotManager.getDeviceInfo().robotModel);
                        intent.putExtra("intent_device_error", error);
                        activity.startActivity(intent);
                    }
                    if (callback != null) {
                        callback.onHintUpdated(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.finish();
                    }
                    lastShownErr = null;
                }
            });
            // Not cancelable, so the dialog can only close through a button, and the buttons are
            // where the task is finished.
            dialog.setCancelable(false);
            Logger.debug(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isDialogShowing() + " ===");
            if (!isDialogShowing() && activity != null && !activity.isDestroyed()) {
                dialog.show();
            }
            Logger.debug(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
        } else if (task != null) {
            task.finish();
        }
    }

    /**
     * Builds the expired text for level 0 and the expiring text for other levels. For BRUSH on
     * four listed appLogicId values, it adds the carpet_effect line. The dialog then replaces any
     * open one, the same way device error dialogs do.
     */
    private void showLifespanDialog(final ComponentType type, final int level, final PriorityTask task) {
        if (activity == null) {
            return;
        }
        String msg = "";
        if (level == 0) {
            msg = getExpiredMsg(type);
            if (type == ComponentType.BRUSH && robotManager != null && robotManager.getDeviceInfo() != null && robotManager.getDeviceInfo().appLogicId != null &&
                    ("DN_5".equals(robotManager.getDeviceInfo().appLogicId) || "D_OZMO_900".equals(robotManager.getDeviceInfo().appLogicId) ||
                            "DN_2".equals(robotManager.getDeviceInfo().appLogicId) || "DN_2G".equals(robotManager.getDeviceInfo().appLogicId))) {
                String carpet = MultiLangBuilder.getLoader().getString("carpet_effect");
                msg += "\n" + carpet;
            }
        } else {
            msg = getExpiringMsg(type);
            if (type == ComponentType.BRUSH && robotManager != null && robotManager.getDeviceInfo() != null && robotManager.getDeviceInfo().appLogicId != null &&
                    ("DN_5".equals(robotManager.getDeviceInfo().appLogicId) || "D_OZMO_900".equals(robotManager.getDeviceInfo().appLogicId) ||
                            "DN_2".equals(robotManager.getDeviceInfo().appLogicId) || "DN_2G".equals(robotManager.getDeviceInfo().appLogicId))) {
                String carpet = MultiLangBuilder.getLoader().getString("carpet_effect");
                msg += "\n" + carpet;
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            if (dialog != null && activity != null && !activity.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = new CommonDialog(activity);
            dialog.setContent(msg);
            dialog.setMiddleButton("", null);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (callback != null) {
                        callback.onHintUpdated(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.finish();
                    }
                }
            });
            dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (callback != null) {
                        callback.onHintUpdated(getErrorHintMsg(), false);
                    }
                    if (task != null) {
                        task.finish();
                    }
                    // If the user is already on the lifespan screen, the dialog just closes
                    // without starting it again.
                    if (activity != null && activity instanceof LifeSpanActivity) {
                        return;
                    }
                    Intent intent = new Intent(activity, LifeSpanActivity.class);
                    intent.putExtra("robotModel", robotManager.getDeviceInfo().robotModel);
                    intent.putExtra("appLogicId", robotManager.getDeviceInfo().appLogicId);
                    activity.startActivity(intent);
                }
            });
            dialog.setCancelable(false);
            if (!isDialogShowing() && activity != null && !activity.isDestroyed()) {
                dialog.show();
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        // These keys must match the ones checked in handleErrorData, handleUserConflict and
        // handleLifespan, or events for them never arrive.
        return new String[]{"key_error", "key_msg", "ComponentLifespan"};
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Also removes USER_CONFLICT, which re-enables data handling in onRobotEvent.
     */
    @Override
    public void clearErrors() {
        errorList.clear();
    }

    @Override
    public String getExpiredMsg(ComponentType type) {
        String info = "";
        if (type == ComponentType.SIDEBRUSH) {
            info = MultiLangBuilder.getLoader().getString("consumable_sidebrush_expired");
        } else if (type == ComponentType.BRUSH) {
            info = MultiLangBuilder.getLoader().getString("consumable_mainbrush_expired");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            info = MultiLangBuilder.getLoader().getString("consumable_hepa_expired");
        } else {
            return info;
        }
        return info;
    }

    @Override
    public String getExpiringMsg(ComponentType type) {
        if (type == ComponentType.SIDEBRUSH) {
            return MultiLangBuilder.getLoader().getString("side_brush_expiring");
        } else if (type == ComponentType.BRUSH) {
            return MultiLangBuilder.getLoader().getString("roll_brush_expiring");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            return MultiLangBuilder.getLoader().getString("filter_expiring");
        }
        return "";
    }

}
