/*
 * A card that shows a summary of one clean run and slides in and out of view. initViews inflates
 * the layout and keeps references to its text fields. bindData fills them with the start time,
 * area, duration and cleaning mode, and shows the avoid count only when the statistics flag equals
 * 1. showCard and hideCard each run a 150 ms slide over a third of the window height combined with
 * a fade, and hideCard leaves the view GONE at the end.
 */
package com.obrinex.robot.robot.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.StatisticsData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CleanLogCardView extends CardView {

    private View cardRoot;
    protected Context context;
    private TextView startTimeText;
    private TextView cleanTypeText;
    private TextView cleanAreaText;
    private TextView cleanTimeText;
    private View avoidView;
    private TextView avoidTimeText;
    private TextView avoidUnitText;

    public CleanLogCardView(@NonNull Context context) {
        // Chains to the three-argument constructor, which already sets context and inflates the
        // layout.
        this(context, null);
        this.context = context;
    }

    public CleanLogCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Every constructor ends here, so inflation happens exactly once per instance.
     */
    public CleanLogCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initViews, because inflation uses this context.
        this.context = context;
        initViews();

    }

    private void set935ViewVisible(boolean visible) {
        // The avoid icon, count and unit always change visibility together.
        avoidView.setVisibility(visible ? VISIBLE : GONE);
        avoidTimeText.setVisibility(visible ? VISIBLE : GONE);
        avoidUnitText.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setCleanArea(Integer cleanArea) {
        if (cleanArea == null) {
            // A null area shows "--"; otherwise AreaUtils supplies the formatted text.
            cleanAreaText.setText("--");
        } else {
            String cleanA = AreaUtils.formatArea(cleanArea);
            cleanAreaText.setText(cleanA);
        }
    }


    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.top_card, this, true);
        // The card itself is the view that the show and hide animations move.
        cardRoot = this;
        startTimeText = findViewById(R.id.rd_clean_startime);
        cleanTypeText = findViewById(R.id.rd_clean_type);
        cleanAreaText = findViewById(R.id.rd_clean_area);
        cleanTimeText = findViewById(R.id.rd_clean_time);
        avoidView = findViewById(R.id.v_avoid);
        avoidTimeText = findViewById(R.id.rd_avoid_time);
        avoidUnitText = findViewById(R.id.rd_avoid_time_);

    }

    public void hideCard() {
        // Runs only when visible, so repeated hides on a hidden or GONE card do nothing.
        if (cardRoot != null && cardRoot.getVisibility() == View.VISIBLE) {
            // Example: a 1920 px window gives a 640 px slide downward.
            int height = ScreenUtil.getWindowHeight(getContext()) / 3;
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(cardRoot, "translationY", 0, height);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(cardRoot, "alpha", 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new DecelerateInterpolator());
            // Translation and fade play together under one decelerating interpolator.
            animatorSet.play(translateAnim).with(alphaAnim);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Set to GONE only after the fade, so the card stops taking layout space once
                    // it is out of sight.
                    cardRoot.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }
            });
            animatorSet.setDuration(150).start();
        }
    }

    /**
     * statisticsData must be non-null, since it is read without a check. startTime is in seconds
     * and is multiplied by 1000 for Calendar.
     */
    public void bindData(Integer cleanArea, String cleanTime, long startTime, String cleanType, StatisticsData statisticsData) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(1000 * startTime);
        String formatTime = time.format(instance.getTime());
        // The pattern holds a single space, so the split gives a date part and a time part.
        String[] dateTime = formatTime.split(" ");
        String todayDate = date.format(Calendar.getInstance().getTime());

        if (dateTime != null && dateTime.length == 2) {
            // Runs from today's date show the localized today word followed by the time, such as
            // "today 09:30".
            if (todayDate.equals(dateTime[0])) {
                dateTime[0] = MultiLangBuilder.getInstance().getString("today");
                startTimeText.setText(dateTime[0] + " " + dateTime[1]);
            } else {
                // Otherwise any text containing 1970 is treated as no start time and shown as
                // "--".
                if (formatTime != null && formatTime.contains("1970")) {
                    formatTime = null;
                }
                startTimeText.setText(TextUtils.isEmpty(formatTime) ? "--" : formatTime);
            }
        }

        //区域
        setCleanArea(cleanArea);


        //用时
        cleanTimeText.setText(TextUtils.isEmpty(cleanTime) ? "--" : cleanTime);

        //避碰，有才显示
        boolean ai913aOpen = statisticsData.getAiopen() != null && 1 == statisticsData.getAiopen();
        // ai913aOpen is true only when getAiopen is exactly 1; a null value counts as off.
        set935ViewVisible(ai913aOpen);

        // The count text is written even when the avoid views are hidden.
        avoidTimeText.setText(String.valueOf(statisticsData.getAvoidCount()));
        avoidUnitText.setText(MultiLangBuilder.getInstance().getString("common_times_unit"));


        // The mode label comes from the statistics type, and any unrecognized type falls back to
        // the auto label.
        if ("auto".equals(statisticsData.getType())) {
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"));
        } else if ("customArea".equals(statisticsData.getType())) {
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_custom"));
        } else if ("spotArea".equals(statisticsData.getType())) {
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_area"));
        } else {
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"));
        }
    }

    public void showCard() {
        // Starts a third of the window height below its resting place and fully transparent, then
        // ends in place and opaque.
        int height = ScreenUtil.getWindowHeight(getContext()) / 3;
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(cardRoot, "translationY", height, 0);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(cardRoot, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(translateAnim).with(alphaAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at the first frame with alpha 0, so a GONE card fades in instead of
                // flashing at full opacity.
                cardRoot.setVisibility(View.VISIBLE);
                cardRoot.setAlpha(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });

        animatorSet.setDuration(150).start();
    }
}
