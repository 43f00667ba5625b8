/*
 * Turns robot events into user prompts: device fault codes, consumable lifespan levels and a
 * device-occupied message each feed the shared errorList and may open a RobotDialog. onRobotEvent
 * sends every event to three handlers, which each check the action key, then pushes the summary
 * text from getErrorHintMsg to the registered listeners. Dialogs are either shown at once or
 * wrapped in PriorityTask objects handed to the PriorityLock queue, and the dialog field holds the
 * latest one. setActivity must be called before any dialog can appear, and a recorded
 * USER_CONFLICT entry stops all other event handling until clearPendingErrors empties the list.
 */
package com.obrinex.robot.robot.module.error;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.ConsumerPrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.task.PriorityLock;
import com.obrinex.robot.robot.module.task.PriorityTask;
import com.obrinex.robot.robot.module.warnlist.WarningDetailActivity;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.log_system.EcoLogger;
import com.elnolor.lib_iot_client.robot.ComponentType;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 管理设备故障、耗材寿命及设备占用的提示弹层
 */
public class CommonErrorManager2 implements RobotListener, ErrorManager {
  private static final String LOG_TAG = "ProtErrorManager";
  /**
   * Set by showDeviceErrorDialog; when faults clear, handleDeviceError checks it before dismissing
   * the current dialog.
   */
  private static final String DIALOG_TAG = "error_tag";
  protected Robot robotSession;
  protected Activity activity;
  /**
   * Optional queue; when it is null, dialogs are shown directly instead of being queued.
   */
  protected PriorityLock taskQueue;
  //等待展示的错误弹层
  protected ArrayList<Object> errorList = new ArrayList<>();
  /**
   * Keyed by caller tag; putting the same tag again replaces the earlier listener.
   */
  private HashMap<String,ErrorStateListener> listeners = new HashMap<>();
  private boolean active = true;
  /**
   * Last text built by getErrorHintMsg.
   */
  protected String hintMessage = "";
  protected RobotDialog dialog;
  /**
   * Fault code whose dialog is scheduled or open; scheduleDeviceErrorDialog skips that same code
   * while it is set, and it is reset when the user answers or when faults clear.
   */
  protected Integer pendingErrorCode;
  /**
   * Together with lastErrorTime, drops repeated reports of the same leading code that arrive
   * within 200 ms.
   */
  private Integer lastErrorCode;
  private long lastErrorTime;

  /**
   * The activity and task queue come later through setActivity and setDeviceController; until an
   * activity is set, the schedule and show methods return without a dialog.
   */
  public CommonErrorManager2(Robot robotSession) {
    this.robotSession = robotSession;
  }

  @Override
  public boolean isDialogShowing() {
    return dialog != null && dialog.isShowing();
  }


  /**
   * Once USER_CONFLICT is recorded, each event only re-shows the occupied dialog if nothing is
   * showing, then returns, so faults and lifespans are ignored. Otherwise all three handlers run
   * in order on each event, and listeners then get the refreshed hint and the current dialog
   * visibility.
   */
  @Override
  public void onRobotEvent(int id, String action, Object oldObj, Object newObj) {
    EcoLogger.i(LOG_TAG,"=== onDataReceived CommomErrorManager \tkey "+action+" \tnewObj="+newObj+" ===");
    if (errorList.contains("USER_CONFLICT")) {
      if (isDialogShowing() == false) showOccupiedDialog();
      return;
    }
    handleDeviceError(id, action, newObj);
    handleUserConflict(action, newObj);
    handleLifeSpan(action,newObj);
    notifyListeners(getErrorHintMsg(),isDialogShowing());
  }

  @Override
  public ArrayList<Object> getPendingErrors() {
    return errorList;
  }

  /**
   * Counts the entries, subtracting one at most when any _DUE marker is present, and picks the
   * text from that count. With two or more, the count message is prefixed by the full list size.
   * With exactly one, the first entry decides: an Integer goes through getErrorMessage, an
   * _EXPIRED string through getExpiredMessage, and any other string such as USER_CONFLICT gives
   * empty text. Example: [HEPA_EXPIRED, 12] gives the count text starting with 2; [ROLL_EXPIRED]
   * alone gives the expired main brush text.
   */
  @Override
  public String getErrorHintMsg() {
    int size = errorList == null?0 : errorList.size();
    if (errorList.contains("HEPA_DUE") || errorList.contains("ROLL_DUE")
        || errorList.contains("SIDEBRUSH_DUE")) {
      --size;
    }

    if (size > 1) {
      hintMessage = errorList.size() + MultiLangBuilder.getProvider().getString("error_msg_count");
    } else if (size == 1) {
      Object msgObj = errorList.get(0);
      if (msgObj instanceof Integer) {
        hintMessage = getErrorMessage(String.valueOf(msgObj));
      } else if (msgObj instanceof String) {
        String msgCode = (String) msgObj;
        if ("SIDEBRUSH_EXPIRED".equals(msgCode)) {
          hintMessage = getExpiredMessage(ComponentType.SIDEBRUSH);
        } else if ("HEPA_EXPIRED".equals(msgCode)) {
          hintMessage = getExpiredMessage(ComponentType.DUSTCASEHEAP);
        } else if ("ROLL_EXPIRED".equals(msgCode)) {
          hintMessage = getExpiredMessage(ComponentType.BRUSH);
        } else {
          hintMessage = "";
        }
      }
    } else {
      hintMessage = "";
    }
    EcoLogger.i(LOG_TAG,"=== getErrorHintMsg "+hintMessage+" ===");
    return hintMessage;
  }


  /**
   * Runs only for CALCED_lifespan with a list payload. For each LifeSpan, the computed remaining
   * value puts it into one of three bands for the types sideBrush, brush and heap: 0 or less is
   * expired, 1 to 5 is due, above 5 is healthy. Any other type falls through every branch
   * untouched.
   */
  private void handleLifeSpan(String action, Object newObj) {
    if ("CALCED_lifespan".equals(action) && newObj instanceof ArrayList) {
      ArrayList<LifeSpan> components = (ArrayList<LifeSpan>) newObj;

      for (LifeSpan component : components) {
        EcoLogger.i("ProtErrorManager","=== dealComponentLifeSpan: span.type "+component.getType()+"  span.total "+component.getTotal()
            +"  span.left "+component.getLeft()+" ===");
        // calcPercent receives total and left as floats built from their int values; its int
        // result is compared with the 0 and 5 thresholds below.
        int left = LifeSpanActivity
            .calcPercent(Float.valueOf(component.getTotal().intValue()),Float.valueOf(component.getLeft().intValue()));
        EcoLogger.i("ProtErrorManager","=== dealComponentLifeSpan:  span.type "+component.getType()+"  left  "+left+" ===");
        // Expired: drops the due marker and inserts the expired marker at index 0 if it is absent.
        // The mode 0 dialog opens only when the per-model prefs flag is unset, and the flag is
        // then set so later reports stay silent.
        if ("sideBrush".equals(component.getType()) && left <= 0)  {
          errorList.remove("SIDEBRUSH_DUE");
          if (!errorList.contains("SIDEBRUSH_EXPIRED")) errorList.add(0, "SIDEBRUSH_EXPIRED");
          if (!ConsumerPrefs
              .isConsumerFlagSet(activity, robotSession.getInfo().robotModel, "SIDEBRUSH_EXPIRED")) {
            scheduleConsumableDialog(ComponentType.SIDEBRUSH, 0);
            ConsumerPrefs
                .setConsumerFlag(activity, robotSession.getInfo().robotModel, "SIDEBRUSH_EXPIRED");
          }
        } else if ("sideBrush".equals(component.getType()) && left <= 5) {
          if (!ConsumerPrefs
              .isConsumerFlagSet(activity, robotSession.getInfo().robotModel, "SIDEBRUSH_DUE")) {
            scheduleConsumableDialog(ComponentType.SIDEBRUSH, 1);
            ConsumerPrefs.setConsumerFlag(activity, robotSession.getInfo().robotModel, "SIDEBRUSH_DUE");
          }
        } else if ("sideBrush".equals(component.getType()) && left > 5) {
          errorList.remove("SIDEBRUSH_DUE");
          errorList.remove("SIDEBRUSH_EXPIRED");
          ConsumerPrefs.clearConsumerFlag(activity, robotSession.getInfo().robotModel, "SIDEBRUSH_DUE");
          ConsumerPrefs
              .clearConsumerFlag(activity, robotSession.getInfo().robotModel, "SIDEBRUSH_EXPIRED");
        } else if ("brush".equals(component.getType()) && left <= 0) {
          errorList.remove("ROLL_DUE");
          if (!errorList.contains("ROLL_EXPIRED")) errorList.add(0, "ROLL_EXPIRED");
          if (!ConsumerPrefs
              .isConsumerFlagSet(activity, robotSession.getInfo().robotModel, "ROLL_EXPIRED")) {
            scheduleConsumableDialog(ComponentType.BRUSH, 0);
            ConsumerPrefs.setConsumerFlag(activity, robotSession.getInfo().robotModel, "ROLL_EXPIRED");
          }
        } else if ("brush".equals(component.getType()) && left <= 5) {
          if (!ConsumerPrefs
              .isConsumerFlagSet(activity, robotSession.getInfo().robotModel, "ROLL_DUE")) {
            scheduleConsumableDialog(ComponentType.BRUSH, 1);
            ConsumerPrefs.setConsumerFlag(activity, robotSession.getInfo().robotModel, "ROLL_DUE");
          }
        } else if ("brush".equals(component.getType()) && left > 5) {
          errorList.remove("ROLL_DUE");
          errorList.remove("ROLL_EXPIRED");
          ConsumerPrefs.clearConsumerFlag(activity, robotSession.getInfo().robotModel, "ROLL_DUE");
          ConsumerPrefs
              .clearConsumerFlag(activity, robotSession.getInfo().robotModel, "ROLL_EXPIRED");
        } else if ("heap".equals(component.getType()) && left <= 0) {
          errorList.remove("HEPA_DUE");
          if (!errorList.contains("HEPA_EXPIRED")) errorList.add(0, "HEPA_EXPIRED");
          if (!ConsumerPrefs
              .isConsumerFlagSet(activity, robotSession.getInfo().robotModel, "HEPA_EXPIRED")) {
            scheduleConsumableDialog(ComponentType.DUSTCASEHEAP, 0);
            ConsumerPrefs.setConsumerFlag(activity, robotSession.getInfo().robotModel, "HEPA_EXPIRED");
          }
        } else if ("heap".equals(component.getType()) && left <= 5) {
          if (!ConsumerPrefs
              .isConsumerFlagSet(activity, robotSession.getInfo().robotModel, "HEPA_DUE")) {
            scheduleConsumableDialog(ComponentType.DUSTCASEHEAP, 1);
            ConsumerPrefs.setConsumerFlag(activity, robotSession.getInfo().robotModel, "HEPA_DUE");
          }
        } else if ("heap".equals(component.getType()) && left > 5) {
          errorList.remove("HEPA_DUE");
          errorList.remove("HEPA_EXPIRED");
          ConsumerPrefs.clearConsumerFlag(activity, robotSession.getInfo().robotModel, "HEPA_DUE");
          ConsumerPrefs
              .clearConsumerFlag(activity, robotSession.getInfo().robotModel, "HEPA_EXPIRED");
        }
      }
    }
  }

  /**
   * 处理机器故障状态
   */
  private void handleDeviceError(int id,String action, Object obj) {
    // Accepts only CALCED_error. The payload class is checked by name before casting, and a null
    // payload is treated like an empty fault list.
    if ("CALCED_error".equals(action)) {
      if (TypeUtils.isClassNamed(obj, DeviceError.class.getName())) {
        DeviceError deviceError = (DeviceError) obj;
        ArrayList<Integer> codes = deviceError.getCode();
        // Removes one occurrence each of codes 0 and 101 from the list that getCode returns,
        // before any comparison; what remains decides whether faults are active.
        codes.remove(Integer.valueOf(0));
        codes.remove(Integer.valueOf(101));
        // No faults left: Integer entries go while markers stay, pendingErrorCode is reset so the
        // same code can show again later, and the dialog is dismissed only if it carries
        // DIALOG_TAG.
        if (codes.isEmpty()) {
          clearErrorCodes();
          pendingErrorCode = null;
          if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
            dialog.dismiss();
          }
        } else {
          // Reversing puts the last reported code first. That code is the debounce key, and the
          // first new code in this reversed order is the one shown.
          Collections.reverse(codes);
          Integer lastErrorCode = codes.get(0);
          // The same leading code arriving within 200 ms of the last scheduled one returns before
          // errorList is updated.
          if(this.lastErrorCode != null && this.lastErrorCode.equals(lastErrorCode)) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - this.lastErrorTime < 200) {
              return;
            }
          }
          // Codes already in errorList are subtracted to find the new ones. Example: errorList
          // [ROLL_EXPIRED, 7] and incoming [7, 9] give reversed [9, 7], intersection [7] and new
          // set [9]; 9 is scheduled and the list becomes [ROLL_EXPIRED, 9, 7].
          Collection intersection = new ArrayList(codes);
          intersection.retainAll(errorList);
          ArrayList<Integer> discreteSet = (ArrayList<Integer>) codes.clone();
          discreteSet.removeAll(intersection);
          // Dialogs are scheduled or dismissed only for UPSTREAM_DATA_ID events; other ids still
          // refresh errorList below. With no new codes, any open dialog is dismissed without
          // checking its tag.
          if (id == RobotMsgBean.UPSTREAM_DATA_ID) {
                  if (!discreteSet.isEmpty()) {
                    scheduleDeviceErrorDialog(discreteSet.get(0));
                    this.lastErrorCode = discreteSet.get(0);
                    this.lastErrorTime = System.currentTimeMillis();
                  } else {
                    if (dialog != null && activity != null && !activity.isFinishing()) {
                      dialog.dismiss();
                    }
                  }
          }
          // Replaces the old fault codes with the current ones in reversed order, keeping the
          // String markers.
          clearErrorCodes();
          errorList.addAll(codes);
        }
      } else if (obj == null) {
        clearErrorCodes();
        pendingErrorCode = null;
        if (dialog != null && activity != null && !activity.isFinishing() && DIALOG_TAG.equals(dialog.getTag())) {
          dialog.dismiss();
        }
      }
    }
  }

  /**
   * True if any Integer entry equals value; String markers are skipped.
   */
  private boolean containsErrorCode(Integer value) {
    boolean contains = false;
    for (Object obj : errorList) {
      if (obj instanceof Integer && ((Integer) obj).equals(value)) {
        contains = true;
      }
    }
    return contains;
  }

  /**
   * Deletes through the iterator, which is needed to remove entries while looping; consumable and
   * conflict markers remain.
   */
  private void clearErrorCodes() {
    Iterator<Object> iterator = errorList.iterator();
    while (iterator.hasNext()) {
      Object error = iterator.next();
      if (error instanceof Integer) {
        iterator.remove();
      }
    }
  }

  /**
   * 处理设备被占用的消息并显示占用弹层
   */
  private void handleUserConflict(String action, Object obj) {
    // Only a key_msg RobotMsgBean with errorCode 103 counts. On the first one, the list is wiped
    // down to the single USER_CONFLICT marker, which makes onRobotEvent stop handling other
    // events, and the occupied dialog is shown; repeats are ignored while the marker is present.
    if ("key_msg".equals(action)) {
      if (TypeUtils.isClassNamed(obj, RobotMsgBean.class.getName())) {
        if (((RobotMsgBean) obj).errorCode == 103) {
          if (!errorList.contains("USER_CONFLICT")) {
            errorList.clear();
            errorList.add("USER_CONFLICT");
            showOccupiedDialog();
          }
        }
      }
    }
  }

  @Override
  public void clearActivity() {
    activity = null;
  }

  /**
   * A null or empty tag removes every listener; otherwise only that tag's entry is removed.
   */
  @Override
  public void releaseListener(String tag) {
    if (TextUtils.isEmpty(tag)) {
      listeners.clear();
    }else{
      listeners.remove(tag);
    }
  }

  @Override
  public PriorityLock getDeviceController() {
    return taskQueue;
  }

  /**
   * Action keys to subscribe to; they match the strings each handler checks.
   */
  @Override
  public String[] getListenerKeys() {
    return new String[] {
        "CALCED_error",//需要自己处理错误弹层
        "key_msg", //用于展示设备占用弹层
        "CALCED_lifespan",//用于展示耗材过期弹层
    };
  }

  @Override
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * Emptying the list also removes USER_CONFLICT, which lets onRobotEvent process events again.
   */
  @Override
  public void clearPendingErrors() {
    errorList.clear();
  }

  /**
   * Compares the code string with each DeviceErr value in turn. An unmatched code gives empty
   * text, which showDeviceErrorDialog treats as no dialog.
   */
  @Override
  public String getErrorMessage(String errorCode) {
    String message = "";
    if(DeviceErr.HOST_HANG.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_robot_hang");
    } else if(DeviceErr.WHEEL_ABNORMAL.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_drive_wheel");
    } else if(DeviceErr.DOWN_SENSOR_ABNORMAL.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_down_sensor");
    } else if(DeviceErr.STUCK.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_trapped");
    } else if(DeviceErr.SIDE_BRUSH_ABNORMAL.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_side_brush");
    } else if(DeviceErr.ROLL_ABNORMAL.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_roll_brush");
    } else if(DeviceErr.NO_DUST_BOX.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_dust_case");
    } else if(DeviceErr.LDS.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_lds_stoped");
    } else if(DeviceErr.FORWARDLOOKING_ERROR.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_front_collision_sensor_clear");
    } else if(DeviceErr.BUMP_ABNORMAL.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_collision_plate_lock");
    } else if(DeviceErr.WHEEL_HANG.getValue().equals(errorCode)) {
      message = MultiLangBuilder.getProvider().getString("error_drive_wheel_hang");
    }
    return message;
  }

  /**
   * 获取“耗材已过期”提示文案
   */
  @Override
  public String getExpiredMessage(ComponentType type) {
    // Types other than the three consumables give empty text, and showConsumableDialog then skips
    // the dialog.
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

  /**
   * 获取“耗材即将过期”提示文案
   */
  @Override
  public String getExpiringMessage(ComponentType type) {
    // Used for mode 1 prompts; unknown types give empty text.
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
  public void setListener(String tag,ErrorStateListener l) {
    listeners.put(tag,l);
  }



  @Override
  public void setDeviceController(PriorityLock taskQueue) {
    this.taskQueue = taskQueue;
  }

  /**
   * Shows one fault prompt, either called directly or run from a queued task passed in as task.
   * When the code has no text, the task is cancelled and nothing shows. Any current dialog is
   * dismissed and replaced, so a consumable or occupied dialog gives way to a fault.
   */
  public void showDeviceErrorDialog(final Integer code, final PriorityTask task) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    String errCode = String.valueOf(code);
    final String errMsg = getErrorMessage(errCode);
    if (TextUtils.isEmpty(errMsg)) {
      if (task != null) {
        task.cancel();
      }
      return;
    }
    EcoLogger.i(LOG_TAG, "===  executeShowDeviceErrorDialog: dialog " + dialog + " ===");
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = new RobotDialog(activity);
    dialog.setContentText(errMsg);
    dialog.setNeutralButton("", null);
    dialog.setCancelButtonStyled(MultiLangBuilder.getProvider().getString("common_ignore"),
        activity.getResources().getDimension(R.dimen.x46),
        activity.getResources().getColor(R.color.color_8da9c0), new RobotDialog.ActionCallback() {
          // Ignore reports the code, notifies listeners with the dialog marked hidden, cancels the
          // task and clears pendingErrorCode so the same code can be scheduled again.
          @Override
          public void onAction() {
            //忽略，清空该错误码，以便再下一次展示
            RobotEventReporter.reportIgnoredFault("", String.valueOf(code));
            notifyListeners(getErrorHintMsg(),false);
            if (task != null) {
              task.cancel();
            }
            pendingErrorCode = null;
          }
        });
    dialog.setStyledPositiveButton(MultiLangBuilder.getProvider().getString("common_check"),
        activity.getResources().getDimension(R.dimen.x46),
        activity.getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
          // Check reports the code and opens WarningDetailActivity with the robot ids and the
          // code, given both as a DeviceErr enum and as text, then does the same cleanup as
          // Ignore.
          @Override
          public void onAction() {
            RobotEventReporter.reportFaultDetail("", String.valueOf(code));
            //查看，跳转到故障详情页
            Intent intent = new Intent(activity, WarningDetailActivity.class);
            intent.putExtra("appLogicId", robotSession.getInfo().appLogicId);
            intent.putExtra("robotModel", robotSession.getInfo().robotModel);
            intent.putExtra("intent_device_error", DeviceErr.getEnum(String.valueOf(code)));
            intent.putExtra("intent_device_error_new", String.valueOf(code));
            activity.startActivity(intent);
            notifyListeners(getErrorHintMsg(),false);
            if (task != null) {
              task.cancel();
            }
            pendingErrorCode = null;
          }
        });
    dialog.setCancelable(false);
    // handleDeviceError looks for this tag before dismissing when faults clear.
    dialog.setTag(DIALOG_TAG);
    EcoLogger.i(LOG_TAG,"=== executeShowDeviceErrorDialog: isShowingDialog() " + isDialogShowing() + " ===");
    // The old dialog was dismissed above, so isDialogShowing now reads the new, unshown dialog;
    // the activity is checked again before showing.
    if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
      dialog.show();
    }
    EcoLogger.i(LOG_TAG,"=== executeShowDeviceErrorDialog: After executeShowDeviceErrorDialog ===");
  }

  /**
   * Calls every registered listener with the hint and visibility; null entries are skipped.
   */
  protected void notifyListeners(String hint,boolean isVisible){
    for(String key : listeners.keySet()){
      if(null != listeners.get(key))listeners.get(key).onStateChanged(hint,isVisible);
    }
  }

  /**
   * Mode 0 asks for the expired text and any other mode for the expiring text. Without a queue the
   * dialog shows at once; with one, a priority 110 task is handed to replace, and the dialog
   * appears when the queue runs it.
   */
  public void scheduleConsumableDialog(final ComponentType type, final int mode) {
    if (activity == null) {
      return;
    }
    if (taskQueue == null) {
      showConsumableDialog(type, mode, null);
    } else {
      PriorityTask task = new PriorityTask() {
        @Override
        protected void execute() {
          showConsumableDialog(type,mode,this);
        }
      };
      task.setPriority(110);
      taskQueue.replace(task, 110);
    }
  }

  /**
   * Skips a code that is already pending, so repeated reports of an unanswered fault do not queue
   * it again.
   */
  public void scheduleDeviceErrorDialog(final Integer code) {
    if (activity == null) return;
    if (pendingErrorCode != null && pendingErrorCode.equals(code)) {
      return;
    }
    if (taskQueue == null) {
      showDeviceErrorDialog(code, null);
    } else {
      final PriorityTask task = new PriorityTask() {
        @Override
        protected void execute() {
          showDeviceErrorDialog(code,this);
        }
      };
      taskQueue.replace(task, 110);
    }
    pendingErrorCode = code;
  }

  /**
   * Unlike the other dialogs, it never replaces one already showing; onRobotEvent calls it again
   * on later events while USER_CONFLICT is recorded. Its only button finishes the activity.
   */
  public void showOccupiedDialog() {
    if (activity == null) return;
    if (isDialogShowing()) return;
    dialog = new RobotDialog(activity);
    dialog.setContentText(MultiLangBuilder.getProvider().getString("dialog_occupy_content"));
    dialog.setTitleLink("", null);
    dialog.setContentLink("", null);
    dialog.setNeutralButton(MultiLangBuilder.getProvider().getString("common_known"), new RobotDialog.ActionCallback() {
      @Override
      public void onAction() {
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

  /**
   * Empty text for the type and mode returns before the current dialog is touched.
   */
  private void showConsumableDialog(final ComponentType type,int mode,final PriorityTask task){
    String message = mode == 0 ? getExpiredMessage(type) : getExpiringMessage(type);
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // The previous dialog is dismissed before the activity check, so a task running after
    // clearActivity still closes it.
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    // A queued task may run after clearActivity.
    if (activity == null) {
      return;
    }
    this.dialog = new RobotDialog(activity);
    this.dialog.setContentText(message);
    this.dialog.setNeutralButton("", null);
    this.dialog.setCancelButtonStyled(MultiLangBuilder.getProvider().getString("common_ignore"),
        this.activity.getResources().getDimension(R.dimen.x46), this.activity.getResources().getColor(
            R.color.color_8da9c0), new RobotDialog.ActionCallback() {
      @Override
      public void onAction() {
        // Ignore only notifies and cancels the task; markers and prefs flags stay, so
        // handleLifeSpan does not prompt again until the flag is cleared.
        notifyListeners(getErrorHintMsg(),false);
        if (task != null) {
          task.cancel();
        }
      }
    });
    this.dialog.setStyledPositiveButton(MultiLangBuilder.getProvider().getString("common_check"),
        this.activity.getResources().getDimension(R.dimen.x46), this.activity.getResources().getColor(
            R.color.color_005eb8), new RobotDialog.ActionCallback() {
      @Override
      public void onAction() {
        // Check does the same cleanup and then opens LifeSpanActivity, unless the current activity
        // already is one.
        notifyListeners(getErrorHintMsg(),false);
        if (task != null) {
          task.cancel();
        }

        // 判断当前 activity 是否为 LifeSpanActivity
        if (activity instanceof LifeSpanActivity) {
          return;
        }

        Intent intent = new Intent(activity, LifeSpanActivity.class);
        intent.putExtra("robotModel", robotSession.getInfo().robotModel);
        intent.putExtra("appLogicId", robotSession.getInfo().appLogicId);
        activity.startActivity(intent);
      }
    });
    this.dialog.setCancelable(false);

    if (!isDialogShowing() && activity != null && !activity.isFinishing()) {
      this.dialog.show();
    }
  }
}
