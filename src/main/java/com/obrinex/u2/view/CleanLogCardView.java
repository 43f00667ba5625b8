/*
 * Card that shows one cleaning log entry (start time, clean mode, cleaned area, duration and an
 * avoidance count) and slides itself in or out. Construction inflates the layout into the card and
 * caches the child views, so bindData and the animations work only after a constructor has
 * finished. bindData formats and writes every text in one pass from its arguments and a
 * StatisticsData. animateHide leaves the card shifted down and fully transparent, and animateShow
 * starts from exactly that offset and alpha to bring it back to its resting place.
 */
package com.obrinex.u2.view;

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
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CleanLogCardView extends CardView {
    protected Context context;
    /**
     * Set to this card in initViews; both animations move and fade it.
     */
    private View rootView;
    private TextView startTimeText;
    private TextView cleanTypeText;
    private TextView cleanAreaText;
    private TextView cleanTimeText;
    private View avoidView;
    private TextView avoidTimeText;
    private TextView avoidTimeHintText;


    /**
     * Toggles the three avoidance views as a group; hidden uses GONE so they take no space in the
     * card.
     */
    private void set935ViewVisible(boolean isVisible) {
        avoidView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        avoidTimeText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        avoidTimeHintText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setCleanArea(Integer cleanArea) {
        // A null area shows "--"; any number, including 0, is formatted by AreaUtils.
        if (cleanArea == null) {
            cleanAreaText.setText("--");
        } else {
            String s = AreaUtils.formatArea(cleanArea);
            cleanAreaText.setText(s);
        }

    }

    public CleanLogCardView(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }

    public CleanLogCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Each constructor ends up here, so the layout is inflated and the child views are looked up
     * once per card.
     */
    public CleanLogCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        // Inflating with attachToRoot true puts the layout's views inside this card, which is why
        // findViewById on the card itself finds them below.
        LayoutInflater.from(context).inflate(R.layout.top_card_u2, this, true);
        rootView = this;
        startTimeText = findViewById(R.id.rd_clean_startime);
        cleanTypeText = findViewById(R.id.rd_clean_type);
        cleanAreaText = findViewById(R.id.rd_clean_area);
        cleanTimeText = findViewById(R.id.rd_clean_time);
        avoidView = findViewById(R.id.v_avoid);
        avoidTimeText = findViewById(R.id.rd_avoid_time);
        avoidTimeHintText = findViewById(R.id.rd_avoid_time_);
    }



    public void animateHide() {
        // Runs only while the card is visible, so a second call after a hide has finished does
        // nothing.
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            int originHeight = 0;
            // The slide distance is a third of the window height, e.g. 640 px on a 1920 px tall
            // window.
            int targetHeight = ScreenUtil.getWindowHeight(getContext()) / 3;

            ObjectAnimator animator1 = ObjectAnimator.ofFloat(rootView, "translationY",
                    originHeight, targetHeight);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(rootView, "alpha",
                    1.0F, 0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animator1).with(animator2);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The card leaves layout only after the slide ends; translationY and alpha
                    // keep their end values until animateShow resets them.
                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            animatorSet.setDuration(150);
            animatorSet.start();
        }
    }

    public void bindData(Integer cleanArea, String cleanTime, long startTime, String errorType, StatisticsData statisticsData) {
        // sdf gives just the date, for comparing with today; sdf1 gives date and time separated by
        // one space, which the split below relies on.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Calendar startTimeCal = Calendar.getInstance();
        // startTime arrives in seconds and is scaled to milliseconds for Calendar.
        startTimeCal.setTimeInMillis(startTime * 1000L);
        String dateTime = sdf1.format(startTimeCal.getTime());
        String[] timeArray = dateTime.split(" ");
        String currentData = sdf.format(Calendar.getInstance().getTime());
        // The yyyy/MM/dd HH:mm pattern contains exactly one space, so timeArray holds the date
        // part and the time part.
        if (timeArray != null && timeArray.length == 2) {
            // When the start date matches today's date in the same format, the date part is
            // replaced by the localized "today" text, giving e.g. "today HH:mm".
            if (currentData.equals(timeArray[0])) {
                // 如果是当天，则要显示“今天”。
                timeArray[0] = MultiLangBuilder.getInstance().getString("today");
                startTimeText.setText(timeArray[0] + " " + timeArray[1]);
            } else {
                // A formatted year of 1970, which a zero start time gives in UTC, is taken as no
                // start time and shown as "--".
                if (dateTime != null && dateTime.contains("1970")) {
                    dateTime = null;
                }
                startTimeText.setText(TextUtils.isEmpty(dateTime) ? "--" : dateTime);
            }
        }
        setCleanArea(cleanArea);
        cleanTimeText.setText(TextUtils.isEmpty(cleanTime) ? "--" : cleanTime);
        // The avoidance views appear only when getAiopen() is exactly 1; null or any other value
        // hides them.
        set935ViewVisible((statisticsData.getAiopen() == null || 1 != statisticsData.getAiopen()) ? false : true);
        avoidTimeText.setText(String.valueOf(statisticsData.getAvoidCount()));

        // Five known type strings pick their own label; a null or unknown type falls back to the
        // auto label.
        if ("auto".equals(statisticsData.getType())) {
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"));
        } else if ("customArea".equals(statisticsData.getType())){
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_custom"));
        } else if ("spotArea".equals(statisticsData.getType())){
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_area"));
        } else if ("border".equals(statisticsData.getType())){
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_border"));
        } else if ("spot".equals(statisticsData.getType())){
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_spot"));
        } else {
            cleanTypeText.setText(MultiLangBuilder.getInstance().getString("clean_mode_hint_auto"));
        }
    }


    public void animateShow() {
        // Runs the reverse of animateHide over 150 ms: from a third of the window height down and
        // transparent, to offset 0 and full opacity. It does not check visibility, so calling it
        // on a shown card replays the slide-in.
        int targetHeight = ScreenUtil.getWindowHeight(getContext()) / 3;
        int originHeight = 0;

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rootView, "translationY",
                targetHeight, originHeight);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(rootView, "alpha",
                0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animator1).with(animator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Making the card visible and transparent at the start lets a card left GONE by
                // animateHide reappear without a flash of full opacity.
                rootView.setVisibility(View.VISIBLE);
                rootView.setAlpha(0);
            }

        });
        animatorSet.setDuration(150);
        animatorSet.start();
    }

}
