/*
 * Turns robot data events into error state and on-screen dialogs for one robot. onEventReceived
 * sends each event to a handler chosen by key: device error codes, a user-conflict message (error
 * code 103) or consumable lifespans. Each handler updates the shared errorList, which mixes
 * Integer device codes with String markers, and may ask for a dialog. Dialog requests go through
 * the PriorityLockManager when one is set, or are shown at once, and all of them share the single
 * dialog field. An Activity must be supplied through showErrorDialog before any dialog can appear,
 * and registered listeners receive the current hint text after each event and after each dialog
 * button press.
 */
package com.obrinex.k750.module.errormanager;

import android.app.Activity;
import android.text.TextUtils;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.prefs.ConsumerPrefs;
import com.obrinex.k750.priority.PriorityLockManager;
import com.obrinex.k750.priority.PriorityTask;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import app.bridge.CacheListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class ErrorDialogManager implements CacheListener, ErrorManagerApi {
    private static final String TAG = "ProtErrorManager";
    /**
     * Tag put on device-error dialogs so that clearing device errors dismisses only a dialog of
     * that kind.
     */
    private static final String DIALOG_TAG_KEY = "error_tag";

    protected Activity activity;
    protected RobotContext robotManager;
    protected PriorityLockManager scheduler;

    /**
     * Holds Integer device codes and String markers such as "HEPA_EXPIRED" or "USER_CONFLICT";
     * expired markers are inserted at index 0, and the device codes are re-added at the end on
     * each error update.
     */
    protected ArrayList<Object> errorList = new ArrayList<>();
    /**
     * Last device code a dialog was requested for; it stops the same code from being queued again
     * until a button press or an empty error report resets it.
     */
    protected Integer lastDeviceError;

    /**
     * One dialog slot shared by consumable, device-error and occupied dialogs; each new consumable
     * or device-error dialog dismisses and replaces the previous one.
     */
    protected RobotDialog dialog;
    protected String hintMsg = "";

    private HashMap<String, ErrorManagerApi.ErrorCallback> listeners = new HashMap<>();
    private boolean enabled = true;

    public ErrorDialogManager(RobotContext robotContext) {
        this.robotManager = robotContext;
    }

    /**
     * Looks each key up again while iterating and skips entries whose callback is null, so a null
     * registration is ignored.
     */
    protected void notifyListeners(String error, boolean isDialogShow) {
        Iterator it = listeners.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (listeners.get(key) != null) {
                listeners.get(key).onResult(error, isDialogShow);
            }
        }
    }

    /**
     * For each span the remaining percent sets a band: 0 or below means expired, 1 to 5 means due,
     * above 5 clears both states. A prefs flag per device and key lets each band prompt at most
     * once, until a reading above 5 clears the flags.
     */
    private void handleLifeSpan(String key, Object newObj) {
        if ("CALCED_lifespan".equals(key) && newObj instanceof ArrayList) {
            ArrayList<LifeSpan> lifeSpanArrayList = (ArrayList<LifeSpan>)newObj;
            int left;
            for (LifeSpan span : lifeSpanArrayList) {
                EcoLogger.info(TAG, "=== dealComponentLifeSpan: span.type " + span.getType() + "  span.total " + span.getTotal() + "  span.left " + span.getLeft() + " ===");
                // Total and left are cut to whole numbers before conversion to float. For example,
                // total 200 and left 9 give 4.5, which rounds up to 5 and falls in the due band.
                left = calcRemainPercent(Float.valueOf((float)(span.getTotal()).intValue()), Float.valueOf((float)(span.getLeft()).intValue()));
                EcoLogger.info(TAG, "=== dealComponentLifeSpan:  span.type " + span.getType() + "  left  " + left + " ===");
                if ("sideBrush".equals(span.getType()) && left <= 0) {
                    // The due marker gives way to the expired one, and the contains check keeps a
                    // single copy at the front of the list.
                    errorList.remove("SIDEBRUSH_DUE");
                    if (!errorList.contains("SIDEBRUSH_EXPIRED")) {
                        errorList.add(0, "SIDEBRUSH_EXPIRED");
                    }
                    // The flag is set right after the request whether or not a dialog was actually
                    // shown, for example when no Activity is attached yet.
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "SIDEBRUSH_EXPIRED")) {
                        requestConsumableDialog(ComponentType.SIDEBRUSH, 0);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "SIDEBRUSH_EXPIRED");
                    }
                } else if ("sideBrush".equals(span.getType()) && left <= 5) {
                    // The due band only prompts; it adds no marker to errorList.
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "SIDEBRUSH_DUE")) {
                        requestConsumableDialog(ComponentType.SIDEBRUSH, 1);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "SIDEBRUSH_DUE");
                    }

                } else if ("sideBrush".equals(span.getType()) && left > 5) {
                    errorList.remove("SIDEBRUSH_DUE");
                    errorList.remove("SIDEBRUSH_EXPIRED");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "SIDEBRUSH_DUE");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "SIDEBRUSH_EXPIRED");
                } else if ("brush".equals(span.getType()) && left <= 0) {
                    errorList.remove("ROLL_DUE");
                    if (!errorList.contains("ROLL_EXPIRED")) {
                        errorList.add(0, "ROLL_EXPIRED");
                    }
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "ROLL_EXPIRED")) {
                        requestConsumableDialog(ComponentType.BRUSH, 0);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "ROLL_EXPIRED");
                    }
                } else if ("brush".equals(span.getType()) && left <= 5) {
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "ROLL_DUE")) {
                        requestConsumableDialog(ComponentType.BRUSH, 1);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "ROLL_DUE");
                    }

                } else if ("brush".equals(span.getType()) && left > 5) {
                    errorList.remove("ROLL_DUE");
                    errorList.remove("ROLL_EXPIRED");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "ROLL_DUE");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "ROLL_EXPIRED");
                } else if ("heap".equals(span.getType()) && left <= 0) {
                    errorList.remove("HEPA_DUE");
                    if (!errorList.contains("HEPA_EXPIRED")) {
                        errorList.add(0, "HEPA_EXPIRED");
                    }
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "HEPA_EXPIRED")) {
                        requestConsumableDialog(ComponentType.DUSTCASEHEAP, 0);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "HEPA_EXPIRED");
                    }
                } else if ("heap".equals(span.getType()) && left <= 5) {
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "HEPA_DUE")) {
                        requestConsumableDialog(ComponentType.DUSTCASEHEAP, 1);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "HEPA_DUE");
                    }

                } else if ("heap".equals(span.getType()) && left > 5) {
                    errorList.remove("HEPA_DUE");
                    errorList.remove("HEPA_EXPIRED");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "HEPA_DUE");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "HEPA_EXPIRED");
                } else if ("wbHeap".equals(span.getType()) && left <= 0) {
                    errorList.remove("WBHEPA_DUE");
                    if (!errorList.contains("WBHEPA_EXPIRED")) {
                        errorList.add(0, "WBHEPA_EXPIRED");
                    }
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "WBHEPA_EXPIRED")) {
                        requestConsumableDialog(ComponentType.DUSTCASEHEAP, 0);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "WBHEPA_EXPIRED");
                    }
                } else if ("wbHeap".equals(span.getType()) && left <= 5) {
                    if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "WBHEPA_DUE")) {
                        requestConsumableDialog(ComponentType.DUSTCASEHEAP, 1);
                        ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "WBHEPA_DUE");
                    }
                } else if ("wbHeap".equals(span.getType()) && left > 5) {
                    errorList.remove("WBHEPA_DUE");
                    errorList.remove("WBHEPA_EXPIRED");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "WBHEPA_DUE");
                    ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "WBHEPA_EXPIRED");
                } else if ("unitCare".equals(span.getType())) {
                    if (left <= 0) {
                        if (!ConsumerPrefs.isConsumerEnabled(activity, robotManager.getRobotInfo().deviceId, "UNIT_CARE_EXPIRED")) {
                            requestConsumableDialog(ComponentType.CARE, 0);
                            ConsumerPrefs.enableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "UNIT_CARE_EXPIRED");
                        }
                    } else {
                        ConsumerPrefs.disableConsumerOption(activity, robotManager.getRobotInfo().deviceId, "UNIT_CARE_EXPIRED");
                    }
                }
            }
        }
    }

    /**
     * Works out which reported codes are new compared with errorList, asks for a dialog for the
     * first new one, then replaces every Integer entry with the current codes.
     */
    private void handleDeviceError(int type, String key, Object newObj) {
        if ("CALCED_error".equals(key)) {
            if (TypeUtils.isClassNamed(newObj, DeviceError.class.getName())) {
                DeviceError deviceError = (DeviceError) newObj;
                ArrayList<Integer> errorCodeList = deviceError.getCode();

                // Codes 0 and 101 are removed from the reported list before anything else; a
                // report holding only these counts as no error.
                errorCodeList.remove(Integer.valueOf(0));
                errorCodeList.remove(Integer.valueOf(101));
                // An empty report clears all device codes, resets the dedupe value and closes a
                // dialog only if it carries the device-error tag.
                if (errorCodeList.isEmpty()) {
                    removeIntegerErrors();
                    lastDeviceError = null;
                    if (dialog != null
                            && activity != null
                            && !activity.isFinishing()
                            && (DIALOG_TAG_KEY.equals(dialog.getTag()))) {
                        dialog.dismiss(); //设备错误消除后，弹框消失
                    }
                } else {
                    // Example: errorList ["HEPA_EXPIRED", 102] and report [0, 102, 104]. The
                    // filtered report [102, 104] is reversed to [104, 102], the codes already
                    // known are [102], so 104 is new. After the update errorList is
                    // ["HEPA_EXPIRED", 104, 102].
                    Collections.reverse(errorCodeList);
                    Collection targetCollection = new ArrayList(errorCodeList);
                    targetCollection.retainAll(errorList);

                    ArrayList errorCodeListClone = (ArrayList) errorCodeList.clone();
                    errorCodeListClone.removeAll(targetCollection);

                    // Only events of the upstream data type can open or close a dialog; other
                    // types only update the list.
                    if (type == RobotMsgBean.UPSTREAM_DATA_ID){
                        if (!errorCodeListClone.isEmpty()) {
                            requestDeviceErrorDialog((Integer) errorCodeListClone.get(0));
                        } else {
                            // When every reported code is already known, the current dialog is
                            // dismissed whatever its tag.
                            if (dialog != null && activity != null && !activity.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    // Integer entries are removed before adding so that codes no longer reported
                    // are dropped and none are duplicated; String markers stay where they are.
                    removeIntegerErrors();
                    errorList.addAll(errorCodeList);

                }
            } else {
                // A null value under the error key is handled like an empty report; any other
                // non-DeviceError value is ignored.
                if (newObj == null) {
                    removeIntegerErrors();
                    lastDeviceError = null;
                    if ((dialog != null) && (activity != null) && (!activity.isFinishing())&&DIALOG_TAG_KEY.equals(dialog.getTag())) {
                        dialog.dismiss(); //设备错误消除后，弹框消失
                    }
                }
            }
        }
    }

    /**
     * Code 103 empties the whole list, String markers included, so "USER_CONFLICT" becomes its
     * only entry. From then on onEventReceived stops dispatching events until dismissErrors
     * empties the list.
     */
    private void handleUserConflict(String key, Object newObj) {
        if ("key_msg".equals(key) && TypeUtils.isClassNamed(newObj, RobotMsgBean.class.getName())
                && ((RobotMsgBean) newObj).errorCode == 103) {
            if (!errorList.contains("USER_CONFLICT")) {
                errorList.clear();
                errorList.add("USER_CONFLICT");
                showOccupiedDialog();
            }
        }
    }

    /**
     * Level 0 uses the expired text and any other level the expiring text. CARE has no expiring
     * text, so a non-zero level for it gives empty content and no dialog.
     */
    private void showConsumableDialog(final ComponentType type, int level, final PriorityTask task) {
        String content;
        if (level == 0) {
            content = getComponentError(type);
        } else {
            content = getComponentStatus(type);
        }

        // With empty content nothing is built and the given task is left as it is.
        if (!TextUtils.isEmpty(content)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new RobotDialog(activity);
            dialog.setContentText(content);
            dialog.setPositiveButton("", null);
            dialog.setCancelButtonStyled(MultiLangBuilder.getProvider().getText("common_ignore"), activity.getResources().getDimension(R.dimen.x46),
                    activity.getResources().getColor(R.color.color_8da9c0), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    // Both buttons report the current hint with the dialog marked as not showing,
                    // then finish the scheduled task.
                    notifyListeners(getErrorCode(), false);
                    if (task != null) {
                        task.finish();
                    }
                }
            });

            dialog.setTextButtonStyled(MultiLangBuilder.getProvider().getText("common_check"), activity.getResources().getDimension(R.dimen.x46),
                    activity.getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
                @Override
                public void onAction() {
                    notifyListeners(getErrorCode(), false);
                    if (task != null) {
                        task.finish();
                    }

                    // For the listed models the v2 consumables route opens. The plain
                    // consumables route below opens for every other model.
                    if (robotManager != null && robotManager.getRobotInfo() != null && ("DK_750_NEW".equals(robotManager.getRobotInfo().model) || "DK_750_CN_NEW".equals(robotManager.getRobotInfo().model)
                            || "DK_781_PLUS_CN".equals(robotManager.getRobotInfo().model) || "DK_781_PLUS".equals(robotManager.getRobotInfo().model))) {
                        Router.INSTANCE.build(activity, "platform")
                                .putExtra("route_name", "consumables_v2")
                                .navigate();
                    } else {
                        Router.INSTANCE.build(activity, "platform")
                                .putExtra("route_name", "consumables")
                                .navigate();
                    }

                }
            });

            dialog.setCancelable(false);
            // Since dialog now points at the new, unshown dialog, this check mostly depends on the
            // Activity still being alive.
            if (!isShowingDialog()&&(activity != null)&& (!activity.isFinishing())) {
                dialog.show();// 弹窗显示
            }
        }
    }

    /**
     * Returns the remaining share as a whole percent in 0 to 100, rounded up. A total of 0 counts
     * as 100. Left 0.1 of 100 gives 1, so it counts as due rather than expired, and a negative
     * left gives 0.
     */
    public static int calcRemainPercent(float total, float left) {
        double percent = (total == 0) ? 100 : (left * 100.0) / total;
        percent = percent >= 100 ? 100 : (percent <= 0 ? 0 : percent);
        return (int) Math.ceil(percent);
    }

    /**
     * Scans only Integer entries, comparing with equals, so a String marker never matches.
     */
    private boolean containsError(Integer errorCode) {
        boolean found = false;
        Iterator iterator = errorList.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof Integer) {
                Integer value = (Integer) o;
                if (value.equals(errorCode)) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Removes through the iterator, which is the way to delete from an ArrayList while walking it
     * without a ConcurrentModificationException.
     */
    private void removeIntegerErrors() {
        Iterator iterator = errorList.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof Integer) {
                iterator.remove();
            }
        }
    }

    @Override
    public boolean isShowingDialog() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onEventReceived(int type, String key, Object oldV, Object newObj) {
        EcoLogger.info(TAG, "=== onDataReceived ProtErrorManager \tkey " + key + " \tnewObj=" + newObj + " ===");
        if (errorList.contains("USER_CONFLICT")) {
            if (!isShowingDialog()) {
                showOccupiedDialog();
            }
            return;
        }
        // Each handler acts only on its own key, so at most one of them changes state for a given
        // event.
        handleDeviceError(type, key, newObj);
        handleUserConflict(key, newObj);
        handleLifeSpan(key, newObj);
        // Listeners get the recalculated hint after every dispatched event, together with whether
        // a dialog is showing right now.
        notifyListeners(getErrorCode(), isShowingDialog());
    }

    @Override
    public ArrayList<Object> getErrorList() {
        return errorList;
    }

    @Override
    public String getErrorCode() {
        int errorCodeCount = errorList == null ? 0 : errorList.size();
        if (errorList.contains("HEPA_DUE") || errorList.contains("ROLL_DUE") || errorList.contains("SIDEBRUSH_DUE")) {
            errorCodeCount--;
        }
        if (errorCodeCount > 1) {
            hintMsg = errorList.size() + MultiLangBuilder.getProvider().getText("error_msg_count");
        } else if (errorCodeCount == 1) {
            // The first entry is read even when the count reached 1 only through the due
            // adjustment, so that entry may not be the error being counted.
            Object error = errorList.get(0);
            if (error instanceof Integer) {
                hintMsg = getErrorText(String.valueOf(error));
            } else if (error instanceof String) {
                if ("SIDEBRUSH_EXPIRED".equals(error)) {
                    hintMsg = getComponentError(ComponentType.SIDEBRUSH);
                } else if ("HEPA_EXPIRED".equals(error)) {
                    hintMsg = getComponentError(ComponentType.DUSTCASEHEAP);
                } else if ("ROLL_EXPIRED".equals(error)) {
                    hintMsg = getComponentError(ComponentType.BRUSH);
                } else {
                    hintMsg = "";
                }
            }
        } else {
            hintMsg = "";
        }
        EcoLogger.info(TAG, "=== getErrorHintMsg " + hintMsg + " ===");
        return hintMsg;
    }

    @Override
    public String getErrorText(String code) {
        if (DeviceErr.HOST_HANG.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_robot_hang");
        } else if (DeviceErr.WHEEL_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_drive_wheel");
        } else if (DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_down_sensor");
        } else if (DeviceErr.STUCK.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_trapped");
        } else if (DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_side_brush");
        } else if (DeviceErr.ROLL_ABNORMAL.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_roll_brush");
        } else if (DeviceErr.NO_DUST_BOX.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_dust_case");
        } else if (DeviceErr.LDS.getValue().equals(code)) {//激光雷达受遮挡
            return MultiLangBuilder.getProvider().getText("error_lds_stoped");
        } else if (DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(code)) { //前向光电受遮挡
            return MultiLangBuilder.getProvider().getText("error_front_collision_sensor_clear");
        } else if (DeviceErr.BUMP_ABNORMAL.getValue().equals(code)) { //挡板受状态挡板
            return MultiLangBuilder.getProvider().getText("lang_200325_143625_79l3");
        } else if (DeviceErr.WHEEL_HANG.getValue().equals(code)) {
            return MultiLangBuilder.getProvider().getText("error_drive_wheel_hang");
        } else {
            return "";
        }
    }

    @Override
    public void clearErrors() {
        activity = null;
    }

    @Override
    public void addError(String listenerId) {
        if (TextUtils.isEmpty(listenerId)) {
            listeners.clear();
        } else {
            listeners.remove(listenerId);
        }
    }

    @Override
    public PriorityLockManager getErrorState() {
        return scheduler;
    }

    @Override
    public String[] getListenerKeys() {
        return new String[]{"CALCED_error", "key_msg", "CALCED_lifespan"};
    }

    @Override
    public void showErrorDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissErrors() {
        errorList.clear();
    }

    @Override
    public void setErrorState(PriorityLockManager scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void addErrorListener(String listenerId, ErrorManagerApi.ErrorCallback errorListener) {
        listeners.put(listenerId, errorListener);
    }

    @Override
    public String getComponentError(ComponentType type) {
        if (type == ComponentType.SIDEBRUSH) {
            return MultiLangBuilder.getProvider().getText("consumable_sidebrush_expired");
        } else if (type == ComponentType.BRUSH) {
            return MultiLangBuilder.getProvider().getText("consumable_mainbrush_expired");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            return MultiLangBuilder.getProvider().getText("consumable_hepa_expired");
        } else if (type == ComponentType.CARE) {
            return MultiLangBuilder.getProvider().getText("lang_200703_134638_8gKJ");
        }
        return "";
    }

    @Override
    public String getComponentStatus(ComponentType type) {
        if (type == ComponentType.SIDEBRUSH) {
            return MultiLangBuilder.getProvider().getText("side_brush_expiring");
        } else if (type == ComponentType.BRUSH) {
            return MultiLangBuilder.getProvider().getText("roll_brush_expiring");
        } else if (type == ComponentType.DUSTCASEHEAP) {
            return MultiLangBuilder.getProvider().getText("filter_expiring");
        }
        return "";
    }

    /**
     * Without a live Activity nothing happens and the task is not finished. Text that maps to
     * nothing finishes the task at once so the scheduler can move on.
     */
    public void showDeviceErrorDialog(final Integer errorCode, final PriorityTask task) {
        if ((activity != null) && (!activity.isFinishing())) {
            String content = getErrorText(String.valueOf(errorCode));
            if (!TextUtils.isEmpty(content)) {
                EcoLogger.info(TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
                if (dialog != null) {
                    dialog.dismiss(); //异常弹框关闭
                }
                dialog = new RobotDialog(activity);
                dialog.setContentText(content);
                dialog.setPositiveButton("", null);
                dialog.setCancelButtonStyled(MultiLangBuilder.getProvider().getText("common_ignore"), activity.getResources().getDimension(R.dimen.x46),
                        activity.getResources().getColor(R.color.color_8da9c0), new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        // Both buttons clear lastDeviceError so the same code can prompt again on
                        // a later report.
                        RobotEventReporter.reportIgnoredFault(String.valueOf(errorCode), String.valueOf(errorCode));
                        notifyListeners(getErrorCode(), false);
                        if (task != null) {
                            task.finish();
                        }
                        lastDeviceError = null;
                    }
                });

                dialog.setTextButtonStyled(MultiLangBuilder.getProvider().getText("common_check"), activity.getResources().getDimension(R.dimen.x46),
                        activity.getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        // Besides finishing the task, this button opens the warning route with the
                        // code as a string extra.
                        RobotEventReporter.reportFaultDetail(String.valueOf(errorCode), String.valueOf(errorCode));

                        Router.INSTANCE.build(activity, "platform")
                                .putExtra("route_name","warning")
                                .putExtra("intent_device_error", String.valueOf(errorCode))
                                .navigate();

                        notifyListeners(getErrorCode(), false);
                        if (task != null) {
                            task.finish();
                        }
                        lastDeviceError = null;
                    }
                });

                dialog.setCancelable(false);
                // The tag allows the error-clearing paths to dismiss this dialog and leave
                // consumable or occupied dialogs showing.
                dialog.setTag(DIALOG_TAG_KEY);

                EcoLogger.info(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isShowingDialog() + " ===");
                if (!isShowingDialog()&&(activity != null)&& (!activity.isFinishing())) {
                    dialog.show();// 弹窗显示
                }
                EcoLogger.info(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
            } else if (task != null) {
                task.finish();
            }
        }
    }

    /**
     * With a scheduler the task is given priority 110 and passed to replace with the same value.
     * Without one the dialog is shown at once with no task to finish.
     */
    public void requestConsumableDialog(final ComponentType type, final int level) {
        if (activity == null) {
            return;
        }
        if (scheduler == null) {
            showConsumableDialog(type, level, null);
        } else {
            PriorityTask priorityTask = new PriorityTask() {
                @Override
                protected void execute() {
                    showConsumableDialog(type, level, this);
                }
            };
            priorityTask.setPriority(110);
            scheduler.replace(priorityTask, 110);
        }
    }

    /**
     * lastDeviceError is set as soon as the request is made, before any queued task runs, so
     * repeats of the same code are dropped in the meantime.
     */
    public void requestDeviceErrorDialog(final Integer errorCode) {
        if (activity == null) {
            return;
        }
        if (Objects.equals(lastDeviceError, errorCode)) {
            return;
        }
        if (scheduler == null) {
            showDeviceErrorDialog(errorCode, null);
        } else {
            PriorityTask priorityTask = new PriorityTask() {
                @Override
                protected void execute() {
                    showDeviceErrorDialog(errorCode, this);
                }
            };
            scheduler.replace(priorityTask, 110);
        }
        lastDeviceError = errorCode;
    }

    /**
     * Does nothing while any dialog is showing and does not dismiss an existing one. Its only
     * button closes the Activity, and the dialog is not tagged, so device-error clearing leaves it
     * open.
     */
    public void showOccupiedDialog() {
        if (activity == null) {
            return;
        }
        if (isShowingDialog()) {
            return;
        }
        dialog = new RobotDialog(activity);
        dialog.setContentText(MultiLangBuilder.getProvider().getText("dialog_occupy_content"));

        dialog.setNeutralButton("", null);
        dialog.setCancelButton("", null);
        dialog.setPositiveButton(MultiLangBuilder.getProvider().getText("common_known"), new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        dialog.setCancelable(false);
        if (!isShowingDialog()&&(activity != null)&& (!activity.isFinishing())) {
            dialog.show();
        }
    }

}
