/*
 * Lists the robot's suction speeds as tappable rows and saves the chosen one. The presenter comes
 * from the robot's state helper, and its SpeedOptions supply the label keys, optional tips and
 * display names for the rows. onCreate attaches this screen to the presenter, builds the rows
 * hidden and asks for the current speed. The presenter answers through onSpeedSelected,
 * onSpeedSetSuccess or onSpeedError, and the CleanSpeedCallback names forward to these. The save
 * button sends the selected index, and a successful set closes the screen.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import analytics.Analytics;

import toast.ToastUtil2;

import logging.LogUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.view.MoreItemView;

import java.util.ArrayList;
import java.util.List;

public class CleanSpeedActivity extends BaseActivity implements SpeedView, CleanSpeedCallback, View.OnClickListener {
    public static final String TAG = "CleanSpeedActivity";

    protected SpeedPresenter mPresenter;

    protected LinearLayout mContentLayout;
    protected SpeedOptions options;

    /**
     * Row index into the options; -1 until the presenter reports a speed or the user taps a row.
     */
    protected int mSelectedIndex = -1;

    protected List<MoreItemView> mItemViews;

    protected TextView mTipView;

    public void title_left(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanspeed);
        // Without a robot no presenter is fetched and the screen keeps its empty layout.
        if (robot == null) {
            return;
        }
        mPresenter = (SpeedPresenter) robot.getStateHelper().get("clean_speed");
        options = mPresenter.getOptions();
        // The listener is attached before loadSpeed so that both the loading call and the reply
        // reach this screen.
        mPresenter.setOnCompleteListener(this);
        initContent();
        mPresenter.loadSpeed();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.setOnCompleteListener(null);
        }
        super.onDestroy();
        LogUtil.e(TAG, "=== onDestroy: " + " ===");
    }

    public void title_right(View v) {
        // Nothing is sent until a selection exists; the index is the row position, which the
        // presenter checks against its speed list.
        if (mSelectedIndex >= 0) {
            mPresenter.setSpeed(mSelectedIndex);
        }
    }

    protected void initContent() {
        LogUtil.d(TAG, "=== new clean clear drawable");
        setTitleBarWithLeftRight(R.id.tbv_head, "clean_suction", "common_cancel", "common_save");
        mTipView = findViewById(R.id.tv_cleanspeed_tip);


        mContentLayout = findViewById(R.id.ll_content);
        // Rows and hint stay hidden until onSpeedSelected reports the robot's current speed.
        mContentLayout.setVisibility(View.GONE);
        mTipView.setVisibility(View.GONE);
        mTipView.setText(MultiLangBuilder.getInstance().getString("clean_suction_hint"));
        mTipView.setOnClickListener(this);
        final String[] labels = options.getLabelKeys();
        // With no label keys no rows are built and mItemViews stays null.
        if (labels == null || labels.length == 0) {
            return;
        }
        String[] tips = options.getTips();
        mItemViews = new ArrayList<MoreItemView>();
        for (int i = 0; i < labels.length; i++) {
            // Captured per row so each click handler records its own position.
            final int position = i;
            final MoreItemView item = new MoreItemView(this);
            item.setLeftText(MultiLangBuilder.getInstance().getString(labels[i]));
            // The separator line is hidden on the last row only.
            item.setMoreLineVisiable(i == labels.length - 1 ? View.GONE : View.VISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    item.setRightDrawable(R.drawable.more_item_hook);
                    mSelectedIndex = position;
                    ArrayMap<String, String> params = new ArrayMap<>();
                    // Display names are looked up by the same index as the labels, so the
                    // analytics event carries the display name of the tapped row.
                    params.put("wind_level", options.getDisplayNames()[mSelectedIndex]);
                    Analytics.getInstance().trackEvent("ROBOT_WIND_CHANGE", params);

                }
            });
            mItemViews.add(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mContentLayout.addView(item, params);
            // A tip is added under row i only when tips has a non-empty entry at i; a missing or
            // shorter tip array just skips tips. Example: three labels and tips {"", "k"} give a
            // tip only under the second row.
            if (tips == null || tips.length == 0 || i >= tips.length || TextUtils.isEmpty(tips[i])) {
                continue;
            }
            TextView tipView = new TextView(this);
            tipView.setText(MultiLangBuilder.getInstance().getString(tips[i]));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.x40));
            tipView.setTextColor(getResources().getColor(R.color.color_a7a9ac));
            LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The x40 dimension, in pixels, sets both the tip text size and its margin on all four
            // sides.
            int margin = (int) (getResources().getDimension(R.dimen.x40));
            tipParams.setMargins(margin, margin, margin, margin);
            mContentLayout.addView(tipView, tipParams);
        }
    }

    protected void clearSelection() {

        for (MoreItemView view : mItemViews) {
            view.clearRightDrawable();
        }
    }

    @Override
    public void onSpeedSelected(int index) {
        dismissLoadingDialog();
        mSelectedIndex = index;
        mContentLayout.setVisibility(View.VISIBLE);
        if(options.isTipVisible()){
            mTipView.setVisibility(View.VISIBLE);
        }else{
            mTipView.setVisibility(View.GONE);
        }
        clearSelection();
        mItemViews.get(index).setRightDrawable(
                R.drawable.more_item_hook);
    }

    // The speed presenters of the robot configs report under CleanSpeedCallback's names.

    @Override
    public void onReady() {
        onComplete();
    }

    @Override
    public void onSetSpeedSuccess() {
        onSpeedSetSuccess();
    }

    @Override
    public void showError(String tag) {
        onSpeedError(tag);
    }

    @Override
    public void onSpeedLoaded() {
        showLoading();
    }

    @Override
    public void showSpeed(int index) {
        onSpeedSelected(index);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSpeedSetSuccess() {
        dismissLoadingDialog();
        // A successful save closes the screen.
        finish();
    }

    @Override
    public void onSpeedError(String tag) {
        dismissLoadingDialog();
        // A failed read shows the load failed view. A failed save only shows a timeout toast and
        // keeps the screen open for another try. Any other tag just closes the dialog.
        if (tag.equals("tag_get_speed")) {
            showLoadFailed();
        } else if (tag.equals("tag_set_speed")) {
            ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }

    }

    @Override
    public void showLoading() {
        // Presenters reach this through notifyView before they send a request.
        showLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
