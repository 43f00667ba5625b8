/*
 * Shows and edits a robot's cleaning preferences: resume from breakpoint, a do-not-disturb window
 * with start and end times, carpet pressure, auto-empty and clean order. Each resume asks the
 * CleanPrefVm presenter for every value, and each listener callback caches its value, updates its
 * switch and closes the loading dialog once isDataLoaded finds every required value. A toggle
 * changes the cached value first, sends it through the presenter and reverts it if the command
 * fails. Leaving returns the cached objects as extras with RESULT_OK, and the clean sequence
 * screen opens only for a built or finished map, or after a confirmed training-map request
 * refetches map state.
 */
package com.obrinex.k750.ui;

import analytics.ErrorTracker;
import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.utils.ViewUtils;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.switchitemview.SwitchItemClickCode;
import com.obrinex.common_ui.view.switchitemview.SwitchItemView;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.frameworkv1.cleanpref.CleanPrefVm;
import com.obrinex.k750.common.frameworkv1.cleanpref.CleanPrefListener;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;

import logging.LogUtil;
import app.robot.message.MessageHolder;
import prefs.FlagStore;
import toast.ToastUtil2;

/**
 * One instance receives presenter results, plain clicks, switch changes and item clicks for every
 * row, and each handler picks its case by view id.
 */
public class CleanPrefActivity extends BaseActivity implements CleanPrefListener , View.OnClickListener , SwitchItemView.SwitchChangedListener , SwitchItemView.ItemClickListener {
    /**
     * Holds the start and end time rows; it is visible only while the do-not-disturb block is
     * enabled.
     */
    private LinearLayout timeDrawer;
    private RelativeLayout startRow;
    private RelativeLayout endRow;

    private TilteBarView titleBar;
    private Context context;

    /**
     * One popup and picker serve both the start and the end time; editingField records which one
     * the save button writes.
     */
    private PopupWindow timePopup;
    private TimePicker timePicker;
    private TextView cancelButton;
    private TextView saveButton;

    private SwitchItemView breakPointSwitch;
    private SwitchItemView dndSwitch;
    private SwitchItemView carpetSwitch;
    private SwitchItemView autoEmptySwitch;
    private SwitchItemView cleanOrderSwitch;



    private TextView spareLabel;
    private TextView dndStartLabel;
    private TextView dndStartValue;
    private TextView spareValue;
    private TextView dndEndLabel;
    private TextView dndEndValue;

    /**
     * Cached robot settings, null until the presenter reports them; these same objects are edited
     * in place and handed back in the activity result.
     */
    private BreakPoint breakPoint;
    private Block dndBlock;
    private CarpertPressure carpetPressure;
    private CleanSequence cleanSequence;
    private AutoEmpty autoEmpty;
    private MapState mapState;
    private CleanInfo cleanInfo;

    /**
     * Set when a time row opens the popup and read when save is pressed.
     */
    private enum TimeField { START, END }
    /**
     * Package-visible so ReloadCallback can call fetchMapState on it.
     */
    CleanPrefVm presenter;
    /**
     * Hour and minute pairs at index 0 and 1, filled from the block in setDndBlock and {0, 0}
     * before that; they seed the picker and feed the equal-time check.
     */
    private int[] startTime;
    private int[] endTime;
    private TimeField editingField;

    /**
     * Set by ReloadCallback after a training map is enabled, and cleared by setMapState when it
     * opens the clean sequence screen.
     */
    boolean sequenceRequested = false;
    /**
     * True between onResume and onPause; setMapState also clears it after navigating, so one
     * map-state report opens the screen only once.
     */
    private boolean resumed = false;

    /**
     * Asks before enabling a training map; both buttons log the same map event with the current
     * progress and differ only in the answer label.
     */
    private void showClearConfirmDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(MultiLangBuilder.getLoader().getText("lang_200727_102025_eHqA"), Gravity.CENTER);
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getText("common_confirm"), () -> onClearConfirmed(dialog));
        dialog.setNegativeButton(MultiLangBuilder.getLoader().getText("common_cancel"), () -> onClearCanceled(dialog));
        dialog.show();
    }

    /**
     * Needs context and presenter already set, because it inflates the popup with context and the
     * row visibility checks read presenter.getMid.
     */
    private void initViews() {
        setTitleText(R.id.tbv_head, "lang_200325_143614_0vTl");
        // Allocated here, before any onBlock call can write into them.
        startTime = new int[2];
        endTime = new int[2];

        dndStartLabel = findViewById(R.id.tv_item_switch_start);
        dndStartValue = findViewById(R.id.tv_item_switch_start_val);
        dndEndLabel = findViewById(R.id.tv_item_switch_end);
        dndEndValue = findViewById(R.id.tv_item_switch_end_val);
        timeDrawer = findViewById(R.id.layout_item_switch_drawer);

        startRow = findViewById(R.id.layout_item_switch_start);
        endRow = findViewById(R.id.layout_item_switch_end);

        breakPointSwitch = findViewById(R.id.itemView_breakPoint);
        dndSwitch        = findViewById(R.id.itemView_dnd);
        carpetSwitch     = findViewById(R.id.itemView_carpet_pref);

        cleanOrderSwitch = findViewById(R.id.itemView_clean_order);

        autoEmptySwitch = findViewById(R.id.itemView_auto_empty);


        breakPointSwitch.setOnSwitchItemSwitchChangedListener(this);
        dndSwitch.setOnSwitchItemSwitchChangedListener(this);
        dndSwitch.setOnSwitchItemClickListener(this);
        carpetSwitch.setOnSwitchItemSwitchChangedListener(this);
        cleanOrderSwitch.setOnSwitchItemClickListener(this);
        autoEmptySwitch.setOnSwitchItemSwitchChangedListener(this);

        startRow.setOnClickListener(this);
        endRow.setOnClickListener(this);

        // Hide the time drawer by default (show only when dnd switched on)
        timeDrawer.setVisibility(View.GONE);

        // Seed common strings
        dndStartLabel.setText(MultiLangBuilder.getLoader().getText("dnd_start_time"));
        dndEndLabel.setText(MultiLangBuilder.getLoader().getText("dnd_end_time"));
        cleanOrderSwitch.setMoreText(MultiLangBuilder.getLoader().getText("common_closed"));

        // Placeholders until a block arrives; they match the defaults setDndStartTime and
        // setDndEndTime use for an empty time.
        dndStartValue.setText("22:00");
        dndEndValue.setText("08:00");

        View viewPopupTime =
                LayoutInflater.from(context).inflate(R.layout.popup_time_selection_v1, null);

        cancelButton = viewPopupTime.findViewById(R.id.ib_cancel);
        saveButton   = viewPopupTime.findViewById(R.id.ib_ok);
        saveButton.setText(MultiLangBuilder.getLoader().getText("common_save"));
        cancelButton.setText(MultiLangBuilder.getLoader().getText("common_cancel"));
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        timePicker = viewPopupTime.findViewById(R.id.timePicker);
        // Stops the picker's inner fields from taking focus, so values are changed by scrolling
        // instead of typing.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        timePicker.setIs24HourView(true);
        ViewUtils.setPickerTextColor(timePicker, getResources().getColor(R.color.color_2D2D2D));

        // A width of -1 fills the screen and a height of -2 wraps the content; being focusable
        // lets back and outside touches dismiss it.
        timePopup = new PopupWindow(viewPopupTime, -1, -2, true);
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(true);
        // Every dismissal, whether by cancel, save, back or an outside touch, undoes the dim set
        // when a time row opened the popup.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowDim(1.0f);
            }
        });


        // Rows for settings the model lacks stay hidden, and isDataLoaded then stops waiting for
        // carpet pressure.
        carpetSwitch.setVisibility(supportsCarpetPressure() ? View.VISIBLE : View.GONE);
        autoEmptySwitch.setVisibility(supportsAutoEmpty() ? View.VISIBLE : View.GONE);

        breakPointSwitch.setTitle(MultiLangBuilder.getLoader().getText("breakpoint_continue"));
        dndSwitch.setTitle(MultiLangBuilder.getLoader().getText("dnd_mode"));
        carpetSwitch.setTitle(MultiLangBuilder.getLoader().getText("carpent_pressure"));
        cleanOrderSwitch.setTitle(MultiLangBuilder.getLoader().getText("lang_200325_143616_jhP4"));
        autoEmptySwitch.setTitle(MultiLangBuilder.getLoader().getText("lang_200430_141551_PIgM"));

        breakPointSwitch.setContent(MultiLangBuilder.getLoader().getText("lang_200727_102025_6q6J"));
        dndSwitch.setContent(MultiLangBuilder.getLoader().getText("lang_200727_102025_JWYb"));
        carpetSwitch.setContent(MultiLangBuilder.getLoader().getText("lang_200325_143616_tPkV"));
        cleanOrderSwitch.setContent(MultiLangBuilder.getLoader().getText("lang_200727_102024_J0Ye"));
        autoEmptySwitch.setContent(MultiLangBuilder.getLoader().getText("lang_210511_102006_focC"));
    }

    /**
     * Auto-empty is never required, and carpet pressure is required only on supported models, so
     * the loading dialog can close without them.
     */
    private boolean isDataLoaded() {
        return mapState != null
                && cleanSequence != null
                && (!supportsCarpetPressure() || carpetPressure != null)
                && dndBlock != null
                & breakPoint != null
                & cleanInfo != null;
    }

    /**
     * mapState is non-null here, since onItemClick checks it before the dialog can open. On
     * success ReloadCallback flags the request and refetches map state, and setMapState then opens
     * the clean sequence screen.
     */
    private void onClearConfirmed(CommonDialog dialog) {
        presenter.enableTrainingMap(new ReloadCallback(this));
        ErrorTracker.trackMapEvent("ROBOT_MAPPING_MANUAL_ENABLED",
                FlagStore.get(this, appLogic.getDeviceInfo().deviceId, "mapid"),
                String.valueOf(mapState.getProgress()), "是", "清洁顺序");
        dialog.dismiss();
    }

    private void onClearCanceled(CommonDialog dialog) {
        ErrorTracker.trackMapEvent("ROBOT_MAPPING_MANUAL_ENABLED",
                FlagStore.get(this, appLogic.getDeviceInfo().deviceId, "mapid"),
                String.valueOf(mapState.getProgress()), "否", "清洁顺序");
        dialog.dismiss();
    }

    /**
     * Fields that never loaded go in as null extras.
     */
    private void saveResultAndExit() {
        Bundle data = new Bundle();
        data.putSerializable("CALCED_breakpoint", breakPoint);
        data.putSerializable("CALCED_block", dndBlock);
        data.putSerializable("CALCED_carpertpressure", carpetPressure);
        data.putSerializable("CALCED_cleansequence", cleanSequence);
        data.putSerializable("CALCED_mapstate", mapState);
        data.putSerializable("CALCED_autoempty", autoEmpty);
        Intent result = new Intent();
        result.putExtras(data);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Only 0.5 and 1.0 are passed; exactly 1.0 clears the dim flag, and any other value adds it
     * with that alpha.
     */
    private void setWindowDim(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = f;
        if (f == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(attributes);
    }

    /**
     * Only an enable value of 1 shows the switch on; any other value shows it off.
     */
    public void setCarpetPressure(CarpertPressure value) {
        carpetPressure = value;
        carpetSwitch.setItemEnabled(value.getEnable() == 1);
    }

    public void setCleanSequence(CleanSequence cleanSequence2) {
        cleanSequence = cleanSequence2;
        // The row shows open or closed only for a built map; setMapState checks the same pair, so
        // whichever of the two arrives second updates the row.
        if (mapState != null && mapState.getState().equals("built")) {
            cleanOrderSwitch.setItemEnabled(cleanSequence2.getEnable() == 1);
            cleanOrderSwitch.setMoreText(cleanSequence2.getEnable() == 1 ? MultiLangBuilder.getLoader().getText("common_open") : MultiLangBuilder.getLoader().getText("common_closed"));
        }
    }

    @Override
    public void onBlock(Block dndBlock2) {
        setDndBlock(dndBlock2);
        // Every on* result repeats this check, so the dialog closes when the last required value
        // arrives, whatever the order.
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
        // Ends the switch's loading state after a fetch, a command success or a reverted failure.
        dndSwitch.setLoading(false);
    }

    /**
     * Zero-pads both parts for display, so "8:5" shows as "08:05"; a null or empty time falls back
     * to "08:00".
     */
    public void setDndEndTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            dndEndValue.setText(String.format("%02d", new Object[]{Integer.valueOf(split[0])}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(split[1])}));
            return;
        }
        dndEndValue.setText("08:00");
    }

    @Override
    public void onCleanSequence(CleanSequence cleanSequence2) {
        setCleanSequence(cleanSequence2);
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
    }

    /**
     * Navigation needs both a pending request from ReloadCallback and a resumed activity, and both
     * flags are cleared first so a later map-state report does not open the screen again.
     */
    public void setMapState(MapState mapState2) {
        mapState = mapState2;
        if (cleanSequence != null && mapState2.getState().equals("built")) {
            cleanOrderSwitch.setItemEnabled(cleanSequence.getEnable() == 1);
            cleanOrderSwitch.setMoreText(cleanSequence.getEnable() == 1 ? MultiLangBuilder.getLoader().getText("common_open") : MultiLangBuilder.getLoader().getText("common_closed"));
            if (sequenceRequested && resumed) {
                sequenceRequested = false;
                resumed = false;
                Router.INSTANCE.build(context, "clean_sequence")
                        .withString("robotModel", robotSn)
                        .withString("appLogicId", appLogicId)
                        .navigateWithCallback(new RouteCallback() {
                            @Override
                            public void onTargetBack(MessageHolder messageHolder) {
                                super.onTargetBack(messageHolder);
                                // Runs area selection for the current country and robot after the
                                // clean sequence screen returns.
                                AreaUtils.selectArea(context, MultiLangBuilder.getCountry().getCode(), robotSn);

                            }

                        });
            }
        }
    }

    public void setDndStartTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            dndStartValue.setText(String.format("%02d", new Object[]{Integer.valueOf(split[0])}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(split[1])}));
            return;
        }
        dndStartValue.setText("22:00");
    }

    @Override
    public void onMapState(MapState mapState2) {
        setMapState(mapState2);
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
    }

    /**
     * Kept in step with the block's enable flag by setDndBlock.
     */
    public void setDrawerVisible(boolean visible) {
        timeDrawer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBreakPoint(BreakPoint breakPoint2) {
        setBreakPoint(breakPoint2);
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
        breakPointSwitch.setLoading(false);
    }

    @Override
    public void setTitleText(int titleBarId, String titleKey) {
        titleBar = findViewById(titleBarId);
        TilteBarView tilteBarView = titleBar;
        if (tilteBarView != null) {
            tilteBarView.setTitle(MultiLangBuilder.getLoader().getText(titleKey));
        }
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        if (view.getId() == R.id.itemView_breakPoint) {
            if (breakPoint != null && breakPoint.getEnable() != (isChecked ? 1 : 0)) {
                breakPoint.setEnable(isChecked ? 1 : 0);
                presenter.setBreakPoint(breakPoint, new CommandCallback() {

                    @Override
                    public void onFail() {

                        // Undoes the optimistic change: turning the switch on sets 1, a failure
                        // sets it back to 0, and onBreakPoint then shows the switch off.
                        breakPoint.setEnable(breakPoint.getEnable() == 1 ? 0 : 1);
                        onBreakPoint(breakPoint);
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.log("onSuccess", "onSuccess: " + breakPoint.getEnable());
                        onBreakPoint(breakPoint);
                    }
                });
                Analytics.getInstance().logEvent(isChecked ? "ROBOT_BREAK_CLEAN_OPEN" : "ROBOT_BREAK_CLEAN_CLOSE");
            }
        } else if (view.getId() == R.id.itemView_dnd) {
            if (dndBlock != null && dndBlock.getEnable() != (isChecked ? 1 : 0)) {
                dndBlock.setEnable(isChecked ? 1 : 0);
                presenter.setBlock(dndBlock, new CommandCallback() {

                    @Override
                    public void onFail() {

                        dndBlock.setEnable(dndBlock.getEnable() == 1 ? 0 : 1);
                        onBlock(dndBlock);
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }

                    @Override
                    public void onSuccess() {
                        onBlock(dndBlock);
                    }
                });
                // Logs the window's current start and end times with the event.
                ErrorTracker.trackEvent(isChecked ? "ROBOT_DISTURB_OPEN" : "ROBOT_DISTURB_CLOSE", dndBlock.getStart(), dndBlock.getEnd());
            }
        } else if (view.getId() == R.id.itemView_carpet_pref) {
            if (carpetPressure != null && carpetPressure.getEnable() != (isChecked ? 1 : 0)) {
                carpetPressure.setEnable(isChecked ? 1 : 0);
                presenter.setCarpertPressure(carpetPressure, new CommandCallback() {

                    @Override
                    public void onFail() {
                        carpetPressure.setEnable(carpetPressure.getEnable() == 1 ? 0 : 1);
                        onCarpertPressure(carpetPressure);

                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }

                    @Override
                    public void onSuccess() {
                        onCarpertPressure(carpetPressure);
                    }
                });
                if (isChecked) {
                    Analytics.getInstance().logEvent("ROBOT_CARPETCLEAN_OPEN");
                } else {
                    Analytics.getInstance().logEvent("ROBOT_CARPETCLEAN_CLOSE");
                }
            }
        } else if (view.getId() == R.id.itemView_auto_empty && autoEmpty != null && autoEmpty.getEnable() != (isChecked ? 1 : 0)) {
            final AutoEmpty newAutoEmpty = new AutoEmpty();
            newAutoEmpty.setEnable(isChecked ? 1 : 0);
            newAutoEmpty.setAct(autoEmpty.getAct());
            newAutoEmpty.setStatus(autoEmpty.getStatus());
            presenter.setAutoEmpty(isChecked ? 1 : 0, new CommandCallback() {
                @Override
                public void onFail() {
                    onAutoEmpty(autoEmpty);
                    ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                }

                @Override
                public void onSuccess() {
                    onAutoEmpty(newAutoEmpty);
                }
            });
            Analytics.getInstance().logEvent(isChecked ? "AUTO_EMPTY_DUSTING_OPEN" : "AUTO_EMPTY_DUSTING_CLOSE");
        }
    }

    @Override
    public void onCleanInfo(CleanInfo cleanInfo) {
        this.cleanInfo = cleanInfo;
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onItemClick(View view, SwitchItemClickCode switchItemClickCode) {
        if (view.getId() == R.id.itemView_clean_order && switchItemClickCode == SwitchItemClickCode.CLICK_MORE && mapState != null && cleanInfo != null) {
            if (mapState.getProgress() == 0 && mapState.getState().equals("none")) {
                ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("lang_200325_143630_1MAf"));
            } else if (mapState.getProgress() != 100 && !mapState.getState().equals("built")) {
                if ("clean".equals(cleanInfo.getState()) && mapState.getProgress() == 0) {
                    ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("lang_200325_143630_1MAf"));
                } else {
                    showClearConfirmDialog();
                }
            } else {
                Router.INSTANCE.build(context, "clean_sequence")
                        .withString("robotModel", robotSn)
                        .withString("appLogicId", appLogicId)
                        .navigateWithCallback(new RouteCallback() {
                            @Override
                            public void onTargetBack(MessageHolder messageHolder) {
                                super.onTargetBack(messageHolder);
                                AreaUtils.selectArea(context, MultiLangBuilder.getCountry().getCode(), robotSn);
                            }
                        });
            }
        }
    }

    @Override
    public void onAutoEmpty(AutoEmpty autoEmpty2) {
        setAutoEmpty(autoEmpty2);
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
        autoEmptySwitch.setLoading(false);
    }



    @Override
    public void onBackPressed() {
        saveResultAndExit();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_cancel && timePopup.isShowing()) {
            timePopup.dismiss();
        }
        if (view.getId() == R.id.layout_item_switch_start) {
            editingField = TimeField.START;
            setWindowDim(0.5f);
            // The picker opens at the cached time instead of at whatever it showed last.
            timePicker.setCurrentHour(startTime[0]);
            timePicker.setCurrentMinute(startTime[1]);
            timePopup.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (view.getId() == R.id.layout_item_switch_end) {
            editingField = TimeField.END;
            setWindowDim(0.5f);
            timePicker.setCurrentHour(endTime[0]);
            timePicker.setCurrentMinute(endTime[1]);
            timePopup.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (view.getId() == R.id.ib_ok) {
            // Without a loaded block, a new enabled one is made so a chosen time can still be
            // sent.
            if (dndBlock == null) {
                dndBlock = new Block();
                dndBlock.setEnable(1);
            }
            if (editingField == TimeField.START) {
                // A start equal to the end time is refused with a dialog, and the early return
                // leaves the popup open; with the end at 08:00, picking 8:00 as the start is
                // refused.
                if (timePicker.getCurrentHour() == endTime[0] && timePicker.getCurrentMinute() == endTime[1]) {
                    final CommonDialog dialog = new CommonDialog(context);
                    dialog.setMessage(MultiLangBuilder.getLoader().getText("disturb_setTime_alike"), Gravity.CENTER);
                    dialog.setNegativeButton(MultiLangBuilder.getLoader().getText("common_known"), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    dialog.show();
                    return;
                }
                // The cached time changes before the robot answers and is restored if the command
                // fails. The label changes only on success.
                final int prevStartHour = startTime[0];
                final int prevStartMinute = startTime[1];
                final String prevBlockStart = dndBlock.getStart();
                startTime[0] = timePicker.getCurrentHour();
                startTime[1] = timePicker.getCurrentMinute();
                // The time is sent unpadded, so 7 and 5 become "7:5"; the label pads it to "07:05"
                // on success.
                dndBlock.setStart(timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());
                showLoadingDialog();
                ErrorTracker.trackEvent("ROBOT_DISTURB_TIME_SET", dndBlock.getStart(), dndBlock.getEnd());
                presenter.setBlock(dndBlock, new CommandCallback() {
                    @Override
                    public void onFail() {
                        startTime[0] = prevStartHour;
                        startTime[1] = prevStartMinute;
                        dndBlock.setStart(prevBlockStart);
                        dismissLoadingDialog();
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }

                    @Override
                    public void onSuccess() {
                        // Reads the picker again when the reply arrives, instead of using the
                        // values sent.
                        setDndStartTime(timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());
                        dismissLoadingDialog();
                    }
                });
            } else if (editingField == TimeField.END) {
                // Mirrors the start path: equal times are refused, and the cached end time is
                // restored if the command fails.
                if (startTime[0] == timePicker.getCurrentHour() && startTime[1] == timePicker.getCurrentMinute()) {
                    CommonDialog dialog = new CommonDialog(context);
                    dialog.setMessage(MultiLangBuilder.getLoader().getText("disturb_setTime_alike"), Gravity.CENTER);
                    dialog.setNegativeButton(MultiLangBuilder.getLoader().getText("common_known"), new CommonDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                        }
                    });
                    dialog.show();
                    return;
                }
                final int prevEndHour = endTime[0];
                final int prevEndMinute = endTime[1];
                final String prevBlockEnd = dndBlock.getEnd();
                endTime[0] = timePicker.getCurrentHour();
                endTime[1] = timePicker.getCurrentMinute();
                dndBlock.setEnd(timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());
                showLoadingDialog();
                ErrorTracker.trackEvent("ROBOT_DISTURB_TIME_SET", dndBlock.getStart(), dndBlock.getEnd());
                presenter.setBlock(dndBlock, new CommandCallback() {
                    @Override
                    public void onFail() {
                        endTime[0] = prevEndHour;
                        endTime[1] = prevEndMinute;
                        dndBlock.setEnd(prevBlockEnd);
                        dismissLoadingDialog();
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }

                    @Override
                    public void onSuccess() {
                        setDndEndTime(timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());
                        dismissLoadingDialog();
                    }
                });
            }
            // Reached only after a command is sent; the popup closes while the loading dialog
            // waits for the reply.
            if (timePopup.isShowing()) {
                timePopup.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.clean_pref_view);
        context = this;
        presenter = new CleanPrefVm(appLogic);
        presenter.setListener(this);
        initViews();
        showLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        presenter.getAllInfo(supportsCarpetPressure(), supportsAutoEmpty());
    }

    // Model ids that offer the auto-empty station setting
    public boolean supportsAutoEmpty() {
        // Returns false until the presenter exists, so rows checked earlier stay hidden.
        if (presenter != null) {
            String mid = presenter.getMid();
            return "00ggs2".equals(mid) || "04z443".equals(mid) || "mnx7f4".equals(mid) || "u5vcmk".equals(mid) || "h041es".equals(mid);
        }
        return false;
    }

    // Model ids that offer the carpet pressure setting
    public boolean supportsCarpetPressure() {
        if (presenter != null) {
            // Three ids appear in both lists, so those models show carpet pressure and auto-empty.
            String mid = presenter.getMid();
            return "6h0fir".equals(mid) || "04z443".equals(mid) || "mnx7f4".equals(mid) || "u5vcmk".equals(mid) || "h041es".equals(mid);
        }
        return false;
    }

    @Override
    public void onError(int errorCode, String error) {
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }
        showTimeoutDialog();
    }

    /**
     * Sets the same result as the back key.
     */
    public void title_left(View view) {
        saveResultAndExit();
    }

    public void setAutoEmpty(AutoEmpty autoEmpty2) {
        autoEmpty = autoEmpty2;
        autoEmptySwitch.setItemEnabled(autoEmpty2.getEnable() == 1);
    }

    @Override
    public void onCarpertPressure(CarpertPressure carpertPressure) {
        setCarpetPressure(carpertPressure);
        if (isLoadingDialogShowing() && isDataLoaded()) {
            dismissLoadingDialog();
        }
        carpetSwitch.setLoading(false);
    }

    public void title_right(View view) {
    }

    /**
     * Start and end must be "H:M" text with numeric parts; "22:30" gives startTime {22, 30} for
     * seeding the picker and the equal-time check.
     */
    public void setDndBlock(Block block) {
        dndBlock = block;
        dndSwitch.setItemEnabled(block.getEnable() == 1);
        setDrawerVisible(block.getEnable() == 1);
        setDndStartTime(block.getStart());
        setDndEndTime(block.getEnd());
        startTime[0] = Integer.valueOf(block.getStart().split(":")[0]);
        startTime[1] = Integer.valueOf(block.getStart().split(":")[1]);
        endTime[0] = Integer.valueOf(block.getEnd().split(":")[0]);
        endTime[1] = Integer.valueOf(block.getEnd().split(":")[1]);
    }


    /**
     * Only an enable value of 1 shows the switch on.
     */
    public void setBreakPoint(BreakPoint breakPoint2) {
        breakPoint = breakPoint2;
        breakPointSwitch.setItemEnabled(breakPoint2.getEnable() == 1);
    }
}
