/*
 * Turns numeric robot event codes into user feedback and logs every code it receives. For each
 * code, onEvent shows one of several things: a toast through the PresenterHost, a CommonDialog
 * built by one of the show methods, or the mop-finish reminder, or it sends a follow-up command to
 * the robot. All dialog builders share the single dialog field, so dismissDialog and
 * dismissDialogIfShowing act on the latest one. Each builder first checks that the host and its
 * context exist. The vendor, read once from the robot's IoT device info, decides which protocol
 * class the robot is cast to before a command is sent. Subclasses override onEvent or
 * showGoChargeHint to change how chosen codes are handled.
 */
package com.obrinex.k750.common.frameworkv1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.module.guide.robot.GuideUtil;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.NewEnvironmentMapEvt;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.k750.view.dialog.ReminderDialog;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import app.device2.Robot;
import app.language.LanguageUtils;
import logging.LogUtil;

import java.util.ArrayList;

/**
 * Holds the robot, its host and two dialog references. The show methods replace these references,
 * and the dismiss methods inspect them.
 */
public class EvtPresenter
{
  /**
   * Points at the most recently built CommonDialog. Each show method overwrites it; only the ones
   * that call dismissDialogIfShowing close an older dialog first, and only when its tag matches.
   */
  protected CommonDialog dialog;
  protected ReminderDialog reminderDialog;
  /**
   * Checkbox state of the mop-finish reminder. It is seeded from storage when the reminder is
   * built, updated on each toggle and saved when the user confirms.
   */
  private boolean reminderChecked;
  /**
   * This default is replaced in the constructor. Vendor.ng selects the EcoProtocolBase cast; other
   * vendors get the AliProtocol cast for event 1074, and no command for 1091 or for schedules.
   */
  protected Vendor vendor = Vendor.ng;
  protected Robot robot;
  protected PresenterHost view;
  
  public EvtPresenter(Robot robot, PresenterHost host)
  {
    this.reminderChecked = false;
    this.robot = robot;
    this.view = host;
    // The robot, its IoT device and the device info are dereferenced directly, so all must be
    // non-null here.
    this.vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
  }
  
  /**
   * Guard shared by every dialog method: it is true when there is no host or the host has no
   * context, and then nothing is shown.
   */
  private boolean isViewUnavailable()
  {
    return (this.view == null) || (this.view.getContext() == null);
  }
  
  /**
   * Returns an empty string unless eventClass is non-null and errorCode is positive; callers test
   * the result with TextUtils.isEmpty to decide whether to offer a link. It uses view.getContext()
   * unchecked, so callers verify the host and context first.
   */
  private String buildEventDetailUrl(int errorCode, String eventClass)
  {
    if ((eventClass != null) && (errorCode > 0))
    {
      // China is chosen when the stored enter-host parameter equals the China region's LB value.
      // Only then is the simplified Chinese default language appended; otherwise English is.
      boolean isChina = IOTLB.LB_China.getValue().LB.equals(ParamKey.getParam(this.view.getContext(), ParamKey.enterHostKey));
      // Example: errorCode 1052 and class "abc" give the PIM base URL plus
      // /eventdetail.html?errcode=1052&class=abc&lang= and the current language code, followed by
      // the defaultLang parameter.
      String url = DataParseUtil.getPimUrl(this.view.getContext()) + "/eventdetail.html?errcode=" + errorCode + "&class=" + eventClass + "&lang=" + LanguageUtils.getLangCode();
      if (isChina)
      {
        return url + "&defaultLang=" + Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
      }
      return url + "&defaultLang=" + Language.IOTCLIENT_LANG_ENGLISH.getValue();
    }
    return "";
  }
  
  /**
   * Requests the schedule list only for Vendor.ng robots, which must then be EcoProtocolBase
   * instances. Both callbacks are empty, so neither the list nor a failure is acted on here.
   */
  private void loadSchedules()
  {
    if (this.vendor != Vendor.ng) {
      return;
    }
    ((EcoProtocolBase)this.robot).getSchedules(new ResultCallback<ArrayList<Sched>>()
    {
      @Override
      public void onFail(int code, String message) {}
      
      @Override
      public void onSuccess(ArrayList<Sched> schedules) {}
    });
  }
  
  /**
   * General two-button dialog; either listener may be null because each button wraps it in a null
   * check. The gravity value 17 that callers pass equals Gravity.CENTER.
   */
  private void showDialog(String title, String message, int gravity, String rightText, final CommonDialog.ConfirmListener rightListener, String leftText, final CommonDialog.ConfirmListener leftListener)
  {
    if (isViewUnavailable()) {
      return;
    }
    // A finishing Activity cannot host a new window, so no dialog is built for it.
    if (((this.view.getContext() instanceof Activity)) && (((Activity)this.view.getContext()).isFinishing())) {
      return;
    }
    // Replaces the dialog field without dismissing any dialog already referenced there.
    this.dialog = new CommonDialog(this.view.getContext());
    this.dialog.setTitle(title);
    this.dialog.setMessage(message, gravity);
    // The user must press a button, because a touch outside does not close the dialog.
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.setLeftButton(leftText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        if (leftListener != null) {
          leftListener.onConfirm();
        }
      }
    });
    // The right button takes its text size from the x46 dimension and its color from color_005eb8.
    this.dialog.setRightButton(rightText, this.view.getContext().getResources().getDimension(AppResources.dimen.x46), this.view.getContext().getResources().getColor(AppResources.color.color_005eb8), new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        if (rightListener != null) {
          rightListener.onConfirm();
        }
      }
    });
    this.dialog.show();
  }
  
  /**
   * Shows the mop-finish reminder unless the user earlier ticked its checkbox for this device.
   */
  private void showMopFinishReminder()
  {
    if (isViewUnavailable()) {
      return;
    }
    // Closes a still-visible reminder so two are never stacked; the new instance then takes its
    // place in the field.
    if ((this.reminderDialog != null) && (this.reminderDialog.isShowing())) {
      this.reminderDialog.dismiss();
    }
    this.reminderDialog = new ReminderDialog(this.view.getContext(), this.robot.getRobotInfo().deviceModel);
    this.reminderDialog.setConfirmListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        // Saves whatever the checkbox holds at confirm time, keyed by the device id and the mop
        // reminder key.
        GuideUtil.saveReminderChecked(EvtPresenter.this.view.getContext(), EvtPresenter.this.robot.getRobotInfo().deviceId, EvtPresenter.this.reminderChecked, "key_sp_mop_finish_reminder");
        EvtPresenter.this.reminderDialog.dismiss();
      }
    });
    this.reminderDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked)
      {
        EvtPresenter.this.reminderChecked = checked;
      }
    });
    // Read after the listeners are attached and before show. Because the dialog appears only when
    // the stored flag is false, confirming without toggling stores false again.
    this.reminderChecked = GuideUtil.getReminderChecked(this.view.getContext(), this.robot.getRobotInfo().deviceId, "key_sp_mop_finish_reminder");
    if (!this.reminderChecked) {
      this.reminderDialog.show();
    }
  }
  
  public void dismissDialog()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }
  
  /**
   * Dismisses only when the current dialog is showing and its tag equals message; a null message
   * or a different tag leaves it open. The confirm, action and simple builders call this with
   * their own message before building.
   */
  public void dismissDialogIfShowing(String message)
  {
    if ((this.dialog != null) && (this.dialog.isShowing()) && (message != null) && (message.equals(this.dialog.getTag()))) {
      this.dialog.dismiss();
    }
  }
  
  /**
   * Returns the state string of the MapState stored under CALCED_mapstate. It returns null when
   * that entry is absent or is not a MapState; showGoChargeHint compares the result with "built".
   */
  public String getMapState()
  {
    if (TypeUtil.isInstance(this.robot.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
      return ((MapState)this.robot.getProtocol().get("CALCED_mapstate")).getState();
    }
    return null;
  }
  
  // Events without a message (1001, 1012, 1014-1016, 1036) are only logged.
  public void onEvent(int event)
  {
    // Codes are tested one by one, and a code matching no branch only reaches the log call at the
    // end. Most branches toast a MultiLangBuilder string, but a few toast a hard-coded literal
    // instead of a key.
    if (event == 1002) {
      this.view.showToast("td:已切换至随机清扫路径");
    } else if (event == 1003) {
      this.view.showToast("td:已切换至工字型清扫路径");
    } else if (event == 1004) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("hint_changed_into_planned_path"));
    } else if (event == 1005) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("hint_changed_into_random_path"));
    } else if (event == 1007) {
      this.view.showToast("已切换至强效拖地模式");
    } else if (event == 1008) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200325_143626_116Y"));
    } else if (event == 1011) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("hint_schedule_started"));
      // After the toast, schedules are also requested, for Vendor.ng robots only.
      loadSchedules();
    } else if (event == 1013) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("controller_sched_start_in_ir"));
    } else if (event == 1017) {
      this.view.showToast("\u524d\u5f80\u6307\u5b9a\u4f4d\u7f6e\u4e2d\uff0c\u9884\u7ea6\u4efb\u52a1\u65e0\u6cd5\u6267\u884c");
    } else if (event == 1018) {
      this.view.showToast("\u5de1\u903b\u4e2d\uff0c\u9884\u7ea6\u4efb\u52a1\u65e0\u6cd5\u6267\u884c");
    } else if (event == 1019) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200115_190742_aH0V"));
    } else if (event == 1021) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200325_143631_dxDo"));
    } else if (event == 1022) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("hint_clean_finished"));
    } else if (event == 1023) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200521_105839_4ZV9"));
    } else if (event == 1024) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("hint_battery_low_go_charging"));
    } else if (event == 1025) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("controller_charging_tip"));
    } else if (event == 1026) {
      // Delegated so that a subclass override replaces the handling of this code too.
      showGoChargeHint();
    } else if (event == 1027) {
      showDialog(null, MultiLangBuilder.getInstance().getString("robotlanid_10055"), 17, MultiLangBuilder.getInstance().getString("common_known"), null, null, null);
    } else if (event == 1028) {
      showDialog(null, MultiLangBuilder.getInstance().getString("dialog_battery_low_please_charge"), 17, MultiLangBuilder.getInstance().getString("common_known"), null, null, null);
    } else if (event == 1029) {
      // With null link text, showWebLinkDialog adds no link button. This leaves a dialog with an
      // empty left button text, a right button labelled common_known, and back-press cancelling
      // allowed.
      showWebLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("dialog_battey_empty_shutting_down"), null, null, 17, null, true);
    } else if (event == 1031) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("customs_clean_tips3"));
    } else if (event == 1032) {
      showWebLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("lang_200325_143623_a8AC"), null, null, 17, null, true);
    } else if (event == 1033) {
      String message = MultiLangBuilder.getInstance().getString("robotlanid_10357");
      showWebLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"), message, null, null, 17, null, true);
    } else if (event == 1039) {
      this.view.showToast("\u6c34\u7bb1\u7f3a\u6c34\uff0c\u8bf7\u52a0\u6c34");
    } else if (event == 1041) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("oat_already_updated"));
    } else if (event == 1051) {
      String message = MultiLangBuilder.getInstance().getString("lang_200616_112803_8rZd");
      String url = null;
      // The URL is built only when the host, context, robot and robot info are all present;
      // otherwise url stays null and the plain confirm dialog is used.
      if ((this.view != null) && (this.view.getContext() != null) && (this.robot != null) && (this.robot.getRobotInfo() != null)) {
        url = buildEventDetailUrl(event, this.robot.getRobotInfo().deviceClass);
      }
      if (!TextUtils.isEmpty(url)) {
        MultiLangBuilder.getInstance().getString("robotlanid_10193");
        // With a URL, the right button opens the event detail page in the web view, and the left
        // button runs no listener.
        showDialogWithAction(MultiLangBuilder.getInstance().getString("common_ignore"), MultiLangBuilder.getInstance().getString("common_check"), message, url, 17, null, true);
      } else {
        showConfirmDialog(message, MultiLangBuilder.getInstance().getString("common_known"), null);
      }
    } else if (event == 1052) {
      String url = null;
      if ((this.view != null) && (this.view.getContext() != null) && (this.robot != null) && (this.robot.getRobotInfo() != null)) {
        url = buildEventDetailUrl(event, this.robot.getRobotInfo().deviceClass);
      }
      String linkText = null;
      // The link button is offered only when a URL exists; an empty linkText makes
      // showWebLinkDialog skip it.
      if (!TextUtils.isEmpty(url)) {
        linkText = MultiLangBuilder.getInstance().getString("robotlanid_10188");
      }
      showWebLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("robotlanid_10138"), linkText, url, 17, null, true);
    } else if (event == 1053) {
      showMopFinishReminder();
    } else if (event == 1054) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200325_143627_1X83"));
    } else if (event == 1055) {
      showDialog(null, MultiLangBuilder.getInstance().getString("customs_clean_tips2"), 17, MultiLangBuilder.getInstance().getString("common_known"), null, null, null);
    } else if (event == 1056) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("customs_clean_tips1"));
    } else if (event == 1057) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10169"));
    } else if (event == 1058) {
      showDialog(null, MultiLangBuilder.getInstance().getString("robotlanid_10179"), 17, MultiLangBuilder.getInstance().getString("common_known"), null, null, null);
    } else if (event == 1035) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("error_trapped"));
    } else if (event == 1037) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10140"));
    } else if (event == 1081) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10429"));
    } else if (event == 1082) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10430"));
    } else if (event == 1084) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10320"));
    } else if (event == 1083) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10323"));
    } else if (event == 1061) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10215"));
    } else if (event == 1062) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200325_143626_3S24"));
    } else if (event == 1063) {
      showDialog(null, MultiLangBuilder.getInstance().getString("locate_timeout"), 17, MultiLangBuilder.getInstance().getString("common_known"), null, null, null);
    } else if (event == 1064) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200325_143626_1Vir"));
    } else if (event == 1065) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("circumstance_changed_map_updated"));
    } else if (event == 1066) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10057"));
    } else if (event == 1067) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("relocate_go_charge_ok"));
    } else if (event == 1068) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("relocate_go_charge_fail"));
    } else if (event == 1069) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10050"));
    } else if (event == 1070) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10058"));
    } else if (event == 1071) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10062"));
    } else if (event == 1072) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10063"));
    } else if (event == 1073) {
      showDialog(null, MultiLangBuilder.getInstance().getString("lang_200325_143627_1X83"), 17, MultiLangBuilder.getInstance().getString("common_known"), null, null, null);
    } else if (event == 1074) {
      // Confirming asks the robot for a new environment map with enable 1, through EcoProtocolBase
      // for Vendor.ng and AliProtocol otherwise. Cancel passes a null listener, so nothing is
      // sent, and both reply callbacks are empty.
      showDialog(null, MultiLangBuilder.getInstance().getString("lang_200325_143626_3M0z"), 17, MultiLangBuilder.getInstance().getString("lang_200317_105031_SZ8G"), new CommonDialog.ConfirmListener()
      {
        @Override
        public void onConfirm()
        {
          NewEnvironmentMapEvt mapEvt = new NewEnvironmentMapEvt();
          mapEvt.setEnable(1);
          if (EvtPresenter.this.vendor == Vendor.ng)
          {
            ((EcoProtocolBase)EvtPresenter.this.robot).sendNewEnvironmentMap(mapEvt, new ResultCallback<NewEnvironmentMapEvt>()
            {
              @Override
              public void onSuccess(NewEnvironmentMapEvt result) {}
              
              @Override
              public void onFail(int code, String message) {}
            });
          }
          else
          {
            ((AliProtocol)EvtPresenter.this.robot).sendNewEnvironmentMap(mapEvt, new ResultCallback<NewEnvironmentMapEvt>()
            {
              @Override
              public void onSuccess(NewEnvironmentMapEvt result) {}
              
              @Override
              public void onFail(int code, String message) {}
            });
          }
        }
      }, MultiLangBuilder.getInstance().getString("common_cancel"), null);
    } else if (event == 1079) {
      this.view.showToast(MultiLangBuilder.getInstance().getString("lang_200402_101751_l9oM"));
    } else if (event == 1091) {
      showDialog(null, MultiLangBuilder.getInstance().getString("lang_200727_102025_eHqA"), 17, MultiLangBuilder.getInstance().getString("common_confirm"), new CommonDialog.ConfirmListener()
      {
        @Override
        public void onConfirm()
        {
          // Only Vendor.ng robots receive the training-map-done command; for other vendors,
          // confirming sends nothing.
          if (EvtPresenter.this.vendor == Vendor.ng)
          {
            TrainingMapDoneStatus doneStatus = new TrainingMapDoneStatus();
            doneStatus.setEnable(1);
            ((EcoProtocolBase)EvtPresenter.this.robot).sendTrainingMapDone(doneStatus, new ResultCallback<TrainingMapDoneStatus>()
            {
              @Override
              public void onFail(int code, String message) {}
              
              @Override
              public void onSuccess(TrainingMapDoneStatus result) {}
            });
          }
        }
      }, MultiLangBuilder.getInstance().getString("common_cancel"), null);
    }
    // Runs for every code, handled or not, logging the code at error level.
    LogUtil.error("EvtPresenter", "" + event);
  }
  
  public void showGoChargeHint()
  {
    // A null map state fails this equals check and takes the else branch; both branches show the
    // same message.
    if ("built".equals(getMapState()))
    {
      showWebLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("lang_200727_102026_E6ia"), null, null, 17, null, true);
    }
    else
    {
      String message = MultiLangBuilder.getInstance().getString("lang_200727_102026_E6ia");
      // Only the not-yet-built branch writes false under generated_building_gocharge_hint in the
      // protocol map before showing the dialog.
      this.robot.getProtocol().put("generated_building_gocharge_hint", Boolean.valueOf(false));
      showConfirmDialog(message, MultiLangBuilder.getInstance().getString("common_known"), null);
    }
  }
  
  /**
   * Single right-button dialog with centered text; a dialog whose tag matches the message is
   * closed first, and the listener may be null.
   */
  protected void showConfirmDialog(String message, String buttonText, final CommonDialog.ConfirmListener listener)
  {
    if (isViewUnavailable()) {
      return;
    }
    dismissDialogIfShowing(message);
    this.dialog = new CommonDialog(this.view.getContext());
    this.dialog.setMessage(message, Gravity.CENTER);
    this.dialog.setRightButton(buttonText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        if (listener != null) {
          listener.onConfirm();
        }
      }
    });
    this.dialog.show();
  }
  
  /**
   * The right button always opens url in the web view and closes the dialog, while the left button
   * only forwards to listener, which may be null. cancelable governs back-press dismissal; an
   * outside touch never closes the dialog.
   */
  protected void showDialogWithAction(String leftText, String rightText, String message, final String url, int gravity, final CommonDialog.ConfirmListener listener, boolean cancelable)
  {
    if (isViewUnavailable()) {
      return;
    }
    dismissDialogIfShowing(message);
    this.dialog = new CommonDialog(this.view.getContext());
    // Captured so the button closes the dialog it belongs to, even if a later show call replaces
    // the dialog field.
    final CommonDialog actionDialog = this.dialog;
    this.dialog.setMessage(message, gravity);
    this.dialog.setCancelable(cancelable);
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.setLeftButton(leftText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        if (listener != null) {
          listener.onConfirm();
        }
      }
    });
    this.dialog.setRightButton(rightText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        // Navigates to the app/webViewWithJsBridge route with the URL, an empty title, localTitle
        // false and no close button.
        Router.INSTANCE.build(EvtPresenter.this.view.getContext(), "app/webViewWithJsBridge").withString("url", url).withString("title", "").withBoolean("localTitle", false).withBoolean("showCloseButton", false).navigate();
        actionDialog.dismiss();
      }
    });
    this.dialog.show();
  }
  
  /**
   * Same as showConfirmDialog, except that the single button is the left one.
   */
  protected void showSimpleDialog(String message, String buttonText, final CommonDialog.ConfirmListener listener)
  {
    if (isViewUnavailable()) {
      return;
    }
    dismissDialogIfShowing(message);
    this.dialog = new CommonDialog(this.view.getContext());
    this.dialog.setMessage(message, Gravity.CENTER);
    this.dialog.setLeftButton(buttonText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        if (listener != null) {
          listener.onConfirm();
        }
      }
    });
    this.dialog.show();
  }
  
  /**
   * Unlike the confirm, action and simple builders, this one does not close a matching dialog
   * first. The left button closes this dialog and the right forwards to listener. The optional
   * link button opens linkUrl in the web view and then closes the dialog.
   */
  protected void showWebLinkDialog(String leftText, String rightText, String message, String linkText, final String linkUrl, int gravity, final CommonDialog.ConfirmListener listener, boolean cancelable)
  {
    if (isViewUnavailable()) {
      return;
    }
    this.dialog = new CommonDialog(this.view.getContext());
    final CommonDialog linkDialog = this.dialog;
    // TextUtils.isEmpty treats null and empty alike, so a link is added only for non-empty
    // linkText; linkUrl itself is not checked here.
    if (!TextUtils.isEmpty(linkText)) {
      this.dialog.setLinkButton(linkText, new View.OnClickListener()
      {
        @Override
        public void onClick(View clickedView)
        {
          Router.INSTANCE.build(EvtPresenter.this.view.getContext(), "app/webViewWithJsBridge").withString("url", linkUrl).withString("title", "").withBoolean("localTitle", false).withBoolean("showCloseButton", false).navigate();
          linkDialog.dismiss();
        }
      });
    }
    this.dialog.setMessage(message, gravity);
    this.dialog.setCancelable(cancelable);
    this.dialog.setCanceledOnTouchOutside(false);
    this.dialog.setLeftButton(leftText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        linkDialog.dismiss();
      }
    });
    this.dialog.setRightButton(rightText, new CommonDialog.ConfirmListener()
    {
      @Override
      public void onConfirm()
      {
        if (listener != null) {
          listener.onConfirm();
        }
      }
    });
    this.dialog.show();
  }
}
