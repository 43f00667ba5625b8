/*
 * Turns numeric robot event codes into user feedback: handleEvent picks, for each code, a short
 * tip on the BaseView, one of several RobotDialog variants, the mop-finish reminder, or a request
 * sent back to the robot. All general dialog builders write the same alertDialog field, so
 * dismissDialog and dismissDialogFor only ever reach the most recently built dialog. Each builder
 * first checks that the view and its context exist and returns silently if not. The vendor read
 * once in the constructor decides whether robot is cast to RobotBase or AbstractRobotDevice for
 * outgoing requests. Texts come from the MultiLangBuilder provider by key, with a few literal
 * strings.
 */
package com.obrinex.k750.common.frameworkv1;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.common_utils.utils.lang.LanguageUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.guide.control.GuideController;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.NewEnvironmentMapEvt;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.k750.view.dialog.MopFinishReminderDialog;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import java.util.ArrayList;

/**
 * Presenter shared by screens that receive robot events; subclasses reach the dialog helpers
 * through the protected members.
 */
public class EventPresenter {
    /**
     * View that provides the context and shows tips
     */
    protected BaseView callback;
    /**
     * AlertDialog
     */
    protected RobotDialog alertDialog;
    /**
     * Kept apart from alertDialog, so the general dialog builders never replace or dismiss the mop
     * reminder. Only showMopFinishReminder creates it, and it first closes any previous reminder
     * that is still showing.
     */
    protected MopFinishReminderDialog mopReminderDialog;
    /**
     * Whether the reminder box is checked
     */
    private boolean reminderChecked = false;
    /**
     * robot
     */
    protected RobotContext robot;
    /**
     * Device vendor
     */
    protected Vendor vendor = Vendor.ng;

    /**
     * robot must not be null, because its IoT device info is read here to find the vendor. That
     * vendor replaces the ng default.
     */
    public EventPresenter(RobotContext robot, BaseView callback) {
        super();
        this.robot = robot;
        this.callback = callback;
        // The vendor is read only here. Later casts of robot in the event handlers rely on this
        // value matching the robot object's actual type.
        this.vendor = robot.getIotDevice().GetIOTDeviceInfo().vendor;
    }

    /**
     * True when there is no view or the view has no context. Every dialog builder returns early on
     * this, so an event that arrives after the view is detached produces no dialog.
     */
    private boolean isContextUnavailable() {
        return callback == null || callback.getContext() == null;
    }

    /**
     * Returns "" when reportTag is null or errCode is zero or negative. Callers treat an empty
     * result as meaning no detail link. Example: errCode 1052 and tag "abc" give "<pim
     * url>/eventdetail.html?errcode=1052&class=abc&lang=<current code>" plus a defaultLang
     * parameter.
     */
    private String buildDetailUrl(int errCode, String reportTag) {
        if (reportTag == null || errCode <= 0) {
            return "";
        }
        // Compares the China LB value with the stored enter-host parameter. The result only
        // chooses which fallback language goes into defaultLang: simplified Chinese when they
        // match, English otherwise.
        boolean isChina = IOTLB.LB_China.getValue().LB.equals(ParamKey.getParam(callback.getContext(), ParamKey.enterHostKey));
        String url = DataParseUtil.getPimUrl(callback.getContext()) + "/eventdetail.html?errcode=" + errCode + "&class=" + reportTag + "&lang=" + LanguageUtils.getLangCode();
        if (isChina) {
            return url + "&defaultLang=" + Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        }
        return url + "&defaultLang=" + Language.IOTCLIENT_LANG_ENGLISH.getValue();
    }


    /**
     * handle events
     */
    public void handleEvent(int status2) {
        // Codes 1001, 1012, 1014–1016 and 1036, and any code not listed, produce no visible
        // output. Every code, handled or not, still reaches the log call after the switch.
        switch (status2) {
            case 1001:
                break;
            case 1002:
                callback.showTip("td:已切换至随机清扫路径");
                break;
            case 1003:
                callback.showTip("td:已切换至工字型清扫路径");
                break;
            case 1004:
                callback.showTip(MultiLangBuilder.getProvider().getString("hint_changed_into_planned_path"));
                break;
            case 1005:
                callback.showTip(MultiLangBuilder.getProvider().getString("hint_changed_into_random_path"));
                break;
            case 1007:
                callback.showTip("已切换至强效拖地模式");
                break;
            case 1008:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200325_143626_116Y"));
                break;
            case 1011:
                callback.showTip(MultiLangBuilder.getProvider().getString("hint_schedule_started"));
                // The schedule query casts robot to RobotBase, so it runs only for ng devices.
                queryScheduleList();
                break;
            case 1012:
                break;
            case 1013:
                callback.showTip(MultiLangBuilder.getProvider().getString("controller_sched_start_in_ir"));
                break;
            case 1014:
            case 1015:
            case 1016:
                break;
            case 1017:
                callback.showTip("前往指定位置中，预约任务无法执行");
                break;
            case 1018:
                callback.showTip("巡逻中，预约任务无法执行");
                break;
            case 1019:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200115_190742_aH0V"));
                break;
            case 1021:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200325_143631_dxDo"));
                break;
            case 1022:
                callback.showTip(MultiLangBuilder.getProvider().getString("hint_clean_finished"));
                break;
            case 1023:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200521_105839_4ZV9"));
                break;
            case 1024:
                callback.showTip(MultiLangBuilder.getProvider().getString("hint_battery_low_go_charging"));
                break;
            case 1025:
                callback.showTip(MultiLangBuilder.getProvider().getString("controller_charging_tip"));
                break;
            case 1026:
                showBuildingHint();
                break;
            case 1027:
                // Null title and gravity 17, which equals Gravity.CENTER. There is a single
                // "known" button: the confirm callback, cancel text and cancel callback are all
                // null.
                showDialog(null, MultiLangBuilder.getProvider().getString("robotlanid_10055"), 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                break;
            case 1028:
                showDialog(null, MultiLangBuilder.getProvider().getString("dialog_battery_low_please_charge"), 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                break;
            case 1029:
                // Empty cancel text and a null link, so no link is added. The dialog is cancelable
                // and the confirm button has no callback.
                showLinkDialog("", MultiLangBuilder.getProvider().getString("common_known"), MultiLangBuilder.getProvider().getString("dialog_battey_empty_shutting_down"), null, null,
                        17, null, true);
                break;
            case 1031:
                callback.showTip(MultiLangBuilder.getProvider().getString("customs_clean_tips3"));
                break;
            case 1032:
                showLinkDialog("", MultiLangBuilder.getProvider().getString("common_known"), MultiLangBuilder.getProvider().getString("lang_200325_143623_a8AC"), null, null,
                        17, null, true);
                break;
            case 1033: {
                String des = MultiLangBuilder.getProvider().getString("robotlanid_10357");
                showLinkDialog("", MultiLangBuilder.getProvider().getString("common_known"), des, null, null,
                        17, null, true);
                break;
            }
            case 1039:
                callback.showTip("水箱缺水，请加水");
                break;
            case 1041:
                callback.showTip(MultiLangBuilder.getProvider().getString("oat_already_updated"));
                break;
            case 1051: {
                String des = MultiLangBuilder.getProvider().getString("lang_200616_112803_8rZd");
                String portalUrl = null;
                // The detail URL is built only when the view, its context, the robot and its robot
                // info are all present. Otherwise portalUrl stays null and the plain dialog branch
                // below runs.
                if (callback != null && callback.getContext() != null && robot != null && robot.getRobotInfo() != null) {
                    portalUrl = buildDetailUrl(status2, robot.getRobotInfo().deviceClass);
                }
                if (!TextUtils.isEmpty(portalUrl)) {
                    MultiLangBuilder.getProvider().getString("robotlanid_10193");
                }
                // The confirm button opens portalUrl in the web view; without an address a plain
                // dialog is shown instead.
                if (TextUtils.isEmpty(portalUrl)) {
                    showDialog(null, des, 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                } else {
                    // The ignore button is the negative button and has no callback. The check
                    // button is the positive button and navigates to portalUrl.
                    showWebDialog(MultiLangBuilder.getProvider().getString("common_ignore"), MultiLangBuilder.getProvider().getString("common_check"), des, portalUrl, 17,
                            null,
                            true);
                }
                break;
            }
            case 1052: {
                String portalUrl = null;
                // Same guard as for 1051. Here a missing URL still leads to the same link dialog,
                // only without its link.
                if (callback != null && callback.getContext() != null && robot != null && robot.getRobotInfo() != null) {
                    portalUrl = buildDetailUrl(status2, robot.getRobotInfo().deviceClass);
                }
                String linkText = null;
                // The link text is set only when a URL exists. showLinkDialog adds a link only for
                // non-empty link text, so a null text means the dialog appears without a link.
                if (!TextUtils.isEmpty(portalUrl)) {
                    linkText = MultiLangBuilder.getProvider().getString("robotlanid_10188");
                }
                showLinkDialog("", MultiLangBuilder.getProvider().getString("common_known"), MultiLangBuilder.getProvider().getString("robotlanid_10138"), linkText, portalUrl,
                        17, null, true);
                break;
            }
            case 1053:
                // Whether the reminder actually appears depends on the per-device preference read
                // inside showMopFinishReminder.
                showMopFinishReminder();
                break;
            case 1054:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200325_143627_1X83"));
                break;
            case 1055:
                showDialog(null, MultiLangBuilder.getProvider().getString("customs_clean_tips2"), 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                break;
            case 1056:
                callback.showTip(MultiLangBuilder.getProvider().getString("customs_clean_tips1"));
                break;
            case 1057:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10169"));
                break;
            case 1058:
                showDialog(null, MultiLangBuilder.getProvider().getString("robotlanid_10179"), 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                break;
            case 1035:
                callback.showTip(MultiLangBuilder.getProvider().getString("error_trapped"));
                break;
            case 1036:
                break;
            case 1037:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10140"));
                break;
            case 1081:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10429"));
                break;
            case 1082:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10430"));
                break;
            case 1084:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10320"));
                break;
            case 1083:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10323"));
                break;
            case 1061:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10215"));
                break;
            case 1062:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200325_143626_3S24"));
                break;
            case 1063:
                showDialog(null, MultiLangBuilder.getProvider().getString("locate_timeout"), 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                break;
            case 1064:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200325_143626_1Vir"));
                break;
            case 1065:
                callback.showTip(MultiLangBuilder.getProvider().getString("circumstance_changed_map_updated"));
                break;
            case 1066:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10057"));
                break;
            case 1067:
                callback.showTip(MultiLangBuilder.getProvider().getString("relocate_go_charge_ok"));
                break;
            case 1068:
                callback.showTip(MultiLangBuilder.getProvider().getString("relocate_go_charge_fail"));
                break;
            case 1069:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10050"));
                break;
            case 1070:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10058"));
                break;
            case 1071:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10062"));
                break;
            case 1072:
                callback.showTip(MultiLangBuilder.getProvider().getString("robotlanid_10063"));
                break;
            case 1073:
                showDialog(null, MultiLangBuilder.getProvider().getString("lang_200325_143627_1X83"), 17, MultiLangBuilder.getProvider().getString("common_known"), null, null, null);
                break;
            case 1074:
                // Confirming sends a NewEnvironmentMapEvt with enable set to 1. Cancel has no
                // callback, and both results of the request are ignored.
                showDialog(null, MultiLangBuilder.getProvider().getString("lang_200325_143626_3M0z"), 17, MultiLangBuilder.getProvider().getString("lang_200317_105031_SZ8G"), new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        NewEnvironmentMapEvt mapEvt = new NewEnvironmentMapEvt();
                        mapEvt.setEnable(1);
                        // ng devices are cast to RobotBase and every other vendor to
                        // AbstractRobotDevice. The robot object must implement the matching type,
                        // or the cast throws ClassCastException.
                        if (vendor == Vendor.ng) {
                            ((RobotBase) robot).sendNewEnvironmentMapEvt(mapEvt, new MapCallback<NewEnvironmentMapEvt>() {
                                @Override
                                public void onSuccess(NewEnvironmentMapEvt data) {

                                }

                                @Override
                                public void onFail(int err, String errMsg) {

                                }
                            });
                        } else {
                            ((AbstractRobotDevice) robot).sendNewEnvironmentMapEvt(mapEvt, new MapCallback<NewEnvironmentMapEvt>() {
                                @Override
                                public void onSuccess(NewEnvironmentMapEvt data) {

                                }

                                @Override
                                public void onFail(int err, String errMsg) {

                                }
                            });
                        }
                    }
                }, MultiLangBuilder.getProvider().getString("common_cancel"), null);
                break;
            case 1079:
                callback.showTip(MultiLangBuilder.getProvider().getString("lang_200402_101751_l9oM"));
                break;
            case 1091:
                // Confirming sends a TrainingMapDoneStatus with enable set to 1, but only for ng
                // vendors. For any other vendor the confirm action sends nothing.
                showDialog(null, MultiLangBuilder.getProvider().getString("lang_200727_102025_eHqA"), 17, MultiLangBuilder.getProvider().getString("common_confirm"), new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        if (vendor == Vendor.ng) {
                            TrainingMapDoneStatus evt = new TrainingMapDoneStatus();
                            evt.setEnable(1);
                            ((RobotBase) robot).sendTrainingMapDoneStatus(evt, new MapCallback<TrainingMapDoneStatus>() {
                                @Override
                                public void onSuccess(TrainingMapDoneStatus data) {

                                }

                                @Override
                                public void onFail(int err, String errMsg) {

                                }
                            });
                        }
                    }
                }, MultiLangBuilder.getProvider().getString("common_cancel"), null);
                break;
            default:
                break;
        }
        // Runs after the switch for every code, including the no-op and unlisted ones. It logs at
        // error level under the tag EvtPresenter.
        Log.e("EvtPresenter", status2 + "");
    }

    /**
     * hint
     */
    public void showBuildingHint() {
        // Both branches show the same text key. A "built" map state gets a cancelable link dialog
        // without a link. Any other state, including null when no MapState is stored, first resets
        // the channel flag and then shows a single-button dialog.
        if ("built".equals(getMapState())) {
            showLinkDialog("", MultiLangBuilder.getProvider().getString("common_known"), MultiLangBuilder.getProvider().getString("lang_200727_102026_E6ia"), null, null,
                    17, null, true);
        } else {
            String des = MultiLangBuilder.getProvider().getString("lang_200727_102026_E6ia");
            // Writes false to the robot channel under "generated_building_gocharge_hint" before
            // the dialog is shown.
            robot.getChannel().putData("generated_building_gocharge_hint", false);
            showSingleButtonDialog(des, MultiLangBuilder.getProvider().getString("common_known"), null);
        }
    }

    /**
     * Show Alert Dialog
     */
    private void showDialog(String title, String message, int gravity, String confirmText, RobotDialog.ActionCallback confirmCallback, String cancelText, RobotDialog.ActionCallback cancelCallback) {
        // Title, confirm text and cancel text may each be null. Callers in this class pass a null
        // title and often a null cancel text.
        if (isContextUnavailable()) {
            return;
        }
        // Showing a dialog window for an Activity that is finishing can throw
        // WindowManager.BadTokenException, so the dialog is skipped in that case.
        if (callback.getContext() instanceof Activity && ((Activity) callback.getContext()).isFinishing()) {
            return;
        }
        // Only the reference to the previous dialog is replaced here. If that dialog is still
        // showing, it stays on screen but can no longer be reached through alertDialog.
        alertDialog = new RobotDialog(callback.getContext());
        alertDialog.setTitleText(title);
        alertDialog.setHtmlContent(message, gravity);
        // Touching outside the dialog does not close it. Unlike the web and link dialogs, this one
        // never sets cancelable.
        alertDialog.setCanceledOnTouchOutside(false);
        // The wrapper runs cancelCallback only when one was given, so callers can pass null.
        alertDialog.setNegativeButton(cancelText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (cancelCallback != null) {
                    cancelCallback.onAction();
                }
            }
        });
        // The confirm button gets a size from the x46 dimension resource and the 005eb8 color
        // resource. This is the only builder that uses the styled positive button.
        alertDialog.setStyledPositiveButton(confirmText, callback.getContext().getResources().getDimension(R.dimen.x46),
                callback.getContext().getResources().getColor(R.color.color_005eb8), new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        if (confirmCallback != null) {
                            confirmCallback.onAction();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Dismiss Dialog
     */
    public void dismissDialog() {
        // Acts only on the dialog currently stored in alertDialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Dismiss the dialog if it shows the given content
     */
    public void dismissDialogFor(String content) {
        // Closes the current dialog only when its content text equals content exactly. A null
        // content never matches.
        if (alertDialog != null && alertDialog.isShowing() && content != null && content.equals(alertDialog.getContentText())) {
            alertDialog.dismiss();
        }
    }


    /**
     * Show Alert Dialog
     */
    protected void showConfirmDialog(String content, String confirmText, RobotDialog.ActionCallback callback) {
        // callback here is the ActionCallback parameter. The BaseView field is reached as
        // this.callback.
        if (isContextUnavailable()) {
            return;
        }
        // Closes a showing dialog with the same content first, so repeating the same message
        // replaces the dialog instead of stacking a second copy.
        dismissDialogFor(content);
        alertDialog = new RobotDialog(this.callback.getContext());
        alertDialog.setHtmlContent(content, Gravity.CENTER);
        // The single button is placed on the negative slot, and it runs the given callback only
        // when that callback is non-null.
        alertDialog.setNegativeButton(confirmText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * show Mop Finish Reminder
     */
    private void showMopFinishReminder() {
        if (isContextUnavailable()) {
            return;
        }
        if (mopReminderDialog != null && mopReminderDialog.isShowing()) {
            mopReminderDialog.dismiss();
        }
        // No null check guards getRobotInfo() here. The device name is passed to the reminder
        // dialog.
        mopReminderDialog = new MopFinishReminderDialog(callback.getContext(), robot.getRobotInfo().deviceName);
        mopReminderDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores the current checkbox state for this device under
                // "key_sp_mop_finish_reminder", then closes the reminder.
                GuideController.putPreference(callback.getContext(), robot.getRobotInfo().deviceId, reminderChecked, "key_sp_mop_finish_reminder");
                mopReminderDialog.dismiss();
            }
        });
        mopReminderDialog.setCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change to the checkbox only updates the field. The choice is saved only when
                // the user confirms.
                reminderChecked = isChecked;
            }
        });
        // Loaded after the listeners are attached and before the show decision. A stored true
        // means "don't remind again". Example: the user ticks the box and confirms, true is saved,
        // and the next 1053 event builds the dialog but never shows it.
        reminderChecked = GuideController.getPreference(callback.getContext(), robot.getRobotInfo().deviceId, "key_sp_mop_finish_reminder");
        if (!reminderChecked) {
            mopReminderDialog.show();
        }
    }

    /**
     * title is the HTML body of the dialog. cancelCallback runs on the negative button. The
     * positive button always navigates to url.
     */
    protected void showWebDialog(String cancelText, String confirmText, String title, String url, int gravity, RobotDialog.ActionCallback cancelCallback, boolean isCancelable) {
        if (isContextUnavailable()) {
            return;
        }
        // Closes a showing dialog with the same text first, so repeated events do not stack
        // identical web dialogs.
        dismissDialogFor(title);
        // The local variable captures this instance for the click handler, independent of later
        // writes to alertDialog.
        final RobotDialog dialog = alertDialog = new RobotDialog(callback.getContext());
        alertDialog.setHtmlContent(title, gravity);
        // isCancelable controls the back key only. Touching outside is still disabled on the next
        // line.
        alertDialog.setCancelable(isCancelable);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setNegativeButton(cancelText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (cancelCallback != null) {
                    cancelCallback.onAction();
                }
            }
        });
        alertDialog.setPositiveButton(confirmText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                // Opens the web view route with url, an empty title, localTitle set to false and
                // no close button.
                Router.INSTANCE.build(callback.getContext(), "app/webViewWithJsBridge").withString(
                        "url", url).withString("title", "").withBoolean("localTitle", false).withBoolean(
                        "showCloseButton", false).navigate();
                // Dismisses this web dialog, even if a newer dialog was built since.
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Unlike the other builders, this one does not call dismissDialogFor, so the same content
     * arriving twice builds a second dialog. webName and url control the optional link;
     * confirmCallback runs on the positive button.
     */
    protected void showLinkDialog(String cancelText, String confirmText, String title, String webName, String url, int gravity, RobotDialog.ActionCallback confirmCallback, boolean isCancelable) {
        if (isContextUnavailable()) {
            return;
        }
        final RobotDialog dialog = alertDialog = new RobotDialog(callback.getContext());
        // The link is added only for non-empty link text. url is passed to the web view route
        // without any check.
        if (!TextUtils.isEmpty(webName)) {
            alertDialog.setLinkText(webName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.INSTANCE.build(callback.getContext(), "app/webViewWithJsBridge").withString(
                            "url", url).withString("title", "").withBoolean("localTitle", false).withBoolean(
                            "showCloseButton", false).navigate();
                    // Closes this dialog after navigating away.
                    dialog.dismiss();
                }
            });
        }
        alertDialog.setHtmlContent(title, gravity);
        alertDialog.setCancelable(isCancelable);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setNegativeButton(cancelText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                // The negative button always closes this instance. The positive button below only
                // runs confirmCallback.
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(confirmText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (confirmCallback != null) {
                    confirmCallback.onAction();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * title is the HTML body and text labels the only, positive, button. The callback parameter
     * shadows the BaseView field, which is reached as this.callback.
     */
    protected void showSingleButtonDialog(String title, String text, RobotDialog.ActionCallback callback) {
        if (isContextUnavailable()) {
            return;
        }
        // Closes a showing dialog with the same body first, so a repeated hint does not stack.
        dismissDialogFor(title);
        alertDialog = new RobotDialog(this.callback.getContext());
        alertDialog.setHtmlContent(title, Gravity.CENTER);
        alertDialog.setPositiveButton(text, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * get map state
     */
    public String getMapState() {
        // Reads the channel entry "CALCED_mapstate" and returns its state only when TypeUtils
        // reports that its class name is MapState. Otherwise it returns null. The entry is read
        // twice, once for the check and once for the cast.
        if (TypeUtils.isClassNamed(robot.getChannel().getData("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) robot.getChannel().getData("CALCED_mapstate")).getState();
        }
        return null;
    }

    /**
     * Query schedule info
     */
    private void queryScheduleList() {
        // Returns before the cast for non-ng vendors, so robot is cast to RobotBase only when it
        // comes from an ng device.
        if (vendor != Vendor.ng) {
            return;
        }
        ((RobotBase) robot).getSched(new MapCallback<ArrayList<Sched>>() {

            @Override
            public void onSuccess(ArrayList<Sched> schedList) {

            }

            @Override
            public void onFail(int err, String errStr) {
            }
        });
    }
}
