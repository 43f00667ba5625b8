/*
 * Base screen for controlling one robot, identified by robotSn. It runs only when appLogic is
 * present or not needed. onCreate sets the layout and builds the robot controller and the
 * presenters. Each onResume rebuilds the controller and then either starts from scratch or
 * resyncs, depending on workState. Presenters report back through the RobotViewInterface methods.
 * setWorkState drives the loading dialog, and setCleanMode turns integer codes into dialogs,
 * notices and toasts. Most decisions read shared values from appLogic's protocol map under CALCED_
 * keys, plus per-robot preference flags that make hints and guides appear once.
 */
package com.obrinex.k750.common.frameworkv1;

import analytics.ErrorTracker;
import analytics.EventReporter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device2.DeviceFactory;
import app.device2.FeatureSupport;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.ToolsLifecycle;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.module.autoemptynotice.AutoEmptyBoxPage;
import com.obrinex.k750.module.autoemptynotice.AutoEmptyNotice;
import com.obrinex.k750.module.guide.robot.GuideUtil;
import com.obrinex.k750.module.guide.script.ScriptGuide;
import com.obrinex.k750.module.notice.Notice;
import com.obrinex.k750.module.notice.NoticeListener;
import com.obrinex.k750.module.ota.OtaUpdateManager;
import com.obrinex.k750.module.waterboxnotice.WaterBoxNotice;
import com.obrinex.k750.module.waterboxnotice.WaterBoxPage;
import com.obrinex.k750.robotdata.MapInfoCache;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.ui.VwallMapManagerFragment;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.k750.view.FirstAreaGuide;
import com.obrinex.k750.view.FirstCustomGuide;
import com.obrinex.k750.view.dialog.BottomActionDialog;
import com.obrinex.k750.view.dialog.BusyDialog;
import platform.module.ModuleManager;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.robot.CleanAction;

import java.util.HashMap;
import java.util.List;

import logging.LogUtil;
import app.robot.message.MessageHolder;
import prefs.FlagStore;
import prefs.PrefUtil;
import toast.ToastUtil2;
import wateryield.WaterYieldInfo;

public abstract class BaseProtControllerActivity extends BaseActivity  implements View.OnClickListener, RobotViewInterface, ScriptGuide.OnGuideFinishListener, RelocationPresenter.RecoverCallback {
    /**
     * Starts at STATE_INIT, which onResume treats as the first-connection path and dismissDialog
     * treats as too early to refresh. It is only changed through setWorkState.
     */
    protected int workState = ProtocolConstants.STATE_INIT;
    private static final String LOG_TAG = "BaseLDSControllerActivity";
    /**
     * Shared by every presenter built in initControllers and by the guide and dialog callbacks
     * below. createRobotController is called before any of these run.
     */
    public RobotStateHolder robotController;
    protected TopViewPresenter navigationController;
    protected BottomViewPresenter workModeController;
    /**
     * Set to a MapViewPresenter in initControllers. Several methods test or cast it to EvtView to
     * reach selection and editing data.
     */
    protected BaseSubPresenter cleanStrategy;
    protected MassViewPresenter massViewPresenter;
    protected EvtPresenter reminderController;
    /**
     * Created lazily by the first setRelocationState call that arrives in STATE_READY, then
     * reused.
     */
    protected SilentRelocationPresenter relocationController;
    private BusyDialog busyDialog;
    /**
     * Holds the last dialog shown by setCleanMode cases 14 to 16. Each later case 14 to 20
     * dismisses it before going on, so at most one of these messages is on screen.
     */
    private CommonDialog messageDialog;
    private FirstCustomGuide customGuide;
    /**
     * Cached copy of the key_sp_custom_guide preference. It is reread only while still false.
     */
    protected boolean customGuideShown;
    public WaterBoxNotice waterBoxNotice;
    protected AutoEmptyNotice autoEmptyNotice;
    private FirstAreaGuide areaGuide;
    protected CommonDialog mapUpdatedDialog;
    /**
     * Like customGuideShown, but for key_sp_Area_guide. Once true, the preference is no longer
     * read.
     */
    private boolean areaGuideShown;
    // 是否已经退到后台
    protected boolean paused = false;
    /**
     * Non-null after the first allowed reset. That blocks reset from scheduling a second guide
     * during this activity's life.
     */
    protected Runnable guideRunnable;
    protected ScriptGuide guideManager;
    /**
     * Vendor.ng is only a default. onCreate replaces it with the vendor from the device info
     * whenever appLogic exists.
     */
    protected Vendor vendor = Vendor.ng;

    /**
     * Returns true only when the cached map state is "building" and this device id has not yet
     * seen the warning. In that case the warning is shown and the caller must not act. On confirm,
     * the warning runs the same action the caller would have run: stop when endTask is true,
     * otherwise go back to the dock. Example: the first end-task tap while mapping shows the
     * warning and returns true. The next tap finds the flag set, returns false, and the caller
     * sends stop at once.
     */
    private boolean showBuildingStopConfirm(boolean endTask){
        // isInstanceOf guards the cast that follows. If the key holds no MapState, the method
        // returns false and no warning is shown.
        if (TypeUtil.isInstanceOf(appLogic.getProtocol().get("CALCED_mapstate"), MapState.class.getName()) &&
                ("building".equals(((MapState) appLogic.getProtocol().get("CALCED_mapstate")).getState()))) {
                if (PrefUtil.getBoolean(this, appLogic.getIotDevice().GetIOTDeviceInfo().did, "key_sp_building_stop")) {
                    return false;
                }
                // The flag is written before the dialog is shown, so the warning counts as seen
                // even if the user cancels it.
                PrefUtil.putBoolean(this, appLogic.getIotDevice().GetIOTDeviceInfo().did, "key_sp_building_stop", true);
                // endTask picks both the confirm label and the message, so the two flows share one
                // dialog layout.
                showDialogWithTitle(MultiLangBuilder.getLoader().getString("common_cancel"), (endTask? MultiLangBuilder.getLoader().getString("end_task"):MultiLangBuilder.getLoader().getString("return_to_charging_dock")), (endTask? MultiLangBuilder.getLoader().getString("lang_200115_190732_V2pG"):MultiLangBuilder.getLoader().getString("lang_200115_190732_3DWz")), 17, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (endTask) {
                            BaseProtControllerActivity.this.robotController.sendCommand("stop", null);
                        } else {
                            BaseProtControllerActivity.this.robotController.setAutoMode(true);
                            BaseProtControllerActivity.this.appLogic.getProtocol().put("generated_building_gocharge_hint", true);
                            EventReporter.getInstance().onEvent("ROBOT_CHARGE");
                        }
                    }
                });
                return true;
            }
        return false;
    }

    /**
     * Creates a non-cancelable busy dialog only when none is on screen, so repeated show calls do
     * not stack dialogs. Hiding dismisses it and clears the field, so the next show builds a fresh
     * one.
     */
    private void setBusyDialogVisible(boolean visible) {
        if (visible) {
            BusyDialog busyDialog2 = this.busyDialog;
            if (busyDialog2 == null || !busyDialog2.isShowing()) {
                this.busyDialog = new BusyDialog(this);
                this.busyDialog.setCanceledOnTouchOutside(false);
                this.busyDialog.setCancelable(false);
                this.busyDialog.show();
                return;
            }
            return;
        }
        BusyDialog busyDialog3 = this.busyDialog;
        if (busyDialog3 != null && busyDialog3.isShowing()) {
            this.busyDialog.dismiss();
            this.busyDialog = null;
        }
    }

    /**
     * Showing builds a three-page notice on the window's decor view, unless one is already on
     * screen. Confirm, close and cancel all just close it. Hiding closes any kept notice, even one
     * not showing, and drops the reference.
     */
    private void setAutoEmptyNoticeVisible(boolean visible) {
        if (visible) {
            Notice notice = this.autoEmptyNotice;
            if (notice == null || !notice.isShowing()) {
                int[] imgs = {R.drawable.public_auto_empty_err_step1_v1, R.drawable.public_auto_empty_err_step2_v1, R.drawable.public_auto_empty_err_step3_v1};
                // All three pages use the same title key and the same description key. Only the
                // image and the content text differ from page to page.
                String[] titles = {MultiLangBuilder.getLoader().getString("lang_200324_101733_Ik04"), MultiLangBuilder.getLoader().getString("lang_200324_101733_Ik04"), MultiLangBuilder.getLoader().getString("lang_200324_101733_Ik04")};
                String[] descs = {MultiLangBuilder.getLoader().getString("lang_210316_163238_xMmH"), MultiLangBuilder.getLoader().getString("lang_210316_163238_xMmH"), MultiLangBuilder.getLoader().getString("lang_210316_163238_xMmH")};
                String[] contents = {MultiLangBuilder.getLoader().getString("lang_200324_101734_7xaM"), MultiLangBuilder.getLoader().getString("lang_200409_091557_u9do"), MultiLangBuilder.getLoader().getString("lang_200430_141545_V257")};
                (this.autoEmptyNotice = new AutoEmptyNotice(this, (FrameLayout) getWindow().getDecorView(), new NoticeListener() {
                    @Override
                    public void onConfirm() {
                        BaseProtControllerActivity.this.autoEmptyNotice.close();
                    }

                    @Override
                    public void onPageSelected(int index) {
                    }

                    @Override
                    public void onClose(int index) {
                        BaseProtControllerActivity.this.autoEmptyNotice.close();
                    }

                    @Override
                    public void onCancel() {
                        BaseProtControllerActivity.this.autoEmptyNotice.close();
                    }
                }, 3)).setDefaultConfirmBottom(MultiLangBuilder.getLoader().getString("common_known"));
                this.autoEmptyNotice.setDefaultRadio(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
                this.autoEmptyNotice.setCancelClickOutside(false);
                // The loop takes entry i from each of the four arrays, so all four must keep
                // exactly three entries.
                for (int i = 0; i < 3; i++) {
                    AutoEmptyBoxPage page = new AutoEmptyBoxPage(this, null);
                    page.setTitle(titles[i]);
                    page.setDesc(descs[i]);
                    page.setImgRes(imgs[i]);
                    page.setContent(contents[i]);
                    this.autoEmptyNotice.addPage(page);
                }
                this.autoEmptyNotice.show();
                return;
            }
            return;
        }
        Notice notice2 = this.autoEmptyNotice;
        if (notice2 != null) {
            notice2.close();
            this.autoEmptyNotice = null;
        }
    }

    /**
     * The area guide appears only in mode 0 once the map state is "built", and it is anchored on
     * the times_pick view. In any other mode it hides a guide that is on screen. Nothing happens
     * once key_sp_Area_guide is set for this robot.
     */
    private void showAreaGuide(int mode) {
        if (!this.areaGuideShown) {
            this.areaGuideShown = PrefUtil.getBoolean(this, this.robotSn, "key_sp_Area_guide");
        }
        if (!this.areaGuideShown) {
            if (mode == 0 && "built".equals(this.robotController.getMapState())) {
                this.areaGuide = new FirstAreaGuide(this, this.robotSn);
                this.areaGuide.showGuide(getView().findViewById(R.id.times_pick));
            } else if (this.areaGuide != null && this.areaGuide.isGuideShown() && mode != 0) {
                this.areaGuide.hideGuide();
            }
        }
    }

    /**
     * Same pattern as showAreaGuide, but for mode 2 while the map is building or built, anchored
     * on custom_area_lay. It also needs shouldShowCustomGuide, which returns false in this class,
     * so the guide can only appear where a subclass overrides it.
     */
    private void showCustomGuide(int mode) {
        if (!this.customGuideShown) {
            this.customGuideShown = PrefUtil.getBoolean(this, this.robotSn, "key_sp_custom_guide");
        }
        if (!this.customGuideShown && shouldShowCustomGuide()) {
            if (mode == 2 && ("building".equals(this.robotController.getMapState()) || "built".equals(this.robotController.getMapState()))) {
                this.customGuide = new FirstCustomGuide(this, this.robotSn);
                this.customGuide.showGuide(getView().findViewById(R.id.custom_area_lay));
            } else if (this.customGuide != null && this.customGuide.isGuideShown() && mode != 2) {
                this.customGuide.hideGuide();
            }
        }
    }

    /**
     * Sends a Clean command with act "stop" through appLogic, which is cast to EcoProtocolBase. On
     * success it marks the cached CleanInfo as "idle" locally. A failure is ignored, and the
     * cached state stays unchanged.
     */
    private void sendStopClean() {
        Clean clean = new Clean();
        clean.setAct("stop");
        ((EcoProtocolBase) this.appLogic).sendClean(clean, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (TypeUtil.isInstanceOf(BaseProtControllerActivity.this.appLogic.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    ((CleanInfo) BaseProtControllerActivity.this.appLogic.getProtocol().get("CALCED_cleaninfo")).setState("idle");
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Turns a presenter's code into UI. Codes 1, 2, 3, 5 and 6 open the timeout dialog, pause
     * hint, low-battery dialog, water-box notice and end-task sheet. Codes 13 to 16 hide the busy
     * dialog and show a message. Code 18 shows the busy dialog, 19 a toast, and 20 the auto-empty
     * notice. Codes 4, 7 to 12, 17 and any unlisted value do nothing.
     */
    @Override
    public void setCleanMode(int mode) {
        switch (mode) {
            case 1:
                restart();
                return;
            case 2:
                showDefaultPauseHint();
                return;
            case 3:
                showLowBatteryDialog();
                return;
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 17:
            default:
                return;
            case 5:
                showWaterBoxNotice();
                return;
            case 6:
                showEndTaskDialog();
                return;
            case 13:
                // The code 13 dialog is not stored in messageDialog, so later codes do not dismiss
                // it.
                setBusyDialogVisible(false);
                showConfirmDialog(MultiLangBuilder.getLoader().getString("common_known"), MultiLangBuilder.getLoader().getString("lang_210511_102006_Vkk2"), 17, null);
                return;
            case 14:
                setBusyDialogVisible(false);
                Dialog dialog = this.messageDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.messageDialog.dismiss();
                }
                // The previous message is dismissed first, and the new dialog replaces it in
                // messageDialog. The auto-empty notice is then closed, so only this message stays
                // on screen.
                this.messageDialog = showConfirmDialog(MultiLangBuilder.getLoader().getString("common_known"), MultiLangBuilder.getLoader().getString("lang_200115_190752_11wN"), 17, null);
                setAutoEmptyNoticeVisible(false);
                return;
            case 15:
                setBusyDialogVisible(false);
                Dialog dialog2 = this.messageDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    this.messageDialog.dismiss();
                }
                this.messageDialog = showConfirmDialog(MultiLangBuilder.getLoader().getString("common_known"), MultiLangBuilder.getLoader().getString("lang_200512_084637_b1FT"), 17, null);
                setAutoEmptyNoticeVisible(false);
                return;
            case 16:
                setBusyDialogVisible(false);
                Dialog dialog3 = this.messageDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    this.messageDialog.dismiss();
                }
                this.messageDialog = showConfirmDialog(MultiLangBuilder.getLoader().getString("common_known"), MultiLangBuilder.getLoader().getString("lang_210511_100511_sN6l"), 17, null);
                setAutoEmptyNoticeVisible(false);
                return;
            case 18:
                // Unlike the codes around it, 18 turns the busy dialog on, while still clearing
                // any message and the auto-empty notice.
                setBusyDialogVisible(true);
                Dialog dialog4 = this.messageDialog;
                if (dialog4 != null && dialog4.isShowing()) {
                    this.messageDialog.dismiss();
                }
                setAutoEmptyNoticeVisible(false);
                return;
            case 19:
                setBusyDialogVisible(false);
                Dialog dialog5 = this.messageDialog;
                if (dialog5 != null && dialog5.isShowing()) {
                    this.messageDialog.dismiss();
                }
                setAutoEmptyNoticeVisible(false);
                ToastUtil2.showLong(this,MultiLangBuilder.getLoader().getString("lang_200430_141545_S1JW"));
                return;
            case 20:
                setBusyDialogVisible(false);
                Dialog dialog6 = this.messageDialog;
                if (dialog6 != null && dialog6.isShowing()) {
                    this.messageDialog.dismiss();
                }
                // Code 20 is the only one that opens the auto-empty notice.
                // setAutoEmptyNoticeVisible skips building it if one is already showing.
                setAutoEmptyNoticeVisible(true);
                return;
        }
    }

    /**
     * Shows a bottom sheet with return-to-dock, end-task and cancel actions. Both real actions
     * first go through showBuildingStopConfirm. They act directly only when that returns false,
     * meaning no mapping warning was shown.
     */
    public void showEndTaskDialog() {
        isStartAllowed();
        BottomActionDialog dialog = BottomActionDialog.newInstance("return_to_charging_dock", "end_task", "common_cancel");
        dialog.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseProtControllerActivity.this.showBuildingStopConfirm(false)) {
                    // Returning to the dock enables auto mode and sets
                    // generated_building_gocharge_hint in the protocol map. It also reports
                    // ROBOT_CHARGE, the same steps the mapping warning runs on confirm.
                    BaseProtControllerActivity.this.robotController.setAutoMode(true);
                    BaseProtControllerActivity.this.appLogic.getProtocol().put("generated_building_gocharge_hint", true);
                    EventReporter.getInstance().onEvent("ROBOT_CHARGE");
                }
            }
        });
        dialog.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseProtControllerActivity.this.showBuildingStopConfirm(true)) {
                    BaseProtControllerActivity.this.robotController.sendCommand("stop", null);
                }
            }
        });
        dialog.showIn(this, "bottom");
    }

    @Override
    public void setCharging(boolean isShow) {
        // Opens the platform map manager for this appLogicId. isShow is passed on as its
        // show_guide flag.
        Router.INSTANCE.build(this, "platform").withString("route_name", "mapmanager").withBoolean("show_guide", isShow).withString("mAppLogicId", this.appLogicId).navigate();
    }

    /**
     * Called by the relocation presenter once recovery ends. It refreshes robot state when a
     * controller exists.
     */
    @Override
    public void onRecovered() {
        RobotStateHolder robotController2 = this.robotController;
        if (robotController2 != null) {
            robotController2.refreshState();
        }
    }

    /**
     * Closes any loading dialog, then passes the map mode to EvtPresenter when it has been
     * created.
     */
    @Override
    public void setMapMode(int mode) {
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }
        if (this.reminderController != null) {
            this.reminderController.onEvent(mode);
        }
    }

    /**
     * Acts only when the state really changes. Ready, offline and error close the loading dialog.
     * Init, reconnecting and relocating open it. Other states, such as editing, just record the
     * value. Example: RELOCATING to READY closes the dialog, and a repeated READY does nothing.
     */
    @Override
    public void setWorkState(int state) {
        if (this.workState != state) {
            if (ProtocolConstants.STATE_READY == state || ProtocolConstants.STATE_OFFLINE == state || ProtocolConstants.STATE_ERROR == state) {
                dismissLoadingDialog();
            } else if (ProtocolConstants.STATE_INIT == state || ProtocolConstants.STATE_RECONNECTING == state || ProtocolConstants.STATE_RELOCATING == state) {
                showLoadingDialog();
            }
            this.workState = state;
        }
    }

    /**
     * Runs the callback at once unless cleanStrategy is an EvtView in STATE_EDITING. In that case
     * handleDialogCallback decides. When it returns false, the state goes to READY and the
     * callback runs now. When it returns true, both steps wait for the listener's onConfirm, and
     * nothing runs if the user never confirms.
     */
    @Override
    public void startWithCallback(final RobotViewInterface.SuccessCallback callback) {
        if (this.cleanStrategy instanceof EvtView) {
            if (this.workState == ProtocolConstants.STATE_EDITING) {
                if (!((EvtView) this.cleanStrategy).handleDialogCallback(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        BaseProtControllerActivity.this.setWorkState(ProtocolConstants.STATE_READY);
                        callback.onSuccess();
                    }
                })) {
                    setWorkState(ProtocolConstants.STATE_READY);
                    callback.onSuccess();
                    return;
                }
                return;
            }
            callback.onSuccess();
            return;
        }
        callback.onSuccess();
    }

    /**
     * For an EvtView strategy, shows the toast for selection s. In mode 0 it also checks for a
     * pending map-area change. massViewPresenter is refreshed in every case, so initControllers
     * must have run first.
     */
    @Override
    public void setSelectMode(int s) {
        if (this.cleanStrategy instanceof EvtView) {
            ((EvtView) this.cleanStrategy).showToast(s);
            if (s == 0) {
                checkMapAreaChange();
            }
        }
        massViewPresenter.refreshAll();
    }

    @Override
    public void showMapBuildTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.map_build_tip_dialog_dv3ss, null);
        TextView title = view.findViewById(R.id.mapping_first_hint);
        TextView desc = view.findViewById(R.id.mapping_first_hint_detail);
        TextView know = view.findViewById(R.id.iknow);
        ((LinearLayout) view.findViewById(R.id.mapping_first_img)).setBackgroundResource(R.drawable.public_attention_top2_v1);
        title.setText(MultiLangBuilder.getLoader().getString("mapping_first_hint") + ":");
        desc.setText(MultiLangBuilder.getLoader().getString("mapping_first_hint_detail"));
        know.setText(MultiLangBuilder.getLoader().getString("common_known"));
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        alertDialog.show();
    }

    /**
     * Shown at most once per robotSn, and only when appLogic holds a WaterYieldInfo under
     * water_yield. Without one, nothing is shown and the flag stays unset, so a later call tries
     * again. The page count comes from the image array, while the loop runs over the titles. The
     * image, title and content arrays must therefore have equal lengths.
     */
    public void showWaterBoxNotice() {
        if (!PrefUtil.getBoolean(this, this.robotSn, "key_sp_water")) {
            Object tmp = this.appLogic.getAttributes().get("water_yield");
            if (tmp != null && (tmp instanceof WaterYieldInfo)) {
                WaterYieldInfo result = (WaterYieldInfo) tmp;
                int[] drawables = result.getImageRes();
                String[] titles = MultiLangBuilder.getLoader().getStrings(result.getTitleKeys());
                String[] contents = MultiLangBuilder.getLoader().getStrings(result.getContentKeys());
                // The notice is attached to the layout view with the app id R.id.content, and it
                // closes through the shared noticeListener field.
                this.waterBoxNotice = new WaterBoxNotice(this, (FrameLayout) findViewById(R.id.content), this.noticeListener, drawables.length);
                this.waterBoxNotice.setDefaultConfirmBottom(MultiLangBuilder.getLoader().getString("common_known"));
                this.waterBoxNotice.setDefaultRadio(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
                this.waterBoxNotice.setCancelClickOutside(false);
                for (int i = 0; i < titles.length; i++) {
                    WaterBoxPage page = new WaterBoxPage(this, null);
                    page.setImgRes(drawables[i]);
                    page.setTitle(titles[i]);
                    page.setContent(contents[i]);
                    this.waterBoxNotice.addPage(page);
                }
                this.waterBoxNotice.show();
                // The flag is written only after the notice is shown, so a missing WaterYieldInfo
                // never marks the hint as seen.
                PrefUtil.putBoolean(this, this.robotSn, "key_sp_water", true);
            }
        }
    }

    /**
     * Acts only when the controller's fixed mode is 2. With no map ("none"), it shows a toast and
     * starts auto cleaning whatever the mode is. While mapping in mode 0, it refuses with a toast.
     * Otherwise mode 1 starts auto cleaning. Mode 0 sends spotArea with the presenter's event
     * message and error code. Mode 2 sends customArea with its event class and state2. Both area
     * modes refuse with a toast when their selection string is empty.
     */
    @Override
    public void startVirtualWallEdit() {
        if (this.robotController.getFixedMode() == 2) {
            if (TypeUtil.isInstanceOf(this.appLogic.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
                MapState mapState = (MapState) this.appLogic.getProtocol().get("CALCED_mapstate");
                if ("none".equals(mapState.getState())) {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("robotlanid_10278"));
                    this.robotController.sendCommand("start", "auto");
                    return;
                } else if (this.workModeController.getMode() == 0 && "building".equals(mapState.getState())) {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("robotlanid_10282"));
                    return;
                }
            }
            // The cast relies on cleanStrategy implementing EvtView, which initControllers
            // supplies as a MapViewPresenter.
            EvtView presenter = (EvtView) this.cleanStrategy;
            if (this.workModeController.getMode() == 1) {
                this.robotController.sendCommand("start", "auto");
                ErrorTracker.trackCleanAction(1, CleanAction.START);
            } else if (this.workModeController.getMode() == 0) {
                if (TextUtils.isEmpty(presenter.getEventMessage())) {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("lang_200325_143617_u7vY"));
                    return;
                }
                this.robotController.sendCommand("start", "spotArea", presenter.getEventMessage(), String.valueOf(presenter.getErrorCode()));
                ErrorTracker.trackCleanAction(0, CleanAction.START);
                ErrorTracker.trackEvent("ROBOT_CLEAN_AREA_START_TIMES", String.valueOf(presenter.getErrorCode()));
            } else if (this.workModeController.getMode() == 2) {
                if (TextUtils.isEmpty(presenter.getEventClass())) {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("lang_200325_143632_lYfG"));
                    return;
                }
                this.robotController.sendCommand("start", "customArea", presenter.getEventClass(), String.valueOf(presenter.getState2()));
                ErrorTracker.trackCleanAction(2, CleanAction.START);
                ErrorTracker.trackEvent("ROBOT_CLEAN_CUSTOM_START_TIMES", String.valueOf(presenter.getState2()));
            }
        }
    }

    /**
     * When starting is allowed, schedules the script guide to start 500 ms later on the main
     * looper. Only one guide is scheduled per activity, because guideRunnable is kept. The
     * runnable gives up if the activity is finishing or destroyed by then. When starting is not
     * allowed, onGuideSkipped runs instead, and it is empty in this class.
     */
    @Override
    public void reset() {
        if (isStartAllowed()) {
            if (this.guideRunnable == null) {
                this.guideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (BaseProtControllerActivity.this.isFinishing() || BaseProtControllerActivity.this.isDestroyed()) {
                            return;
                        }
                        BaseProtControllerActivity.this.guideManager = new ScriptGuide(BaseProtControllerActivity.this, BaseProtControllerActivity.this);
                        GuideUtil guideUtil = new GuideUtil(BaseProtControllerActivity.this.guideManager);
                        // Subclasses add their guide steps through attachRobotGuide before start.
                        // In this class the hook adds nothing.
                        BaseProtControllerActivity.this.attachRobotGuide(BaseProtControllerActivity.this.guideManager, guideUtil);
                        BaseProtControllerActivity.this.guideManager.start();
                    }
                };
                new Handler(getMainLooper()).postDelayed(this.guideRunnable, 500);
                return;
            }
            return;
        }
        onGuideSkipped();
    }

    protected void attachRobotGuide(ScriptGuide manager, GuideUtil guideUtil) {
    }

    protected boolean shouldShowCustomGuide() {
        return false;
    }

    /**
     * Opens the platform warning page. It passes consum_vercode "2" when a consumables_v2 module
     * is registered, and "1" otherwise, including when the module map is null.
     */
    @Override
    public void reload() {
        HashMap<String, Module> modules = ModuleManager.getInstance(this).getModules();
        String consume_vercode = "1";
        if (modules != null && modules.containsKey("consumables_v2")) {
            consume_vercode = "2";
        }
        Router.INSTANCE.build(this, "platform").withString("route_name", "warning").withString("consum_vercode", consume_vercode).navigate();
    }

    /**
     * Before leaving, clears this robot's map cache entry and writes the current map info, if
     * robot data exists. It then removes the robot from DeviceFactory and finishes the activity.
     */
    @Override
    public void stopAll() {
        if (!(this.appLogic == null || this.appLogic.getRobotData() == null)) {
            MapInfoCache.initCacheDir(getApplicationContext());
            MapInfoCache.deleteCache(this.robotSn);
            MapInfoCache.saveMapInfo(this.robotSn, this.appLogic.getRobotData().getMapInfo());
        }
        DeviceFactory.getInstance().removeRobot(this.robotSn);
        finish();
    }

    @Override
    public void showToast(String desc) {
        ToastUtil2.show(this, desc);
    }

    /**
     * Returns false in one case only: the robot reports advance support and the cached
     * AdvancedMode has enable 0. Example: enable 1, a missing mode, or no advance support all
     * return true.
     */
    public boolean isStartAllowed() {
        if (isRobotConnected()) {
            if (TypeUtil.isInstanceOf(this.appLogic.getProtocol().get("CALCED_advancemode"), AdvancedMode.class.getName())) {
                AdvancedMode mode = (AdvancedMode) this.appLogic.getProtocol().get("CALCED_advancemode");
                if (mode != null && mode.getEnable().intValue() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when appLogic exists and FeatureSupport.supportsAdvance accepts its attributes.
     */
    public boolean isRobotConnected() {
        if (this.appLogic != null) {
            return FeatureSupport.supportsAdvance(this.appLogic.getAttributes());
        }
        return false;
    }

    /**
     * Guide finish callback. It marks the guide finished for this robot. It then opens the
     * more-list page when a more_list attribute exists, and otherwise refreshes robot state.
     */
    @Override
    public void onFinished() {
        GuideUtil.setGuideFinished(this, this.robotSn, true);
        if (this.appLogic.getAttributes().get("more_list") != null) {
            cancelRelocation();
        } else {
            this.robotController.refreshState();
        }
    }

    @Override
    public void restart() {
        super.showTimeoutDialog();
    }

    public void initSubViews() {
    }

    @Override
    public int getMode() {
        return this.workModeController.getMode();
    }

    /**
     * Returns the root view of the layout set in onCreate, the first child of the platform content
     * frame. The guides use it to find their anchor views.
     */
    @Override
    public View getView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * A relocation update first ends the RELOCATING state, which also closes the loading dialog.
     * Updates that arrive in any state other than READY are dropped. The presenter receives this
     * activity in three roles, one for each of the last three arguments.
     */
    @Override
    public void setRelocationState(RelocationState state) {
        if (this.workState == ProtocolConstants.STATE_RELOCATING) {
            setWorkState(ProtocolConstants.STATE_READY);
        }
        if (this.workState != ProtocolConstants.STATE_READY) {
            return;
        }
       if (this.relocationController == null) {
            this.relocationController = new SilentRelocationPresenter(this.appLogic, this, this, this);
        }
        this.relocationController.onRelocationState(state);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * The first fragment that is a VWallFragment or a VwallMapManagerFragment takes the back
     * press. Otherwise startWithCallback may ask for confirmation while editing, and then stopAll
     * saves the map cache and finishes.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof VWallFragment) {
                ((VWallFragment) fragment).handleBack();
                return;
            } else if (fragment instanceof VwallMapManagerFragment) {
                ((VwallMapManagerFragment) fragment).exit();
                return;
            }
        }
        startWithCallback(new RobotViewInterface.SuccessCallback() {
            @Override
            public void onSuccess() {
                BaseProtControllerActivity.this.stopAll();
            }
        });
    }

    /**
     * Called on every onCreate and onResume. Its return value is not kept here, and later code
     * reads only the robotController field.
     */
    protected abstract RobotStateHolder  createRobotController();

    /**
     * Shared close handler for the water-box notice. Every action closes waterBoxNotice. onDestroy
     * sets this field to null, so a notice must not be built after that.
     */
    public NoticeListener noticeListener = new NoticeListener() {
        @Override
        public void onPageSelected(int which) {
        }

        @Override
        public void onClose(int curPage) {
            BaseProtControllerActivity.this.waterBoxNotice.close();
        }

        @Override
        public void onConfirm() {
            BaseProtControllerActivity.this.waterBoxNotice.close();
        }

        @Override
        public void onCancel() {
            BaseProtControllerActivity.this.waterBoxNotice.close();
        }
    };

    @Override
    public int getWorkState() {
        return this.workState;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * map_area_change is a one-shot flag per robot. The dialog is shown, and the flag is then
     * cleared so the dialog is not repeated.
     */
    protected void checkMapAreaChange() {
        if (FlagStore.getBoolean(this, this.robotSn, "map_area_change")) {
            showMapUpdatedDialog();
            FlagStore.putBoolean(this, this.robotSn, "map_area_change", false);
        }
    }

    /**
     * Skipped while the activity is finishing or while a previous dialog is still showing. The
     * dialog can be closed only by its confirm button.
     */
    protected void showMapUpdatedDialog() {
        if (!isFinishing()) {
            Dialog dialog = this.mapUpdatedDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.mapUpdatedDialog = new CommonDialog(this);
                this.mapUpdatedDialog.setTitleText(MultiLangBuilder.getLoader().getString("map_has_updated"));
                this.mapUpdatedDialog.setContentText(MultiLangBuilder.getLoader().getString("map_updated_area_rearrange"), 1);
                this.mapUpdatedDialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (BaseProtControllerActivity.this.mapUpdatedDialog != null) {
                            BaseProtControllerActivity.this.mapUpdatedDialog.dismiss();
                        }
                    }
                });
                this.mapUpdatedDialog.setCanceledOnTouchOutside(false);
                this.mapUpdatedDialog.show();
            }
        }
    }

    /**
     * Every presenter shares appLogic and robotController, except EvtPresenter, which gets
     * appLogic and the view only. This must run after createRobotController, as onCreate does.
     */
    protected void initControllers() {
        this.navigationController = new TopViewPresenter(this.appLogic, this.robotController, this);
        this.massViewPresenter = new MassViewPresenter(this.appLogic, this.robotController, this);
        this.workModeController = new BottomViewPresenter(this.appLogic, this.robotController, this);
        this.cleanStrategy = new MapViewPresenter(this.appLogic, this.robotController, this);
        this.reminderController = new EvtPresenter(this.appLogic, this);
    }

    protected void startOtaCheck() {
        OtaUpdateManager otaManager = new OtaUpdateManager(this);
        this.robotController.startOta(otaManager);
    }

    protected abstract int getLayoutResId();

    protected abstract void initRobotData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a required appLogic, the screen finishes at once and none of the setup runs.
        if (!needsAppLogic() || this.appLogic != null) {
            if (this.appLogic != null) {
                this.vendor = this.appLogic.getIotDevice().GetIOTDeviceInfo().vendor;
            }
            // The display stays lit while this screen is in front.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(getLayoutResId());
            // Area data is updated with the current country code for this robot before any
            // presenter exists.
            AreaUtils.update(this, MultiLangBuilder.getCountry().getCode(), this.robotSn);
            MapInfoCache.initCacheDir(getApplicationContext());
            createRobotController();
            initControllers();
            initSubViews();
            EventReporter.getInstance().onEvent("ROBOT_CONTROL");
            // Seeds the custom-guide cache from preferences so showCustomGuide can skip the read.
            this.customGuideShown = PrefUtil.getBoolean(this, this.robotSn, "key_sp_custom_guide");
            return;
        }
        finish();
    }

    /**
     * Rebuilds the controller and robot data on every resume. In STATE_INIT it shows loading,
     * starts the OTA check and resets state. Otherwise it syncs, refreshes and redraws the
     * presenters. A reconnecting or relocating state then reopens the loading dialog that the
     * resync path may have left closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createRobotController();
        initRobotData();
        this.paused = false;
        // massViewPresenter is registered under LOG_TAG, and onDestroy removes the same key from
        // appLogic's error manager.
        getErrorManager().register(LOG_TAG, this.massViewPresenter);
        if(workState == ProtocolConstants.STATE_INIT) {
            showLoadingDialog();
            startOtaCheck();
            this.robotController.resetState();
            LogUtil.e(LOG_TAG, "init cmd");
        } else {
            this.robotController.sync();
            this.robotController.refreshState();
            dismissDialog();
            LogUtil.e(LOG_TAG, "resume cmd");
        }

        if ((this.workState == ProtocolConstants.STATE_RECONNECTING) || (this.workState == ProtocolConstants.STATE_RELOCATING)) {
            showLoadingDialog();
        }
    }

    /**
     * Stops cleaning through the controller, then pauses each presenter except reminderController.
     * Each step is null-checked, because onCreate may have finished before creating them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.robotController != null) {
            this.robotController.stopClean();
        }
        if (this.workModeController != null) {
            this.workModeController.onPause();
        }
        if (this.navigationController != null) {
            this.navigationController.onPause();
        }
        if (this.cleanStrategy != null) {
            this.cleanStrategy.onPause();
        }
        if (this.massViewPresenter != null) {
            this.massViewPresenter.onPause();
        }
        if (this.relocationController != null) {
            this.relocationController.dismissAll();
        }
        if (!(this.appLogic == null || this.appLogic.getErrorManager() == null)) {
            this.appLogic.getErrorManager().removeListener(LOG_TAG);
        }
        // Cleared last so the notice callbacks cannot reach this activity after destroy.
        this.noticeListener = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The paused flag backs isForeground, so callbacks can tell whether the screen is behind
        // another.
        this.paused = true;
        ToolsLifecycle.clear();
        // Modules are torn down only when the activity is really finishing, not on an ordinary
        // pause.
        if (isFinishing()) {
            ModuleManager.getInstance(this).destroy();
        }
    }

    @Override
    public boolean isForeground() {
        return !this.paused;
    }

    /**
     * Refreshes the bottom, top, map and mass-view presenters. It does nothing while workState is
     * still STATE_INIT.
     */
    @Override
    public void dismissDialog() {
        if (workState == ProtocolConstants.STATE_INIT) return;

        if (this.workModeController != null) {
            this.workModeController.refreshAll();
        }
        if (this.navigationController != null) {
            this.navigationController.refreshAll();
        }
        if (this.cleanStrategy != null) {
            this.cleanStrategy.refreshAll();
        }
        if (this.massViewPresenter != null) {
            this.massViewPresenter.refreshAll();
        }
    }

    @Override
    public void setHintVisible(boolean visible, boolean realBusy) {
        if (visible) {
            showLoadingDialogCancelable(realBusy);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Shown once per robot through key_sp_pause. pos 2 and 3 pick other texts, and any other
     * value, such as the 0 from showDefaultPauseHint, uses the default text.
     */
    public void showPauseHint(int pos) {
        if (!PrefUtil.getBoolean(this, this.robotSn, "key_sp_pause")) {
            String hint = MultiLangBuilder.getLoader().getString("lang_200408_172940_ohYL");
            if (pos == 2) {
                hint = MultiLangBuilder.getLoader().getString("standby_description2");
            } else if (pos == 3) {
                hint = MultiLangBuilder.getLoader().getString("standby_description3");
            }
            showDialogWithCancel(MultiLangBuilder.getLoader().getString("common_known"), hint, 17, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, false);
            PrefUtil.putBoolean(this, this.robotSn, "key_sp_pause", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showDefaultPauseHint() {
        showPauseHint(0);
    }

    public void onGuideSkipped() {
    }

    /**
     * Dialog with no title and a confirm and a cancel button. The cancel button has no listener,
     * so it only closes the dialog.
     */
    public void showLowBatteryDialog() {
        showTitledDialog(null, MultiLangBuilder.getLoader().getString("dialog_battery_low_stop_going_charge"), 17, MultiLangBuilder.getLoader().getString("common_confirm"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming the low-battery dialog calls setAutoMode with false and reports the
                // ROBOT_CHARGE_STOP event.
                BaseProtControllerActivity.this.robotController.setAutoMode(false);
                EventReporter.getInstance().onEvent("ROBOT_CHARGE_STOP");
            }
        }, MultiLangBuilder.getLoader().getString("common_cancel"), null);
    }

    /**
     * Opens the more-list page for a result. When the user comes back, area data is recomputed for
     * this robot with the current country code.
     */
    @Override
    public void cancelRelocation() {
        Router.INSTANCE.build(this, "more_list_dv3ss").withString("robotModel", this.robotSn).withString("appLogicId", this.appLogicId).navigateForResult(new RouteCallback() {
            @Override
            public void onTargetBack(MessageHolder messageHolder) {
                super.onTargetBack(messageHolder);
                AreaUtils.update(BaseProtControllerActivity.this, MultiLangBuilder.getCountry().getCode(), BaseProtControllerActivity.this.robotSn);
            }
        });
    }

    /**
     * Opens the work log. The id_lastest_item extra is added only when lastItemId is non-empty.
     */
    @Override
    public void showMessage(String lastItemId) {
        if (!TextUtils.isEmpty(lastItemId)) {
            Router.INSTANCE.build(this, "platform").withString("route_name", "work_log_v2").withString("id_lastest_item", lastItemId).navigate();
        } else {
            Router.INSTANCE.build(this, "platform").withString("route_name", "work_log_v2").navigate();
        }
    }

    @Override
    public void clearMap() {

    }

    /** Refreshes every presenter of the screen, as dismissDialog does. */
    @Override
    public void refresh() {
        dismissDialog();
    }
}
