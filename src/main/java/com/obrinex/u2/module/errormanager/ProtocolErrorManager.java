/*
 * Tracks robot error state from protocol data callbacks and turns it into dialogs and a hint
 * string. onCommand receives each update for the three keys listed in getListenerKeys and runs it
 * through the error-code, user-conflict and lifespan handlers. All three edit the shared errorList
 * of Integer device codes and String tags, and then getErrorHintMsg is pushed to the registered
 * listeners. Dialogs open only while an Activity is attached, either directly or through
 * UILogicTask entries when a UILogicManager is set. A single dialog field is shared, so each new
 * device or consumable dialog dismisses the previous one, and lastErrorCode plus per-nickname
 * ConsumerPrefs flags keep repeated updates from prompting again.
 */
package com.obrinex.u2.module.errormanager;

import analytics.ErrorTracker;

import android.app.Activity;
import android.text.TextUtils;

import app.device.RobotDevice;
import logging.Logger;
import app.prefs2.ConsumerPrefs;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.u2.R;
import com.obrinex.u2.common.uilogic.UILogicManager;
import com.obrinex.u2.common.uilogic.UILogicTask;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.obrinex.u2.util.TypeUtil;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class ProtocolErrorManager implements DataListener, ErrorManagerApi {
    private static final String TAG = "ProtErrorManager";
    /**
     * Set only on device-error dialogs; dealErrorCode checks it, so clearing the codes closes
     * those dialogs but not consumable or occupied ones.
     */
    private static final String DIALOG_TAG = "error_tag";
    protected RobotDevice device;
    protected Activity activity;
    protected UILogicManager uiController;
    /**
     * One dialog slot shared by all three dialog kinds; isDialogShowing reads this field.
     */
    protected CommonDialog dialog;
    /**
     * Mixed list: Integer device codes and String tags from ErrorManagerApi. Expired tags are
     * inserted at the front, and USER_CONFLICT_TAG replaces everything else.
     */
    protected ArrayList<Object> errorList = new ArrayList<>();
    protected String hintMsg = "";

    /**
     * The last code passed to showDeviceError, used to skip identical repeats; it is reset to null
     * when the codes clear or when a device-dialog button is pressed.
     */
    protected Integer lastErrorCode;
    //使用map保存监听,每个监听使用唯一的key进行识别
    private HashMap<String, ErrorStateListener> listeners = new HashMap<>();
    private boolean enabled = true;

    public ProtocolErrorManager(RobotDevice device) {
        this.device = device;
    }

    /**
     * Handles the lifespan key only. For each span of type sideBrush, brush or heap it computes
     * the percent left and applies three bands. At 0, the due tag is dropped and the expired tag
     * is put at the front of errorList once. From 1 to 5, only a due reminder is considered and
     * errorList is left alone. Above 5, both tags are removed and both consumed flags are reset.
     */
    private void dealComponentLifeSpan(String key, Object newObj) {
        if ("CALCED_lifespan".equals(key)) {
            if (newObj instanceof ArrayList) {
                ArrayList<LifeSpan> spans = (ArrayList<LifeSpan>) newObj;
                for (LifeSpan span : spans) {
                    Logger.e(TAG, "=== dealComponentLifeSpan: span.type " + span.getType() + "  span.total " + span.getTotal() + "  span.left " + span.getLeft() + " ===");
                    // Example: total 300 and left 14 give 4.67, which rounds up to 5 and lands in
                    // the due band; left 0 gives 0 and the expired band.
                    int percent = calcPercent(span.getTotal().intValue(), span.getLeft().intValue());
                    Logger.e(TAG, "=== dealComponentLifeSpan:  span.type " + span.getType() + "  left  " + percent + " ===");
                    if ("sideBrush".equals(span.getType()) && percent <= 0) {
                        errorList.remove(SIDEBRUSH_DUE_TAG);
                        if (!errorList.contains(SIDEBRUSH_EXPIRED_TAG)) {
                            errorList.add(0, SIDEBRUSH_EXPIRED_TAG);
                        }
                        // The consumed flag is stored per robot nickname and tag, so the expired
                        // reminder appears once until the span rises above 5 and the flag is
                        // reset.
                        boolean consumed = ConsumerPrefs.isConsumed(activity, device.getRobotModel().nickname, SIDEBRUSH_EXPIRED_TAG);
                        if (!consumed) {
                            showConsumableReminder(ComponentType.SIDEBRUSH, 0);
                            ConsumerPrefs.setConsumed(activity, device.getRobotModel().nickname, SIDEBRUSH_EXPIRED_TAG);//标记已消息过
                        }


                    } else if ("sideBrush".equals(span.getType()) && percent <= 5) {
                        boolean consumed = ConsumerPrefs.isConsumed(activity, device.getRobotModel().nickname, SIDEBRUSH_DUE_TAG);
                        if (!consumed) {
                            showConsumableReminder(ComponentType.SIDEBRUSH, 1);
                            ConsumerPrefs.setConsumed(activity, device.getRobotModel().nickname, SIDEBRUSH_DUE_TAG);
                        }

                    } else if ("sideBrush".equals(span.getType()) && percent > 5) {
                        errorList.remove(SIDEBRUSH_DUE_TAG);
                        errorList.remove(SIDEBRUSH_EXPIRED_TAG);
                        // Resetting both flags is what lets a later drop into the due or expired
                        // band show its reminder again.
                        ConsumerPrefs.resetConsumed(activity, device.getRobotModel().nickname, SIDEBRUSH_DUE_TAG);
                        ConsumerPrefs.resetConsumed(activity, device.getRobotModel().nickname, SIDEBRUSH_EXPIRED_TAG);
                    } else if ("brush".equals(span.getType()) && percent <= 0) {
                        errorList.remove(ROLL_DUE_TAG);
                        if (!errorList.contains(ROLL_EXPIRED_TAG)) {
                            errorList.add(0, ROLL_EXPIRED_TAG);
                        }
                        boolean consumed = ConsumerPrefs.isConsumed(activity, device.getRobotModel().nickname, ROLL_EXPIRED_TAG);
                        if (!consumed) {
                            showConsumableReminder(ComponentType.BRUSH, 0);
                            ConsumerPrefs.setConsumed(activity, device.getRobotModel().nickname, ROLL_EXPIRED_TAG);//标记已消息过
                        }
                    } else if ("brush".equals(span.getType()) && percent <= 5) {
                        boolean consumed = ConsumerPrefs.isConsumed(activity, device.getRobotModel().nickname, ROLL_DUE_TAG);
                        if (!consumed) {
                            showConsumableReminder(ComponentType.BRUSH, 1);
                            ConsumerPrefs.setConsumed(activity, device.getRobotModel().nickname, ROLL_DUE_TAG);
                        }

                    } else if ("brush".equals(span.getType()) && percent > 5) {
                        errorList.remove(ROLL_DUE_TAG);
                        errorList.remove(ROLL_EXPIRED_TAG);
                        ConsumerPrefs.resetConsumed(activity, device.getRobotModel().nickname, ROLL_DUE_TAG);
                        ConsumerPrefs.resetConsumed(activity, device.getRobotModel().nickname, ROLL_EXPIRED_TAG);
                    } else if ("heap".equals(span.getType()) && percent <= 0) {
                        errorList.remove(HEPA_DUE_TAG);
                        if (!errorList.contains(HEPA_EXPIRED_TAG)) {
                            errorList.add(0, HEPA_EXPIRED_TAG);
                        }
                        boolean consumed = ConsumerPrefs.isConsumed(activity, device.getRobotModel().nickname, HEPA_EXPIRED_TAG);
                        if (!consumed) {
                            showConsumableReminder(ComponentType.DUSTCASEHEAP, 0);
                            ConsumerPrefs.setConsumed(activity, device.getRobotModel().nickname, HEPA_EXPIRED_TAG);//标记已消息过
                        }
                    } else if ("heap".equals(span.getType()) && percent <= 5) {
                        boolean consumed = ConsumerPrefs.isConsumed(activity, device.getRobotModel().nickname, HEPA_DUE_TAG);
                        if (!consumed) {
                            showConsumableReminder(ComponentType.DUSTCASEHEAP, 1);
                            ConsumerPrefs.setConsumed(activity, device.getRobotModel().nickname, HEPA_DUE_TAG);
                        }
                    } else if ("heap".equals(span.getType()) && percent > 5) {
                        errorList.remove(HEPA_DUE_TAG);
                        errorList.remove(HEPA_EXPIRED_TAG);
                        ConsumerPrefs.resetConsumed(activity, device.getRobotModel().nickname, HEPA_DUE_TAG);
                        ConsumerPrefs.resetConsumed(activity, device.getRobotModel().nickname, HEPA_EXPIRED_TAG);
                    }

                }
            }
        }
    }

    /**
     * Handles the error key. Codes 0 and 101 are stripped first. An empty result clears all
     * Integer entries, resets lastErrorCode and closes a tagged device dialog. Otherwise the
     * Integer part of errorList is replaced by the new codes, and for upstream messages the first
     * code not already listed is shown.
     */
    private void dealErrorCode(int errorId, String key, Object newObj) {
        if ("CALCED_error".equals(key)) {
            if (TypeUtil.isInstance(newObj, DeviceError.class.getName())) {
                ArrayList<Integer> codes = ((DeviceError) newObj).getCode();
                // remove(Integer) removes by value and drops only the first occurrence; an int
                // argument would instead remove by index.
                codes.remove(Integer.valueOf(0));
                codes.remove(Integer.valueOf(101));
                if (codes.isEmpty()) {
                    removeIntegerErrors();
                    lastErrorCode = null;
                    // Only a dialog carrying DIALOG_TAG is closed here, so consumable and occupied
                    // dialogs stay open.
                    if (null != dialog && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
                        dialog.dismiss();
                    }
                } else {
                    // Reversing makes the last reported code the first candidate for display.
                    Collections.reverse(codes);
                    Collection<Integer> collection = new ArrayList<>(codes);
                    // Example: codes [3,5,7] with 5 already in errorList become [7,5,3];
                    // collection keeps [5], waitShow becomes [7,3], and 7 is shown.
                    collection.retainAll(errorList);
                    ArrayList<Integer> waitShow = (ArrayList<Integer>) codes.clone();
                    waitShow.removeAll(collection);
                    // Only upstream messages raise a dialog; other message ids just refresh
                    // errorList. If every code is already known, the current dialog is dismissed
                    // whatever its tag.
                    if (errorId == RobotMsgBean.UPSTREAM_DATA_ID) {
                        if (!waitShow.isEmpty()) {
                            showDeviceError(waitShow.get(0));
                        } else {
                            if (null != dialog && activity != null && !activity.isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                    // Old codes are dropped and the full new set is appended after any String
                    // tags, so the Integer part mirrors the latest report.
                    removeIntegerErrors();
                    errorList.addAll(codes);
                }
            } else if (newObj == null) {
                removeIntegerErrors();
                lastErrorCode = null;
                if (null != dialog && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
                    dialog.dismiss();
                }
            }

        }
    }

    /**
     * A key_msg bean with errorCode 103 cuts errorList down to USER_CONFLICT_TAG and shows the
     * occupied dialog once. From then on onCommand returns early until clearErrors empties the
     * list.
     */
    private void dealUserConflict(String key, Object newObj) {
        if ("key_msg".equals(key)) {
            if (TypeUtil.isInstance(newObj, RobotMsgBean.class.getName())) {
                RobotMsgBean msgBean = (RobotMsgBean) newObj;
                if (msgBean.errorCode == 103) {
                    if (!errorList.contains(USER_CONFLICT_TAG)) {
                        errorList.clear();
                        errorList.add(USER_CONFLICT_TAG);
                        showOccupiedDialog();
                    }
                }
            }
        }
    }

    /**
     * errorState 0 selects the expired text and any other value the expiring text; an empty text
     * means no dialog is built.
     */
    private void showConsumableDialog(ComponentType type, int errorState, UILogicTask uiLogicTask) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String msg;
        if (errorState == 0) {//已损耗
            msg = getExpiredMsg(type);
        } else {// 即将损耗
            msg = getExpiringMsg(type);
        }
        if (!TextUtils.isEmpty(msg)) {
            // Replaces whatever dialog is in the shared slot. This dialog gets no DIALOG_TAG, so
            // the code-clearing paths in dealErrorCode do not close it.
            if (null != dialog) {
                dialog.dismiss();
            }
            dialog = new CommonDialog(activity);
            dialog.setContent(msg);
            dialog.setCenterButton("", null);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"),
                    activity.getResources().getDimension(R.dimen.x46),
                    activity.getResources().getColor(R.color.color_8da9c0),
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ErrorTracker.trackIgnore("", type.getValue());
                            // Both buttons refresh listeners with ignoreState false and finish the
                            // task that displayed the dialog, when one was given.
                            notifyListeners(getErrorHintMsg(), false);
                            if (uiLogicTask != null) {
                                uiLogicTask.finish();
                            }
                        }
                    });
            dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"),
                    activity.getResources().getDimension(R.dimen.x46),
                    activity.getResources().getColor(R.color.color_005eb8),
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ErrorTracker.trackCheck("", type.getValue());
                            notifyListeners(getErrorHintMsg(), false);
                            if (uiLogicTask != null) {
                                uiLogicTask.finish();
                            }
                            // Check also opens the consumables page through the platform route.
                            Router.INSTANCE.build(activity, "platform")
                                    .withString("route_name", "consumables")
                                    .navigate();
                        }
                    });
            dialog.setCancelable(false);
            // Shown only if nothing is visible and the Activity is still alive; the old dialog was
            // dismissed above, so the new one normally appears.
            if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * Returns the percentage of life left, clamped to 0..100 and rounded up. A zero total counts
     * as 100 instead of dividing by zero. Examples: left 1 of 200 gives 0.5, which ceils to 1;
     * left 250 of 200 clamps to 100; a negative left gives 0.
     */
    public static int calcPercent(float total, float left) {
        double num = total == 0 ? 100d : (left * 100d / total);
        double n100 = num >= 100 ? 100 : num;
        double n0 = n100 <= 0 ? 0 : n100;
        return (int) Math.ceil(n0);
    }

    /**
     * Scans every entry, skipping String tags, and matches Integer codes by value; the loop does
     * not stop at the first hit.
     */
    private boolean containsErrorCode(Integer code) {
        boolean contains = false;
        for (Object obj : errorList
        ) {
            if (obj instanceof Integer) {
                if (((Integer) obj).equals(code)) {
                    contains = true;
                }
            }
        }
        return contains;

    }

    /**
     * Strips device codes and keeps String tags; removing through the iterator avoids a
     * ConcurrentModificationException during the loop.
     */
    private void removeIntegerErrors() {
        Iterator<Object> iterator = errorList.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof Integer) {
                iterator.remove();
            }
        }
    }


    @Override
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }


    /**
     * Entry point for each data update. Once the conflict tag is present, everything else is
     * skipped and only the occupied dialog is shown again if no dialog is up. Otherwise each
     * handler ignores keys other than its own, and listeners then receive the new hint plus
     * whether a dialog is showing.
     */
    @Override
    public void onCommand(int errorId, String key, Object oldObj, Object newObj) {
        Logger.e(TAG, "=== onDataReceived ProtErrorManager \tkey " + key + " \tnewObj=" + newObj + " ===");

        //如果包含冲突错误
        if (errorList.contains(USER_CONFLICT_TAG)) {
            if (!isDialogShowing()) {
                showOccupiedDialog();
            }
            return;
        }

        dealErrorCode(errorId, key, newObj);
        // Runs after dealErrorCode, so a conflict clears the codes that call just stored.
        dealUserConflict(key, newObj);
        //---耗材寿命---
        dealComponentLifeSpan(key, newObj);
        //---更新UI---
        notifyListeners(getErrorHintMsg(), isDialogShowing());
    }

    /**
     * Returns the live field, so changes made by callers alter this manager's state directly.
     */
    @Override
    public ArrayList<Object> getErrorList() {
        return errorList;
    }

    /**
     * Builds the summary text and caches it in hintMsg. The count is reduced by at most one, even
     * when several due tags are present. Above one, the text uses the full list size: for
     * [ROLL_EXPIRED_TAG, 7] it is 2 followed by the localized count string. At exactly one, an
     * Integer goes through getErrorMsg, an expired tag through getExpiredMsg, and any other entry
     * gives empty text.
     */
    @Override
    public String getErrorHintMsg() {
        //总数量-耗材警告数量
        int count = errorList == null ? 0 : errorList.size();
        if (errorList.contains(HEPA_DUE_TAG) || errorList.contains(ROLL_DUE_TAG) || errorList.contains(SIDEBRUSH_DUE_TAG)) {
            count -= 1;
        }

        if (count > 1) {
            //多个异常
            hintMsg = errorList.size() + MultiLangBuilder.getLoader().getString("error_msg_count");
        } else if (count == 1) {
            //单个异常
            Object obj = errorList.get(0);
            // With a count of 1, the entry at index 0 decides the text.
            if (obj instanceof Integer) {
                hintMsg = getErrorMsg(String.valueOf(obj));
            } else if (obj instanceof String) {
                if (SIDEBRUSH_EXPIRED_TAG.equals(obj)) {
                    hintMsg = getExpiredMsg(ComponentType.SIDEBRUSH);
                } else if (HEPA_EXPIRED_TAG.equals(obj)) {
                    hintMsg = getExpiredMsg(ComponentType.DUSTCASEHEAP);
                } else if (ROLL_EXPIRED_TAG.equals(obj)) {
                    hintMsg = getExpiredMsg(ComponentType.BRUSH);
                } else {
                    hintMsg = "";
                }
            }
        } else {
            hintMsg = "";
        }
        Logger.e(TAG, "=== getErrorHintMsg " + hintMsg + " ===");
        return hintMsg;
    }

    /**
     * Compares the code's decimal string with each DeviceErr value in turn and returns the
     * matching localized text. Unknown codes give an empty string, which showDeviceErrorDialog
     * treats as nothing to show.
     */
    @Override
    public String getErrorMsg(String errorId) {
        return DeviceErr.HOST_HANG.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_robot_hang") :
                DeviceErr.WHEEL_ABNORMAL.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_drive_wheel") :
                        DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_down_sensor") :
                                DeviceErr.STUCK.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_trapped") :
                                        DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_side_brush") :
                                                DeviceErr.ROLL_ABNORMAL.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_roll_brush") :
                                                        DeviceErr.NO_DUST_BOX.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_dust_case") :
                                                                DeviceErr.LDS.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_lds_stoped") :
                                                                        DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_front_collision_sensor_clear") :
                                                                                DeviceErr.BUMP_ABNORMAL.getValue().equals(errorId) ? MultiLangBuilder.getLoader().getString("error_collision_plate_lock") :
                                                                                        DeviceErr.WHEEL_HANG.getValue().equals(errorId)
                                                                                                ? MultiLangBuilder.getLoader().getString("error_drive_wheel_hang") : "";
    }

    /**
     * With no Activity, every show method returns early until attach is called again.
     */
    @Override
    public void detach() {
        this.activity = null;
    }

    /**
     * A null or empty key clears every listener; otherwise only that key's listener is removed.
     */
    @Override
    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            listeners.clear();
        } else {
            listeners.remove(key);
        }
    }

    @Override
    public UILogicManager getUiController() {
        return uiController;
    }

    /**
     * The keys this manager asks to receive; they match the three keys tested by the handlers.
     */
    @Override
    public String[] getListenerKeys() {
        return new String[]{"CALCED_error", "key_msg", "CALCED_lifespan"};
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empties codes and tags alike, including USER_CONFLICT_TAG, which lets onCommand process
     * updates again.
     */
    @Override
    public void clearErrors() {
        errorList.clear();
    }

    /**
     * Types other than the three mapped ones get an empty string, which suppresses the consumable
     * dialog.
     */
    @Override
    public String getExpiredMsg(ComponentType name) {
        return name == ComponentType.SIDEBRUSH ? MultiLangBuilder.getLoader().getString("consumable_sidebrush_expired")
                : name == ComponentType.BRUSH ? MultiLangBuilder.getLoader().getString("consumable_mainbrush_expired")
                : name == ComponentType.DUSTCASEHEAP ? MultiLangBuilder.getLoader().getString("consumable_hepa_expired") : "";
    }

    /**
     * Uses the same type mapping as getExpiredMsg but with the expiring texts; the heap type uses
     * the filter key.
     */
    @Override
    public String getExpiringMsg(ComponentType name) {
        return name == ComponentType.SIDEBRUSH ? MultiLangBuilder.getLoader().getString("side_brush_expiring")
                : name == ComponentType.BRUSH ? MultiLangBuilder.getLoader().getString("roll_brush_expiring")
                : name == ComponentType.DUSTCASEHEAP ? MultiLangBuilder.getLoader().getString("filter_expiring") : "";
    }

    @Override
    public void setUiController(UILogicManager uiController) {
        this.uiController = uiController;
    }

    /**
     * Putting an existing key replaces its earlier listener, because listeners is a map.
     */
    @Override
    public void addListener(String key, ErrorStateListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Shows the dialog for one device code. An unmapped code finishes the given task at once and
     * shows nothing. Both buttons reset lastErrorCode, so the same code can raise a dialog again
     * on a later update.
     */
    public void showDeviceErrorDialog(final Integer errorId, UILogicTask uiLogicTask) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String s = getErrorMsg(String.valueOf(errorId));
        if (TextUtils.isEmpty(s)) {
            if (uiLogicTask != null) {
                uiLogicTask.finish();
            }
            return;
        }
        Logger.e(TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
        if (null != dialog) {
            dialog.dismiss();
        }
        dialog = new CommonDialog(activity);
        dialog.setContent(s);

        dialog.setCenterButton("", null);
        dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"),
                activity.getResources().getDimension(R.dimen.x46),
                activity.getResources().getColor(R.color.color_8da9c0),
                new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ErrorTracker.trackIgnore(String.valueOf(errorId), String.valueOf(errorId));
                        notifyListeners(getErrorHintMsg(), false);
                        if (uiLogicTask != null) {
                            uiLogicTask.finish();
                        }
                        lastErrorCode = null;
                    }
                });
        dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"),
                activity.getResources().getDimension(R.dimen.x46),
                activity.getResources().getColor(R.color.color_005eb8),
                new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ErrorTracker.trackCheck(String.valueOf(errorId), String.valueOf(errorId));
                        // Check opens the warning page and passes the code as a string extra.
                        Router.INSTANCE.build(activity, "platform")
                                .withString("route_name", "warning")
                                .withString("intent_device_error", String.valueOf(errorId))
                                .navigate();
                        notifyListeners(getErrorHintMsg(), false);
                        if (uiLogicTask != null) {
                            uiLogicTask.finish();
                        }
                        lastErrorCode = null;
                    }
                });
        dialog.setCancelable(false);
        // The tag lets dealErrorCode close this kind of dialog, and only this kind, when the robot
        // reports no errors.
        dialog.setTag(DIALOG_TAG);
        Logger.e(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() " + isDialogShowing() + " ===");
        if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        Logger.e(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
    }

    /**
     * The second argument is passed on as ignoreState and shadows the enabled field; null entries
     * are skipped.
     */
    protected void notifyListeners(String hintMsg, boolean enabled) {
        for (String key : listeners.keySet()) {
            if (listeners.get(key) != null) {
                listeners.get(key).onErrorStateChanged(hintMsg, enabled);
            }
        }
    }

    /**
     * Without a UI controller the dialog opens immediately. With one, a task of priority 110 goes
     * to replaceByPriority and opens the dialog when executed, passing itself so a button press
     * can finish it.
     */
    public void showConsumableReminder(ComponentType type, int errorState) {
        if (activity == null) {
            return;
        }
        if (uiController == null) {
            showConsumableDialog(type, errorState, null);
        } else {
            UILogicTask uiLogicTask = new UILogicTask() {
                @Override
                protected void execute() {
                    showConsumableDialog(type, errorState, this);
                }
            };
            uiLogicTask.setPriority(110);
            uiController.replaceByPriority(uiLogicTask, 110);
        }
    }


    /**
     * Skips a code equal to lastErrorCode, with Objects.equals handling null, so an unchanged code
     * repeated in every update prompts only once. lastErrorCode is set as soon as the dialog is
     * requested or queued.
     */
    public void showDeviceError(Integer errorId) {
        if (activity == null) {
            return;
        }
        if (Objects.equals(lastErrorCode, errorId)) {//由于一个错误码一直不变化都会收到,导致弹窗间隔重复,所以这里做错误码判断
            return;
        }
        if (uiController == null) {
            showDeviceErrorDialog(errorId, null);
        } else {
            UILogicTask uiLogicTask = new UILogicTask() {
                @Override
                protected void execute() {
                    showDeviceErrorDialog(errorId, this);
                }
            };
            uiController.replaceByPriority(uiLogicTask, 110);
        }
        lastErrorCode = errorId;
    }

    /**
     * Leaves any visible dialog in place instead of replacing it. Its only button finishes the
     * attached Activity, and the side buttons are blanked.
     */
    public void showOccupiedDialog() {
        if (activity == null) {
            return;
        }
        if (isDialogShowing()) {
            return;
        }
        dialog = new CommonDialog(activity);
        String msg = MultiLangBuilder.getLoader().getString("dialog_occupy_content");
        dialog.setContent(msg);

        dialog.setRightButtonPlain("", null);
        dialog.setLeftButtonPlain("", null);
        dialog.setCenterButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.setCancelable(false);
        if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
