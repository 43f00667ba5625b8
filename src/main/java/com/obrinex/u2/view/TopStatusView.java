/*
 * Shows a robot's top bar: its name, status, cleaning mode, cleaned area and time, and a battery
 * level painted into a bitmap that becomes the battery text's background. The content area has two
 * states, held in statusViewType. Closed, it is as tall as the battery bar. Expanded, it is taller
 * by statusBarHeight: showStatusBarWithAnim fades and slides the mock status bar in while growing
 * the content, and resetStatusContentHeight shrinks it back by snapping or animating. The
 * constructor inflates the layout and finds the child views first, because the setters write
 * straight to those views.
 */
package com.obrinex.u2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;

/**
 * 顶部状态栏
 */
public class TopStatusView extends LinearLayout {
    private static final String TAG = TopStatusView.class.getSimpleName();

    protected Context context;


    /**
     * Expansion is reported only once, as (1,-1) when it ends. An animated close sends (-1,1) when
     * it starts and (-1,-1) when it ends, and a snap close sends nothing.
     */
    public interface StatusBarChangeListener {
        /**
         * 状态栏回调
         *
         * @param status    1:展开状态栏, -1:收起状态栏
         * @param status2   1:动画开始, -1:动画结束
         */
        void onStatusBarChanged(int status, int status2);
    }

    /**
     * expansion is set when a show animation ends and close when a reset runs;
     * showStatusBarWithAnim returns early while expansion holds.
     */
    protected enum StatusViewType {
        expansion, //扩展展示
        close, //收起
    }

    protected TextView statusText; //顶部状态
    protected TextView cleanAreaText;//清扫面积值
    protected TextView titleText; //标题
    protected TextView cleanTimeText;
    protected ImageView backButton;
    protected ImageView moreButton;
    protected ImageView moreView;
    protected TextView modeTypeText;
    protected LinearLayout mockStatusBar; //高度模拟的状态栏
    protected LinearLayout batteryBar;//电量状态栏
    protected ImageView disturbIcon; //防打饶标识
    protected ImageView breakPointIcon; //断点清扫标识
    protected ImageView timeIcon; //预约
    protected TextView batteryStatusText; //电量
    protected ImageView batteryChargingIcon; //电量充电的箭头
    protected RelativeLayout statusContentLayout;
    protected LinearLayout statusLines; //the mode and the stats, under the status
    protected TextView curStatusText; //当前状态
    protected TextView cleanAreaTips; //清扫面积
    protected TextView cleanTimeTips; //清扫时间
    protected LinearLayout topView; //默认背景
    /**
     * Extra height the content grows by on expansion. It comes from savedStatusBarHeight or, when
     * that is 0, from mockStatusBar's measured height after a layout pass.
     */
    protected int statusBarHeight;//状态栏高度
    /**
     * The constructor sets it to a tenth of the window height, e.g. 1920 px gives 192. Any
     * non-zero statusBarHeight measured later overwrites it.
     */
    protected int savedStatusBarHeight;

    protected ImageView shareBtn;
    protected ImageView dianLiangIcon;

    protected View.OnClickListener onClickListener;


    public ImageView getShare_btn() {
        return shareBtn;
    }

    /**
     * 0 means unset. An animated reset then uses and stores 90 ms, while showStatusBar(true)
     * passes the value on unchanged, so a show before either of those runs with duration 0.
     */
    protected int backAnimTime = 0; //返回动画时长

    /**
     * The current or last show set; each reset cancels it before changing the height. Cancelling a
     * running Animator also calls its listeners' onAnimationEnd, so the show set's end handler
     * runs during the reset.
     */
    protected AnimatorSet statusAnimator;
    /**
     * Colour resource for the text and the non-charging battery fill; 0 or below gives a white
     * fill.
     */
    protected int themeColorRes;

    protected AlphaAnimation blinkAnimation;

    /**
     * Lazily builds an alpha pulse from 40% to full opacity, 1000 ms each way and reversing
     * forever, so one dim-bright cycle takes 2 s. The hasStarted check keeps repeated battery
     * updates from restarting it mid-pulse.
     */
    private void startBlink() {
        if (null == blinkAnimation) {
            blinkAnimation = new AlphaAnimation(.4f, 1f);
            blinkAnimation.setDuration(1000);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setRepeatMode(Animation.REVERSE);
        }
        if (!blinkAnimation.hasStarted()) {
            batteryChargingIcon.startAnimation(blinkAnimation);
        }
    }

    private void stopBlink() {
        if (null != blinkAnimation && blinkAnimation.hasStarted()) {
            blinkAnimation.cancel();
            // Dropping the instance makes the next startBlink build and start a new animation
            // rather than test the cancelled one.
            blinkAnimation = null;
            batteryChargingIcon.clearAnimation();
        }
    }

    /**
     * One shared 139x70 bitmap is repainted on every draw and wrapped in a new BitmapDrawable each
     * time.
     */
    private Bitmap bitmap = Bitmap.createBitmap(139, 70, Bitmap.Config.ARGB_4444);
    private Canvas canvas = new Canvas(bitmap);
    private Paint paint = new Paint();
    /**
     * Inner bar from x 11 to 119 (108 px wide) and from y 11 to 59; the level is measured against
     * this width.
     */
    private RectF progressRect = new RectF(11, 11, 119, 59);
    /**
     * Records whether the last drawing was the red one.
     */
    private boolean drawnCharging;

    /**
     * The battery text's tag holds the last drawn level as a string. A call that repeats that
     * level with cachePic false, after a plain drawing, returns without painting. Otherwise the
     * method clears the bitmap, fills the rounded bar, then erases from the level's x to the right
     * edge.
     */
    public void drawBatteryLevel(int progress, boolean cachePic) {
        if (!(batteryStatusText.getTag() == null || TextUtils.isEmpty((String) batteryStatusText.getTag()))
                && String.valueOf(batteryStatusText.getTag()).equals(String.valueOf(progress)) && !cachePic && !drawnCharging)
            return;
        // the same level drawn after a charging (red) drawing is drawn again in the plain colour
        drawnCharging = cachePic;
        batteryStatusText.setTag(String.valueOf(progress));
        paint.setAntiAlias(true);
        if (cachePic) {
            paint.setColor(Color.RED);
        } else {
            // A colour set through setThemeColor appears here only on the next draw that passes
            // the guard above.
            paint.setColor(themeColorRes <= 0 ? Color.WHITE : getResources().getColor(themeColorRes));
        }
        // CLEAR wipes the previous drawing first; without it, a lower level would keep the old
        // fill showing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRoundRect(progressRect, 13.0f, 13.0f, paint);

        // Example: progress 50 gives cutW = 50*108/100+11 = 65, so x 65 to 119 is erased and about
        // half the bar stays. Progress 0 erases from 11, which empties the bar. 100 or more skips
        // the cut and the bar shows full.
        if (progress < 100) {
            int cutW = progress * 108 / 100 + 11;
            // CLEAR mode makes the rectangle erase pixels rather than paint them. Resetting the
            // xfermode afterwards lets the next call's rounded rectangle draw normally.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(cutW, 11, 119, 59, paint);
            paint.setXfermode(null);
        }
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            batteryStatusText.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            batteryStatusText.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * Attaches the layout to this view. findViews then looks up its ids, and its setText calls
     * need curStatusText, cleanAreaTips, cleanTimeTips and modeTypeText to be present.
     */
    protected void inflateView() {
        LayoutInflater.from(context).inflate(R.layout.top_status_view_u2, this, true);
    }

    /**
     * moreButton and moreView both get top_status_more, so they refer to the same view. The four
     * labels take their text from MultiLangBuilder here, and the mode text shows the mopping label
     * until setCleanTypeMode changes it.
     */
    protected void findViews() {
        statusText = findViewById(R.id.deebot_statues);
        cleanAreaText = findViewById(R.id.clean_area);
        cleanTimeText = findViewById(R.id.clean_time);
        backButton = findViewById(R.id.top_status_back);
        titleText = findViewById(R.id.title);
        moreButton = findViewById(R.id.top_status_more);
        modeTypeText = findViewById(R.id.mode_type);
        mockStatusBar = findViewById(R.id.mock_status_bar);
        batteryBar = findViewById(R.id.battey_bar);
        disturbIcon = findViewById(R.id.disturb_icon);
        timeIcon = findViewById(R.id.time_icon);
        breakPointIcon = findViewById(R.id.breakPoint_icon);
        batteryStatusText = findViewById(R.id.deebot_battery_statues);
        batteryChargingIcon = findViewById(R.id.battery_charging_icon);
        statusContentLayout = findViewById(R.id.status_content_lay);
        statusLines = findViewById(R.id.status_lines);
        moreView = findViewById(R.id.top_status_more);
        curStatusText = findViewById(R.id.cur_status);
        cleanAreaTips = findViewById(R.id.clean_area_tips);
        cleanTimeTips = findViewById(R.id.clean_time_tips);
        shareBtn = findViewById(R.id.share_btn);
        curStatusText.setText(MultiLangBuilder.getInstance().getString("current_state"));
        cleanAreaTips.setText(MultiLangBuilder.getInstance().getString("clean_area_sum"));
        cleanTimeTips.setText(MultiLangBuilder.getInstance().getString("clean_time_sum"));
        modeTypeText.setText(MultiLangBuilder.getInstance().getString("mopping_mode"));
        dianLiangIcon = findViewById(R.id.tv_dianLiang);
        topView = findViewById(R.id.top_view);
    }

    /**
     * Shrinks the content area back to the battery bar height, which holds the status line alone:
     * the lines under it (the mode and the stats) are hidden rather than cut. It does nothing unless
     * mockStatusBar is visible, and mockStatusBar stays visible afterwards. With force false the
     * height snaps without listener calls; with force true it animates over backAnimTime.
     */
    public void resetStatusContentHeight(boolean force) {
        Logger.log(TAG, "=== top resetStatusContentHeight");
        if (mockStatusBar.getVisibility() == View.VISIBLE) {
            // Read at call time, so the bar must already be measured; before the first layout it
            // is 0, and a snap sets the height to 0.
            final int batteryBarHeight = batteryBar.getMeasuredHeight();
            statusLines.setVisibility(GONE);
            // A running show set is cancelled so its updater stops writing heights over this
            // reset. Its end handler runs on cancel, setting expansion and notifying (1,-1) before
            // this method goes on.
            if (null != statusAnimator) {
                statusAnimator.cancel();
            }
            if (!force) {
                Logger.log(TAG, "=== top reset no anim");
                statusViewType = StatusViewType.close;
                statusContentLayout.getLayoutParams().height = batteryBarHeight;
                statusContentLayout.requestLayout();
                invalidate();
                return;
            }
            // Runs from the full expanded height (battery bar plus the statusBarHeight the
            // expansion grew by) down to the battery bar alone.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(batteryBarHeight + statusBarHeight, batteryBarHeight);
            // The 90 ms default is stored, so later shows through showStatusBar(true) also last 90
            // ms.
            if (backAnimTime == 0) {
                backAnimTime = 90;
            }
            valueAnimator.setDuration(backAnimTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is a Float from ofFloat, rounded to whole pixels. E.g. a
                    // battery bar of 60 and statusBarHeight 192 step from 252 down to 60.
                    int animStatusContentHeight = Math.round((Float) animation.getAnimatedValue());
                    statusContentLayout.getLayoutParams().height = animStatusContentHeight;
                    statusContentLayout.requestLayout();
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (null != statusBarChangeListener) {
                        statusBarChangeListener.onStatusBarChanged(-1, 1);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    statusContentLayout.requestLayout();
                    // The state becomes close only here, so a showStatusBarWithAnim call during
                    // this animation still sees expansion and returns.
                    statusViewType = StatusViewType.close;
                    if (null != statusBarChangeListener) {
                        statusBarChangeListener.onStatusBarChanged(-1, -1);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Starts closed, so the first showStatusBarWithAnim runs.
     */
    protected StatusViewType statusViewType = StatusViewType.close; //状态类型: 初始收起


    /**
     * Each icon setter ignores a resId of 0 or below, which leaves the layout's image in place,
     * and returns this so calls can chain.
     */
    public TopStatusView setBackIcon(int resId) {
        if (resId > 0) {
            backButton.setImageResource(resId);
        }
        return this;
    }

    public TopStatusView setDianLiangIcon(int resId) {
        if (resId > 0) {
            dianLiangIcon.setImageResource(resId);
        }
        return this;
    }
    public View getMoreView(){
        return moreView;
    }

    public TopStatusView setBatteryChargingIcon(int resId) {
        if (resId > 0) {
            batteryChargingIcon.setImageResource(resId);
        }
        return this;
    }

    public TopStatusView setMoreIcon(int resId) {
        if (resId > 0) {
            moreButton.setImageResource(resId);
        }
        return this;
    }

    /**
     * Recolours eight text views, but not the icons. The stored resource also tints later battery
     * drawings.
     */
    public TopStatusView setThemeColor(int resId) {
        if (resId > 0) {
            this.themeColorRes = resId;
            int color = getResources().getColor(resId);
            titleText.setTextColor(color);
            statusText.setTextColor(color);
            curStatusText.setTextColor(color);
            cleanTimeText.setTextColor(color);
            cleanTimeTips.setTextColor(color);
            cleanAreaText.setTextColor(color);
            cleanAreaTips.setTextColor(color);
            modeTypeText.setTextColor(color);
        }
        return this;
    }

    public TopStatusView setTimeIcon(int resId) {
        if (resId > 0) {
            timeIcon.setImageResource(resId);
        }
        return this;
    }

    public TopStatusView setTopViewBackground(int resId) {
        if (resId > 0) {
            topView.setBackgroundResource(resId);
        }
        return this;
    }

    protected StatusBarChangeListener statusBarChangeListener;

    /**
     * All constructors end in the three-argument one, which does the setup.
     */
    public TopStatusView(Context context) {
        this(context, null);
        this.context = context;
    }

    public TopStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public TopStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
        // Inflation comes first because findViews needs the layout's children. The saved height is
        // 10% of the window height, e.g. 2000 px gives 200.
        savedStatusBarHeight = (int) (ScreenUtil.getWindowHeight(this.context) * 0.1);
        findViews();
    }

    /**
     * Grows the content from the battery bar height to that height plus statusBarHeight over
     * duration ms. Meanwhile the mock bar fades in from 0.1 alpha and slides down from one
     * battery-bar height above, both with deceleration. statusViewType changes to expansion only
     * when the set ends.
     */
    public void showStatusBarWithAnim(int duration) {
        Logger.log(TAG, "=== top showStatusBarWithAnim");
        if (statusViewType == StatusViewType.expansion) return;
        final int batteryBarHeight = batteryBar.getMeasuredHeight();
        mockStatusBar.setVisibility(VISIBLE);
        statusLines.setVisibility(VISIBLE);
        if (savedStatusBarHeight != 0) {
            statusBarHeight = savedStatusBarHeight; //使用保存的高度给状态栏赋值
        }
        // Runs after the pending layout and measures mockStatusBar only when no height was saved.
        // The animators below have already captured the current value, so a height measured here
        // first applies to the next show.
        mockStatusBar.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarHeight == 0) {
                    statusBarHeight = mockStatusBar.getMeasuredHeight();
                }
                if (statusBarHeight != 0) {
                    savedStatusBarHeight = statusBarHeight;
                }
                System.out.println("statusBarHeight post =" + statusBarHeight);
            }
        });
        statusContentLayout.requestLayout();
        System.out.println("=== statusBarHeight=" + statusBarHeight);


        statusAnimator = new AnimatorSet();

        ObjectAnimator textColorAnim = ObjectAnimator.ofFloat(mockStatusBar, "alpha", 0.1f, 1.0f);
        textColorAnim.setDuration(duration);
        textColorAnim.setInterpolator(new DecelerateInterpolator());
        textColorAnim.setRepeatCount(0);
        textColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // Starting at -batteryBarHeight puts the bar one battery-bar height above its place, e.g.
        // -60 up to 0.
        ObjectAnimator textPositionAnim = ObjectAnimator.ofFloat(mockStatusBar, "translationY", new float[]{-batteryBarHeight, 0.0f});
        textPositionAnim.setDuration(duration);
        textPositionAnim.setRepeatCount(0);
        textPositionAnim.setInterpolator(new DecelerateInterpolator());
        textPositionAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // Uses statusBarHeight as set above: the saved value, or 0 on a first show with nothing
        // saved, in which case the content does not grow.
        ValueAnimator contentAnim = ValueAnimator.ofFloat(batteryBarHeight, batteryBarHeight + statusBarHeight);
        contentAnim.setDuration(duration);
        contentAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animStatusContentHeight = Math.round((Float) animation.getAnimatedValue());
                statusContentLayout.getLayoutParams().height = animStatusContentHeight;
                statusContentLayout.requestLayout();
            }
        });

        // All three start together with the same duration, so they finish together and the set's
        // end handler follows.
        statusAnimator.playTogether(contentAnim, textColorAnim, textPositionAnim);
        statusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.log(TAG, "=== top show onAnimationEnd");
                statusViewType = StatusViewType.expansion;
                if (null != statusBarChangeListener) {
                    statusBarChangeListener.onStatusBarChanged(1, -1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        statusAnimator.start();
        Logger.log(TAG, "=== top show status bar start");
    }

    /**
     * Handles four combinations of charging and enableBlink. Neither hides the arrow. Blink alone
     * shows the arrow, pulsing below 100 and steady at 100 or more. Charging alone hides it, and
     * both together show it pulsing. Every case shows the level text and draws it, red exactly
     * when charging is true.
     */
    public void updateBattery(int batteryLevel, boolean charging, boolean enableBlink) {
        if (!charging && !enableBlink) {
            stopBlink();
            batteryChargingIcon.setVisibility(GONE);
            batteryStatusText.setVisibility(VISIBLE);
            drawBatteryLevel(batteryLevel, charging);
        } else if (!charging && enableBlink) {
            if (batteryLevel >= 100) {
                stopBlink();
            } else {
                startBlink();
            }
            batteryChargingIcon.setVisibility(VISIBLE);
            batteryStatusText.setVisibility(VISIBLE);
            drawBatteryLevel(batteryLevel, charging);
        } else if (charging && !enableBlink) {
            stopBlink();
            batteryChargingIcon.setVisibility(GONE);
            batteryStatusText.setVisibility(VISIBLE);
            drawBatteryLevel(batteryLevel, charging);
        } else {
            startBlink();
            batteryChargingIcon.setVisibility(VISIBLE);
            batteryStatusText.setVisibility(VISIBLE);
            drawBatteryLevel(batteryLevel, charging);
        }
    }

    public void setBackAnimTime(int backAnimTime) {
        this.backAnimTime = backAnimTime;
    }

    public void setBatteryBarVisible(int visible) {
        batteryBar.setVisibility(visible);
    }

    public void setBreakPointIconVisible(int visible) {
        breakPointIcon.setVisibility(visible);
    }

    /**
     * null shows "--" followed by the unit; otherwise AreaUtils formats the number.
     */
    public void setCleanArea(Integer cleanArea) {
        if (cleanArea == null) {
            cleanAreaText.setText("--" + AreaUtils.getAreaUnit());
        } else {
            cleanAreaText.setText(AreaUtils.formatArea(cleanArea));
        }
    }

    public void setCleanTime(String cleanTime) {
        cleanTimeText.setText(cleanTime);
    }

    /**
     * Also makes the mode text visible, undoing an earlier setCleanTypeModeVisible(GONE).
     */
    public void setCleanTypeMode(boolean isWetMode) {
        modeTypeText.setVisibility(VISIBLE);
        if (isWetMode) {
            modeTypeText.setText(MultiLangBuilder.getInstance().getString("mopping_mode"));
        } else {
            modeTypeText.setText(MultiLangBuilder.getInstance().getString("clean_path"));
        }
    }

    public void setCleanTypeModeVisible(int visible) {
        modeTypeText.setVisibility(visible);
    }

    public void setDeebotName(String name) {
        titleText.setText(name);
    }

    public void setDisturbIconVisible(int visible) {
        disturbIcon.setVisibility(visible);
    }

    public void setMockStatusBarVisible(int visible) {
        mockStatusBar.setVisibility(visible);
    }

    /**
     * Overridden so the listener goes to the back, more and share buttons instead of this layout.
     * One listener serves all three, so it has to tell them apart by the clicked view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        findViewById(R.id.top_status_back).setOnClickListener(l);
        findViewById(R.id.top_status_more).setOnClickListener(l);
        findViewById(R.id.share_btn).setOnClickListener(l);
    }

    public void setSchduleIconVisible(int visible) {
        timeIcon.setVisibility(visible);
    }

    public void setShareBtnVisibal( int visibal){
        shareBtn.setVisibility(visibal);
    }

    public void setStatus(String status) {
        statusText.setText(status);
    }

    public void setStatusBarChangeLister(StatusBarChangeListener listener) {
        this.statusBarChangeListener = listener;
    }

    // The names the control screens' presenters call these by.

    /** A level alone: drawn, no charging arrow. */
    public void setBattery(int level, boolean isLow) {
        updateBattery(level, false, false);
    }

    /**
     * The Integer is unboxed when passed on, so null throws NullPointerException.
     */
    public void setBatteryLevel(Integer level, boolean isLow) {
        setBattery(level, isLow);
    }

    /** A level with its charge state: a charging robot's arrow blinks. */
    public void setBatteryStatus(Integer level, boolean isLow, boolean charging) {
        // Passing charging twice reaches only the two updateBattery cases where both flags match.
        // A null level throws on unboxing.
        updateBattery(level, charging, charging);
    }

    /**
     * Runs the same expansion as showStatusBarWithAnim, as does startStatusAnimation.
     */
    public void showWithAnimation(int duration) {
        showStatusBarWithAnim(duration);
    }

    public void startStatusAnimation(int duration) {
        showStatusBarWithAnim(duration);
    }

    /** Shown: the status bar grows in; hidden: the content goes back to the battery bar. */
    public void showStatusBar(boolean show) {
        if (show) {
            showStatusBarWithAnim(backAnimTime);
        } else {
            resetStatusContentHeight(false);
        }
    }

    /** The status, its label and the robot's state, shown or hidden (an idle robot shows none). */
    public void setStatusVisible(boolean visible) {
        curStatusText.setVisibility(visible ? VISIBLE : GONE);
        statusText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * An idle robot's bar closes to its own views: the status, the mode and the stats read whole
     * (the battery bar's height, a line before the battery is drawn, cut the stats off).
     */
    public void setIdleState(boolean idle) {
        // The reset hides statusLines and sets a fixed height, so statusLines is shown again
        // afterwards and WRAP_CONTENT replaces that height. Calling with false changes nothing.
        if (idle) {
            resetStatusContentHeight(false);
            statusLines.setVisibility(VISIBLE);
            statusContentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            statusContentLayout.requestLayout();
        }
    }
}
