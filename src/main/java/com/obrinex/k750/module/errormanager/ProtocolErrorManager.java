/*
 * Turns robot data updates into on-screen alerts and a short status hint. Device error code lists,
 * a user-conflict message and consumable lifespans arrive through onCommand, are filtered by key,
 * and update one shared errorCodes list that mixes Integer device codes with String consumable
 * markers. New device errors and worn consumables open a CommonDialog, either directly or as a
 * task handed to a UiLogicPriorityLock when one is set. Only one dialog reference is held at a
 * time, so each new dialog dismisses or replaces the previous one. setActivity must be called
 * before any dialog can appear, and after each update the hint computed from errorCodes is pushed
 * to every registered listener.
 */
package com.obrinex.k750.module.errormanager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.common.uilogic.UiLogicPriorityLock;
import com.obrinex.k750.common.uilogic.UiLogicTask;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.DeviceErr;
import app.device2.Robot;
import logging.LogUtil;
import reminder.ReminderStore;
import analytics.ErrorTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * getListenerKeys names the three keys that onCommand reacts to; the ErrorManager methods expose
 * the error list, hint text and dialog state to callers.
 */
public class ProtocolErrorManager implements DataListener, ErrorManager {
  /**
   * Set only on device error dialogs; the dismissals in handleError check it, so they close a
   * device error dialog but leave a consumable or occupied dialog open.
   */
  private static final String DIALOG_TAG = "error_tag";
  private static final String TAG = "ProtErrorManager";

  protected Activity activity;
  protected Robot robot;

  /**
   * Holds Integer device error codes and String markers such as "ROLL_EXPIRED" or "USER_CONFLICT"
   * side by side; removeErrorCodes drops only the Integers, so markers survive a new error list,
   * and expired markers are inserted at index 0 ahead of the codes.
   */
  protected ArrayList<Object> errorCodes = new ArrayList<>();
  /**
   * Last hint computed by getErrorHintMsg, rewritten on each call.
   */
  protected String errorHintMsg = "";

  // Track current error being shown to prevent duplicate dialogs
  protected Integer currentErrorCode = null;
  /**
   * The single dialog currently owned; every show method replaces this reference, and
   * isDialogShowing reads it.
   */
  protected CommonDialog dialog;
  /**
   * When null, dialogs are shown at once; otherwise they are wrapped in UiLogicTask objects and
   * handed to this lock.
   */
  protected UiLogicPriorityLock uiController;
  /**
   * Keyed by a caller-chosen name, so adding with an existing key replaces that listener;
   * removeListener with an empty key clears all of them.
   */
  private HashMap<String, OnHintChangedListener> listeners = new HashMap<>();
  private boolean enabled = true;

  /**
   * Stores only the robot; activity and UI controller come later through setActivity and
   * setUiController.
   */
  public ProtocolErrorManager(Robot robot) {
    this.robot = robot;
  }

  /**
   * Process lifespan data from CALCED_lifespan.
   */
  private void handleLifeSpan(String key, Object data) {
    // Data for other keys is ignored, so onCommand can call every handler for every update.
    if (!"CALCED_lifespan".equals(key) || !(data instanceof ArrayList)) {
      return;
    }
    // Raw cast; elements are iterated as LifeSpan, so a list holding another type fails with
    // ClassCastException inside the loop.
    ArrayList<LifeSpan> lifeSpans = (ArrayList) data;
    for (LifeSpan lifeSpan : lifeSpans) {
      LogUtil.e(TAG,
          "=== dealComponentLifeSpan: span.type " + lifeSpan.getType() + "  span.total " + lifeSpan.getTotal()
              + "  span.left " + lifeSpan.getLeft() + " ===");

      // total and left are truncated to int, then widened to float. Example: total 300, left 14
      // gives 4.67, rounded up to 5, which falls in the due band; left 16 gives 6 and clears both
      // markers.
      int reminPercent = calcRemainingPercent(lifeSpan.getTotal().intValue(), lifeSpan.getLeft().intValue());
      LogUtil.e(TAG, "=== dealComponentLifeSpan:  span.type " + lifeSpan.getType() + "  left  " + reminPercent + " ===");
      // Each type has three bands: 0 or less is expired (marker added and a level 0 alert), 1 to 5
      // is due (level 1 alert only, no marker added), and above 5 clears markers and reminder
      // flags so the alerts can fire again later.
      if ("sideBrush".equals(lifeSpan.getType()) && reminPercent <= 0) {
        // The due marker is removed before the expired one is added, so a component holds at most
        // one marker.
        errorCodes.remove("SIDEBRUSH_DUE");
        if (!errorCodes.contains("SIDEBRUSH_EXPIRED")) {
          // The contains check keeps repeated lifespan updates from stacking duplicate markers.
          errorCodes.add(0, "SIDEBRUSH_EXPIRED");
        }
        // ReminderStore is keyed by device id and marker name; the alert opens only when no
        // reminder is recorded and is recorded right after, so repeated updates in the same band
        // show it once.
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "SIDEBRUSH_EXPIRED")) {
          showComponentAlert(ComponentType.SIDEBRUSH, 0);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "SIDEBRUSH_EXPIRED");
        }
      } else if ("sideBrush".equals(lifeSpan.getType()) && reminPercent <= 5) {
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "SIDEBRUSH_DUE")) {
          showComponentAlert(ComponentType.SIDEBRUSH, 1);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "SIDEBRUSH_DUE");
        }
      } else if ("sideBrush".equals(lifeSpan.getType()) && reminPercent > 5) {
        errorCodes.remove("SIDEBRUSH_DUE");
        errorCodes.remove("SIDEBRUSH_EXPIRED");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "SIDEBRUSH_DUE");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "SIDEBRUSH_EXPIRED");

      } else if ("brush".equals(lifeSpan.getType()) && reminPercent <= 0) {
        errorCodes.remove("ROLL_DUE");
        if (!errorCodes.contains("ROLL_EXPIRED")) {
          errorCodes.add(0, "ROLL_EXPIRED");
        }
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "ROLL_EXPIRED")) {
          showComponentAlert(ComponentType.BRUSH, 0);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "ROLL_EXPIRED");
        }
      } else if ("brush".equals(lifeSpan.getType()) && reminPercent <= 5) {
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "ROLL_DUE")) {
          showComponentAlert(ComponentType.BRUSH, 1);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "ROLL_DUE");
        }
      } else if ("brush".equals(lifeSpan.getType()) && reminPercent > 5) {
        errorCodes.remove("ROLL_DUE");
        errorCodes.remove("ROLL_EXPIRED");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "ROLL_DUE");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "ROLL_EXPIRED");


      } else if ("heap".equals(lifeSpan.getType()) && reminPercent <= 0) {
        errorCodes.remove("HEPA_DUE");
        if (!errorCodes.contains("HEPA_EXPIRED")) {
          errorCodes.add(0, "HEPA_EXPIRED");
        }
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "HEPA_EXPIRED")) {
          showComponentAlert(ComponentType.DUSTCASEHEAP, 0);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "HEPA_EXPIRED");
        }
      } else if ("heap".equals(lifeSpan.getType()) && reminPercent <= 5) {
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "HEPA_DUE")) {
          showComponentAlert(ComponentType.DUSTCASEHEAP, 1);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "HEPA_DUE");
        }
      } else if ("heap".equals(lifeSpan.getType()) && reminPercent > 5) {
        errorCodes.remove("HEPA_DUE");
        errorCodes.remove("HEPA_EXPIRED");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "HEPA_DUE");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "HEPA_EXPIRED");

      } else if ("wbHeap".equals(lifeSpan.getType()) && reminPercent <= 0) {
        errorCodes.remove("WBHEPA_DUE");
        if (!errorCodes.contains("WBHEPA_EXPIRED")) {
          errorCodes.add(0, "WBHEPA_EXPIRED");
        }
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "WBHEPA_EXPIRED")) {
          // "wbHeap" reuses the DUSTCASEHEAP component, and so the same dialog text as "heap", but
          // keeps its own markers and reminder keys.
          showComponentAlert(ComponentType.DUSTCASEHEAP, 0);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "WBHEPA_EXPIRED");
        }
      } else if ("wbHeap".equals(lifeSpan.getType()) && reminPercent <= 5) {
        if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "WBHEPA_DUE")) {
          showComponentAlert(ComponentType.DUSTCASEHEAP, 1);
          ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "WBHEPA_DUE");
        }
      } else if ("wbHeap".equals(lifeSpan.getType()) && reminPercent > 5) {
        errorCodes.remove("WBHEPA_DUE");
        errorCodes.remove("WBHEPA_EXPIRED");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "WBHEPA_DUE");
        ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "WBHEPA_EXPIRED");

      }  else if ("unitCare".equals(lifeSpan.getType())) {
        //有过期消息则显示， 没过期消息则清掉显示标识
        if (reminPercent <= 0) {
          // "unitCare" adds no marker to errorCodes and has only an expired band; any value above
          // 0 clears its reminder flag.
          if (!ReminderStore.hasReminded(activity, robot.getRobotInfo().deviceId, "UNIT_CARE_EXPIRED")) {
            showComponentAlert(ComponentType.CARE, 0);
            ReminderStore.markReminded(activity, robot.getRobotInfo().deviceId, "UNIT_CARE_EXPIRED");
          }
        }else{
          ReminderStore.clearReminded(activity, robot.getRobotInfo().deviceId, "UNIT_CARE_EXPIRED");
        }

      }
    }
  }

  /**
   * Process error code data from CALCED_error.
   */
  private void handleError(int msgId, String key, Object data) {
    if (!"CALCED_error".equals(key)) {
      return;
    }

    // A DeviceError carries the full current list of codes, and the Integer codes in errorCodes
    // are replaced by it each time.
    if (TypeUtil.isInstanceOf(data, DeviceError.class.getName())) {
      ArrayList code = ((DeviceError)data).getCode();
      // Codes 0 and 101 are removed before any check, so a list holding only those counts as
      // empty.
      code.remove(Integer.valueOf(0));
      code.remove(Integer.valueOf(101));

      // An empty list means no errors are reported: integer codes go, currentErrorCode resets so
      // the same code can alert again, and a tagged device error dialog closes.
      if (code.isEmpty()) {
        removeErrorCodes();
        currentErrorCode = null;

        if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
          dialog.dismiss();
        }
      } else {
        // After reversing, the last received code comes first and is the one shown when several
        // are new.
        Collections.reverse(code);
        // collection ends up as the codes already known and list as the incoming codes minus
        // those. Example: errorCodes ["ROLL_EXPIRED", 102] with incoming [0, 102, 105] gives
        // reversed [105, 102], known [102], new [105], so 105 is shown and errorCodes becomes
        // ["ROLL_EXPIRED", 105, 102].
        Collection collection = new ArrayList(code);
        collection.retainAll(errorCodes);
        ArrayList list = (ArrayList)code.clone();
        list.removeAll(collection);
        // Dialogs react only to messages with UPSTREAM_DATA_ID; other ids still update errorCodes
        // below.
        if (msgId == RobotMsgBean.UPSTREAM_DATA_ID) {
          if (!list.isEmpty()) {
            showDeviceError((Integer)list.get(0));
          } else if (dialog != null && activity != null && !activity.isFinishing()) {
            // With no new code the current dialog is closed without the tag check, so a consumable
            // dialog closes too.
            dialog.dismiss();
          }
        }
        removeErrorCodes();
        errorCodes.addAll(code);
      }
    } else if (data == null) {
      // null data is handled like an empty error list.
      removeErrorCodes();
      currentErrorCode = null;
      if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
        dialog.dismiss();
      }
    }

  }

  /**
   * Process user conflict data from key_msg.
   */
  private void handleUserConflict(String key, Object data) {
    if (!"key_msg".equals(key)) {
      return;
    }

    // Error code 103 on a key_msg bean switches into the user-conflict state; the contains check
    // makes this happen once.
    if (TypeUtil.isInstanceOf(data, RobotMsgBean.class.getName())
        && ((RobotMsgBean) data).errorCode == 103
        && !errorCodes.contains("USER_CONFLICT")) {
      // Clearing drops every error code and consumable marker, leaving USER_CONFLICT alone, which
      // onCommand checks before any other processing.
      errorCodes.clear();
      errorCodes.add("USER_CONFLICT");
      showOccupiedDialog();
    }
  }

  /**
   * Show a dialog prompting the user to replace a consumable component.
   */
  private void showConsumableDialog(final ComponentType component,int messagePriority, final UiLogicTask task) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    String expiredMessageShow;
    // Level 0 selects the expired text and any other level the expiring text; a component without
    // a text yields an empty string.
    if(messagePriority==0){
      expiredMessageShow = getExpiredMessage(component);
    }else{
      expiredMessageShow = getExpiringMessage(component);

    }

    // With empty text nothing is built and the previous dialog stays as it is.
    if (!TextUtils.isEmpty(expiredMessageShow)) {
      if (dialog != null) {
        dialog.dismiss();
      }
      // This dialog gets no DIALOG_TAG, so the tag-checked dismissals in handleError leave it
      // open.
      dialog = new CommonDialog(activity);
      dialog.setContent(expiredMessageShow);
      dialog.setMiddleButton("", null);
      dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"),
          activity.getResources().getDimension(R.dimen.x46),
          activity.getResources().getColor(R.color.color_8da9c0),
          new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
              // Both buttons refresh listeners with dialogShowing false and finish the task so the
              // lock can run the next one.
              notifyListeners(getErrorHintMsg(), false);
              if (task != null) {
                task.finish();
              }
            }

          });
      dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"),
          activity.getResources().getDimension(R.dimen.x46),
          activity.getResources().getColor(R.color.color_005eb8),
          new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
              notifyListeners(getErrorHintMsg(), false);
              if (task != null) {
                task.finish();
              }

              // Four listed device class strings route to "consumables_v2"; any other class, or
              // missing robot info, routes to "consumables".
              if(robot!=null&&robot.getRobotInfo()!=null
                      && ("DK_750_NEW".equals(robot.getRobotInfo().deviceClass)
                          || "DK_750_CN_NEW".equals(robot.getRobotInfo().deviceClass)
                          || "DK_781_PLUS_CN".equals(robot.getRobotInfo().deviceClass)
                          || "DK_781_PLUS".equals(robot.getRobotInfo().deviceClass))
              ){
                Router.INSTANCE.build(activity, "platform")
                        .withString("route_name", "consumables_v2")
                        .navigate();
              }else{
                Router.INSTANCE.build(activity, "platform")
                        .withString("route_name", "consumables")
                        .navigate();
              }
            }

          });
      // Not cancelable, so only a button or code can close it.
      dialog.setCancelable(false);
      // The old dialog was dismissed above, so this normally passes; the activity is checked again
      // right before showing.
      if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
        dialog.show();
      }
    }
  }

  /**
   * A total of 0 counts as 100 percent; the result is clamped to 0..100 and rounded up, so any
   * left above 0 gives at least 1. Example: total 1000, left 1 gives 0.1, which becomes 1.
   */
  public static int calcRemainingPercent(float total, float left) {
    double percent = total == 0f ? 100 : left * 100.0 / total;
    if (percent >= 100) {
      percent = 100.0;
    } else if (percent <= 0) {
      percent = 0.0;
    }
    return (int) Math.ceil(percent);
  }


  private boolean containsErrorCode(Integer num) {
    boolean contains = false;
    Iterator<Object> it = errorCodes.iterator();
    while (it.hasNext()) {
      Object next = it.next();
      if ((next instanceof Integer) && ((Integer) next).equals(num)) {
        contains = true;
      }
    }
    return contains;
  }

  /**
   * Uses the iterator's remove so the list can change while it is walked; String markers stay.
   */
  private void removeErrorCodes() {
    Iterator<Object> it = errorCodes.iterator();
    while (it.hasNext()) {
      if (it.next() instanceof Integer) {
        it.remove();
      }
    }
  }

  @Override
  public boolean isDialogShowing() {
    return dialog != null && dialog.isShowing();
  }

  @Override
  public void onCommand(int id, String key, Object oldObj, Object newObj) {
    LogUtil.e(TAG, "=== onDataReceived ProtErrorManager \tkey " + key + " \tnewObj=" + newObj + " ===");

    // Once USER_CONFLICT is present every update is dropped and only the occupied dialog is
    // reopened when nothing is showing; clearErrors is the one shown way out of that state.
    if (errorCodes.contains("USER_CONFLICT")) {
      if (!isDialogShowing()) {
        showOccupiedDialog();
      }
      return;
    }

    // Each handler filters by key, so only the one matching this update acts.
    handleError(id, key, newObj);
    handleUserConflict(key, newObj);
    handleLifeSpan(key, newObj);

    // Listeners receive the hint and whether a dialog is up after this update.
    notifyListeners(getErrorHintMsg(), isDialogShowing());
  }

  @Override
  public ArrayList<Object> getErrorCodes() {
    return errorCodes;
  }

  @Override
  public String getErrorHintMsg() {
    // Counts every entry, then subtracts one if any of the three listed due markers is present,
    // once however many are.
    int errorNum = errorCodes == null ? 0 : errorCodes.size();
    // remove due consumable message
    if (errorCodes.contains("HEPA_DUE") ||
        errorCodes.contains("ROLL_DUE") ||
        errorCodes.contains("SIDEBRUSH_DUE")) {
      errorNum--;
    }
    if (errorNum > 1) {
      // The number shown is the full list size, not the adjusted errorNum. Example: [105, 102]
      // gives "2" followed by the count text.
      errorHintMsg = errorCodes.size() + MultiLangBuilder.getLoader().getString("error_msg_count");
    } else if(errorNum==1){
      // With one entry the first element decides: an Integer maps through getErrorMessage, a
      // listed expired marker to its component text, anything else to an empty hint.
      Object obj =errorCodes.get(0);
      if(obj instanceof Integer){
        errorHintMsg = getErrorMessage(String.valueOf(obj));
      }else if(obj instanceof String){
        if("SIDEBRUSH_EXPIRED".equals(obj))
          errorHintMsg =getExpiredMessage(ComponentType.SIDEBRUSH);
        else if("HEPA_EXPIRED".equals(obj)){
          errorHintMsg =getExpiredMessage(ComponentType.DUSTCASEHEAP);
        }else if("ROLL_EXPIRED".equals(obj)){
          errorHintMsg =getExpiredMessage(ComponentType.BRUSH);
        }else if("WBHEPA_EXPIRED".equals(obj)){
          errorHintMsg =getExpiredMessage(ComponentType.DUSTCASEHEAP);
        }else{
          errorHintMsg = "";
        }
      }
    }else{
      errorHintMsg = "";
    }
    LogUtil.e(TAG, "=== getErrorHintMsg "+errorHintMsg+" ===");
    return errorHintMsg;
  }

  @Override
  public String getErrorMessage(String errorCode) {
    // Compares the code's string form against DeviceErr values; an unmatched code yields an empty
    // string, which showDeviceErrorDialog treats as nothing to show.
    return DeviceErr.HOST_HANG.getValue().equals(errorCode) ?
        MultiLangBuilder.getLoader().getString("error_robot_hang") :
        DeviceErr.WHEEL_ABNORMAL.getValue().equals(errorCode) ?
            MultiLangBuilder.getLoader().getString("error_drive_wheel") :
            DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(errorCode) ?
                MultiLangBuilder.getLoader().getString("error_down_sensor") :
                DeviceErr.STUCK.getValue().equals(errorCode) ?
                    MultiLangBuilder.getLoader().getString("error_trapped") :
                    DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(errorCode) ?
                        MultiLangBuilder.getLoader().getString("error_side_brush") :
                        DeviceErr.ROLL_ABNORMAL.getValue().equals(errorCode) ?
                            MultiLangBuilder.getLoader().getString("error_roll_brush") :
                            DeviceErr.NO_DUST_BOX.getValue().equals(errorCode) ?
                                MultiLangBuilder.getLoader().getString("error_dust_case") :
                                DeviceErr.LDS.getValue().equals(errorCode) ?
                                    MultiLangBuilder.getLoader().getString("error_lds_stoped") :
                                    DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(errorCode) ?
                                        MultiLangBuilder.getLoader()
                                            .getString("error_front_collision_sensor_clear") :
                                        DeviceErr.BUMP_ABNORMAL.getValue().equals(errorCode) ?
                                            MultiLangBuilder.getLoader()
                                                .getString("lang_200325_143625_79l3") :
                                            DeviceErr.WHEEL_HANG.getValue().equals(errorCode) ?
                                                MultiLangBuilder.getLoader()
                                                    .getString("error_drive_wheel_hang") :
                                                "";
  }

  @Override
  public void unbindActivity() {
    // With activity null every show method returns before building a dialog; an open dialog is not
    // dismissed here.
    activity = null;
  }

  @Override
  public void removeListener(String key) {
    if (TextUtils.isEmpty(key)) {
      listeners.clear();
    } else {
      listeners.remove(key);
    }
  }

  @Override
  public UiLogicPriorityLock getUiController() {
    return uiController;
  }

  @Override
  public String[] getListenerKeys() {
    // These match the keys checked by handleError, handleUserConflict and handleLifeSpan.
    return new String[] { "CALCED_error", "key_msg", "CALCED_lifespan" };
  }

  @Override
  public void setActivity(Activity activitys) {
    activity = activitys;
  }

  @Override
  public void clearErrors() {
    // Removes Integer codes and all markers, USER_CONFLICT included.
    errorCodes.clear();
  }

  @Override
  public void setUiController(UiLogicPriorityLock uiLogicPriorityLock) {
    uiController = uiLogicPriorityLock;
  }

  @Override
  public void addListener(String key, OnHintChangedListener errorListener) {
    listeners.put(key, errorListener);
  }

  @Override
  public String getExpiredMessage(ComponentType component) {
    // Components without a text fall through to the empty string at the end.
    if(component==ComponentType.SIDEBRUSH)
    return MultiLangBuilder.getLoader().getString("consumable_sidebrush_expired");
    else if(component==ComponentType.BRUSH)
      return MultiLangBuilder.getLoader().getString("consumable_mainbrush_expired");
    else if(component==ComponentType.DUSTCASEHEAP)
      return MultiLangBuilder.getLoader().getString("consumable_hepa_expired");
    else if(component==ComponentType.CARE)
      return MultiLangBuilder.getLoader().getString("lang_200703_134638_8gKJ");

    return "";
  }

  @Override
  public String getExpiringMessage(ComponentType component) {
    // CARE has no expiring text here, so it also gets the empty string.
    if(component==ComponentType.SIDEBRUSH)
      return MultiLangBuilder.getLoader().getString("side_brush_expiring");
    else if(component==ComponentType.BRUSH)
      return MultiLangBuilder.getLoader().getString("roll_brush_expiring");
    else if(component==ComponentType.DUSTCASEHEAP)
      return MultiLangBuilder.getLoader().getString("filter_expiring");
    return "";
  }

  /**
   * Show a dialog prompting the user to resolve a device error.
   */
  public void showDeviceErrorDialog(final Integer errorCode, final UiLogicTask uiTask) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // The code is looked up by its string form.
    final String errMsg = getErrorMessage(String.valueOf(errorCode));
    if (!TextUtils.isEmpty(errMsg)) {
      LogUtil.e(TAG, "===  executeShowDeviceErrorDialog: dialog "+dialog+" ===");
      // The previous dialog, of any kind, is dismissed before the reference is replaced.
      Dialog oldDialog = dialog;
      if (oldDialog != null) {
        oldDialog.dismiss();
      }

      dialog = new CommonDialog(activity);
      dialog.setContent(errMsg);
      dialog.setMiddleButton("", null);
      dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ignore"),
          activity.getResources().getDimension(R.dimen.x46),
          activity.getResources().getColor(R.color.color_8da9c0),
          new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
              // Both buttons report to ErrorTracker with the code as both arguments, refresh
              // listeners, finish the task and reset currentErrorCode so the same code can alert
              // again.
              ErrorTracker.onErrorIgnored(String.valueOf(errorCode), String.valueOf(errorCode));
              notifyListeners(getErrorHintMsg(), false);
              if (uiTask != null) {
                uiTask.finish();
              }
              currentErrorCode = null;
            }

          });
      dialog.setRightButton(MultiLangBuilder.getLoader().getString("common_check"),
          activity.getResources().getDimension(R.dimen.x46),
          activity.getResources().getColor(R.color.color_005eb8),
          new CommonDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
              ErrorTracker.onErrorChecked(String.valueOf(errorCode), String.valueOf(errorCode));
              // Opens the platform "warning" route with the code passed as intent_device_error.
              Router.INSTANCE.build(activity, "platform")
                  .withString("route_name", "warning")
                  .withString("intent_device_error", String.valueOf(errorCode))
                  .navigate();
              notifyListeners(getErrorHintMsg(), false);
              if (uiTask != null) {
                uiTask.finish();
              }
              currentErrorCode = null;
            }

          });
      dialog.setCancelable(false);
      // The tag lets handleError's dismissals recognise this dialog.
      dialog.setTag(DIALOG_TAG);

      LogUtil.e(TAG, "=== executeShowDeviceErrorDialog: isShowingDialog() "+isDialogShowing()+" ===");
      if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
        dialog.show();
      }
      LogUtil.e(TAG, "=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
    } else if (uiTask != null) {
      // Codes without a message still finish the task, so a queued task ends even when no dialog
      // is built.
      uiTask.finish();
    }
  }
  protected void notifyListeners(String hintMsg, boolean dialogShowing) {
    // Entries whose listener value is null are skipped.
    for (String key : listeners.keySet()) {
      if (listeners.get(key) != null) {
        listeners.get(key).onHintChanged(hintMsg, dialogShowing);
      }
    }
  }

  /**
   * Show an alert for a component that needs to be expired/replaced.
   */
  public void showComponentAlert(final ComponentType component, final int level) {
    if (activity == null) {
      return;
    }

    // Without a lock the dialog opens at once and no task is involved.
    if (uiController == null) {
      showConsumableDialog(component,level, null);
    } else {
      final UiLogicTask task = new UiLogicTask() {

        @Override
        protected void execute() {
          showConsumableDialog(component,level, this);
        }

      };
      // Priority 110 is also the value showDeviceError passes to replaceTask, so consumable and
      // device error alerts go to the lock at the same level.
      task.setPriority(110);
      uiController.replaceTask(task, 110);
    }
  }

  /**
   * Show a device error alert unless it is already the current one.
   */
  public void showDeviceError(final Integer errorCode) {
    if (activity == null) {
      return;
    }

    // Skip if the same error is already being shown
    if (currentErrorCode != null && currentErrorCode.equals(errorCode)) {
      return;
    }

    if (uiController == null) {
      showDeviceErrorDialog(errorCode, null);
    } else {
      final UiLogicTask errorTask = new UiLogicTask() {

        @Override
        protected void execute() {
          showDeviceErrorDialog(errorCode, this);
        }

      };
      // execute passes the task itself so the dialog buttons can finish it.
      uiController.replaceTask(errorTask, 110);
    }

    // Recorded after scheduling, so the same code from later updates is skipped until a dialog
    // button, an empty error list or null data clears it.
    currentErrorCode = errorCode;
  }

  /**
   * Show a dialog indicating the device is occupied by another user.
   */
  public void showOccupiedDialog() {
    if (activity == null) {
      return;
    }

    // The occupied dialog is never opened over a showing dialog; onCommand tries again on later
    // updates.
    if (isDialogShowing()) {
      return;
    }

    dialog = new CommonDialog(activity);
    dialog.setContent(MultiLangBuilder.getLoader().getString("dialog_occupy_content"));
    dialog.setNegativeButton("", null);
    dialog.setPositiveButton("", null);
    // Its only button finishes the activity rather than closing the dialog alone.
    dialog.setMiddleButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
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
