/*
 * Screen for choosing one of four water-volume levels for the robot and saving it to the device.
 * onCreate fetches the "water_yield" view model from the robot, registers as its listener and
 * starts loadData. The view model then calls onComplete, and the screen reacts to getState.
 * Tapping an option only marks it and records an analytics event. The title bar's right button
 * sends the choice through setWaterAmount, and the screen closes when the view model reports
 * success. The listener is detached in onPause and attached again in onResume.
 */
package com.obrinex.robot.robot.more.wateryield;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import noticeui.NoticeListener;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.view.MoreItemView;

import noticeui.NoticeItem;
import noticeui.RadioNotice;
import toast.ToastUtil2;

public class WaterYieldActivity extends BaseActivity implements CompleteListener, View.OnClickListener {

    /**
     * Level keys are the numeric strings the view model parses into the device value. levelText
     * maps them to display text for analytics.
     */
    private static final String LEVEL_LOW_KEY = "1";
    private static final String LEVEL_MIDDLE_KEY = "2";
    private static final String LEVEL_HIGH_KEY = "3";
    private static final String LEVEL_SUPER_KEY = "4";

    private MoreItemView lowItem, middleItem, highItem, superItem;

    private TextView guideText;

    private TextView superTipText;
    private LinearLayout contentLayout;
    private WaterYieldVM2 presenter;
    /**
     * savedLevel is the level the device last reported. selectedLevel is the pending choice sent
     * on save, and stays null until a level loads or is tapped.
     */
    private String savedLevel, selectedLevel;
    private WaterYieldSettings settings;
    private RadioNotice noticeDialog;

    /**
     * Compares by identity. It matches because callers pass the literals "1" to "4", which are the
     * same interned strings as these constants. Unknown keys give an empty string.
     */
    private String levelText(String key) {
        if (key == LEVEL_LOW_KEY)
            return "\u4f4e";
        else if (key == LEVEL_MIDDLE_KEY)
            return "\u4e2d";
        else if (key == LEVEL_HIGH_KEY)
            return "\u9ad8";
        else if (key == LEVEL_SUPER_KEY)
            return "\u8d85\u9ad8";
        else
            return "";
    }

    /**
     * Confirm, item click and close all just dismiss the guide dialog; selecting an item does
     * nothing.
     */
    private NoticeListener noticeListener = new NoticeListener() {
        @Override
        public void onConfirm() {
            noticeDialog.dismiss();
        }

        @Override
        public void onItemSelected(int i) {

        }

        @Override
        public void onItemClicked(int i) {
            noticeDialog.dismiss();
        }

        @Override
        public void onClose() {
            noticeDialog.dismiss();
        }
    };

    private void initViews() {
        lowItem = (MoreItemView) findViewById(AppResources.id.wateryield_low);
        middleItem = (MoreItemView) findViewById(AppResources.id.wateryield_middle);
        highItem = (MoreItemView) findViewById(AppResources.id.wateryield_high);
        superItem = (MoreItemView) findViewById(AppResources.id.wateryield_super);
        guideText = findViewById(AppResources.id.wateryield_guide);
        superTipText = findViewById(AppResources.id.wateryield_super_tip);
        contentLayout = findViewById(AppResources.id.ll_content);
        lowItem.setLeftText(MultiLangBuilder.getLoader().getString("clean_water_leve_low"));
        middleItem.setLeftText(MultiLangBuilder.getLoader().getString("clean_water_level_middle"));
        highItem.setLeftText(MultiLangBuilder.getLoader().getString("clean_water_level_large"));
        superItem.setLeftText(MultiLangBuilder.getLoader().getString("clean_water_level_very_large"));
        superTipText.setText(MultiLangBuilder.getLoader().getString("clean_water_level_very_large_hint"));
        lowItem.setOnClickListener(this);
        middleItem.setOnClickListener(this);
        highItem.setOnClickListener(this);
        superItem.setOnClickListener(this);

        guideText.setOnClickListener(this);

        // Starts with no option marked until the device level arrives.
        clearLevelMarks();
        // With no settings the guide is shown. It is hidden only when settings say the feature is
        // disabled.
        if (settings != null && !settings.isEnabled()) {
            guideText.setVisibility(View.GONE);
        } else {
            guideText.setVisibility(View.VISIBLE);
            guideText.setText(MultiLangBuilder.getLoader().getString("clean_water_enable_hint"));
        }

        // The fourth option and its hint are only ever made visible here; otherwise they keep the
        // layout's visibility.
        if (settings != null && settings.isAvailable()) {
            superItem.setVisibility(View.VISIBLE);
            superTipText.setVisibility(View.VISIBLE);
        }


        setTitleBarWithLeftRight(AppResources.id.tbv_head, "clean_water_volume",
                "common_cancel", "common_save");
    }

    /**
     * Returns early on a null or empty level, so the content is left as it was when the device
     * gave no value. Any level other than "1" to "4" leaves every option unmarked.
     */
    private void showLevel(String level) {
        if (TextUtils.isEmpty(level)) return;
        contentLayout.setVisibility(View.VISIBLE);

        clearLevelMarks();
        if ("1".equals(level)) {
            lowItem.setRightDrawable(AppResources.drawable.more_item_hook);
        } else if ("2".equals(level)) {
            middleItem.setRightDrawable(AppResources.drawable.more_item_hook);
        } else if ("3".equals(level)) {
            highItem.setRightDrawable(AppResources.drawable.more_item_hook);
        } else if ("4".equals(level)) {
            superItem.setRightDrawable(AppResources.drawable.more_item_hook);
        }


    }

    private void clearLevelMarks() {
        lowItem.setRightVisiable(View.INVISIBLE);
        middleItem.setRightVisiable(View.INVISIBLE);
        highItem.setRightVisiable(View.INVISIBLE);
        superItem.setRightVisiable(View.INVISIBLE);
    }

    /**
     * Despite the name, only records an analytics event with the level's display text. The device
     * is changed by applyLevel on save.
     */
    private void saveLevel(String level) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("water_level", levelText(level));
        analytics.Analytics.getInstance().trackEventWithParams("ROBOT_WATER_CHANGE", map);
    }

    private void applyLevel(String level) {
        presenter.setWaterAmount(level);
    }

    private void showNoticeDialog() {
        if (settings == null) return;
        // The three arrays are indexed together, so the values and icon arrays must be at least as
        // long as the keys array. The dialog is sized by the icon count.
        int[] resIntVals = settings.getIntValues();
        String[] tips = MultiLangBuilder.getLoader().getStrings(settings.getKeys());
        String[] subTips = MultiLangBuilder.getLoader().getStrings(settings.getValues());
        final FrameLayout rootView = findViewById(AppResources.id.content);
        noticeDialog = new RadioNotice(this, rootView, noticeListener, resIntVals.length);
        noticeDialog.setButtonText(MultiLangBuilder.getLoader().getString("common_known"));
        noticeDialog.setCheckDrawables(AppResources.drawable.notice_radio_unckecked, AppResources.drawable.notice_radio_checked);
        // Not cancelable, so it closes only through the listener or the back-button handling
        // below.
        noticeDialog.setCancelable(false);

        for (int i = 0; i < tips.length; i++) {
            NoticeItem bean = new NoticeItem(WaterYieldActivity.this, null);
            bean.setIconRes(resIntVals[i]);
            bean.setTitle(tips[i]);
            bean.setContent(subTips[i]);
            noticeDialog.addItem(bean);
        }
        noticeDialog.show();
    }


    @Override
    public void onComplete() {

        // States come from the view model: 0 after a reset, 1 level loaded, 2 load did not
        // complete, 3 save failed or timed out, 4 save confirmed.
        switch (presenter.getState()) {
            case 0:
                break;
            case 1:
                dismissLoadingDialog();
                // The loaded level becomes both the saved and the selected level, so saving
                // without a tap resends the current value.
                savedLevel = presenter.getAmountText();
                selectedLevel = savedLevel;
                showLevel(savedLevel);


                break;
            case 2:
                dismissLoadingDialog();
                showTimeoutDialog();
                break;
            case 3:
                dismissLoadingDialog();
                // Any state 3, including a save the device rejected, shows the timeout text.
                ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                break;
            case 4:
                dismissLoadingDialog();
                // Closes the screen once the device confirms the save.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open guide dialog, and only leaves the screen when no dialog is
        // showing.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.wateryield_low) {
            // Each branch clears all marks, marks the tapped option and stores its key as the
            // pending choice. Nothing is sent until save.
            clearLevelMarks();
            selectedLevel = "1";
            lowItem.setRightDrawable(AppResources.drawable.more_item_hook);
            saveLevel("1");
        } else if (id == AppResources.id.wateryield_middle) {
            clearLevelMarks();
            selectedLevel = "2";
            middleItem.setRightDrawable(AppResources.drawable.more_item_hook);
            saveLevel("2");
        } else if (id == AppResources.id.wateryield_high) {
            clearLevelMarks();
            selectedLevel = "3";
            highItem.setRightDrawable(AppResources.drawable.more_item_hook);
            saveLevel("3");
        } else if (id == AppResources.id.wateryield_super) {
            clearLevelMarks();
            selectedLevel = "4";
            superItem.setRightDrawable(AppResources.drawable.more_item_hook);
            saveLevel("4");
        } else if (id == AppResources.id.wateryield_guide) {
            showNoticeDialog();
            analytics.Analytics.getInstance().trackEvent("ROBOT_MOP_GUIDE");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.wateryield);

        // Without a robot the layout is shown with no view model, views or data.
        if (null == this.robot) return;
        WaterYieldVM2 presenter = (WaterYieldVM2) this.robot.getViewModelManager().getViewModel("water_yield");

        this.presenter = presenter;
        // The settings control the guide and the fourth option in initViews, so they must be read
        // before it runs.
        settings = presenter.getConfig();

        initViews();

        // The loading dialog stays until onComplete receives a state from 1 to 4.
        showLoadingDialog();

        //监听获取到的数据
        presenter.setOnCompleteListener(this);

        // Registering the listener above resets the view model and notifies state 0, which
        // onComplete ignores. loadData then starts the real request.
        presenter.loadData();
    }

    @Override
    protected void onPause() {
        // Detached while paused so results do not reach a screen in the background. Setting it
        // also resets the view model's state.
        presenter.setOnCompleteListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reattaching resets the state to 0 and notifies it, which onComplete ignores.
        presenter.setOnCompleteListener(this);
    }

    public void title_left(View view) {
        finish();
    }

    /**
     * Sends the pending choice and waits behind the loading dialog for state 3 or 4.
     */
    public void title_right(View view) {
        showLoadingDialog();
        applyLevel(selectedLevel);
    }
}
