/*
 * Turns robot event codes into feedback for the user. handleEventCode maps each known code either
 * to a translated toast through view.showMessage or to one of three dialog builders, and it only
 * logs codes it does not know. All dialogs share one dialog field. A new dialog dismisses the
 * current one only when the message is the same, and then takes over the field. Dialogs are
 * skipped while the helper, the view or its context is missing, and setView and setHelper can
 * change these after construction. For some error codes an event-detail URL is built from the
 * device class and the language and offered as a link to an in-app web view.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;

import app.language.LanguageUtils;
import logging.Logger;

public class RobotEventPresenter {
    protected RobotManager robotManager;
    protected PresenterView view;
    /**
     * Holds only the most recently created dialog. dismissDialog and dismissMatchingDialog act on
     * this one alone.
     */
    protected CommonDialog dialog;
    /**
     * In this class the helper is only checked for null, to decide whether dialogs may be shown.
     */
    protected DialogFactory helper;

    public RobotEventPresenter(RobotManager robotManager, PresenterView view, DialogFactory helper) {
        this.robotManager = robotManager;
        this.view = view;
        this.helper = helper;
    }

    /**
     * True when the helper, the view or the view's context is null. Every dialog builder returns
     * early on it.
     */
    private boolean isViewDetached() {
        return helper == null || view == null
                || view.getContext() == null;
    }

    /**
     * Returns an empty string when the class is null or the code is not positive, and callers
     * treat that as no link. Otherwise it adds the error code, the device class and the current
     * language code. For example, code 1051 with class c gives
     * .../example/eventdetail.html?errcode=1051&class=c&lang=... plus a default language.
     */
    private String buildEventUrl(int code, String clazz) {
        if (clazz == null || code <= 0)
            return "";
        String url = DataParseUtil.getPimUrl(view.getContext())
                + "/example/eventdetail.html?errcode=" + code + "&class=" + clazz
                + "&lang=" + LanguageUtils.getLangCode();
        // The default language is simplified Chinese when the stored enter-host parameter equals
        // the China LB value, and English otherwise.
        if (IOTLB.LB_China.getValue().LB
                .equals(ParamKey.getParam(view.getContext(), ParamKey.enterHostKey))) {
            url += "&defaultLang="
                    + Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        } else {
            url += "&defaultLang="
                    + Language.IOTCLIENT_LANG_ENGLISH.getValue();
        }
        return url;
    }

    /**
     * Builds a dialog that cannot be closed by touching outside it, with a negative button and a
     * styled positive button (dimension x46, color color_005eb8). Null listeners make the button
     * callbacks do nothing. Every call in this class passes a null title, null cancel text and no
     * listeners.
     */
    private void showConfirmDialog(String title, String message, int gravity,
                                   String okText, ConfirmListener confirmListener,
                                   String cancelText, ConfirmListener cancelListener) {
        if (isViewDetached())
            return;
        dismissMatchingDialog(message);
        // Skips showing once the hosting Activity is finishing, since Android cannot attach a
        // dialog window to a finishing Activity.
        if (view.getContext() instanceof Activity
                && ((Activity) view.getContext()).isFinishing())
            return;
        dialog = new CommonDialog(view.getContext());
        dialog.setTitleText(title);
        dialog.setMessage(message, gravity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton(cancelText, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (cancelListener != null) {
                    cancelListener.onConfirm();
                }
            }
        });
        dialog.setStyledPositiveButton(okText, view.getContext().getResources()
                .getDimension(com.obrinex.robot.R.dimen.x46), view.getContext().getResources()
                .getColor(com.obrinex.robot.R.color.color_005eb8), new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the current dialog whatever its message, and does nothing when none is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses only when the showing dialog's message equals the given one, so a repeated event
     * replaces its own dialog instead of stacking a copy. A null message never matches.
     */
    public void dismissMatchingDialog(String message) {
        if (dialog != null && dialog.isShowing() && message != null
                && message.equals(dialog.getMessage()))
            dialog.dismiss();
    }

    /**
     * Returns the state string of the cached map-state entry, or null when the entry is absent or
     * not a MapState. showGoChargeHint compares the result with "built".
     */
    public String getMapState() {
        if (TypeChecks.isClassNamed(robotManager.getDataCache().get("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robotManager.getDataCache().get("CALCED_mapstate");
            return mapState.getState();
        }
        return null;
    }

    /**
     * Dispatches on exact code values only. Codes not listed, such as 1006 or 1030, skip every
     * branch and are only logged. Most toasts look up a translation key through MultiLangBuilder,
     * while 1002 and 1003 pass fixed literal strings instead.
     */
    public void handleEventCode(int evtCode) {
        if (evtCode == 1001) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_changed_into_rag_mode"));
        } else if (evtCode == 1002) {
            view.showMessage("td:已切换至随机清扫路径");
        } else if (evtCode == 1003) {
            view.showMessage("td:已切换至工字型清扫路径");
        } else if (evtCode == 1004) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_changed_into_planned_path"));
        } else if (evtCode == 1005) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_changed_into_random_path"));
        } else if (evtCode == 1008) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("lang_200325_143626_116Y"));
        } else if (evtCode == 1011) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_schedule_started"));
        } else if (evtCode == 1012) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_schedule_canceled_battery_low"));
        } else if (evtCode == 1013) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("controller_sched_start_in_ir"));
        } else if (evtCode == 1014) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_schedule_canceled_error"));
        } else if (evtCode == 1015) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_schedule_in_block"));
        } else if (evtCode == 1016) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10409"));
        } else if (evtCode == 1021) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("claan_finished_go_charging"));
        } else if (evtCode == 1022) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_clean_finished"));
        } else if (evtCode == 1023) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_already_charging"));
        } else if (evtCode == 1024) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("hint_battery_low_go_charging"));
        } else if (evtCode == 1025) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("controller_charging_tip"));
        } else if (evtCode == 1026) {
            // The 1026 reply depends on the cached map state; see showGoChargeHint.
            showGoChargeHint();
        } else if (evtCode == 1027) {
            // Codes 1027, 1028, 1055, 1058, 1062 and 1063 use the confirm dialog with a single
            // common_known button. 1062 and 1063 show the same locate_timeout text.
            showConfirmDialog(
                    null,
                    MultiLangBuilder.getInstance().getString("robotlanid_10055"),
                    Gravity.CENTER,
                    MultiLangBuilder.getInstance().getString("common_known"),
                    null, null, null);
        } else if (evtCode == 1028) {
            showConfirmDialog(
                    null,
                    MultiLangBuilder.getInstance().getString("dialog_battery_low_please_charge"),
                    Gravity.CENTER,
                    MultiLangBuilder.getInstance().getString("common_known"),
                    null, null, null);
        } else if (evtCode == 1029) {
            view.showMessage(
                    MultiLangBuilder.getInstance().getString("dialog_battey_empty_shutting_down"));
        } else if (evtCode == 1031) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("customs_clean_tips3"));
        } else if (evtCode == 1032) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("blocked_clean_finished"));
        } else if (evtCode == 1033) {
            // Codes 1033, 1051, 1052 and 1053 use the event dialog with empty cancel text,
            // common_known as the positive button, centered text and cancelable set to true.
            String msg = MultiLangBuilder.getInstance().getString("robotlanid_10181");
            showEventDialog(
                    "",
                    MultiLangBuilder.getInstance().getString("common_known"),
                    msg, null, null, Gravity.CENTER, null, true);
        } else if (evtCode == 1041) {
            view.showMessage(MultiLangBuilder.getInstance().getString("oat_already_updated"));
        } else if (evtCode == 1051) {
            String msg = MultiLangBuilder.getInstance().getString("robotlanid_10144");
            // A URL is built only when the view has a context and the manager has device info.
            // Otherwise url stays null and no link is offered.
            String url = null;
            if (view != null && view.getContext() != null) {
                if (robotManager != null && robotManager.getDeviceInfo() != null) {
                    url = buildEventUrl(evtCode, robotManager.getDeviceInfo().deviceClass);
                }
            }
            // The link tip is set only when buildEventUrl returned a non-empty URL. A null tip
            // means showEventDialog adds no link button.
            String tip = (!TextUtils.isEmpty(url)) ? MultiLangBuilder
                    .getInstance().getString("robotlanid_10193") : null;
            showEventDialog("", MultiLangBuilder.getInstance().getString("common_known"), msg, tip, url, Gravity.CENTER, null, true);
        } else if (evtCode == 1052) {
            String msg = MultiLangBuilder.getInstance()
                    .getString("robotlanid_10138");
            String tip = null;
            String url = null;
            if (view != null && view.getContext() != null) {
                if (robotManager != null && robotManager.getDeviceInfo() != null) {
                    url = buildEventUrl(evtCode, robotManager.getDeviceInfo().deviceClass);
                }
            }
            // Same link logic as 1051, but with a different tip key (robotlanid_10188 instead of
            // robotlanid_10193).
            tip = (!TextUtils.isEmpty(url)) ? MultiLangBuilder
                    .getInstance().getString("robotlanid_10188") : null;
            showEventDialog("",
                    MultiLangBuilder.getInstance().getString("common_known"),
                    msg, tip, url, Gravity.CENTER, null, true);
        } else if (evtCode == 1053) {
            String msg = MultiLangBuilder.getInstance()
                    .getString("robotlanid_10139");
            showEventDialog(
                    "",
                    MultiLangBuilder.getInstance().getString("common_known"),
                    msg, null, null, Gravity.CENTER, null, true);
        } else if (evtCode == 1054) {
            // 1054 shows the same blocked_clean_finished text as 1032.
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("blocked_clean_finished"));
        } else if (evtCode == 1055) {
            showConfirmDialog(
                    null,
                    MultiLangBuilder.getInstance().getString("customs_clean_tips2"),
                    Gravity.CENTER,
                    MultiLangBuilder.getInstance().getString("common_known"),
                    null, null, null);
        } else if (evtCode == 1056) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("customs_clean_tips1"));
        } else if (evtCode == 1057) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10169"));
        } else if (evtCode == 1058) {
            showConfirmDialog(
                    null,
                    MultiLangBuilder.getInstance().getString("robotlanid_10179"),
                    Gravity.CENTER,
                    MultiLangBuilder.getInstance().getString("common_known"),
                    null, null, null);
        } else if (evtCode == 1035) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("error_trapped"));
        } else if (evtCode == 1036) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10117"));
        } else if (evtCode == 1037) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10140"));
        } else if (evtCode == 1081) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10429"));
        } else if (evtCode == 1082) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10430"));
        } else if (evtCode == 1084) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10320"));
        } else if (evtCode == 1083) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10323"));
        } else if (evtCode == 1061) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10215"));
        } else if (evtCode == 1062) {
            showConfirmDialog(
                    null,
                    MultiLangBuilder.getInstance().getString("locate_timeout"),
                    Gravity.CENTER,
                    MultiLangBuilder.getInstance().getString("common_known"),
                    null, null, null);
        } else if (evtCode == 1063) {
            showConfirmDialog(null,
                    MultiLangBuilder.getInstance().getString("locate_timeout"),
                    Gravity.CENTER,
                    MultiLangBuilder.getInstance()
                            .getString("common_known"), null, null, null);
        } else if (evtCode == 1064) {
            view.showMessage(MultiLangBuilder.getInstance().getString("recovering_map_suc"));
        } else if (evtCode == 1065) {
            view.showMessage(MultiLangBuilder.getInstance().getString("circumstance_changed_map_updated"));
        } else if (evtCode == 1066) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10057"));
        } else if (evtCode == 1067) {
            view.showMessage(MultiLangBuilder.getInstance().getString("relocate_go_charge_ok"));
        } else if (evtCode == 1068) {
            view.showMessage(MultiLangBuilder.getInstance().getString("relocate_go_charge_fail"));
        } else if (evtCode == 1069) {
            view.showMessage(MultiLangBuilder.getInstance().getString("robotlanid_10050"));
        } else if (evtCode == 1070) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10058"));
        } else if (evtCode == 1071) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10062"));
        } else if (evtCode == 1072) {
            view.showMessage(MultiLangBuilder.getInstance()
                    .getString("robotlanid_10063"));
        }
        // Every code is logged at error level, whether a branch handled it or not.
        Logger.error("EvtPresenter", "" + evtCode);
    }

    /**
     * A null view makes later dialog calls return early through isViewDetached.
     */
    public void setView(PresenterView view) {
        this.view = view;
    }

    public void setHelper(DialogFactory helper) {
        this.helper = helper;
    }

    /**
     * When the map state is "built", shows the dialog_can_not_finde_charge text as an event
     * dialog. Otherwise it resets the generated_building_gocharge_hint cache flag and shows the
     * same text in a simple one-button dialog.
     */
    public void showGoChargeHint() {
        if ("built".equals(getMapState())) {
            showEventDialog(
                    "",
                    MultiLangBuilder.getInstance().getString("common_known"),
                    MultiLangBuilder.getInstance().getString(
                            "dialog_can_not_finde_charge"), null, null,
                    Gravity.CENTER, null, true);
        } else {
            robotManager.getDataCache().get("generated_building_gocharge_hint");

            if (robotManager != null && robotManager.getConfigMap().containsKey("senior_guide")) {
                Object data = robotManager.getDataCache().get("CALCED_advancemode");
                if (TypeChecks.isClassNamed(data,
                        AdvancedMode.class.getName())) {
                    AdvancedMode advanceMode = (AdvancedMode) robotManager.getDataCache().get("CALCED_advancemode");
                    if (advanceMode != null) {
                        advanceMode.getEnable().intValue();
                    }
                }
            }

            String msg = MultiLangBuilder.getInstance().getString("dialog_can_not_finde_charge");
            // The flag is stored as false before showSimpleDialog runs, so it is reset even when a
            // detached view means no dialog is shown.
            robotManager.getDataCache().put("generated_building_gocharge_hint", false);
            showSimpleDialog(msg,
                    MultiLangBuilder.getInstance().getString("common_known"),
                    null);
        }
    }

    /**
     * Shows a centered message with only a negative button that runs the listener when it is not
     * null. Unlike the other builders, it leaves outside-touch cancelling at the dialog's default
     * and has no finishing-Activity check.
     */
    protected void showSimpleDialog(String content, String button, final ConfirmListener listener) {
        if (isViewDetached())
            return;
        dismissMatchingDialog(content);
        dialog = new CommonDialog(view.getContext());
        dialog.setMessage(content, Gravity.CENTER);
        dialog.setNegativeButton(button, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.show();
    }

    /**
     * Argument order is cancel text, ok text, message, tip, url, gravity, listener, cancelable.
     * Every call here passes a null listener and cancelable true.
     */
    protected void showEventDialog(String cancel, String ok, String msg, String tip, final String url, int gravity,
                                   final ConfirmListener listener, boolean ifCancel) {
        if (!isViewDetached()) {
            dismissMatchingDialog(msg);
            dialog = new CommonDialog(view.getContext());
            // The final local ties each listener to this dialog, so a click closes this instance
            // even after the field points to a newer dialog.
            final CommonDialog linkDialog = dialog;
            if (!TextUtils.isEmpty(tip)) {
                // The link button exists only for a non-empty tip. A click opens the
                // app/webViewWithJsBridge route with the url, an empty title, localTitle true and
                // no close button, then dismisses this dialog.
                dialog.setLinkButton(tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.INSTANCE.build(view.getContext(), "app/webViewWithJsBridge")
                                .withString("url", url)
                                .withString("title", "")
                                .withBoolean("localTitle", true)
                                .withBoolean("showCloseButton", false)
                                .navigate();
                        linkDialog.dismiss();
                    }
                });
            }
            dialog.setMessage(msg, gravity);
            dialog.setCancelable(ifCancel);
            dialog.setCanceledOnTouchOutside(false);
            // The negative button always dismisses its own dialog. The positive button below only
            // runs the listener when it is not null.
            dialog.setNegativeButton(cancel, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    linkDialog.dismiss();
                }
            });
            dialog.setPositiveButton(ok, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
    }

}
