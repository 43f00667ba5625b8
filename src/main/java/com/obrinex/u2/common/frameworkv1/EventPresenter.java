/*
 * Turns numeric robot event codes into user feedback. handleEvent maps each recognised code either
 * to a toast on the UiListener or to a modal CommonDialog, and logs every code it receives. The
 * dialog helpers share the single dialog field. Before building a new dialog, each helper
 * dismisses the current one only when its content text equals the new message, so a repeated event
 * does not stack an identical dialog, while a different message leaves the earlier dialog showing.
 * Codes 1051 and 1052 add a link whose URL is built from the device's mid, and the map state in
 * the RobotDevice data store picks which no-charger dialog appears.
 */
package com.obrinex.u2.common.frameworkv1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.device.RobotDevice;
import app.language.LanguageUtils;
import logging.Logger;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener;
import com.obrinex.common_utils.utils.lang.Language;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.route.router.Router;
import com.obrinex.u2.AppResources;
import com.obrinex.u2.util.TypeUtil;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;

public class EventPresenter {
    /**
     * Device whose data store and device info supply the map state, the link URL parameters and
     * the no-charger flag; handleEvent checks it for null only on the link branches.
     */
    protected RobotDevice store;
    /**
     * Receives toasts and supplies the Context for every dialog; a null view, or a view whose
     * context is null, makes each dialog helper return without showing anything.
     */
    protected UiListener view;

    /**
     * Most recent dialog created by any show helper; each new dialog overwrites it, so
     * dismissDialog and dismissDialogIfMatches reach only the latest one.
     */
    protected CommonDialog dialog;

    public EventPresenter(RobotDevice store, UiListener view) {
        this.store = store;
        this.view = view;
    }

    /**
     * True when there is no view or its context is null; each dialog builder calls it first
     * because CommonDialog is constructed from that Context.
     */
    private boolean isViewDetached() {
        return view == null || view.getContext() == null;
    }

    /**
     * Returns an empty string unless errClass is non-null and cmd is positive, so callers test the
     * result with TextUtils.isEmpty to decide whether to offer a link. It dereferences
     * view.getContext(), which handleEvent's null guards make available before calling it.
     */
    private String buildEventUrl(int cmd, String errClass) {
        String url = "";
        if (errClass != null && cmd > 0) {
            // Chooses the fallback language: when the saved enterHostKey parameter equals the LB
            // value of IOTLB.LB_China, the page defaults to simplified Chinese, otherwise to
            // English.
            boolean isChina = IOTLB.LB_China.getValue().LB.equals(ParamKey.getParam(view.getContext(), ParamKey.enterHostKey));
            // Example: cmd 1051 and class "x" give <pim
            // url>/brironia/eventdetail.html?errcode=1051&class=x&lang=<current language>, followed
            // by the defaultLang parameter.
            url = DataParseUtil.getPimUrl(view.getContext()) + "/brironia/eventdetail.html?errcode=" + cmd + "&class=" + errClass + "&lang=" + LanguageUtils.getLangCode();
            if (isChina) {
                url = url + "&defaultLang=" + Language.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
            } else {
                url = url + "&defaultLang=" + Language.IOTCLIENT_LANG_ENGLISH.getValue();
            }
        }

        return url;
    }

    /**
     * Shows a two-button dialog whose right button is styled with the x46 dimension and the
     * color_005eb8 color. Null listeners are accepted because each wrapping ConfirmListener checks
     * for null before forwarding. Touching outside never cancels it.
     */
    private void showConfirmDialog(String title, String txt, int gravity, String confirm, ConfirmListener confirmListener, String cancel, ConfirmListener cancelListener) {
        if (isViewDetached()){
            return;
        }
        // Closes the showing dialog only if it carries the same text, so a repeated event does not
        // pile up identical dialogs; this runs before the finishing check, so the old dialog
        // closes even when no new one follows.
        dismissDialogIfMatches(txt);
        // A finishing Activity gets no new dialog; contexts that are not an Activity skip this
        // check and go straight to building.
        if(view.getContext() instanceof Activity){
            if(((Activity)view.getContext()).isFinishing()){
                return;
            }
        }
        dialog = new CommonDialog(view.getContext());
        dialog.setTitleText(title);
        dialog.setContentText(txt, gravity);
        dialog.setCanceledOnTouchOutside(false);
        // Left button is the cancel side; every handleEvent call passes a null cancel label and a
        // null cancel listener here.
        dialog.setLeftButton(cancel, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            }
        });
        dialog.setStyledRightButton(confirm, view.getContext().getResources().getDimension(AppResources.dimen.x46), view.getContext().getResources().getColor(AppResources.color.color_005eb8), new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * Acts only on the dialog held in the field and only while it is showing; when no dialog was
     * ever created it does nothing.
     */
    public void dismissDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A null message never matches, so nothing is dismissed; the match is an exact equals against
     * the dialog's current content text.
     */
    public void dismissDialogIfMatches(String message) {
        if(dialog != null && dialog.isShowing()) {
            if(message != null && message.equals(dialog.getContentText())) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Reads the computed map state stored under CALCED_mapstate and returns its state string, or
     * null when TypeUtil.isInstanceOf does not confirm the entry as a MapState.
     */
    public String getMapState() {
        if (TypeUtil.isInstanceOf(store.getDataStore().get("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) store.getDataStore().get("CALCED_mapstate")).getState();
        }
        return null;
    }

    /**
     * Dispatches one event code through a chain of equality tests; a code with no branch shows
     * nothing but is still logged. Toast branches call view.showToast directly, while the dialog
     * branches rely on the helpers' detached-view check.
     */
    public void handleEvent(int eventKind) {
        // lanTxt holds the event page URL and defaultTxt the link label; a null or empty URL
        // leaves defaultTxt null, so showDialogWithLink adds no link button.
        String lanTxt;
        String defaultTxt = null;
        if (eventKind == 1001) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_changed_into_rag_mode"));
        } else if (eventKind == 1002) {
            // Several branches pass literal text straight to showToast instead of looking up a
            // MultiLangBuilder key, so their message is the same in every language.
            view.showToast("td:已切换至随机清扫路径");
        } else if (eventKind == 1003) {
            view.showToast("td:已切换至工字型清扫路径");
        } else if (eventKind == 1004) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_changed_into_planned_path"));
        } else if (eventKind == 1005) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_changed_into_random_path"));
        } else if (eventKind == 1007) {
            view.showToast("已切换至强效拖地模式");
        } else if (eventKind == 1008) {
            view.showToast(MultiLangBuilder.getInstance().getString("lang_200325_143626_116Y"));
        } else if (eventKind == 1011) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_schedule_started"));
        } else if (eventKind == 1012) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_schedule_canceled_battery_low"));
        } else if (eventKind == 1013) {
            view.showToast(MultiLangBuilder.getInstance().getString("controller_sched_start_in_ir"));
        } else if (eventKind == 1014) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_schedule_canceled_error"));
        } else if (eventKind == 1015) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_schedule_in_block"));
        } else if (eventKind == 1016) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10409"));
        } else if (eventKind == 1017) {
            view.showToast("前往指定位置中，预约任务无法执行");
        } else if (eventKind == 1018) {
            view.showToast("巡逻中，预约任务无法执行");
        } else if (eventKind == 1019) {
            view.showToast("补扫中，预约任务无法执行");
        } else if (eventKind == 1021) {
            view.showToast(MultiLangBuilder.getInstance().getString("claan_finished_go_charging"));
        } else if (eventKind == 1022) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_clean_finished"));
        } else if (eventKind == 1023) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_already_charging"));
        } else if (eventKind == 1024) {
            view.showToast(MultiLangBuilder.getInstance().getString("hint_battery_low_go_charging"));
        } else if (eventKind == 1025) {
            view.showToast(MultiLangBuilder.getInstance().getString("controller_charging_tip"));
        } else if (eventKind == 1026) {
            // Code 1026 defers to showNoChargerHint, where the map state decides which dialog is
            // shown.
            showNoChargerHint();
        } else if (eventKind == 1027) {
            // Single confirm button labelled with the common_known string and no callback;
            // pressing it only runs the null-checked wrapper.
            showConfirmDialog(null, MultiLangBuilder.getInstance().getString("robotlanid_10055"), 17, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null, (String) null, (ConfirmListener) null);
        } else if (eventKind == 1028) {
            showConfirmDialog(null, MultiLangBuilder.getInstance().getString("dialog_battery_low_please_charge"), 17, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null, (String) null, (ConfirmListener) null);
        } else if (eventKind == 1029) {
            // The empty first argument becomes the left-button label, and with no link text or URL
            // no link button is added; the dialog stays cancelable.
            showDialogWithLink("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("dialog_battey_empty_shutting_down"), (String) null, (String) null, 17, (ConfirmListener) null, true);
        } else if (eventKind == 1031) {
            view.showToast(MultiLangBuilder.getInstance().getString("customs_clean_tips3"));
        } else if (eventKind == 1032) {
            view.showToast(MultiLangBuilder.getInstance().getString("blocked_clean_finished"));
        } else if (eventKind == 1033) {
            showDialogWithLink("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("robotlanid_10181"), (String) null, (String) null, 17, (ConfirmListener) null, true);
        } else if (eventKind == 1039) {
            view.showToast("水箱缺水，请加水");
        } else if (eventKind == 1041) {
            view.showToast(MultiLangBuilder.getInstance().getString("oat_already_updated"));
        } else if (eventKind == 1051) {
            // buildEventUrl needs the view's context and the device info's mid, so any missing
            // piece leaves lanTxt null and the dialog appears without a link. Example: mid "x"
            // yields the eventdetail URL with errcode=1051 and class=x, and the robotlanid_10193
            // string becomes the link label.
            if (view == null || view.getContext() == null || store == null || store.getDeviceInfo() == null) {
                lanTxt = null;
            } else {
                lanTxt = buildEventUrl(eventKind, store.getDeviceInfo().mid);
            }
            if (!TextUtils.isEmpty(lanTxt)) {
                defaultTxt = MultiLangBuilder.getInstance().getString("robotlanid_10193");
            }
            showDialogWithLink("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("robotlanid_10144"), defaultTxt, lanTxt, 17, null,true);
        } else if (eventKind == 1052) {
            if (view == null || view.getContext() == null || store == null || store.getDeviceInfo() == null) {
                lanTxt = null;
            } else {
                lanTxt = buildEventUrl(eventKind, store.getDeviceInfo().mid);
            }
            // Same flow as 1051 with different message and link-label keys; assigning null again
            // matches defaultTxt's initial value.
            if (TextUtils.isEmpty(lanTxt)) {
                defaultTxt = null;
            }else {
                defaultTxt = MultiLangBuilder.getInstance().getString("robotlanid_10188");
            }
            showDialogWithLink("",MultiLangBuilder.getInstance().getString("common_known"),
                    MultiLangBuilder.getInstance().getString("robotlanid_10138"),defaultTxt,
                    lanTxt,17,null,true);
        } else if (eventKind == 1053) {
            showDialogWithLink("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("robotlanid_10139"),
                    null,null,17,null,true);
        } else if (eventKind == 1054) {
            view.showToast(MultiLangBuilder.getInstance().getString("blocked_clean_finished"));
        } else if (eventKind == 1055) {
            showConfirmDialog(null, MultiLangBuilder.getInstance().getString("customs_clean_tips2"), 17, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null, (String) null, (ConfirmListener) null);
        } else if (eventKind == 1056) {
            view.showToast(MultiLangBuilder.getInstance().getString("customs_clean_tips1"));
        } else if (eventKind == 1057) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10169"));
        } else if (eventKind == 1058) {
            showConfirmDialog(null, MultiLangBuilder.getInstance().getString("robotlanid_10179"), 17, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null, (String) null, (ConfirmListener) null);
        } else if (eventKind == 1035) {
            view.showToast(MultiLangBuilder.getInstance().getString("error_trapped"));
        } else if (eventKind == 1036) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10117"));
        } else if (eventKind == 1037) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10140"));
        } else if (eventKind == 1081) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10429"));
        } else if (eventKind == 1082) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10430"));
        } else if (eventKind == 1084) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10320"));
        } else if (eventKind == 1083) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10323"));
        } else if (eventKind == 1061) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10215"));
        } else if (eventKind == 1062) {
            // Codes 1062 and 1063 show the same locate_timeout dialog.
            showConfirmDialog(null, MultiLangBuilder.getInstance().getString("locate_timeout"), 17, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null, (String) null, (ConfirmListener) null);
        } else if (eventKind == 1063) {
            showConfirmDialog(null, MultiLangBuilder.getInstance().getString("locate_timeout"), 17, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null, (String) null, (ConfirmListener) null);
        } else if (eventKind == 1064) {
            view.showToast(MultiLangBuilder.getInstance().getString("recovering_map_suc"));
        } else if (eventKind == 1065) {
            view.showToast(MultiLangBuilder.getInstance().getString("circumstance_changed_map_updated"));
        } else if (eventKind == 1066) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10057"));
        } else if (eventKind == 1067) {
            view.showToast(MultiLangBuilder.getInstance().getString("relocate_go_charge_ok"));
        } else if (eventKind == 1068) {
            view.showToast(MultiLangBuilder.getInstance().getString("relocate_go_charge_fail"));
        } else if (eventKind == 1069) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10050"));
        } else if (eventKind == 1070) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10058"));
        } else if (eventKind == 1071) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10062"));
        } else if (eventKind == 1072) {
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10063"));
        }
        // Runs for every code, recognised or not, at error level with the tag EvtPresenter.
        Logger.e("EvtPresenter", eventKind + "");
    }

    /**
     * When the map state equals "built", the no-charger message goes into a link-free dialog; any
     * other state, null included, stores false under generated_building_gocharge_hint and then
     * shows the same message in a single-button dialog.
     */
    public void showNoChargerHint() {
        if ("built".equals(getMapState())) {
            showDialogWithLink("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("dialog_can_not_finde_charge"), (String) null, (String) null, 17, (ConfirmListener) null, true);
        } else {
            String txt = MultiLangBuilder.getInstance().getString("dialog_can_not_finde_charge");
            store.getDataStore().put("generated_building_gocharge_hint", Boolean.valueOf(false));
            showSingleButtonDialog(txt, MultiLangBuilder.getInstance().getString("common_known"), (ConfirmListener) null);
        }
    }

    /**
     * Shows txt centred with one left button that forwards to listener only when it is non-null.
     */
    protected void showSingleButtonDialog(String txt, String buttonTxt, final ConfirmListener listener) {
        if (isViewDetached()){
            return;
        }
        dismissDialogIfMatches(txt);
        dialog = new CommonDialog(view.getContext());
        dialog.setContentText(txt, 17);
        dialog.setLeftButton(buttonTxt, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a dialog with an optional link. txt labels the left button, which only dismisses this
     * dialog, and buttonTxt labels the right button, which only forwards to listener. isCancelable
     * is passed to setCancelable, while touches outside never cancel.
     */
    protected void showDialogWithLink(String txt, String buttonTxt, String mainTxt, final String linkTxt, final String url, int gravity, final ConfirmListener listener, boolean isCancelable) {
        if (isViewDetached()){
            return;
        }
        dismissDialogIfMatches(mainTxt);
        dialog = new CommonDialog(view.getContext());
        // Captured in a final local because the listeners run later, when the dialog field may
        // already point at a newer dialog; dismissing through linkDialog closes this exact
        // instance.
        final CommonDialog linkDialog = dialog;
        // The link button is added only for non-empty link text, and the URL is not checked here,
        // so handleEvent sets the label only when the URL is non-empty.
        if (!TextUtils.isEmpty(linkTxt)) {
            dialog.setLinkButton(linkTxt, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click parameter shadows the view field, so EventPresenter.this.view
                    // reaches the UiListener; its context opens the webViewWithJsBridge route with
                    // the URL, an empty title, localTitle true and no close button.
                    Router.INSTANCE.build(EventPresenter.this.view.getContext(), "app/webViewWithJsBridge")
                            .withString("url", url)
                            .withString("title","")
                            .withBoolean("localTitle", true)
                            .withBoolean("showCloseButton",false).navigate();
                    // Closes this dialog once navigation has been requested.
                    linkDialog.dismiss();
                }
            });
        }
        dialog.setContentText(mainTxt, gravity);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLeftButton(txt, new ConfirmListener() {
            @Override
            public void onConfirm() {
                linkDialog.dismiss();
            }
        });
        dialog.setRightButton(buttonTxt, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        dialog.show();
    }
}
