/*
 * Drives the main control panel: the clean-mode slider, the animated start/pause button, recharge
 * or auto-empty, stop, map management and virtual walls. bindData receives CleanInfo, MapState,
 * StatisticsData, mode integers and a few marker objects; the first three are cached, and the
 * layout is only arranged once all three are known, then rearranged on each later update. The
 * robot's state string selects which rows are visible, and motionState tracks which icon the
 * button shows so switchToStart and switchToPause know whether to set a static image or play an
 * SVGA transition. User actions and mode changes go out through the CommandSender from
 * setController.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.view.slidescroller.TextScroller;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.toast.ToastUtils;

import java.util.Arrays;

public class ControlCard extends LoadingCard implements View.OnClickListener, SVGACallback {
    private RelativeLayout modeScrollerParent;
    private TextScroller slideScroller;
    private LinearLayout managerLay, vwallManagerLay, stopCleanLay, rtCleanLay;
    private TextView managerTxt, vwallManagerTxt, stopCleanTxt, rechargeTxt, stopChargingTxt, rtCleanArea, rtCleanAreaUnit, rtCleanAreaHint, rtCleanTime, rtCleanTimeHint;
    private SVGAImageView cleanControl;
    private ImageView cleanControlStatic, recharge;
    private LinearLayout rechargeLay;
    private View scrollModeLay, cleanManagerLay, stopGoChargingLay, controllerBg, mainLayBg;
    private View stopGoCharging;
    protected CommandSender controller;
    /**
     * pendingModeSync is raised when a mode integer arrives and lowered by the next idle update,
     * which then keeps that mode instead of resetting the slider.
     */
    private boolean autoEmpty, pendingModeSync;
    /**
     * motionState is 0 before any button icon is set, 1 while the start icon is shown and 2 while
     * the pause icon is shown. cleanMode starts at 1, the same index getDefaultCleanMode returns.
     */
    private int motionState = 0, cleanMode = 1;
    private MapState mapState;
    private StatisticsData statistics;
    private CleanInfo cleanInfo;
    private SVGAParser svgaLoader;
    /**
     * Set by a "clean" state or a tap on the animated button; the next idle update consumes it to
     * snap the slider back to mode 1.
     */
    private boolean wasCleaning = false;
    private boolean cleanRequested = false;

    public ControlCard(ViewHost host) {
        super(host);
        initViews();
    }


    @Override
    protected int getLoadingViewId() {
        // 0 tells LoadingCard to skip creating a loading view and reload listener for this card.
        return 0;
    }

    @Override
    public void bindData(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof String) {
            // "refreshUnit" re-renders the current area with AreaUtils' unit, but only once
            // statistics have arrived.
            if (data.toString().equalsIgnoreCase("refreshUnit")) {
                if (statistics != null) {
                    rtCleanArea.setText("" + AreaUtils.formatAreaValue(statistics.getArea().intValue()));
                    rtCleanAreaUnit.setText(AreaUtils.getAreaUnit());
                }
            }
        }
        // The unit label is refreshed on every non-null call, whatever the data type.
        rtCleanAreaUnit.setText(AreaUtils.getAreaUnit());
        if (data instanceof CleanInfo) {
            cleanInfo = (CleanInfo) data;
            refreshCleanState();
        }
        if (data instanceof MapState) {
            mapState = (MapState) data;
            refreshCleanState();
        }
        if (data instanceof Integer) {
            // An Integer is a slider index; it is shown at once and marked pending so the next
            // idle update keeps it.
            cleanMode = (int) data;
            slideScroller.selectItem(cleanMode);
            pendingModeSync = true;
        }
        if (data instanceof StatisticsData) {
            statistics = (StatisticsData) data;
            if (statistics != null) {
                rtCleanArea.setText("" + AreaUtils.formatAreaValue(statistics.getArea().intValue()));
                rtCleanAreaUnit.setText(AreaUtils.getAreaUnit());
                rtCleanTime.setText(String.valueOf(statistics.getTime() / 60));
            }
            refreshCleanState();
        }
        // Once any MapState is known, the second setEnabledFlags argument is true only for state
        // "built"; before that the flags stay as they were.
        if (mapState != null) {
            if (mapState != null && !"built".equals(mapState.getState())) {
                slideScroller.setEnabledFlags(true, false);
            } else {
                slideScroller.setEnabledFlags(true, true);
            }
        }
        //训练流程结束后刷新一次当前的清扫模式
        if (data instanceof TrainingMapDoneStatus) {
            // controller must already be set when this marker arrives, since sendLevel is called
            // on it directly.
            controller.sendLevel(cleanMode);
        }
    }

    private void refreshCleanState() {
        // Whichever of the three arrives last triggers the first layout; until then controllerBg
        // keeps its initial visibility.
        if (cleanInfo == null || mapState == null || statistics == null) return;
        applyCleanInfo(cleanInfo);
        controllerBg.setVisibility(View.VISIBLE);
    }

    private void applyCleanInfo(CleanInfo cleanInfo) {
        if (cleanInfo == null) return;

        // 透明度复位
        mainLayBg.getBackground().mutate().setAlpha(255);
        controllerBg.getBackground().mutate().setAlpha(255);

        // Idle slider choice, in order: a pending mode wins and is cleared; else a finished run
        // forces mode 1; else an empty map (state "none", progress 0) forces 1; else the stored
        // cleanMode. Example: mode 2 stored, wasCleaning true, no pending mode, so the slider
        // shows 1 and wasCleaning resets.
        if ("idle".equals(cleanInfo.getState())) {
            if (!pendingModeSync) {
                if (wasCleaning) {
                    // 清扫进行中->结束：强制复位
                    wasCleaning = false;
                    slideScroller.selectItem(1);
                } else if ("none".equalsIgnoreCase(mapState.getState()) && mapState.getProgress() == 0) {
                    slideScroller.selectItem(1);
                } else {
                    slideScroller.selectItem(cleanMode);
                }
            } else {
                // 已收到指定模式：保持该模式
                pendingModeSync = false;
                slideScroller.selectItem(cleanMode);
            }
            cleanManagerLay.setVisibility(View.VISIBLE);
            stopGoChargingLay.setVisibility(View.GONE);
            rtCleanLay.setVisibility(View.GONE);
            scrollModeLay.setVisibility(View.VISIBLE);
            rechargeLay.setVisibility(View.VISIBLE);
            stopCleanLay.setVisibility(View.GONE);
            // In idle the button ends on the start icon, animated if it was showing pause.
            switchToStart();
        } else if ("clean".equals(cleanInfo.getState())) {
            wasCleaning = true;//标记为清扫中
            rechargeLay.setVisibility(View.GONE);
            stopCleanLay.setVisibility(View.VISIBLE);
            if (statistics != null) {
                rtCleanLay.setVisibility(View.VISIBLE);
            }
            cleanManagerLay.setVisibility(View.VISIBLE);
            stopGoChargingLay.setVisibility(View.GONE);
            //是否暂停
            if ("pause".equals(cleanInfo.getCleanState().getMotionState())) {
                // Motion state "pause" shows the start icon; any other value falls to
                // switchToPause.
                switchToStart();
            } else {
                switchToPause();
            }
            scrollModeLay.setVisibility(View.GONE);
        } else if ("goCharging".equals(cleanInfo.getState())) {
            switchToStart();
            // INVISIBLE rather than GONE keeps these rows' space in the layout.
            scrollModeLay.setVisibility(View.INVISIBLE);
            cleanManagerLay.setVisibility(View.INVISIBLE);
            stopGoChargingLay.setVisibility(View.VISIBLE);
            // Returns started by "app" or "powerOffRecharge" hide live stats and make both
            // backgrounds fully transparent; any other trigger keeps the stats row visible.
            if ("app".equals(cleanInfo.getTrigger()) || "powerOffRecharge".equals(cleanInfo.getTrigger())) {
                rtCleanLay.setVisibility(View.GONE);
                controllerBg.getBackground().mutate().setAlpha(0);
                mainLayBg.getBackground().mutate().setAlpha(0);
            } else {
                rtCleanLay.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Taps do nothing until setController has supplied a sender.
        if (controller == null) return;
        if (resId == R.id.clean_control) {
            // Only the animated button also sets wasCleaning; both buttons send the same CMD_CLEAN
            // command.
            cleanRequested = true;
            wasCleaning = true;
            controller.sendCommand(CmdType.CMD_CLEAN);
        } else if (resId == R.id.clean_control_static) {
            cleanRequested = true;
            controller.sendCommand(CmdType.CMD_CLEAN);
        } else if (resId == R.id.recharge_lay) {
            // The same button sends auto-empty or go-charge, depending on the last
            // setAutoEmptyMode call.
            if (autoEmpty) {
                controller.sendCommand(CmdType.CMD_START_AUTO_EMPTY);
            } else {
                controller.sendCommand(CmdType.CMD_GO_CHARGE);
            }
        } else if (resId == R.id.manager_lay) {
            controller.sendCommand(CmdType.CMD_MAP_MANAGER);
        } else if (resId == R.id.stop_go_chargeing) {
            controller.sendCommand(CmdType.CMD_STOP_GO_CHARGE);
        } else if (resId == R.id.stop_clean_lay) {
            controller.sendCommand(CmdType.CMD_STOP);
            // Stopping also sends level 1, the default mode index.
            controller.sendLevel(1);
        } else if (resId == R.id.vwall_manager_lay) {
            // Blocked with a toast only when a map state is known, is not "built" and its progress
            // is not 100; any non-built state at progress 100 still sends CMD_VWALL_MANAGER_PREF.
            if (mapState != null && !"built".equals(mapState.getState()) && mapState.getProgress() != 100) {
                ToastUtils.showTextShort(owner.getContext(), MultiLangBuilder.getProvider().getText("lang_200325_143630_1MAf"));
            } else {
                controller.sendCommand(CmdType.CMD_VWALL_MANAGER_PREF);
            }
        }
    }

    private void initViews() {
        modeScrollerParent = owner.getView().findViewById(R.id.mode_scroller_parent);
        slideScroller = owner.getView().findViewById(R.id.slide_scroller);
        managerLay = owner.getView().findViewById(R.id.manager_lay);
        managerTxt = owner.getView().findViewById(R.id.manager_txt);
        cleanControl = owner.getView().findViewById(R.id.clean_control);
        cleanControlStatic = owner.getView().findViewById(R.id.clean_control_static);
        rechargeLay = owner.getView().findViewById(R.id.recharge_lay);
        recharge = owner.getView().findViewById(R.id.recharge);
        rechargeTxt = owner.getView().findViewById(R.id.recharge_txt);

        rtCleanLay = owner.getView().findViewById(R.id.rt_clean_lay);
        rtCleanArea = owner.getView().findViewById(R.id.rt_clean_area);
        rtCleanAreaUnit = owner.getView().findViewById(R.id.rt_clean_area_unit);
        rtCleanAreaHint = owner.getView().findViewById(R.id.rt_clean_area_hint);
        rtCleanTime = owner.getView().findViewById(R.id.rt_clean_time);
        rtCleanTimeHint = owner.getView().findViewById(R.id.rt_clean_time_hint);

        cleanManagerLay = owner.getView().findViewById(R.id.clean_manager_lay);
        stopGoChargingLay = owner.getView().findViewById(R.id.stop_go_chargeing_lay);
        stopGoCharging = owner.getView().findViewById(R.id.stop_go_chargeing);
        stopChargingTxt = owner.getView().findViewById(R.id.stop_charging_txt);

        controllerBg = owner.getView().findViewById(R.id.dv3ss_item_b_controller);
        mainLayBg = owner.getView().findViewById(R.id.controll_main_lay_c1);
        vwallManagerLay = owner.getView().findViewById(R.id.vwall_manager_lay);
        vwallManagerTxt = owner.getView().findViewById(R.id.vwall_manager_txt);
        stopCleanLay = owner.getView().findViewById(R.id.stop_clean_lay);
        stopCleanTxt = owner.getView().findViewById(R.id.stop_clean_txt);
        scrollModeLay = owner.getView().findViewById(R.id.scroll_mode_lay);

        svgaLoader = new SVGAParser(owner.getContext());
        // Plays once and holds the last frame. Callbacks go to onStep, onFinished and onRepeat below.
        cleanControl.setClearsAfterStop(false);//停止后保持当前帧
        cleanControl.setLoops(1);
        cleanControl.setFillMode(SVGAImageView.FillMode.Forward);
        cleanControl.setCallback(this);
        stopCleanLay.setOnClickListener(this);
        stopGoCharging.setOnClickListener(this);
        cleanControl.setOnClickListener(this);
        cleanControlStatic.setOnClickListener(this);
        rechargeLay.setOnClickListener(this);
        managerLay.setOnClickListener(this);
        vwallManagerLay.setOnClickListener(this);
        managerTxt.setText(MultiLangBuilder.getProvider().getText("robotlanid_10004"));
        rtCleanAreaHint.setText(MultiLangBuilder.getProvider().getText("lang_200325_143615_AzET"));
        rtCleanTimeHint.setText(MultiLangBuilder.getProvider().getText("lang_200325_143615_uK23"));
        rechargeTxt.setText(MultiLangBuilder.getProvider().getText("lang_200108_123406_OO71"));
        stopChargingTxt.setText(MultiLangBuilder.getProvider().getText("lang_200108_123414_Jgb0"));
        vwallManagerTxt.setText(MultiLangBuilder.getProvider().getText("virtual_wall"));
        stopCleanTxt.setText(MultiLangBuilder.getProvider().getText("lang_200115_190740_1Yfc"));
        // Slider positions 0, 1 and 2 follow getCleanModeTexts' order, so index 1 is selected by
        // default here.
        slideScroller.setTextList(Arrays.asList(getCleanModeTexts()));
        slideScroller.selectItem(getDefaultCleanMode());
        // Selections and taps on disabled items are routed to the two handlers below.
        slideScroller.setListener(position -> onCleanModeSelected(position));
        slideScroller.setOnClickDisableListener(position -> onModeDisabledClick(position));
        rtCleanAreaUnit.setText(AreaUtils.getAreaUnit());
    }

    private void onCleanModeSelected(int mode) {
        // Selections are ignored until both the sender and a map state exist.
        if (controller == null || mapState == null) return;
        // Without a built map the slider snaps back to the default mode, that mode is sent and a
        // toast is shown; cleanMode is left unchanged.
        if (!"built".equals(mapState.getState())) {
            slideScroller.selectItem(getDefaultCleanMode());
            controller.sendLevel(getDefaultCleanMode());
            ToastUtils.showTextShort(owner.getContext(), MultiLangBuilder.getProvider().getText("lang_200325_143630_1MAf"));
            return;
        }
        cleanMode = mode;
        controller.sendLevel(mode);
    }

    private void onModeDisabledClick(int position) {
        // Only positions 0 and 2 show the toast, and only when a known map is not "built".
        if (position != 0 && position != 2) return;
        if (mapState == null || "built".equals(mapState.getState())) return;
        ToastUtils.showTextShort(owner.getContext(), MultiLangBuilder.getProvider().getText("lang_200325_143630_1MAf"));
    }

    /**
     * Dark theme passes true, true to setEnabledFlags and light passes false, false; a later
     * bindData with a known map state calls setEnabledFlags again with its own values.
     * refreshStyles then applies the new colours.
     */
    public void applyTheme(boolean isDark) {
        int selectedColor;
        int normalColor;
        boolean autoDetect;
        boolean lightBg;
        if (isDark) {
            normalColor = Color.parseColor("#253746");
            selectedColor = Color.parseColor("#005eb8");
            autoDetect = true;
            lightBg = true;
        } else {
            // 白色样式：#ccd0d2 + #005eb8
            normalColor = Color.parseColor("#ccd0d2");
            selectedColor = Color.parseColor("#005eb8");
            autoDetect = false;
            lightBg = false;
        }
        slideScroller.setEnabledFlags(autoDetect, lightBg);
        // 更新颜色
        slideScroller
                .setNormalColor(normalColor)
                .setSelectedColor(selectedColor);
        // 刷新样式
        slideScroller.refreshStyles();
    }

    @Override
    public void setLoadingState(int state) {

    }

    /**
     * Asks whether to save the map: confirm sends CMD_SAVE_MAP and stores the chosen mode without
     * sending a level, cancel sends CMD_SAVE_MAP_UNENABLE and resets the slider and level to the
     * default.
     */
    private void showSaveMapDialog(int mode) {
        RobotDialog dialog = new RobotDialog(owner.getContext());
        dialog.setHtmlContent(MultiLangBuilder.getProvider().getText("lang_200727_102025_eHqA"), Gravity.CENTER);
        dialog.setPositiveButton(MultiLangBuilder.getProvider().getText("common_confirm"), () -> onSaveMapConfirmed(mode, dialog));
        dialog.setCancelButton(MultiLangBuilder.getProvider().getText("common_cancel"), () -> onSaveMapCancelled(dialog));
        dialog.show();
    }

    private void onSaveMapConfirmed(int mode, RobotDialog dialog) {
        controller.sendCommand(CmdType.CMD_SAVE_MAP);
        cleanMode = mode;
        dialog.dismiss();
    }

    private void onSaveMapCancelled(RobotDialog dialog) {
        controller.sendCommand(CmdType.CMD_SAVE_MAP_UNENABLE);
        slideScroller.selectItem(getDefaultCleanMode());
        controller.sendLevel(getDefaultCleanMode());
        dialog.dismiss();
    }

    /**
     * From 0 the static pause image is set directly; from 1 pause.svga is decoded and played; at 2
     * nothing happens. motionState is set before decoding finishes, so repeated calls while
     * decoding do not start a second decode.
     */
    private void switchToPause() {
        if (motionState == 0) {
            motionState = 2;
            cleanControl.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.dv3ss_clean_pause));
        } else if (motionState == 1) {
            motionState = 2;
            svgaLoader.decodeFromAssets("pause.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    cleanControl.setImageDrawable(drawable);
                    cleanControl.startAnimation();
                    motionState = 2;
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Mirror of switchToPause, using start.svga and the static start image.
     */
    private void switchToStart() {
        if (motionState == 0) {
            motionState = 1;
            cleanControl.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.dv3ss_clean_start));
        } else if (motionState == 2) {
            motionState = 1;
            svgaLoader.decodeFromAssets("start.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    cleanControl.setImageDrawable(drawable);
                    cleanControl.startAnimation();
                    motionState = 1;
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    protected void onReload() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    /**
     * After the single play, the SVGA drawable is replaced by the static image matching
     * motionState, so the button ends on a plain drawable.
     */
    @Override
    public void onFinished() {
        if (motionState == 2) {
            cleanControl.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.dv3ss_clean_pause));
        } else if (motionState == 1) {
            cleanControl.setImageDrawable(owner.getContext().getResources().getDrawable(R.drawable.dv3ss_clean_start));
        }
    }

    @Override
    public void onRepeat() {

    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

    /**
     * Text for slider positions 0 to 2; index 1 is the default from getDefaultCleanMode.
     */
    public String[] getCleanModeTexts() {
        return new String[]{
                MultiLangBuilder.getProvider().getText("clean_mode_area"),
                MultiLangBuilder.getProvider().getText("clean_mode_auto"),
                MultiLangBuilder.getProvider().getText("clean_mode_custom"),
        };
    }

    public int getDefaultCleanMode() {
        return 1;
    }

    public void setAutoEmptyMode(boolean autoEmpty) {
        // Label, icon and the command sent on a recharge tap all switch together.
        this.autoEmpty = autoEmpty;
        rechargeTxt.setText(MultiLangBuilder.getProvider().getText(autoEmpty ? "lang_201103_143421_W3Ec" : "lang_200108_123406_OO71"));
        recharge.setImageResource(autoEmpty ? R.drawable.dv33_auto_empty_btn_selector : R.drawable.dv3ss_com_charge_selector);
    }

    @Override
    public void onPause() {

    }
}
