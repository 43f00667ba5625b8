/*
 * Builds on the pager center view with a break countdown text, an underlined tappable
 * do-not-disturb text, Lottie playback and its own page layout. findViews runs the inherited
 * lookup first and then finds the two extra texts, so every method here needs findViews to have
 * run. adjustBreakDndMargin shows the countdown and moves the do-not-disturb text, depending on
 * how much space the caller reports. showAnimation creates a new Lottie view for each non-zero
 * animation id and fills the inherited work layout with it.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;

public class UICenterViewV3 extends UICenterViewV2 {
    /**
     * May be null when the inflated layout has no countdown view; both countdown setters check for
     * that.
     */
    protected TextView countdownText;
    protected TextView breakDndText;

    public UICenterViewV3(@NonNull Context context) {
        super(context);
    }

    public void setBreakDndAction(boolean isShowDnd, OnClickListener listener) {
        // Needs breakDndText from findViews; it is not null-checked like countdownText.
        Logger.debug(TAG, "=== break point Status dnd text: " + breakDndText.getText());
        // INVISIBLE keeps the text's layout space, so nearby views do not shift when it is hidden.
        breakDndText.setVisibility(isShowDnd ? VISIBLE : INVISIBLE);
        breakDndText.setOnClickListener(listener);
    }

    public void adjustBreakDndMargin(boolean largeSpace, boolean hasDnd) {
        setCountdownVisible(largeSpace);
        // With little space only the countdown is hidden and the text keeps whatever bottom margin
        // it had last.
        if (largeSpace) {
            // The cast requires the text to sit directly inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) breakDndText.getLayoutParams();
            if (hasDnd) {
                // With do-not-disturb shown the text sits close to the bottom; otherwise it gets
                // the larger y160 margin.
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.y10);
            } else {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.y160);
            }
            breakDndText.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void showAnimation(int animTypeId, boolean recycle) {
        // An id of 0 means no animation; the method returns without creating or changing any view.
        if (animTypeId == 0) {
            return;
        }
        // A new view is made on every call and stacked on the work layout, filling it in both
        // directions.
        chargeAnimView = new LottieAnimationView(getContext());
        // Lottie loads the animation's bitmaps from the assets images folder.
        chargeAnimView.setImageAssetsFolder("images/");
        chargeAnimView.setAnimation(animTypeId);
        chargeAnimView.loop(recycle);
        chargeAnimView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        workLayout.addView(chargeAnimView, layoutParams);
        chargeAnimView.playAnimation();
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_v3, this, true);
    }

    @Override
    protected void findViews() {
        super.findViews();
        countdownText = findViewById(R.id.tv_break_countdown);
        breakDndText = findViewById(R.id.tv_break_dnd);
        // ORing in the underline flag keeps the paint flags already set.
        breakDndText.setPaintFlags(breakDndText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setBreakDnd(String value) {
        breakDndText.setText(value);
    }

    public void setCountdown(String countdown) {
        if (countdownText != null) {
            countdownText.setText(countdown);
        }
    }

    public void setCountdownVisible(boolean visible) {
        if (countdownText != null) {
            countdownText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected View inflateModePage() {
        return View.inflate(getContext(), R.layout.controller_center_mode_page_v2, null);
    }

    public UICenterViewV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UICenterViewV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
