package com.obrinex.k750.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obrinex.robot.view.TopStatusView;

/**
 * The K750 control screen's top status bar: the robot family's status bar, under the names the
 * K750 top presenter calls its members by.
 */
public class TopStatusView_DV3SS extends TopStatusView {

    public TopStatusView_DV3SS(Context context) {
        super(context);
    }

    public TopStatusView_DV3SS(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopStatusView_DV3SS(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The K750 top presenter knows the back button as top_status_back1: the back takes that id.
     * Its status reads alone, without the "Status" label: the presenter sets it to the robot's
     * name when idle and to its state otherwise.
     */
    @Override
    protected void findViews() {
        super.findViews();
        backButton.setId(com.obrinex.k750.R.id.top_status_back1);
        curStatusText.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        backButton.setOnClickListener(l);
        moreButton.setOnClickListener(l);
        shareBtn.setOnClickListener(l);
    }

    public void setDeebotStatus(String status) {
        setStatus(status);
    }

    /** The clean mode's text; an empty text hides it. */
    public void setCleanTypeMode(String mode) {
        modeTypeText.setText(mode);
        setCleanTypeModeVisible(android.text.TextUtils.isEmpty(mode) ? GONE : VISIBLE);
    }

    /** The battery level as the robot reports it (text, e.g. "80"). */
    public void setBatteryState(String level, boolean isLow, boolean charging) {
        setBatteryStatus(Integer.valueOf(level), isLow, charging);
    }

    public void animateStatus(int duration) {
        startStatusAnimation(duration);
    }
}
