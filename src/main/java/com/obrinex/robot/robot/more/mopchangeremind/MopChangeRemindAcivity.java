/*
 * Screen for the cleaning-cloth reminder: a switch to turn it on or off and a picker for the
 * reminder interval. onCreate fetches the "mop_change_remind" presenter from the robot, registers
 * itself and starts a load. The presenter answers through onComplete, which reads getMessage and
 * getRemind to set the switch and interval, or through onTagResult, which undoes the pending
 * change for the failed request. Flipping the switch calls setEnable and choosing an interval
 * calls setRemindPeriod; the ignoreSwitchChange flag keeps the switch listener from resending when
 * the code itself reverts the switch.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.RobotMsgBean;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import toast.ToastUtil2;
import analytics.Analytics;

public class MopChangeRemindAcivity extends BaseActivity implements com.obrinex.robot.robot.more.mopchangeremind.MopRemindView, MopChangeRemindView, View.OnClickListener {
    private com.obrinex.robot.robot.more.mopchangeremind.MopRemindPresenter remindPresenter;
    /**
     * Interval choices in minutes, filled in initViews; picker indexes map straight into this
     * list.
     */
    private List<Integer> timeOptions = new ArrayList<>();
    /**
     * Picker's initial selection; default 1 is 30 minutes, and onComplete moves it to the reported
     * period when that period is one of the options.
     */
    private int selectedIndex = 1;
    /**
     * Set just before onTagResult reverts the switch; the listener then skips sending and clears
     * it, so it covers exactly one change.
     */
    private boolean ignoreSwitchChange;//避免setChecked 触发onCheckedChanged
    private TilteBarView titleBar;
    private TextView remindText, timeText;
    private Switch remindSwitch;
    private ProgressBar progressBar;
    private RelativeLayout timeSelectLayout;
    private TextView timeView;


    private void initViews() {
        // The field initializer means this list is never null here; clearing stops a second call
        // from adding duplicate options.
        if(timeOptions == null){
            timeOptions = new ArrayList<>();
        }else{
            timeOptions.clear();
        }
        timeOptions.add(Integer.valueOf(15));
        timeOptions.add(Integer.valueOf(30));
        timeOptions.add(Integer.valueOf(45));
        timeOptions.add(Integer.valueOf(60));

        titleBar = findViewById(R.id.titlebarview);
        remindText = (TextView) findViewById(R.id.remind_text);
        timeText = (TextView) findViewById(R.id.time_text);
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("robotlanid_10182"));
        remindText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10182"));
        timeText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10187"));
        remindSwitch = findViewById(R.id.mop_remind_toggle_btn);
        progressBar = findViewById(R.id.progressBar);
        timeSelectLayout = findViewById(R.id.rl_seleteTime);
        timeView = findViewById(R.id.tv_time);
        timeSelectLayout.setOnClickListener(this);
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When either condition blocks sending, the else branch still clears
                // ignoreSwitchChange, consuming a pending suppression.
                if (!shouldIgnoreClick() && !ignoreSwitchChange) {
                    DusterRemind remind = remindPresenter.getRemind();
                    boolean former = false;
                    if (remind != null) {
                        former = remind.getEnable().intValue() == 1;//当前已有相同状态，不重复发送协议
                    }
                    // Example: cached enable is 1 and the switch goes on, so former equals
                    // isChecked and nothing is sent; with no cached remind every change is sent.
                    if (remind == null || former != isChecked) {
                        // The progress bar replaces the switch until onComplete or onTagResult
                        // hides it again.
                        showLoading(true);
                        remindPresenter.setEnable(isChecked);
                        if (isChecked) {
                            Analytics.getInstance().logEvent("ROBOT_CLEANING_CLOTH_REMINDER_OPEN");
                        } else {
                            Analytics.getInstance().logEvent("ROBOT_CLEANING_CLOTH_REMINDER_CLOSE");
                        }
                    }
                } else {
                    ignoreSwitchChange = false;
                }
            }
        });
    }

    private void saveTimeInterval(int time){
        try{
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("time_interval",String.valueOf(time));
            Analytics.getInstance().logEventWithParams("ROBOT_CLEANING_CLOTH_REMINDER_TIMECHANGE",arrayMap);
        }catch (Exception e){
            ErrorLogger.logException(e);
        }
    }

    private void showTimePicker() {
        OptionsPickerBuilder callback = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (remindPresenter != null) {
                    // options1 is the picked row, so row 2 sends 45 minutes.
                    int time = timeOptions.get(options1);
                    remindPresenter.setRemindPeriod(time);
                    // Dismissed by onComplete on success or by the SET_MOP_TIME_REMIND_TAG branch
                    // on failure.
                    showLoadingDialog();
                    saveTimeInterval(time);
                }
            }
        });
        callback.setSubmitText(MultiLangBuilder.getInstance().getString("common_save"))
                .setCancelText(MultiLangBuilder.getInstance().getString("common_cancel"))
                .setBgColor(-1).setSelectOptions(selectedIndex).setCancelColor(getResources().getColor(R.color.color_253746))
                .setTitleBgColor(-1).setSubmitColor(getResources().getColor(R.color.color_005eb8));

        com.bigkoo.pickerview.view.OptionsPickerView<Integer> pickerView = callback.build();
        pickerView.setPicker(timeOptions);
        pickerView.show();

    }

    public void title_left(View view) {
        this.finish();
    }


    @Override
    public void onTagResult(String tag) {
        // A failed load leaves the content hidden and shows the load-failed state.
        if (com.obrinex.robot.robot.more.mopchangeremind.MopRemindView.GET_MOP_CHANGE_REMIND_TAG.equals(tag)) {
            dismissLoadingDialog();
            showLoadFailed();
        } else if (com.obrinex.robot.robot.more.mopchangeremind.MopRemindView.SET_MOP_CHANGE_REMIND_TAG.equals(tag)) {
            showLoading(false);
            // The flag must be set before setChecked, because setChecked fires the listener
            // synchronously and would otherwise resend the reverted state.
            this.ignoreSwitchChange = true;
            // Reverting restores the switch to its state before the failed request.
            remindSwitch.setChecked(!remindSwitch.isChecked());
            ToastUtil2.showToast(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }else if(com.obrinex.robot.robot.more.mopchangeremind.MopRemindView.SET_MOP_TIME_REMIND_TAG.equals(tag)){
            // A failed interval change leaves timeView showing the previous interval.
            dismissLoadingDialog();
            ToastUtil2.showToast(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    public void showLoading(boolean loading) {
        progressBar.setVisibility((loading) ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the switch's space in the layout while the progress bar is shown.
        remindSwitch.setVisibility((loading) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The reminder models report under ReadyListener's name.
     */
    @Override
    public void onReady() {
        onComplete();
    }

    @Override
    public void onComplete() {
        // The presenter is null when onCreate returned early for a missing robot.
        if(remindPresenter != null){
            RobotMsgBean message = remindPresenter.getMessage();
            dismissLoadingDialog();
            // A null message, possible before the first presenter callback, leaves the screen
            // untouched, including the loading state.
            if (message != null) {
                if (message.flag) {
                    findViewById(R.id.ll_content).setVisibility( View.VISIBLE);
                    DusterRemind remind = remindPresenter.getRemind();
                    if (remind != null) {
                        if (remind.getEnable().intValue() == 1) {
                            // This setChecked does fire the listener, but the state matches the
                            // cached remind, so no request is sent.
                            remindSwitch.setChecked(true);
                            timeSelectLayout.setVisibility(View.VISIBLE);
                        } else {
                            remindSwitch.setChecked(false);
                            timeSelectLayout.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < timeOptions.size(); i++) {
                            // If the reported period is not one of the options, selectedIndex and
                            // timeView keep their previous values.
                            if (timeOptions.get(i) == remind.getPeriod()) {
                                selectedIndex = i;
                                timeView.setText(timeOptions.get(i) + "min");
                                break;
                            }
                        }
                    }
                } else if (remindPresenter.getRemind() != null) {
                    remindSwitch.setChecked(remindPresenter.getRemind().getEnable().intValue() == 1);
                }
                showLoading(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_seleteTime){
            // Taps on the interval row are ignored while an enable request is pending.
            if(progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            showTimePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_cloth_remind_acivity);
        // Without a robot the page is left blank: no views are wired and nothing is loaded.
        if (robot == null) {
            return;
        }
        initViews();
        showLoadingDialog();
        // The cast assumes the provider returns a MopRemindPresenter for this key.
        remindPresenter = (com.obrinex.robot.robot.more.mopchangeremind.MopRemindPresenter) robot.getPresenterProvider().getPresenter("mop_change_remind");
        // Registering before loading ensures the load result reaches this screen.
        remindPresenter.setOnCompleteListener(this);
        remindPresenter.loadRemind();
    }
}
