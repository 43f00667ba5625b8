/*
 * A card summarising one cleaning record: start time, cleaning mode, area, duration and
 * obstacle-avoidance count. It also has slide-and-fade show and hide animations. Both shorter
 * constructors delegate to the three-argument one, which inflates the layout, so every child
 * exists before bindData runs. bindData turns a start time in seconds into a date-time string and
 * replaces the date with a localized "today" when it matches the current date. The two animation
 * methods move the card by a third of the window height while fading it, over 150 ms.
 */
package com.obrinex.k750.view;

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
import com.obrinex.k750.R;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CleanLogCardView extends CardView {
    /**
     * Must be set before initViews, which builds its inflater from it. The three-argument
     * constructor does this before calling initViews.
     */
    protected Context context;

    /**
     * Points at this card once initViews has run. Both animations target it, and hideWithAnimation
     * checks it for null.
     */
    private View cardView;

    private TextView startTimeText;      //开始清扫时间
    private TextView typeText;      //清扫方式
    private TextView areaText;      //清扫面积
    private TextView timeText;      //清扫时间
    private View avoidView;         //避障统计布局
    private TextView avoidTimeText;  //避障次数
    private TextView avoidTimeHintText; //避障无统计

    public CleanLogCardView(@NonNull Context context) {
        this(context, null);
        this.context = context;
    }


    public CleanLogCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CleanLogCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * The three avoidance views are always shown or hidden together.
     */
    private void set935ViewVisible(boolean visible) {
        avoidView.setVisibility(visible ? VISIBLE : GONE);
        avoidTimeText.setVisibility(visible ? VISIBLE : GONE);
        avoidTimeHintText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A null area shows "--". Otherwise the text comes from AreaUtils.formatArea.
     */
    private void setCleanArea(Integer area) {
        if (area == null) {
            areaText.setText("--");
        } else {
            areaText.setText(AreaUtils.formatArea(area));
        }
    }

    protected void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with this card as the root and attached, so the lookups below search the card's
        // own children.
        mInflater.inflate(R.layout.top_card_dv3ss, this, true);
        cardView = this;

        startTimeText = findViewById(R.id.rd_clean_startime);
        typeText = findViewById(R.id.rd_clean_type);
        areaText = findViewById(R.id.rd_clean_area);
        timeText = findViewById(R.id.rd_clean_time);
        avoidView = findViewById(R.id.v_avoid);
        avoidTimeText = findViewById(R.id.rd_avoid_time);
        avoidTimeHintText = findViewById(R.id.rd_avoid_time_);
    }

    /**
     * Runs only while the card is visible. With a 1920 px window, the card slides 640 px down
     * while alpha goes from 1 to 0. The translation is left at that offset afterwards.
     * showWithAnimation starts from the same offset.
     */
    public void hideWithAnimation() {
        if (cardView != null && cardView.getVisibility() == VISIBLE) {
            int windowHeight = ScreenUtil.getWindowHeight(getContext()) / 3;

            ObjectAnimator translationY = ObjectAnimator.ofFloat(cardView, "translationY", 0, windowHeight);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(cardView, "alpha", 1, 0);

            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new DecelerateInterpolator());
            set.play(translationY).with(alpha);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE is applied only when the animation ends, so the card keeps its layout
                    // space and stays drawn until the fade finishes.
                    cardView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }
            });


            set.setDuration(150);
            set.start();
        }
    }

    public void bindData(Integer canClean, String time, long startTime, String totalTime, StatisticsData statisticsData) {
        // Both formats use the default locale and time zone. The date-only format produces today's
        // string in the same form as the date part of the start time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        // startTime is in epoch seconds, and Calendar expects milliseconds.
        calendar.setTimeInMillis(startTime * 1000);
        String cleanTime = format2.format(calendar.getTime());
        // The pattern has a single space, so splitting gives the date part and the HH:mm part.
        // Only the date part is compared with today.
        String[] cleanTimes = cleanTime.split(" ");
        String today = format.format(Calendar.getInstance().getTime());
        if (cleanTimes != null && cleanTimes.length == 2) {
            if (today.equals(cleanTimes[0])) {
                cleanTimes[0] = MultiLangBuilder.getInstance().getText("today");
                startTimeText.setText(cleanTimes[0] + " " + cleanTimes[1]);
            } else {
                // a 1970 date means no start time was recorded
                startTimeText.setText(TextUtils.isEmpty(cleanTime) || cleanTime.contains("1970") ? "--" : cleanTime);
            }
        }

        // canClean is the area value given to setCleanArea. A null value shows "--".
        setCleanArea(canClean);
        timeText.setText(TextUtils.isEmpty(time) ? "--" : time);
        // The avoidance views are shown only when getAiopen is exactly 1. A null or any other
        // value hides them. The count text is set either way.
        set935ViewVisible(statisticsData.getAiopen() != null && 1 == statisticsData.getAiopen());
        avoidTimeText.setText(String.valueOf(statisticsData.getAvoidCount()));
        // Comparing the literal first keeps a null type from throwing. Any type other than the
        // three named ones falls back to the auto label.
        if ("auto".equals(statisticsData.getType())) {
            typeText.setText(MultiLangBuilder.getInstance().getText("clean_mode_hint_auto"));
        } else if ("customArea".equals(statisticsData.getType())) {
            typeText.setText(MultiLangBuilder.getInstance().getText("clean_mode_hint_custom"));
        } else if ("spotArea".equals(statisticsData.getType())) {
            typeText.setText(MultiLangBuilder.getInstance().getText("clean_mode_hint_area"));
        } else {
            typeText.setText(MultiLangBuilder.getInstance().getText("clean_mode_hint_auto"));
        }
    }

    /**
     * Unlike hideWithAnimation, this does not check the current visibility. It always starts a
     * third of the window height below its place at alpha 0, and ends in place, fully opaque.
     */
    public void showWithAnimation() {
        int windowHeight = ScreenUtil.getWindowHeight(getContext()) / 3;

        ObjectAnimator translationY = ObjectAnimator.ofFloat(cardView, "translationY", windowHeight, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(cardView, "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.play(translationY).with(alpha);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The card is made visible only when the animation starts. setAlpha(0) matches the
                // alpha animator's starting value for that first frame.
                cardView.setVisibility(View.VISIBLE);
                cardView.setAlpha(0);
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

        set.setDuration(150);
        set.start();
    }
}
