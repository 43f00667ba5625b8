/*
 * Base screen for controlling one robot. It builds a set of presenters around the `controller`
 * field, serves as the RobotFrameView they call back into, and turns user taps into controller
 * commands, dialogs or screen launches. `workMode` holds the current RobotState2 state and is
 * changed only through setCleanMode, which also shows or hides a tap-blocking status cover.
 * onCreate must leave `controller` set before initControllers runs, because every presenter is
 * built with it. onResume then picks the start-up path while `workMode` is still STATE_INIT and
 * the refresh path afterwards. One-time hints are remembered per robot serial in GuideSp, so each
 * appears only once for a given robot.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import analytics.Analytics;
import analytics.ErrorTracker;
import logging.Logger;
import noticeui.NoticeItem;
import noticeui.NoticeListener;
import noticeui.RadioNotice;
import app.prefs.AreaChangeSp;
import app.prefs.GuideSp;
import toast.ToastUtil2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.ToolsLifecycle;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.cleancontrol.CleanModeSource;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;
import com.obrinex.robot.robot.module.mapmanage.MapManageGuide;
import com.obrinex.robot.robot.module.mapmanage.activity.MapManageActivity;
import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.warnlist.WarningListActivity;
import com.obrinex.robot.robot.more.wateryield.WaterYieldSettings;
import com.obrinex.robot.robot.more.worklog.WorkLogV2Activity;
import com.obrinex.robot.map.CacheMapInfoHelper;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.FirstAreaGuide;
import com.obrinex.robot.view.FirstCustomGuide;
import com.obrinex.robot.view.dialog.BottomActionDialog;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.CleanAction;

/**
 * Subclasses supply the layout and the map controller, and may override the guide, voice-setup and
 * hook methods below.
 */
public abstract class BaseProtControllerActivity extends BaseActivity implements View.OnClickListener, RobotFrameView, ScriptGuide.OnFinishListener, RelocationStateHandler.RecoverSuccessListener {
    private static final String TAG = "BaseLDSControllerActivity";
    protected BaseRobotPresenter controller;
    protected BottomViewPresenter robotMode;
    protected TopStatusPresenter controllerA;
    protected MassViewPresenter controllerV;
    protected OtaUpdateManager otaController;
    private MapManageGuide multiMapController;
    protected RobotEventPresenter stateHandler;
    protected RelocationStateHandler relocationHandler;
    protected BaseSubPresenter cleanHandler;
    protected CommonDialog mapUpdateDialog;
    protected ScriptGuide guideHelper;
    protected Runnable guideRunnable;
    /**
     * Starts as RobotState2.STATE_INIT in the constructor; after that only setCleanMode writes it.
     * runOnSuccess, onRelocationState, dismissDialog and onResume all branch on it.
     */
    protected int workMode;
    /**
     * Set in onPause and cleared in onResume; isForeground reports its inverse.
     */
    protected boolean inBackground;

    /**
     * Handed only to the RadioNotice built in showDialog, which assigns waterNotice in the same
     * statement, so waterNotice is set before any callback arrives. Confirm, item click and close
     * all dismiss the notice, while a radio selection changes nothing. onDestroy drops the
     * reference.
     */
    public NoticeListener noticeListener;
    public BaseProtControllerActivity() {
        this.workMode = RobotState2.STATE_INIT;
        this.inBackground = false;
        this.noticeListener = new NoticeListener() {
            @Override
            public void onConfirm() {
                waterNotice.dismiss();
            }

            @Override
            public void onItemSelected(int which) {

            }

            @Override
            public void onItemClicked(int itemIndex) {
                waterNotice.dismiss();
            }

            @Override
            public void onClose() {
                waterNotice.dismiss();
            }
        };
    }

    protected abstract BaseRobotPresenter createMapController();

    protected abstract int getLayoutId();

    public RadioNotice waterNotice;

    /**
     * The parameter, not the `workMode` field, is compared here. The stored GuideSp flag is read
     * again only while the cached flag is false, so once the guide has been marked shown, no more
     * preference reads happen.
     */
    private void showAreaGuide(int workMode) {
        if (!this.areaGuideShown) {
            this.areaGuideShown = GuideSp.isGuideShown(this, this.robotSn, "key_sp_Area_guide");
        }

        if (!this.areaGuideShown) {
            // Shows the area guide only in mode 0 with a map in state "built", anchored to the
            // times_pick view of the layout root.
            if (workMode == 0 && "built".equals(this.controller.getMapState())) {
                this.areaGuide = new FirstAreaGuide(this, this.robotSn);
                View target1 = this.getView().findViewById(AppResources.id.times_pick);
                this.areaGuide.showGuide(target1);
            } else if (this.areaGuide != null && this.areaGuide.isGuideShown() && workMode != 0) {
                this.areaGuide.hideGuide();
            }
        }
    }

    private FirstCustomGuide customGuide;
    private FirstAreaGuide areaGuide;
    private boolean customGuideShown;
    private boolean areaGuideShown;

    /**
     * Works like showAreaGuide, but for mode 2. It accepts a map that is "building" as well as
     * "built", and anchors to custom_area_image.
     */
    private void showCustomGuide(int workMode) {
        if (!this.customGuideShown) {
            this.customGuideShown = GuideSp.isGuideShown(this, this.robotSn, "key_sp_custom_guide");
        }

        if (!this.customGuideShown) {
            if (workMode == 2 && ("building".equals(this.controller.getMapState()) || "built".equals(this.controller.getMapState()))) {
                this.customGuide = new FirstCustomGuide(this, this.robotSn);
                View target1 = this.getView().findViewById(AppResources.id.custom_area_image);
                this.customGuide.showGuide(target1);
            } else if (this.customGuide != null && this.customGuide.isGuideShown() && workMode != 2) {
                this.customGuide.hideGuide();
            }
        }
    }

    /**
     * Asks before stopping charging, unless the cache flag set by showSleep's charge path is true.
     * In that case charging stops at once, with no prompt.
     */
    @Override
    public void showCharging() {
        // The cache value may be absent or of another type; anything but Boolean.TRUE leads to the
        // prompt.
        Object discardHint = robot.getDataCache().get("generated_discard_building_hint");
        if (discardHint instanceof Boolean && (Boolean) discardHint) {
            this.controller.setCharging(false);
        } else {
            String message = MultiLangBuilder.getLoader().getString("mapping_stop_going_no_map");
            String confirmString = MultiLangBuilder.getLoader().getString("stop_going_charging_dock");
            String cancelString = MultiLangBuilder.getLoader().getString("common_cancel");

            showChoiceDialog(null, message, Gravity.CENTER, confirmString, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 如果弹框提示用户停止给机器人充电,选择“停止充电”
                    controller.setCharging(false);
                    Analytics.getInstance().onEvent("ROBOT_CHARGE_STOP");
                }
            }, cancelString, null);
        }
    }

    @Override
    public void showSleep() {
        // Computed once when the dialog is built, so taps use the guide setting from that moment,
        // not from the moment of the tap.
        boolean showGuide = this.shouldShowGuide();
        BottomActionDialog dialog = BottomActionDialog.newInstance("return_to_charging_dock", "end_task", "common_cancel");
        dialog.setChargeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charging starts directly for appLogicId DR_935 or DR_935G, when the guide is
                // off, or when no map is being built. Only a robot that is building a map gets the
                // mapping_going_no_map prompt.
                if ("DR_935".equals(appLogicId) || "DR_935G".equals(appLogicId) || !showGuide || !"building".equals(controller.getMapState())) {
                    controller.setCharging(true);
                    Analytics.getInstance().onEvent("ROBOT_CHARGE");
                    return;
                }

                // Set before the user answers, so even after Cancel a later showCharging stops
                // charging without its own prompt.
                robot.getDataCache().put("generated_discard_building_hint", Boolean.TRUE);
                String message = MultiLangBuilder.getLoader().getString("mapping_going_no_map");
                String confirmString = MultiLangBuilder.getLoader().getString("current_state_go_charging");
                String cancelString = MultiLangBuilder.getLoader().getString("common_cancel");

                showChoiceDialog(null, message, Gravity.CENTER, confirmString, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 如果弹框提示用户是否给机器人充电,选择“前往充电”
                        controller.setCharging(true);
                        robot.getDataCache().put("generated_building_gocharge_hint", Boolean.TRUE);
                        Analytics.getInstance().onEvent("ROBOT_CHARGE");
                    }
                }, cancelString, null);

            }
        });
        dialog.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inverse of the charge-path test: the stop prompt appears only while building
                // a map with the guide on and for other appLogicIds. Every other case stops at
                // once. Both paths record STOP with the currently selected mode.
                if (!"DR_935".equals(appLogicId) && !"DR_935G".equals(appLogicId) && showGuide && "building".equals(controller.getMapState())) {
                    String message = MultiLangBuilder.getLoader().getString("mapping_stop_clean_no_map");
                    String confirmString = MultiLangBuilder.getLoader().getString("stop_clean");
                    String cancelString = MultiLangBuilder.getLoader().getString("common_cancel");

                    showChoiceDialog(null, message, Gravity.CENTER, confirmString, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 如果当前正在构建地图,就会弹框提示用户是否停止清扫,选择“停止清扫”
                            controller.sendCommand("stop", null);
                            ErrorTracker.trackCleanAction(robotMode.getSelectedMode(), CleanAction.STOP);
                        }
                    }, cancelString, null);

                } else {
                    controller.sendCommand("stop", null);
                    ErrorTracker.trackCleanAction(robotMode.getSelectedMode(), CleanAction.STOP);
                }
            }
        });
        dialog.showDialog(this, "bottom");
    }

    /**
     * Opens the map management screen for this robot, passing `enable` on as its show_guide extra.
     */
    @Override
    public void setEnabled(boolean enable) {
        Intent intent = new Intent(this, MapManageActivity.class);
        intent.putExtra("robotModel", this.robotSn);
        intent.putExtra("show_guide", enable);
        intent.putExtra("appLogicId", robot.getInfo().appLogicId);
        startActivity(intent);
    }

    /**
     * After a relocation recovery, pulls fresh data from the robot through the controller.
     */
    @Override
    public void onRecoverSuccess() {
        if (controller != null) {
            controller.syncData();
        }
    }

    /**
     * Defaults to false, so showError shows the area guide only in subclasses that return true.
     */
    protected boolean isAreaGuideEnabled() {
        return false;
    }

    /**
     * Defaults to false; subclasses return true to let showError show the custom-area guide.
     */
    protected boolean isCustomGuideEnabled() {
        return false;
    }

    @Override
    public void showModeHint(int event) {
        // stateHandler is created in initControllers, so events that arrive before then are
        // dropped.
        if (stateHandler != null) {
            stateHandler.handleEventCode(event);
        }
    }

    @Override
    public void showBreakPoint() {
        // One-button notice; its confirm listener does nothing more.
        showSimpleDialog(MultiLangBuilder.getLoader().getString("common_known"), MultiLangBuilder.getLoader().getString("vwall_work_for_next_clean_task"), Gravity.CENTER, new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * A call with the current state is a no-op. Going from OFFLINE to ONLINE hides the cover, and
     * from ONLINE to RELOCATING shows it. A state outside both groups, such as STATE_EDITING, is
     * stored but leaves the cover as it was.
     */
    @Override
    public void setCleanMode(int cleanMode) {
        if (workMode != cleanMode) {
            if (RobotState2.STATE_ONLINE == cleanMode || RobotState2.STATE_BUSY == cleanMode || RobotState2.STATE_UPGRADING == cleanMode) {
                this.hideStatusCover();
            } else if (RobotState2.STATE_INIT == cleanMode || RobotState2.STATE_OFFLINE == cleanMode || RobotState2.STATE_RELOCATING == cleanMode) {
                this.showStatusCover();
            }

            workMode = cleanMode;
        }

    }

    /**
     * Opens the work log screen for this robot.
     */
    @Override
    public void hideCountdown() {
        Intent intent = new Intent(this, WorkLogV2Activity.class);
        intent.putExtra("appLogicId", this.appLogicId);
        intent.putExtra("robotModel", this.robotSn);
        startActivity(intent);
    }

    /**
     * Precondition: the subclass must enable the network receiver, or this throws instead of
     * returning the connection flag.
     */
    @Override
    public boolean isWorking() {
        if (!this.needsNetworkReceiver()) {
            throw new IllegalStateException("Activity must overwrite method needsNetworkReceiver and return true");
        } else {
            return this.networkConnected;
        }
    }

    /**
     * errCode is used as a mode number: 0, 2 and any other value each take their own branch below.
     * It is passed to the map layout presenter when that presenter is a RobotDialogHost.
     */
    @Override
    public void showError(int errCode) {
        if (this.cleanHandler instanceof RobotDialogHost) {
            ((RobotDialogHost) this.cleanHandler).setGravity(errCode);
            // Entering mode 0 is where a pending map-area change is reported to the user.
            if (errCode == 0) {
                checkMapAreaChange();
            }
        }

        if (cleanHandler != null) {
            cleanHandler.refreshAll();
        }
        // Only one guide is tried per call: custom for 2, area for 0, each also needing its enable
        // hook to return true.
        if (errCode == 2 && this.isCustomGuideEnabled()) {
            showCustomGuide(errCode);
        } else if (errCode == 0 && this.isAreaGuideEnabled()) {
            this.showAreaGuide(errCode);
        }

        if (this.controllerV != null) {
            this.controllerV.refreshAll();
        }

        if (this.multiMapController != null) {
            this.multiMapController.refreshAll();
        }
    }

    public void showMapBuildTip() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, AppResources.layout.map_build_tip_dialog, null);
        TextView mappingFirstHint = v.findViewById(AppResources.id.mapping_first_hint);
        TextView mappingFirstHintDetail = v.findViewById(AppResources.id.mapping_first_hint_detail);
        TextView iKnownTv = v.findViewById(AppResources.id.iknow);
        LinearLayout toplayout = v.findViewById(AppResources.id.mapping_first_img);
        toplayout.setBackgroundResource(AppResources.drawable.attention_top2);
        mappingFirstHint.setText(MultiLangBuilder.getLoader().getString("mapping_first_hint") + ":");
        if (!"DR_935".equals(this.appLogicId)) {
            "DR_935G".equals(this.appLogicId);
        }

        mappingFirstHintDetail.setText(MultiLangBuilder.getLoader().getString("mapping_first_hint_detail"));
        iKnownTv.setText(MultiLangBuilder.getLoader().getString("common_known"));
        builder.setView(v);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        iKnownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets only the layout's own drawable show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * One-time water-yield notice per robot. It appears only while the key_sp_water flag is unset
     * and the robot config holds WaterYieldSettings; otherwise nothing is shown and the flag stays
     * unset.
     */
    @Override
    public void showDialog() {
        if (!GuideSp.isGuideShown(this, this.robotSn, "key_sp_water")) {
            Object waterYield = robot.getConfigMap().get("water_yield");
            if (waterYield != null && waterYield instanceof WaterYieldSettings) {
                WaterYieldSettings settings = (WaterYieldSettings) waterYield;
                int[] levelValues = settings.getLevels();
                String[] levelStrings = MultiLangBuilder.getLoader().getStrings(settings.getNameKeys());
                String[] levelDescriptions = MultiLangBuilder.getLoader().getStrings(settings.getDescriptionKeys());
                FrameLayout containerView = this.findViewById(AppResources.id.content);
                // The notice is attached to the content FrameLayout and sized by the number of
                // level values.
                this.waterNotice = new RadioNotice(this, containerView, this.noticeListener, levelValues.length);
                this.waterNotice.setButtonText(MultiLangBuilder.getLoader().getString("common_known"));
                this.waterNotice.setCheckDrawables(AppResources.drawable.notice_radio_unckecked, AppResources.drawable.notice_radio_checked);
                // Not cancelable, so it closes only through the listener callbacks that dismiss
                // it.
                this.waterNotice.setCancelable(false);
                // Loops over the name strings and indexes the level and description arrays by the
                // same i, so those arrays must be at least as long as levelStrings. Each level
                // value is used as the item's icon resource.
                for (int i = 0; i < levelStrings.length; ++i) {
                    NoticeItem item = new NoticeItem(this, null);
                    item.setIconRes(levelValues[i]);
                    item.setTitle(levelStrings[i]);
                    item.setContent(levelDescriptions[i]);
                    this.waterNotice.addItem(item);
                }
                this.waterNotice.show();
                // The flag is stored as soon as the notice is shown, so it will not reappear even
                // if the app stops before the user answers.
                GuideSp.setGuideFlag(this, this.robotSn, "key_sp_water", true);
            }
        }
    }

    @Override
    public int getMode() {
        // The mode chosen in the bottom presenter, the same value refreshCleanInfo branches on.
        return this.robotMode.getSelectedMode();
    }

    @Override
    public View getView() {
        // Child 0 of the content frame is the root of the layout set in onCreate. The status cover
        // is added later as a further child, so it never becomes child 0.
        return ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Starts cleaning according to the controller's default mode. Default mode 2 uses the selected
     * mode: 1 auto, 0 chosen areas, 2 custom areas. Default mode 1 sends the mode name from a
     * CleanModeSource. Any other default mode sends nothing.
     */
    @Override
    public void refreshCleanInfo() {
        if (this.controller.getDefaultMode() == 2) {
            // Precondition: with default mode 2, cleanHandler must be a RobotDialogHost, or this
            // cast throws.
            RobotDialogHost dialogHost = (RobotDialogHost) this.cleanHandler;
            if (this.robotMode.getSelectedMode() == 1) {
                this.controller.sendCommand("start", "auto");
                ErrorTracker.trackCleanAction(1, CleanAction.START);
            } else if (this.robotMode.getSelectedMode() == 0) {
                // With no area chosen, nothing is sent. The toast asks for an area if the map is
                // built, and uses robotlanid_10282 otherwise.
                if (TextUtils.isEmpty(dialogHost.getMessage())) {
                    if ("built".equals(this.controller.getMapState())) {
                        ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("select_clean_area"));
                    } else {
                        ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("robotlanid_10282"));
                    }
                } else {
                    // The area ids and the type are sent as separate string arguments; the type is
                    // logged as well.
                    this.controller.sendCommand("start", "spotArea", dialogHost.getMessage(), String.valueOf(dialogHost.getType()));
                    ErrorTracker.trackCleanAction(0, CleanAction.START);
                    ErrorTracker.trackEvent("ROBOT_CLEAN_AREA_START_TIMES", String.valueOf(dialogHost.getType()));
                }
            } else if (this.robotMode.getSelectedMode() == 2) {
                // Custom cleaning needs at least one custom area id; the level goes along with the
                // ids.
                if (TextUtils.isEmpty(dialogHost.getCustomAreaIds())) {
                    ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("guide_custom_please_choose"));
                } else {
                    this.controller.sendCommand("start", "customArea", dialogHost.getCustomAreaIds(), String.valueOf(dialogHost.getLevel()));
                    ErrorTracker.trackCleanAction(2, CleanAction.START);
                    ErrorTracker.trackEvent("ROBOT_CLEAN_CUSTOM_START_TIMES", String.valueOf(dialogHost.getLevel()));
                }
            }
        } else if (this.controller.getDefaultMode() == 1) {
            // If the bottom presenter is not a CleanModeSource, nothing is sent.
            if (this.robotMode instanceof CleanModeSource) {
                CleanModeSource modeSource = (CleanModeSource) this.robotMode;
                this.controller.sendCommand("start", modeSource.getModeName(this.robotMode.getSelectedMode()));
                ErrorTracker.trackCleanAction(this.robotMode.getSelectedMode(), CleanAction.START);
            }
        }

    }

    @Override
    public void showRecordIcon() {
        // Opens the warning list screen for this robot.
        Intent intent = new Intent(this, WarningListActivity.class);
        intent.putExtra("robotModel", this.robotSn);
        intent.putExtra("appLogicId", this.appLogicId);
        this.startActivity(intent);
    }

    /**
     * Gate used before leaving the screen. While editing, the map layout presenter may first ask
     * the user. If setCancelListener returns true, its confirm sets ONLINE and runs the callback
     * later. If it returns false, both happen at once. In every other case the callback runs
     * immediately.
     */
    @Override
    public void runOnSuccess(final SuccessCallback callback) {
        final RobotFrameView it = this;
        if (cleanHandler instanceof RobotDialogHost) {
            if (workMode == RobotState2.STATE_EDITING) {
                boolean b = ((RobotDialogHost) cleanHandler).setCancelListener(new CommonDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        it.setCleanMode(RobotState2.STATE_ONLINE);
                        callback.onSuccess();
                    }
                });

                if (!b) {
                    it.setCleanMode(RobotState2.STATE_ONLINE);
                    callback.onSuccess();
                }
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Hook for subclasses to add scripts to the guide before refreshCleanState starts it.
     */
    protected void onGuideReady(ScriptGuide guide, GuideRobotScripts scripts) {
    }

    /**
     * Without a senior_guide config entry, the guide is always wanted. With one, it depends on the
     * cached AdvancedMode: enable 0 gives false, any other value gives true, and a null mode
     * counts as enabled. If the cache holds a value of another class, the result is false.
     */
    public boolean shouldShowGuide() {
        Boolean result = false;
        if (this.hasSeniorGuide() && TypeChecks.isClassNamed(robot.getDataCache().get("CALCED_advancemode"), AdvancedMode.class.getName())) {
            AdvancedMode mode = (AdvancedMode) robot.getDataCache().get("CALCED_advancemode");
            if ((mode == null ? 1 : mode.getEnable()) != 0) {
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Defaults to true; onCreate then runs AreaUtils.setup with the current country code and the
     * robot serial.
     */
    protected boolean needsVoiceSetup() {
        return true;
    }

    public boolean hasSeniorGuide() {
        // A screen with no robot counts as having no senior guide.
        return this.robot != null && this.robot.getConfigMap().containsKey("senior_guide");
    }

    /**
     * guideRunnable is never cleared, so at most one guide is scheduled for each activity
     * instance; later calls do nothing. When no guide is wanted, onBaseHook runs instead.
     */
    @Override
    public void refreshCleanState() {
        if (this.shouldShowGuide()) {
            if (this.guideRunnable != null) {
                return;
            }
            this.guideRunnable = new Runnable() {
                @Override
                public void run() {
                    // The activity may have closed during the 500 ms delay; then no guide is
                    // built.
                    if (BaseProtControllerActivity.this.isFinishing() || BaseProtControllerActivity.this.isDestroyed()) {
                        return;
                    }
                    // The activity is both the context and the finish listener, so onFinished runs
                    // when the script guide ends.
                    BaseProtControllerActivity.this.guideHelper = new ScriptGuide(BaseProtControllerActivity.this, BaseProtControllerActivity.this);
                    GuideRobotScripts scripts = new GuideRobotScripts(BaseProtControllerActivity.this.guideHelper);
                    BaseProtControllerActivity.this.onGuideReady(BaseProtControllerActivity.this.guideHelper, scripts);
                    guideHelper.start();
                }
            };
            (new Handler(this.getMainLooper())).postDelayed(this.guideRunnable, 500L);
        } else {
            this.onBaseHook();
        }
    }

    @Override
    public void onFinished() {
        // Records that the controller guide is done, keyed by the device id. Then the more_list
        // screen opens if the config has one; otherwise cleaning starts.
        GuideRobotScripts.saveControllerFlag(this, robot.getDeviceInfo().did, true);
        if (robot.getConfigMap().get("more_list") != null) {
            showMapHint();
        } else {
            controller.startClean();
        }
    }

    @Override
    public void onReconnect() {
        super.reconnect();
    }

    /**
     * Empty hook, called by refreshCleanState when no guide is to be shown.
     */
    public void onBaseHook() {
    }

    @Override
    public void showGoCharging() {
    }

    /**
     * Exit path reached from onBackPressed through runOnSuccess. It replaces this robot's cached
     * map info by deleting it and writing it again with the device id; a write failure is only
     * printed. It then removes the robot from DeviceFactory and closes the screen, even when there
     * is no robot or device.
     */
    @Override
    public void showRecharge() {
        if (this.robot != null && this.robot.getDevice() != null) {
            CacheMapInfoHelper.init(getApplicationContext());
            CacheMapInfoHelper.deleteCache(this.robotSn);
            try {
                CacheMapInfoHelper.writeFile(this.robotSn, this.robot.getDevice().getDid());
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        com.obrinex.robot.robotmanager.DeviceFactory.getInstance().removeRobot(this.robotSn);
        finish();
    }

    /**
     * 0 maps to SPOT_AREA, 1 to AUTO and 2 to CUSTOM_AREA. Any other value, such as -1 or 5, falls
     * back to AUTO.
     */
    protected CleanMode toCleanMode(int mode) {
        if (mode == 0) {
            return CleanMode.SPOT_AREA;
        } else if (mode == 1) {
            return CleanMode.AUTO;
        } else {
            return mode == 2 ? CleanMode.CUSTOM_AREA : CleanMode.AUTO;
        }
    }

    @Override
    public void showMapHint() {
        // Routes to the robot module's more_list function for this robot.
        Router.INSTANCE.build(this, "robot")
                .withString("robot_function_path", "more_list")
                .withString("robotModel", this.robotSn)
                .withString("appLogicId", this.appLogicId)
                .navigate();
    }

    @Override
    public void showMessage(String text) {
        ToastUtil2.show(this, text);
    }

    /**
     * A robot that was RELOCATING is first switched to ONLINE, which hides the cover, and then
     * handled by the ONLINE branch. For example, RELOCATING goes to ONLINE and the state is passed
     * on. BUSY or EDITING ignore the state.
     */
    @Override
    public void onRelocationState(final RelocationState state) {
        if (workMode == RobotState2.STATE_RELOCATING) {
            this.setCleanMode(RobotState2.STATE_ONLINE);
        }

        if (workMode == RobotState2.STATE_ONLINE) {
            // Created lazily on the first relocation state; onDestroy dismisses whatever it shows.
            if (relocationHandler == null) {
                relocationHandler = new RelocationStateHandler(robot, this, this, this);
            }
            relocationHandler.handleRelocationState(state);
        }
    }

    public void initMultiMap() {
        // Without a multi_map config entry, the field stays null and every refresh and destroy
        // call skips it.
        if (robot.getConfigMap().containsKey("multi_map")) {
            multiMapController = new MapManageGuide(robot, controller, this);
        }

    }

    protected void initOta() {
        // Runs from onResume each time the state is still STATE_INIT, so each such resume builds a
        // new OtaUpdateManager.
        otaController = new OtaUpdateManager(this);
        controller.checkOta(otaController);
    }

    /**
     * Each presenter is given the robot, the controller field and this view; the event presenter
     * gets this activity in two roles instead of a controller.
     */
    protected void initControllers() {
        this.controllerA = new TopStatusPresenter(robot, controller, this);
        this.controllerV = new MassViewPresenter(robot, controller, this);
        this.robotMode = new BottomViewPresenter(robot, controller, this);
        this.cleanHandler = new MapLayoutPresenter(robot, controller, this);
        this.stateHandler = new RobotEventPresenter(robot, this, this);
    }

    @Override
    public void hideAll() {
        // Shows the standby hint in its default, type 1 text.
        showStandbyHint(1);
    }

    @Override
    public boolean isForeground() {
        return !inBackground;
    }

    @Override
    public void dismissDialog() {
        // Presenters are not refreshed before the first real robot state leaves STATE_INIT. The
        // event presenter is not refreshed here.
        if (workMode != RobotState2.STATE_INIT) {
            if (robotMode != null) {
                robotMode.refreshAll();
            }
            if (controllerA != null) {
                controllerA.refreshAll();
            }
            if (cleanHandler != null) {
                cleanHandler.refreshAll();
            }
            if (controllerV != null) {
                controllerV.refreshAll();
            }
            if (multiMapController != null) {
                multiMapController.refreshAll();
            }
        }
    }

    /** Refreshes every presenter of the screen, as dismissDialog does here. */
    @Override
    public void refreshAll() {
        dismissDialog();
    }

    @Override
    public void refreshView() {
        // Goes through refreshAll to dismissDialog, so it follows the same STATE_INIT rule.
        refreshAll();
    }

    /** A robot that does not answer (request timeout): the status cover shows it as offline. */
    @Override
    public void showIdle() {
        setCleanMode(RobotState2.STATE_OFFLINE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Runs on every onResume, while onPause calls ToolsLifecycle.release; the two are paired
     * across the pause and resume cycle.
     */
    protected void setTopViewBackground() {
        ToolsLifecycle.applyBackground(this, AppResources.drawable.deebot_top_view_bg);
    }

    @Override
    public void setControlsVisible(boolean visible, boolean animation) {
        // `visible` refers to the cover, not the controls. True lays the cover over the screen,
        // optionally with a fade; false removes it. Neither call changes workMode.
        if (visible) {
            showStatusCoverAnimated(animation);
        } else {
            this.hideStatusCover();
        }
    }

    /**
     * The cover laid over the control screen while the robot is not ready (starting, offline or
     * relocating); it takes the taps so that no command is sent meanwhile.
     */
    protected View statusCover;

    protected void showStatusCover() {
        showStatusCoverAnimated(false);
    }

    /**
     * The cover is created once, as a translucent white view that is clickable so it consumes
     * taps. The parent check keeps it from being added to the content frame twice.
     */
    protected void showStatusCoverAnimated(boolean animated) {
        if (statusCover == null) {
            statusCover = new View(this);
            statusCover.setBackgroundColor(0x99ffffff);
            statusCover.setClickable(true);
        }
        if (statusCover.getParent() == null) {
            ((FrameLayout) findViewById(android.R.id.content)).addView(statusCover,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        statusCover.setVisibility(View.VISIBLE);
        // The fade runs from alpha 0 to 1 over 300 ms; without animation, the alpha is left as it
        // was.
        if (animated) {
            statusCover.setAlpha(0f);
            statusCover.animate().alpha(1f).setDuration(300L);
        }
    }

    protected void hideStatusCover() {
        if (statusCover != null) {
            // GONE keeps the view attached, so the next show only changes visibility.
            statusCover.setVisibility(View.GONE);
        }
    }

    protected void checkMapAreaChange() {
        // The per-robot flag is cleared right after the dialog is shown, so each area change is
        // reported once.
        if (AreaChangeSp.isMapAreaChanged(this, this.robotSn, "map_area_change")) {
            showMapUpdatedDialog();
            AreaChangeSp.setMapAreaChanged(this, this.robotSn, "map_area_change", false);
        }
    }

    @Override
    public int getCleanMode() {
        return workMode;
    }

    /**
     * One-time hint per robot, stored under key_sp_pause. Type 2 and 3 pick their own texts, and
     * any other type uses the first. The 17 passed below equals Gravity.CENTER.
     */
    public void showStandbyHint(int type) {
        if (!GuideSp.isGuideShown(this, this.robotSn, "key_sp_pause")) {
            String wallhint = MultiLangBuilder.getLoader().getString("standby_description1");
            if (type == 2) {
                wallhint = MultiLangBuilder.getLoader().getString("standby_description2");
            } else if (type == 3) {
                wallhint = MultiLangBuilder.getLoader().getString("standby_description3");
            }
            showCancelableDialog(MultiLangBuilder.getLoader().getString("common_known"), wallhint, 17, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, false);
            GuideSp.setGuideFlag(this, robotSn, "key_sp_pause", true);
        }
    }

    /**
     * Confirming stops charging and records ROBOT_CHARGE_STOP; cancel does nothing.
     */
    @Override
    public void showPause() {
        String message = MultiLangBuilder.getLoader().getString("dialog_battery_low_stop_going_charge");
        String confirmString = MultiLangBuilder.getLoader().getString("common_confirm");
        String cancelString = MultiLangBuilder.getLoader().getString("common_cancel");
        showChoiceDialog(null, message, Gravity.CENTER, confirmString, new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                controller.setCharging(false);
                Analytics.getInstance().onEvent("ROBOT_CHARGE_STOP");
            }
        }, cancelString, null);
    }

    protected void showMapUpdatedDialog() {
        // No dialog is attached to an activity that is closing.
        if (this.isFinishing()) {
            return;
        }
        // Builds a new dialog only when none is on screen, so repeated map changes do not stack
        // dialogs.
        if (this.mapUpdateDialog == null || !this.mapUpdateDialog.isShowing()) {
            this.mapUpdateDialog = new CommonDialog(this);
            this.mapUpdateDialog.setTitleText(MultiLangBuilder.getLoader().getString("map_has_updated"));
            this.mapUpdateDialog.setContentText(MultiLangBuilder.getLoader().getString("map_updated_area_rearrange"), 1);
            this.mapUpdateDialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (mapUpdateDialog != null) {
                        mapUpdateDialog.dismiss();
                    }

                }
            });
            this.mapUpdateDialog.setCanceledOnTouchOutside(false);
            this.mapUpdateDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A VWallFragment handles back first; only the first one found is asked, and the screen
        // stays open.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VWallFragment) {
                ((VWallFragment) fragment).tryExitFragment();
                return;
            }
        }
        // Otherwise the editing gate runs first, and the screen closes only once it succeeds.
        runOnSuccess(new RobotFrameView.SuccessCallback() {
            @Override
            public void onSuccess() {
                showRecharge();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that needs a robot but has none closes before any layout or presenter is built.
        if (this.hasRobot()) {
            if (robot == null) {
                this.finish();
                return;
            }
        }

        // Keeps the display on while this screen is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(this.getLayoutId());
        if (needsVoiceSetup()) {
            AreaUtils.setup(this, MultiLangBuilder.getCountry().getCode(), this.robotSn);
        }

        CacheMapInfoHelper.init(this.getApplicationContext());
        // Must leave the controller field set, since initControllers and initMultiMap both use it.
        this.createMapController();
        this.initControllers();
        this.initMultiMap();
        Analytics.getInstance().onEvent("ROBOT_CONTROL");
        // Loads the guide flags once; showAreaGuide and showCustomGuide reread them only while
        // they are still false.
        this.customGuideShown = GuideSp.isGuideShown(this, this.robotSn, "key_sp_custom_guide");
        this.areaGuideShown = GuideSp.isGuideShown(this, this.robotSn, "key_sp_Area_guide");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is null-checked because onCreate may have closed early, before they were
        // built.
        if (this.controller != null) {
            this.controller.destroy();
        }

        if (this.robotMode != null) {
            this.robotMode.destroy();
        }

        if (this.controllerA != null) {
            this.controllerA.destroy();
        }

        if (this.cleanHandler != null) {
            this.cleanHandler.destroy();
        }

        if (this.controllerV != null) {
            this.controllerV.destroy();
        }

        if (this.multiMapController != null) {
            this.multiMapController.destroy();
        }

        if (this.relocationHandler != null) {
            this.relocationHandler.dismissAll();
        }

        if (this.robot != null && this.robot.getErrorManager() != null) {
            // Must use the same key that onResume registers with, or the listener stays
            // registered.
            this.robot.getErrorManager().releaseListener("BaseLDSControllerActivity");
        }

        this.noticeListener = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isForeground now reports false until the next onResume.
        this.inBackground = true;
        ToolsLifecycle.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.inBackground = false;
        if (this.stateHandler != null) {
            // Reattaches this activity to the event presenter on every resume.
            this.stateHandler.setHelper(this);
        }

        // Reapplies the background that onPause released.
        this.setTopViewBackground();
        // the robot's faults and worn parts: the error card shows their hint
        this.robot.getErrorManager().setListener("BaseLDSControllerActivity", this.controllerV::onHintUpdated);

        // While the state is still STATE_INIT, the screen stays covered, OTA is checked and
        // stopClean is called. After a real state has arrived, resuming calls startFullClean and
        // startClean and then refreshes the presenters.
        if (this.workMode == RobotState2.STATE_INIT) {
            this.showStatusCover();
            this.initOta();
            this.controller.stopClean();
            Logger.e("BaseLDSControllerActivity", "init cmd");
        } else {
            this.controller.startFullClean();
            this.controller.startClean();
            this.dismissDialog();
            Logger.e("BaseLDSControllerActivity", "resume cmd");
        }

        // Offline and relocating robots get the cover again, whatever setControlsVisible did while
        // the screen was away.
        if (this.workMode == RobotState2.STATE_OFFLINE || this.workMode == RobotState2.STATE_RELOCATING) {
            showStatusCover();
        }

        // The multi-map guide is refreshed on every resume; after STATE_INIT, dismissDialog has
        // already refreshed it once.
        if (this.multiMapController != null) {
            this.multiMapController.refreshAll();
        }
    }
}
