/*
 * Shows a center panel with two states for cleaning modes: a home layout with a static image plus
 * name and intro text for the selected mode, and a work layout that hosts a Lottie animation built
 * fresh on each call. The constructor inflates the layout, reads XML attributes and then binds
 * child views, and subclasses override the inflate and bind steps to change the layout. Home
 * arrays must be set before showHomeMode shows anything, and work raw ids before showWorkMode
 * does. Each switch of animation first removes the previous animView. showGoCharge sets
 * goChargePending, and showEndGoCharge reads it to choose between playing the end animation and
 * calling its listener at once.
 */
package com.obrinex.k750.common.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.view.CleanRecordPopView;
import com.obrinex.log_system.logging.Logger;

public class UICenterView extends FrameLayout {
    static final String TAG = UICenterView.class.getSimpleName();
    protected Context context;

    /**
     * Callback for showEndGoCharge: it fires when the end animation finishes, or at once when no
     * go-charge loop was pending.
     */
    public interface OnEndGoChargeListener {
        void onAnimationComplete();
    }

    public interface OnModeSelectListener {
        void onModeSelected(int mode);
    }

    protected RelativeLayout homeLayout;
    protected RelativeLayout workLayout;
    protected ImageView staticImage;
    /**
     * The animation now attached to workLayout, or null when there is none; playAnimation builds a
     * new one on every call instead of reusing it.
     */
    protected LottieAnimationView animView;
    protected TextView modeNameView;
    protected TextView modeIntroView;
    protected LottieAnimationView sleepAnim;
    /**
     * Drawable per home mode, indexed by mode number; the setters ensure the name and intro arrays
     * have the same length.
     */
    protected int[] homeResIds;
    /**
     * String resource ids; when set, showHomeMode prefers them over homeNameStrings and
     * homeIntroStrings.
     */
    protected int[] homeNameResIds;
    protected int[] homeIntroResIds;
    protected String[] homeNameStrings;
    protected String[] homeIntroStrings;
    /**
     * Lottie raw resource per work mode, indexed by the mode passed to showWorkMode.
     */
    protected int[] workCleanRawIds;
    protected String[] modeStrings;
    protected int[] modeResIds;
    protected OnModeSelectListener modeSelectListener;
    /**
     * Zero or negative means unset, and showGoCharge then falls back to R.raw.charge1 (charge2 for
     * the end animation).
     */
    protected int goChargeRawIds;
    protected int endGoChargeRawIds;
    /**
     * True from showGoCharge until the end animation in showEndGoCharge finishes; it decides
     * whether that end animation plays at all.
     */
    protected boolean goChargePending;
    //自定义属性
    protected boolean showRecord = false;
    /**
     * Home mode index at which the record pop view may appear; it defaults to 0 when the attribute
     * is absent.
     */
    protected int recordMode;
    protected CleanRecordPopView recordPopView;
    //文字颜色，默认为005eb8
    protected int modeNameColor;
    protected int modeIntroColor;

    public UICenterView(@NonNull Context context) {
        this(context, null);
    }

    public UICenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before bindViews because findViewById searches the inflated children;
     * both steps are overridable, so subclasses change the layout and add bindings before their
     * own constructor bodies run.
     */
    public UICenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //inflate view
        inflateLayout(context);
        //read properties
        initAttributes(attrs, defStyleAttr);
        // bind views
        bindViews();

    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_dv3ss, this, true);
    }

    /**
     * Defaults are assigned first so any attribute missing from XML keeps them; looping over
     * getIndexCount visits only the attributes that were actually given.
     */
    protected void initAttributes(AttributeSet attrs, int defStyleAttr) {
        //默认不开启
        showRecord = false;
        modeNameColor = getResources().getColor(R.color.color_005eb8);
        modeIntroColor = getResources().getColor(R.color.color_005eb8);

        if (attrs != null) {
            // Passing defStyleAttr lets a theme style supply these values when the XML does not.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UICenterView, defStyleAttr, 0);
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attributeIndex = typedArray.getIndex(i);
                if (attributeIndex == R.styleable.UICenterView_showRecord) {
                    showRecord = typedArray.getBoolean(attributeIndex, false);
                } else if (attributeIndex == R.styleable.UICenterView_showRecordMode) {
                    recordMode = typedArray.getInteger(attributeIndex, 0);
                } else if (attributeIndex == R.styleable.UICenterView_modeNameColor) {
                    modeNameColor = typedArray.getColor(attributeIndex, modeNameColor);
                } else if (attributeIndex == R.styleable.UICenterView_modeInfoColor) {
                    modeIntroColor = typedArray.getColor(attributeIndex, modeIntroColor);
                }
            }
            // The TypedArray must be recycled after reading and must not be used after this.
            typedArray.recycle();
        }
    }


    protected void bindViews() {
        homeLayout = findViewById(R.id.rl_home);
        workLayout = findViewById(R.id.rl_work);

        staticImage = findViewById(R.id.iv_static_image);
        sleepAnim = findViewById(R.id.lav_sleep_anim);
        modeNameView = findViewById(R.id.tv_mode_name);
        modeIntroView = findViewById(R.id.tv_mode_intro);
        recordPopView = findViewById(R.id.crpv_record);
    }

    public CleanRecordPopView getCrpvRecord() {
        return recordPopView;
    }


    /**
     * Does nothing unless the work layout is visible; resumeAnimation continues from the paused
     * frame instead of restarting.
     */
    public void resumeAnimation() {
        if (workLayout.getVisibility() != VISIBLE) {
            return;
        }
        if (animView != null) {
            if (!animView.isAnimating()) {
                animView.resumeAnimation();
            }
        }
    }


    public void pauseAnimation() {
        if (workLayout.getVisibility() != VISIBLE) {
            return;
        }
        if (animView != null) {
            animView.pauseAnimation();
        }
    }

    /**
     * When no animation exists yet, it first builds the work animation for mode so there is
     * something to pause; an existing animation is paused as it is, even if it belongs to another
     * mode.
     */
    public void pauseWorkMode(int mode) {
        if (animView == null) {
            showWorkMode(mode);
        }
        pauseAnimation();
    }

    /****************************     首页模式设置      ************************/

    public void showHomeAt(int[] resIds, String[] nameStrArr, String[] introStrArr, int mode, boolean showRecod) {
        // showAnim is always false here, so the record pop view ends up hidden; showRecod only
        // decides whether the home mode is displayed now.
        setHomeResourcesAndShow(resIds, nameStrArr, introStrArr, mode, false, showRecod);
    }

    public void setHomeResourcesAndShow(int[] resIds, String[] nameStrArr, String[] introStrArr, int mode, boolean showAnim, boolean showRecord) {
        // Resources are stored whatever showRecord is; the flag only decides whether to display
        // now, and showAnim is passed on as showAble.
        setHomeResources(resIds, nameStrArr, introStrArr);
        if (showRecord) {
            showHomeMode(mode, showAnim);
        }
    }


    /**
     * 设置工作模式动画资源，需要时直接显示
     */
    public void setWorkResourcesAndShow(int[] workCleanRawIds, int mode, boolean showRecord) {
        // Throws IllegalArgumentException on null before anything is shown.
        this.setWorkCleanRawIds(workCleanRawIds);

        if (showRecord) {
            showWorkMode(mode);
        }
    }

    /**
     * 刷新清扫记录弹窗
     */
    public void refreshRecordPopView() {
        recordPopView.clearMapBackground();
    }

    /**
     * 设置首页模式图片及文字资源id
     */
    @Deprecated
    public void setHomeIconResources(int[] resIds, int[] nameResIds, int[] introResIds) {
        // Stores id arrays, which showHomeMode uses before any string arrays; previously stored
        // string arrays stay in place.
        if (resIds == null || nameResIds == null || introResIds == null) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters not null ===");
        }
        if (resIds.length != nameResIds.length || nameResIds.length != introResIds.length) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters length must be equal ===");
        }
        this.homeResIds = resIds;
        this.homeNameResIds = nameResIds;
        this.homeIntroResIds = introResIds;
    }

    /**
     * 设置首页模式图片及文字
     */
    public void setHomeResources(int[] resIds, String[] nameResIds, String[] introResIds) {
        // Keeps references to the caller's arrays, so later changes to them show through. Lengths
        // 3, 3 and 2 throw; 3, 3 and 3 are accepted. Any id arrays set earlier still take
        // precedence in showHomeMode.
        if (resIds == null || nameResIds == null || introResIds == null) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters not null ===");
        }
        if (resIds.length != nameResIds.length || nameResIds.length != introResIds.length) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters length must be equal ===");
        }
        this.homeResIds = resIds;
        this.homeNameStrings = nameResIds;
        this.homeIntroStrings = introResIds;

    }

    /**
     * Plays the end animation once whatever goChargePending is, and leaves the flag unchanged.
     */
    public void showEndGoChargeDirect() {
        removeAnimView();
        Logger.log(TAG, "=== KFC show end gocharge direct");
        playAnimation(endGoChargeRawIds <= 0 ? R.raw.charge2 : endGoChargeRawIds, false);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
    }

    public void showEndGoCharge(final OnEndGoChargeListener listener) {
        // clear
        removeAnimView();
        if (!goChargePending) {
            // With no pending go-charge, the listener is called synchronously and no animation
            // runs.
            if (listener != null) {
                listener.onAnimationComplete();
            }
            return;
        }
        Logger.log(TAG, "=== KFC show end gocharge");
        playAnimation(endGoChargeRawIds <= 0 ? R.raw.charge2 : endGoChargeRawIds, false);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared only when the animation finishes, so a second
                // showEndGoCharge during playback plays it again.
                goChargePending = false;
                if (listener != null) {
                    listener.onAnimationComplete();
                }
            }
        });
    }

    public void showGoCharge() {
        // The layouts are switched before playing because the animation is added into workLayout;
        // the flag is set only after the loop has started.
        removeAnimView();
        homeLayout.setVisibility(GONE);
        workLayout.setVisibility(VISIBLE);
        showLoopAnimation(goChargeRawIds <= 0 ? R.raw.charge1 : goChargeRawIds);
        goChargePending = true;
    }

    public void setEndGoChargeRawIds(int endGoChargeRawIds) {
        // Zero and negative values are rejected, so after a successful call the stored id is
        // always positive; the default 0 keeps the built-in fallback.
        if (endGoChargeRawIds <= 0) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.endGoChargeRawIds = endGoChargeRawIds;
    }

    public void setGoChargeRawIds(int goChargeRawIds) {
        if (goChargeRawIds <= 0) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.goChargeRawIds = goChargeRawIds;
    }

    private void showLoopAnimation(int rawId) {
        playAnimation(rawId, true);
    }


    /**
     * Detaches the current animation and drops the reference so the next playAnimation starts
     * fresh; exceptions from removeView are ignored, and nothing happens when animView is null.
     */
    private void removeAnimView() {
        if (animView != null) {
            if (animView.isAnimating()) {
                animView.clearAnimation();
            }
            try {
                workLayout.removeView(animView);
            } catch (Exception ignored) {

            }
            animView = null;
        }
    }


    /**
     * An id of 0 plays nothing and leaves animView as it was; callers clear it just before, so it
     * stays null, which pauseWorkMode reads as no animation.
     */
    protected void playAnimation(int rawId, boolean loop) {
        if (rawId == 0) {
            return;
        }
        animView = new LottieAnimationView(getContext());
        // Images that the Lottie file references are looked up in this assets folder.
        animView.setImageAssetsFolder("images/");
        animView.setAnimation(rawId);
        animView.loop(loop);
        animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The animation fills workLayout and is cropped to it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        workLayout.addView(animView, layoutParams);
        animView.playAnimation();
    }

    /**
     * if record is enabled, set the map view and record info of the record pop view
     *
     * @param view
     * @param layoutParams
     * @param cleanDate
     * @param cleanAreas
     * @param cleanTimes
     */
    public void showCleanRecord(View view, ViewGroup.LayoutParams layoutParams, String cleanDate, String cleanAreas, String cleanTimes) {
        // Ignored unless the showRecord attribute is true; view and the three strings must be
        // non-null, while layoutParams is passed on as given.
        if (!showRecord) {
            return;
        }
        if ((view == null) || (cleanDate == null || cleanAreas == null || cleanTimes == null) || recordPopView == null) {
            return;
        }
        recordPopView.setMapView(view, layoutParams);
        recordPopView.setCleanAreas(cleanAreas);
        recordPopView.setCleanTimes(cleanTimes);
        recordPopView.setCleanDate(cleanDate);
    }

    public void showHomeModeAt(int mode) {
        showHomeMode(mode, true);
    }

    public void showHomeMode(final int mode, boolean showAble) {
        // && binds tighter than ||, so this returns when homeResIds is null, or when both the id
        // pair and the string pair are incomplete.
        if (homeResIds == null || (homeNameResIds == null || homeIntroResIds == null) && (homeNameStrings == null || homeIntroStrings == null)) {
            return;
        }
        // Example: with 3 modes, mode 3 or -1 returns here and leaves the current display
        // untouched.
        if (mode < 0 || mode >= homeResIds.length) {
            return;
        }
        // Any work animation is removed before the home layout takes over.
        removeAnimView();
        homeLayout.setVisibility(VISIBLE);
        workLayout.setVisibility(GONE);
        if (staticImage != null) {
            staticImage.setImageResource(homeResIds[mode]);
        }
        if (modeNameView != null) {
            if (homeNameResIds != null) {
                modeNameView.setText(homeNameResIds[mode]);
            } else if (homeNameStrings != null) {
                modeNameView.setText(homeNameStrings[mode]);
            }
        }
        if (modeIntroView != null) {
            if (homeIntroResIds != null) {
                modeIntroView.setText(homeIntroResIds[mode]);
            } else if (homeIntroStrings != null) {
                modeIntroView.setText(homeIntroStrings[mode]);
            }
        }
        // Example: showRecord true and recordMode 1 give VISIBLE for mode 1 with showAble true,
        // and GONE for mode 0 or when showAble is false.
        recordPopView.setVisibility(showRecord && recordMode == mode && showAble ? VISIBLE : GONE);
    }

    public void setSleepAnim(boolean isShow) {
        // Only acts while the home layout is visible.
        if (homeLayout.getVisibility() != VISIBLE) {
            return;
        }
        FrameLayout.LayoutParams params = (LayoutParams) sleepAnim.getLayoutParams();
        int screenW = ScreenUtil.getWindowWidth(getContext());
        int mode = -1; //0 -> random 1 -> auto
        // Scans every home drawable; the last match wins, so random gives 0 and auto gives 1. If
        // neither is present, the sleep animation is left unchanged.
        if (homeResIds != null && homeResIds.length > 0) {
            for (int j = 0; j < homeResIds.length; j++) {
                if (homeResIds[j] == R.drawable.public_static_random_v1) {
                    mode = 0;
                } else if (homeResIds[j] == R.drawable.public_static_auto_v1) {
                    mode = 1;
                }
            }
        }
        if (mode < 0) {
            return;
        }
        if (isShow) {
            int marginRight;
            int marginTop;
            if (mode > 0) {
                // Scales a margin designed for a 1080-pixel-wide screen: at 720 px, 130*720/1080 =
                // 86. Multiplying before dividing keeps integer precision.
                marginRight = 130 * screenW / 1080;
                marginTop = (int) getContext().getResources().getDimension(R.dimen.y163);
            } else {
                marginRight = 295 * screenW / 1080;
                marginTop = (int) getContext().getResources().getDimension(R.dimen.y320);
            }
            params.rightMargin = marginRight;
            params.topMargin = marginTop;
            sleepAnim.setLayoutParams(params);
            sleepAnim.setVisibility(VISIBLE);
            // Skips playAnimation when it is already running so the animation does not restart.
            if (!sleepAnim.isAnimating()) {
                sleepAnim.playAnimation();
            }
        } else {
            if (sleepAnim.isAnimating()) {
                sleepAnim.clearAnimation();
            }
            sleepAnim.setVisibility(GONE);
        }
    }



    /******************** set attributes **************/

    /**
     * set true if need show record pop view
     *
     * @param showRecod
     */
    public void setHasRecord(boolean showRecod) {
        // Unlike setPopMoreRecord, this forwards without a null check on recordPopView.
        recordPopView.setHasRecords(showRecod);
    }

    /**
     * set new report icon resource
     *
     * @param resId
     */
    public void setNewRecordIcon(int resId) {
        recordPopView.setHasNewRecordIcon(resId);
    }

    public void setPopMoreRecord(int code) {
        if (recordPopView != null) {
            recordPopView.setMoreRecord(code);
        }
    }

    /**
     * set report click listener
     *
     * @param listener
     */
    public void setRecodListener(OnClickListener listener) {
        recordPopView.setRecodListener(listener);
    }

    /**
     * set map background
     *
     * @param resId
     */
    public void setRecordBg(int resId) {
        recordPopView.setMapBackGround(resId);
    }

    public void setRecordMoreIntent(Intent intent) {
        // Ignored when the showRecord attribute is false.
        if (!showRecord) {
            return;
        }
        if (recordPopView != null) {
            recordPopView.setMoreRecordIntent(intent);
        }
    }

    /**
     * set map more report click
     *
     * @param listener
     */
    public void setRecordMoreListener(OnClickListener listener) {
        recordPopView.setRecodMoreListener(listener);
    }

    public void setWorkCleanRawIds(int[] workCleanRawIds) {
        // Null is rejected, but an empty array is accepted, and then every showWorkMode index is
        // out of range.
        if (workCleanRawIds == null) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.workCleanRawIds = workCleanRawIds;
    }

    public void showWorkMode(int workMode) {
        // The old animation is removed before validation, so an invalid mode or missing ids leaves
        // no animation and the layout visibility unchanged.
        removeAnimView();
        if (this.workCleanRawIds == null) {
            return;
        }
        if ((workMode < 0) || (workMode >= workCleanRawIds.length)) {
            return;
        }
        homeLayout.setVisibility(GONE);
        workLayout.setVisibility(VISIBLE);
        // Work animations always loop until another show call removes them.
        showLoopAnimation(workCleanRawIds[workMode]);


    }
}
