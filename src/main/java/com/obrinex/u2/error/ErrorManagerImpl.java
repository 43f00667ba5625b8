/*
 * Tracks a robot's error state from cache events and turns it into dialogs and a hint for
 * registered listeners. onEventReceived sends each event through device-error, user-conflict and
 * lifespan handling, then pushes the recomputed hint to every listener. The shared errors list
 * mixes Integer device codes with String markers; handlers swap the codes wholesale but keep the
 * markers, except a user conflict, which wipes the list and blocks handling until clearErrors. One
 * dialog field serves every prompt, and nothing shows without an attached activity. With a
 * priority lock set, dialogs are queued as tasks their buttons finish.
 */
package com.obrinex.u2.error;

import android.app.Activity;
import android.text.TextUtils;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.core.R;
import com.obrinex.core.cache.ConsumerStore;
import com.obrinex.u2.tasks.PriorityTask;
import com.obrinex.u2.tasks.UiPriorityLock;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.u2.util.TypeChecks;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import app.bridge.CacheListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ErrorManagerImpl implements CacheListener, ErrorManager {
    private static final String TAG = "ProtErrorManager";
    private static final String DIALOG_TAG = "error_tag";
    /**
     * Mixed list of Integer device error codes and String markers from the interface constants;
     * expired markers are inserted at index 0 and device codes are appended at the end, which
     * decides what getErrorHintMsg picks for a single entry.
     */
    protected ArrayList<Object> errors = new ArrayList<>();
    /**
     * Last value built by getErrorHintMsg; rewritten on each call.
     */
    protected String errorHintMsg = "";
    /**
     * Single dialog reference reused for the occupied, consumable and device-error prompts; each
     * new prompt replaces the reference.
     */
    protected RobotDialog dialog;
    /**
     * Code of the most recently requested device-error dialog, used to skip repeats; reset when
     * the code list empties or a device-error dialog button is pressed.
     */
    protected Integer lastErrorCode;
    /**
     * Null until attachActivity and again after releaseActivity; every show method returns early
     * while it is null.
     */
    protected Activity activity;
    protected Robot robotManager;
    /**
     * Optional lock; when set, consumable and device-error dialogs are wrapped in PriorityTask
     * objects and handed to it instead of being shown directly.
     */
    protected UiPriorityLock deviceHandler;
    /**
     * Listeners keyed by tag; adding with an existing tag replaces the earlier listener.
     */
    private HashMap<String, ErrorManager.ErrorStateListener> listeners = new HashMap<>();
    private boolean listenerFlag = true;

    public ErrorManagerImpl(Robot robotManager) {
        this.robotManager = robotManager;
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{"CALCED_error", "key_msg", "CALCED_lifespan"};
    }

    @Override
    public boolean isShowingDialog() {
        // True only while the current dialog reference is on screen; a dialog that is created but
        // not yet shown counts as not showing.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onEventReceived(int datatype, String key, Object oldObj, Object newObj) {
        Logger.info(TAG, "=== onDataReceived " + TAG + " \tkey " + key + " \tnewObj=" + newObj + " ===");
        if (errors.contains(USER_CONFLICT)) {
            if (!isShowingDialog()) {
                showOccupiedDialog();
            }
            return;
        }

        handleError(datatype, key, newObj);

        handleUserConflict(key, newObj);

        handleLifeSpan(key, newObj);

        notifyListeners(getErrorHintMsg(), isShowingDialog());
    }

    /**
     * For each span, turns total and left into a percentage and sorts it into expired (0), due (1
     * to 5) or healthy (above 5). ConsumerStore flags keyed by the robot config category make each
     * expired or due dialog appear once until the component is healthy again, which clears both
     * flags. Example: total 200, left 9 gives 4.5, rounded up to 5, so the due branch runs.
     */
    private void handleLifeSpan(String key, Object newObj) {

        if ("CALCED_lifespan".equals(key) && newObj instanceof ArrayList) {
            ArrayList<LifeSpan> spans = (ArrayList<LifeSpan>) newObj;
            for (LifeSpan span : spans) {
                Logger.info(TAG, "=== dealComponentLifeSpan: span.type " + span.getType() + "  span.total " + span.getTotal()
                        + "  span.left " + span.getLeft() + " ===");
                // intValue drops any fraction before the values are widened to float for
                // calcLifePercent.
                int leftPercent = calcLifePercent(span.getTotal().intValue(), span.getLeft().intValue());
                Logger.info(TAG, "=== dealComponentLifeSpan:  span.type " + span.getType() + "  left  " + leftPercent + " ===");
                // Expired swaps the due marker for the expired marker at the front of the list,
                // without adding it twice.
                if ("sideBrush".equals(span.getType()) && leftPercent <= 0) {
                    errors.remove(SIDEBRUSH_DUE);
                    if (!errors.contains(SIDEBRUSH_EXPIRED)) {
                        errors.add(0, SIDEBRUSH_EXPIRED);
                    }
                    // The dialog is requested at most once per stored flag; the flag is set right
                    // after the request, even when the dialog is only queued behind the priority
                    // lock.
                    if (!ConsumerStore.isFlagSet(activity, robotManager.getConfig().category, SIDEBRUSH_EXPIRED)) {
                        showConsumableError(ComponentType.SIDEBRUSH, 0);
                        ConsumerStore.setFlag(activity, robotManager.getConfig().category, SIDEBRUSH_EXPIRED);
                    }

                } else if ("sideBrush".equals(span.getType()) && leftPercent <= 5) {

                    // Due only raises a one-time dialog; this branch adds no marker to the error
                    // list.
                    if (!ConsumerStore.isFlagSet(activity, robotManager.getConfig().category, SIDEBRUSH_DUE)) {
                        showConsumableError(ComponentType.SIDEBRUSH, 1);
                        ConsumerStore.setFlag(activity, robotManager.getConfig().category, SIDEBRUSH_DUE);
                    }
                } else if ("sideBrush".equals(span.getType()) && leftPercent > 5) {
                    // Healthy again: drop both markers and clear both flags so a later decline
                    // triggers the dialogs anew.
                    errors.remove(SIDEBRUSH_DUE);
                    errors.remove(SIDEBRUSH_EXPIRED);
                    ConsumerStore.clearFlag(activity, robotManager.getConfig().category, SIDEBRUSH_DUE);
                    ConsumerStore.clearFlag(activity, robotManager.getConfig().category, SIDEBRUSH_EXPIRED);
                } else if ("brush".equals(span.getType()) && leftPercent <= 0) {
                    errors.remove(ROLL_DUE);
                    if (!errors.contains(ROLL_EXPIRED)) {
                        errors.add(0, ROLL_EXPIRED);
                    }
                    if (!ConsumerStore.isFlagSet(activity, robotManager.getConfig().category, ROLL_EXPIRED)) {
                        showConsumableError(ComponentType.BRUSH, 0);
                        ConsumerStore.setFlag(activity, robotManager.getConfig().category, ROLL_EXPIRED);
                    }

                } else if ("brush".equals(span.getType()) && leftPercent <= 5) {
                    if (!ConsumerStore.isFlagSet(activity, robotManager.getConfig().category, ROLL_DUE)) {
                        showConsumableError(ComponentType.BRUSH, 1);
                        ConsumerStore.setFlag(activity, robotManager.getConfig().category, ROLL_DUE);
                    }
                } else if ("brush".equals(span.getType()) && leftPercent > 5) {
                    errors.remove(ROLL_DUE);
                    errors.remove(ROLL_EXPIRED);
                    ConsumerStore.clearFlag(activity, robotManager.getConfig().category, ROLL_DUE);
                    ConsumerStore.clearFlag(activity, robotManager.getConfig().category, ROLL_EXPIRED);
                } else if ("heap".equals(span.getType()) && leftPercent <= 0) {
                    errors.remove(HEPA_DUE);
                    if (!errors.contains(HEPA_EXPIRED)) {
                        errors.add(0, HEPA_EXPIRED);
                    }
                    if (!ConsumerStore.isFlagSet(activity, robotManager.getConfig().category, HEPA_EXPIRED)) {
                        showConsumableError(ComponentType.DUSTCASEHEAP, 0);
                        ConsumerStore.setFlag(activity, robotManager.getConfig().category, HEPA_EXPIRED);
                    }
                } else if ("heap".equals(span.getType()) && leftPercent <= 5) {

                    if (!ConsumerStore.isFlagSet(activity, robotManager.getConfig().category, HEPA_DUE)) {
                        showConsumableError(ComponentType.DUSTCASEHEAP, 1);
                        ConsumerStore.setFlag(activity, robotManager.getConfig().category, HEPA_DUE);
                    }
                } else if ("heap".equals(span.getType()) && leftPercent > 5) {
                    errors.remove(HEPA_DUE);
                    errors.remove(HEPA_EXPIRED);
                    ConsumerStore.clearFlag(activity, robotManager.getConfig().category, HEPA_DUE);
                    ConsumerStore.clearFlag(activity, robotManager.getConfig().category, HEPA_EXPIRED);
                }
            }
        }
    }

    /**
     * A RobotMsgBean on key_msg with error code 103 records a user conflict: the list is cleared
     * so the conflict marker is its only entry, and the occupied dialog is shown. The contains
     * check stops repeats from clearing the list again.
     */
    private void handleUserConflict(String key, Object newObj) {
        if ("key_msg".equals(key) && TypeChecks.isClassNamed(newObj, RobotMsgBean.class.getName())) {
            RobotMsgBean bean = (RobotMsgBean) newObj;
            if (bean.errorCode == 103 && !errors.contains(USER_CONFLICT)) {
                errors.clear();
                errors.add(USER_CONFLICT);
                showOccupiedDialog();
            }


        }
    }

    /**
     * Syncs stored device codes with a DeviceError on CALCED_error. Codes 0 and 101 are removed
     * first, one occurrence each by value; an empty result clears all Integer codes, resets
     * lastErrorCode and dismisses a tagged device-error dialog.
     */
    private void handleError(int datatype, String key, Object newObj) {
        if ("CALCED_error".equals(key)) {
            if (TypeChecks.isClassNamed(newObj, DeviceError.class.getName())) {
                DeviceError errorsObj = (DeviceError) newObj;
                ArrayList<Integer> newErrors = errorsObj.getCode();
                newErrors.remove(Integer.valueOf(0));
                newErrors.remove(Integer.valueOf(101));
                if (newErrors.isEmpty()) {
                    removeErrorCodes();
                    lastErrorCode = null;
                    // The error code is removed; the error dialog is dismissed
                    if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
                        dialog.dismiss();
                    }
                } else {
                    // New codes are the reported ones not yet stored. Example: stored
                    // [ROLL_EXPIRED, 102], reported [102, 104] reversed to [104, 102]; tempBefore
                    // keeps [102], tempAfter is [104], so 104 gets a dialog. Reversing makes the
                    // last new code in report order the one shown.
                    Collections.reverse(newErrors);
                    Collection<Integer> tempBefore = new ArrayList<>(newErrors);
                    tempBefore.retainAll(errors);
                    ArrayList<Integer> tempAfter = (ArrayList<Integer>) newErrors.clone();
                    tempAfter.removeAll(tempBefore);
                    // Dialogs react only to upstream data; other data types still update the
                    // stored codes below.
                    if (datatype == RobotMsgBean.UPSTREAM_DATA_ID) {
                        if (!tempAfter.isEmpty()) {
                            showDeviceError(tempAfter.get(0));
                        } else {
                            // No new codes: the open device-error dialog is dismissed only if the
                            // code last requested is no longer reported.
                            if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag()) && !newErrors.contains(lastErrorCode)) {
                                dialog.dismiss();
                            }
                        }
                    }
                    // Replace every stored Integer with the fresh list while keeping the String
                    // markers.
                    removeErrorCodes();
                    errors.addAll(newErrors);
                }
            } else if (newObj == null) {
                // A null value is handled like an empty code list.
                removeErrorCodes();
                lastErrorCode = null;
                // The error code is removed; the error dialog is dismissed
                if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
                    dialog.dismiss();
                }
            }
        }
    }


    @Override
    public ArrayList<Object> getErrors() {
        return errors;
    }

    /**
     * Shows a non-cancelable dialog whose only button finishes the attached activity; it does
     * nothing without an activity or while any dialog is showing, so it never replaces an open
     * prompt.
     */
    public void showOccupiedDialog() {
        if (activity == null) return;
        if (isShowingDialog()) return;
        dialog = new RobotDialog(activity);
        dialog.setContentText(MultiLangBuilder.getProvider().getString("dialog_occupy_content"));
        dialog.setPositiveButton("", null);
        dialog.setNegativeButton("", null);
        dialog.setSingleButton(MultiLangBuilder.getProvider().getString("common_known"), new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.setCancelable(false);
        // The reference now points at the new, unshown dialog, so this check mainly stops showing
        // on a finishing activity.
        if (!isShowingDialog() && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public String getErrorHintMsg() {
        int errorCount = errors == null ? 0 : errors.size();

        if (errors.contains(HEPA_DUE) || errors.contains(ROLL_DUE) || errors.contains(SIDEBRUSH_DUE)) {
            errorCount = errorCount - 1;
        }

        if (errorCount > 1) {
            // In this scense,there is multiple errors,show the count of errors.
            errorHintMsg = errors.size() + MultiLangBuilder.getProvider().getString("error_msg_count");
        } else if (errorCount == 1) {
            // In this scense,there is only one error,show the error message.
            Object errorCode = errors.get(0);
            if (errorCode instanceof Integer) {
                errorHintMsg = getDeviceErrorMsg(String.valueOf(errorCode));
            } else if (errorCode instanceof String) {
                if (SIDEBRUSH_EXPIRED.equals(errorCode)) {
                    errorHintMsg = getExpiredMsg(ComponentType.SIDEBRUSH);
                } else if (HEPA_EXPIRED.equals(errorCode)) {
                    errorHintMsg = getExpiredMsg(ComponentType.DUSTCASEHEAP);
                } else if (ROLL_EXPIRED.equals(errorCode)) {
                    errorHintMsg = getExpiredMsg(ComponentType.BRUSH);
                } else {
                    errorHintMsg = "";
                }
            }

        } else {
            errorHintMsg = "";
        }
        Logger.info(TAG, "=== getErrorHintMsg " + errorHintMsg + " ===");

        return errorHintMsg;
    }

    @Override
    public String getDeviceErrorMsg(String errorCode) {
        String errorText = "";
        if (DeviceErr.HOST_HANG.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_robot_hang");
        } else if (DeviceErr.WHEEL_ABNORMAL.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_drive_wheel");
        } else if (DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_down_sensor");
        } else if (DeviceErr.STUCK.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_trapped");
        } else if (DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_side_brush");
        } else if (DeviceErr.ROLL_ABNORMAL.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_roll_brush");
        } else if (DeviceErr.NO_DUST_BOX.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_dust_case");
        } else if (DeviceErr.LDS.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_lds_stoped");
        } else if (DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_front_collision_sensor_clear");
        } else if (DeviceErr.BUMP_ABNORMAL.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_collision_plate_lock");
        } else if (DeviceErr.WHEEL_HANG.getValue().equals(errorCode)) {
            errorText = MultiLangBuilder.getProvider().getString("error_drive_wheel_hang");
        }
        return errorText;
    }

    /**
     * Level 0 means expired and any other level means expiring. Without a lock the dialog is shown
     * at once with no task; with one, a task at priority 110 goes to the lock and passes itself on
     * so the dialog buttons can finish it.
     */
    public void showConsumableError(final ComponentType type, final int level) {
        if (activity == null) return;
        if (deviceHandler == null) {
            showConsumableDialog(type, level, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showConsumableDialog(type, level, this);
                }
            };
            task.setPriority(110);
            deviceHandler.replaceAndEnqueue(task, 110);
        }
    }

    /**
     * Builds a non-cancelable consumable dialog; an empty message shows nothing. Any current
     * dialog is dismissed and replaced, so this prompt takes over from an open device-error
     * dialog; it is not tagged with DIALOG_TAG here.
     */
    private void showConsumableDialog(final ComponentType type, final int level, final PriorityTask task) {
        if (activity == null) return;
        String lifeMsg;
        if (level == 0) {
            lifeMsg = getExpiredMsg(type);
        } else {
            lifeMsg = getExpiringMsg(type);
        }
        if (!TextUtils.isEmpty(lifeMsg)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new RobotDialog(activity);
            dialog.setContentText(lifeMsg);
            dialog.setSingleButton("", null);
            dialog.setCancelButtonStyled(MultiLangBuilder.getProvider().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Both buttons report the component, notify listeners with dialogShowing false
                    // and finish the queued task if there is one; the check button also opens the
                    // consumables route.
                    RobotEventReporter.reportIgnoredFault("", type.getValue());
                    notifyListeners(getErrorHintMsg(), false);
                    if (task != null) {
                        task.finish();
                    }
                }
            });
            dialog.setStyledConfirmButton(MultiLangBuilder.getProvider().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    RobotEventReporter.reportFaultDetail("", type.getValue());
                    notifyListeners(getErrorHintMsg(), false);
                    if (task != null) {
                        task.finish();
                    }
                    Router.INSTANCE.build(activity, "platform").withString("route_name", "consumables").navigate();
                }
            });

            dialog.setCancelable(false);
            // The reference points at the dialog just built, so this mainly stops showing on a
            // finishing activity.
            if (!isShowingDialog() && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Skips a code equal to the last requested one, then shows or queues its dialog. lastErrorCode
     * is set even when the dialog is only queued, so the same code is not queued twice; either
     * dialog button or an empty code list clears it.
     */
    public void showDeviceError(final Integer code) {
        if (activity == null) return;
        if (lastErrorCode != null && lastErrorCode.equals(code)) return;
        if (deviceHandler == null) {
            showDeviceErrorDialog(code, null);
        } else {
            PriorityTask task = new PriorityTask() {
                @Override
                protected void execute() {
                    showDeviceErrorDialog(code, this);
                }
            };
            // Unlike the consumable task, no setPriority call is made here; only the value 110 is
            // passed to the lock.
            deviceHandler.replaceAndEnqueue(task, 110);
        }
        lastErrorCode = code;
    }

    public void showDeviceErrorDialog(final Integer deviceErrorCode, final PriorityTask task) {

        // A missing or finishing activity ends the call before any dialog work.
        if (activity == null || activity.isFinishing()) {

            return;
        }
        // An unmapped code yields empty text; then no dialog is built and the task, if any, is
        // finished at once since no button will finish it.
        String errorMsg = getDeviceErrorMsg(String.valueOf(deviceErrorCode));
        if (!TextUtils.isEmpty(errorMsg)) {
            Logger.info(TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new RobotDialog(activity);
            dialog.setContentText(errorMsg);
            dialog.setSingleButton("", null);
            dialog.setCancelButtonStyled(MultiLangBuilder.getProvider().getString("common_ignore"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_8da9c0), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Ignore reports the fault, refreshes listeners, finishes the task and clears
                    // lastErrorCode so the same code can raise a dialog again.
                    RobotEventReporter.reportIgnoredFault(String.valueOf(deviceErrorCode), String.valueOf(deviceErrorCode));
                    notifyListeners(getErrorHintMsg(), false);
                    if (task != null) {
                        task.finish();
                    }
                    lastErrorCode = null;
                }
            });
            dialog.setStyledConfirmButton(MultiLangBuilder.getProvider().getString("common_check"), activity.getResources().getDimension(R.dimen.x46), activity.getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    RobotEventReporter.reportFaultDetail(String.valueOf(deviceErrorCode), String.valueOf(deviceErrorCode));
                    // Check also opens the warning route with the code passed as an extra, then
                    // does the same cleanup as ignore.
                    Router.INSTANCE.build(activity, "platform").withString("route_name", "warning").withString("intent_device_error", String.valueOf(deviceErrorCode)).navigate();
                    notifyListeners(getErrorHintMsg(), false);
                    if (task != null) {
                        task.finish();
                    }
                    lastErrorCode = null;
                }
            });
            dialog.setCancelable(false);
            // The tag lets handleError dismiss only device-error dialogs when their codes go away.
            dialog.setTag(DIALOG_TAG);
            Logger.info(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isShowingDialog() + " ===");
            if (!isShowingDialog() && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
            Logger.info(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
        } else if (task != null) {
            task.finish();
        }
    }

    @Override
    public void releaseActivity() {
        // After this, every show method returns early until an activity is attached again; the
        // current dialog reference is kept.
        activity = null;
    }

    @Override
    public void removeListener(String tag) {
        // An empty or null tag removes every listener.
        if (TextUtils.isEmpty(tag)) {
            listeners.clear();
        } else {

            listeners.remove(tag);
        }
    }

    @Override
    public UiPriorityLock getPriorityLock() {
        return deviceHandler;
    }

    @Override
    public void attachActivity(Activity a) {
        // Must be called before any dialog can appear.
        this.activity = a;
    }

    @Override
    public void clearErrors() {
        // Also drops a user-conflict marker, letting onEventReceived process events again;
        // lastErrorCode is left as it is.
        errors.clear();
    }

    @Override
    public String getExpiredMsg(ComponentType type) {
        String errorMsg = "";
        if (type == ComponentType.SIDEBRUSH) {
            errorMsg = MultiLangBuilder.getProvider().getString("consumable_sidebrush_expired");
        } else if (type == ComponentType.BRUSH) {
            errorMsg = MultiLangBuilder.getProvider().getString("consumable_mainbrush_expired");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            errorMsg = MultiLangBuilder.getProvider().getString("consumable_hepa_expired");
        }
        return errorMsg;
    }

    @Override
    public String getExpiringMsg(ComponentType type) {
        String errorMsg = "";
        if (type == ComponentType.SIDEBRUSH) {
            errorMsg = MultiLangBuilder.getProvider().getString("side_brush_expiring");
        } else if (type == ComponentType.BRUSH) {
            errorMsg = MultiLangBuilder.getProvider().getString("roll_brush_expiring");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            errorMsg = MultiLangBuilder.getProvider().getString("filter_expiring");
        }
        return errorMsg;
    }

    @Override
    public void setPriorityLock(UiPriorityLock deviceHandler) {
        // Passing null brings back direct display of dialogs.
        this.deviceHandler = deviceHandler;
    }

    @Override
    public void addListener(String tag, ErrorManager.ErrorStateListener listener) {

        // A null listener can be stored; notifyListeners skips it.
        listeners.put(tag, listener);
    }

    protected void notifyListeners(String errorHintMsg, boolean isShowingDialog) {
        // Each listener gets the same hint and flag, in the map's unspecified order.
        for (String tag : listeners.keySet()) {
            if (listeners.get(tag) != null) {
                listeners.get(tag).onErrorStateChanged(errorHintMsg, isShowingDialog);
            }
        }
    }

    private void removeErrorCodes() {
        // Removes only Integer device codes; String markers survive, so consumable and conflict
        // state outlive a device-code refresh.
        Iterator<Object> iterator = errors.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (value instanceof Integer) {
                iterator.remove();
            }
        }
    }

    private boolean containsErrorCode(Integer code) {
        boolean contains = false;
        for (Object value : errors) {
            if (value instanceof Integer && ((Integer) value).equals(code)) {
                contains = true;
            }
        }
        return contains;
    }

    // Remaining life in percent, clamped to 0..100 and rounded up
    public static int calcLifePercent(float total, float left) {
        // A zero total counts as full life. Example: total 300, left 10 gives 3.33, rounded up to
        // 4; left above total clamps to 100. Only NaN fails both bounds below and yields 0.
        double percent;
        if (total == 0.0f) {
            percent = 100.0;
        } else {
            percent = left * 100.0 / total;
        }
        if (percent >= 100.0) percent = 100.0;
        if (percent <= 0.0) percent = 0.0;

        if (percent <= 100.0 && percent >= 0.0) {
            return (int) Math.ceil(percent);
        } else {
            return 0;
        }
    }
}
