/*
 * A card that shows one of two panels: a home panel with the chosen mode's picture, name, intro
 * and an optional record pop-up, or a work panel that hosts one Lottie animation. The constructor
 * inflates the layout, reads XML attributes and binds child views, and subclasses swap the layout
 * by overriding inflateLayout and bindViews. Callers first supply the per-mode arrays
 * (setHomeResTexts, setWorkCleanRawIds) and then switch panels with showModeItem, showWorkItem or
 * the charge methods. Each show path in this class drops the current animView before it creates a
 * new one. goChargePending links showGoChargeAnim to playEndChargeAnimThen.
 */
package com.obrinex.u2.common.controller;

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
import com.obrinex.core.R;
import com.obrinex.u2.view.CleanRecordPopView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.EcoLogger;

public class UICenterView extends FrameLayout {
    final static String TAG = UICenterView.class.getSimpleName();

    /**
     * Called by playEndChargeAnimThen, either at once when no go-charge animation is pending or
     * after the end-of-charge animation finishes.
     */
    public interface ChargeEndCallback {
        void onChargeEnd();
    }

    public interface ModeListener {
        void onModeClick(int index);
    }

    /** The control screen as the center card reports to it: a mode picked, a reload asked. */
    public interface CenterViewListener {
        void onModeSelected(int mode);

        void onReload();
    }

    protected Context context;

    /**
     * Stays false unless the showRecord attribute sets it. It gates the record pop-up's
     * visibility, setRecordMoreIntent and showCleanRecord.
     */
    protected boolean showRecord = false;
    protected int modeNameColor;
    protected int modeInfoColor;
    protected RelativeLayout homeLayout;
    protected RelativeLayout workLayout;

    protected ImageView staticImage;
    protected LottieAnimationView sleepAnim;
    protected LottieAnimationView animView;

    protected TextView modeNameText;
    protected TextView modeIntroText;
    protected CleanRecordPopView recordPopView;

    /**
     * Indexed by mode position, in step with the name and intro arrays. The setters reject arrays
     * of different lengths because showModeItem checks pos only against this array's length.
     */
    protected int[] homeResIds;
    /**
     * Filled only by the deprecated setHomeResIds. When present, showModeItem uses these ids in
     * preference to the string arrays.
     */
    protected int[] modeNameResIds;
    protected int[] modeIntroResIds;

    protected String[] modeNameStrings;
    protected String[] modeIntroStrings;

    /**
     * The one mode position whose home panel may show the record pop-up (see showModeItem).
     */
    protected int showRecordMode;
    protected String[] spareModeNames;
    protected int[] spareModeIds;

    protected ModeListener modeListener;

    protected int[] workCleanRawIds;
    /**
     * A value of 0 means unset, and the charge methods then fall back to R.raw.charge1 and
     * R.raw.charge2.
     */
    protected int goChargeRawId;
    protected int endGoChargeRawId;

    public UICenterView(@NonNull Context context) {
        this(context, null);
    }

    public UICenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UICenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The order matters. The children must be inflated before bindViews can find them, and
        // this.context must be set before readAttributes uses its theme.
        inflateLayout(context);
        readAttributes(attrs, defStyleAttr);
        bindViews();
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_center_view_u2, this, true);
    }

    /**
     * Defaults are assigned first, so any attribute missing from the XML keeps them. getIndexCount
     * walks only the attributes actually present.
     */
    protected void readAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        showRecord = false;
        modeNameColor = getResources().getColor(R.color.color_005eb8);
        modeInfoColor = getResources().getColor(R.color.color_005eb8);
        TypedArray ta;
        if (attrs != null) {
            ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UICenterView, defStyleAttr, 0);
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.UICenterView_showRecord) {
                    showRecord = ta.getBoolean(attr, false);
                } else if (attr == R.styleable.UICenterView_showRecordMode) {
                    showRecordMode = ta.getInteger(attr, 0);
                } else if (attr == R.styleable.UICenterView_modeNameColor) {
                    modeNameColor = ta.getColor(attr, modeNameColor);
                } else if (attr == R.styleable.UICenterView_modeInfoColor) {
                    modeInfoColor = ta.getColor(attr, modeInfoColor);
                }
            }
            ta.recycle();
        }
    }

    /**
     * findViewById returns null for any id missing from the inflated layout. This is why later
     * code checks staticImage, recordPopView and the text views before using them.
     */
    protected void bindViews() {
        homeLayout = findViewById(R.id.rl_home);
        workLayout = findViewById(R.id.rl_work);
        staticImage = findViewById(R.id.iv_static_image);
        sleepAnim = findViewById(R.id.lav_sleep_anim);
        modeNameText = findViewById(R.id.tv_mode_name);
        modeIntroText = findViewById(R.id.tv_mode_intro);
        recordPopView = findViewById(R.id.crpv_record);
    }

    public CleanRecordPopView getCrpvRecord() {
        return recordPopView;
    }

    public void pauseAnimation() {
        // Acts only while the work panel is visible, so a hidden animation is left untouched.
        if (workLayout.getVisibility() != VISIBLE) {
            return;
        }
        if (animView != null) {
            animView.pauseAnimation();
        }
    }

    public void resumeAnimation() {
        if (workLayout.getVisibility() != VISIBLE) {
            return;
        }
        // The isAnimating check avoids issuing a resume to an animation that is already running.
        if (animView != null && !animView.isAnimating()) {
            animView.resumeAnimation();
        }
    }

    /**
     * Builds the animation only when none exists, then pauses it. With animView null and index 2,
     * workCleanRawIds[2] starts and is paused at once. If an animation already exists, index is
     * ignored and that animation is paused.
     */
    public void showWorkAt(int index) {
        if (animView == null) {
            showWorkItem(index);
        }
        pauseAnimation();
    }

    /**
     * Passes useRecord as false, so the record pop-up stays hidden when autoShow displays the
     * mode.
     */
    public void setModeResources(@NonNull
                                         int[] imgs, @NonNull
                                         String[] modeNames, @NonNull
                                         String[] modeInfos, int showMode, boolean autoShow) {
        setModeResourcesAndShow(imgs, modeNames, modeInfos, showMode, false, autoShow);
    }

    public void setModeResourcesAndShow(@NonNull
                                                int[] imgs, @NonNull
                                                String[] modeNames, @NonNull
                                                String[] modeInfos, int showMode, boolean useRecord, boolean autoShow) {
        setHomeResTexts(imgs, modeNames, modeInfos);
        if (autoShow) {
            showModeItem(showMode, useRecord);
        }
    }

    /**
     * Stores the work animations. When autoShow is set, it also plays the one at showMode in a
     * loop.
     */
    public void setWorkResourcesAndShow(@NonNull
                                                int[] workAnimIds, int showMode, boolean autoShow) {
        setWorkCleanRawIds(workAnimIds);
        if (autoShow) {
            showWorkItem(showMode);
        }
    }

    public void hideRecordPop() {
        if (recordPopView != null) {
            recordPopView.clearMapBackground();
        }
    }

    @Deprecated
    public void setHomeResIds(int[] homeResIds, int[] modeNameResIds, int[] modeIntroResIds) {
        if (homeResIds == null || modeNameResIds == null || modeIntroResIds == null) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters not null ===");
        }
        // All three arrays must be the same length, because showModeItem indexes them with one
        // pos.
        if (homeResIds.length != modeNameResIds.length || modeNameResIds.length != modeIntroResIds.length) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters length must be equal ===");
        }
        this.homeResIds = homeResIds;
        this.modeNameResIds = modeNameResIds;
        this.modeIntroResIds = modeIntroResIds;
    }

    /**
     * Does not clear modeNameResIds or modeIntroResIds. If setHomeResIds ran earlier, those ids
     * still win in showModeItem.
     */
    public void setHomeResTexts(@NonNull
                                        int[] homeResIds, @NonNull
                                        String[] modeNameResIds, @NonNull
                                        String[] modeIntroResIds) {
        if (homeResIds == null || modeNameResIds == null || modeIntroResIds == null) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters not null ===");
        }
        if (homeResIds.length != modeNameResIds.length || modeNameResIds.length != modeIntroResIds.length) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters length must be equal ===");
        }
        this.homeResIds = homeResIds;
        this.modeNameStrings = modeNameResIds;
        this.modeIntroStrings = modeIntroResIds;
    }

    /**
     * Plays the end animation once, whether or not a go-charge is pending, and leaves
     * goChargePending as it is. It does not change which panel is visible.
     */
    public void playEndChargeAnim() {
        removeAnimView();
        EcoLogger.log(TAG, "=== KFC show end gocharge direct");
        showAnimation(endGoChargeRawId > 0 ? endGoChargeRawId : R.raw.charge2, false);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * When no go-charge is pending, the callback runs synchronously and nothing plays. Otherwise
     * it runs after the one-shot end animation finishes.
     */
    public void playEndChargeAnimThen(ChargeEndCallback callback) {
        removeAnimView();
        if (!goChargePending) {
            if (callback != null)
                callback.onChargeEnd();
            return;
        }
        EcoLogger.log(TAG, "=== KFC show end gocharge");
        showAnimation(endGoChargeRawId > 0 ? endGoChargeRawId : R.raw.charge2, false);
        // animView is non-null here: the id passed is either a positive custom id or
        // R.raw.charge2, so showAnimation did not return early.
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This flag is cleared before the callback runs. A callback that starts a new
                // go-charge can then set it again without having it wiped.
                goChargePending = false;
                if (callback != null)
                    callback.onChargeEnd();
            }
        });
    }

    /**
     * Set by showGoChargeAnim. Within this class it is cleared only when playEndChargeAnimThen's
     * end animation finishes.
     */
    protected boolean goChargePending;

    public void showGoChargeAnim() {
        removeAnimView();
        homeLayout.setVisibility(GONE);
        workLayout.setVisibility(VISIBLE);
        playLoopAnimation(goChargeRawId > 0 ? goChargeRawId : R.raw.charge1);
        // Set after the loop starts. A later playEndChargeAnimThen then waits for the end
        // animation instead of calling back at once.
        goChargePending = true;
    }

    public void setEndGoChargeRawIds(int raw) {
        // Only positive ids are accepted. 0 is kept as the unset value that selects the built-in
        // animation.
        if (raw <= 0) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.endGoChargeRawId = raw;
    }

    public void setGoChargeRawIds(int raw) {
        if (raw <= 0) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.goChargeRawId = raw;
    }

    public void setHasRecord(boolean hasRecord) {
        if (recordPopView != null) {
            recordPopView.setHasRecords(hasRecord);
        }
    }

    public void setNewRecordIcon(int newRecordIcon) {
        if (recordPopView != null) {
            recordPopView.setHasNewRecordIcon(newRecordIcon);
        }
    }

    public void setPopMoreRecord(int moreRecord) {
        if (recordPopView != null) {
            recordPopView.setMoreRecord(moreRecord);
        }
    }

    public void setRecodListener(OnClickListener listener) {
        if (recordPopView != null) {
            recordPopView.setRecodListener(listener);
        }
    }

    public void setRecordBg(int resId) {
        if (recordPopView != null) {
            recordPopView.setMapBackGround(resId);
        }
    }

    public void setRecordMoreIntent(Intent moreRecordIntent) {
        // Ignored unless the showRecord attribute is on, even when the pop-up view exists.
        if (!showRecord)
            return;
        if (recordPopView != null) {
            recordPopView.setMoreRecordIntent(moreRecordIntent);
        }
    }

    public void setRecordMoreListener(OnClickListener listener) {
        if (recordPopView != null) {
            recordPopView.setRecodMoreListener(listener);
        }
    }

    public void setWorkCleanRawIds(@NonNull
                                           int[] workCleanRawIds) {
        if (workCleanRawIds == null) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.workCleanRawIds = workCleanRawIds;
    }

    public void showModeItemWithRecord(int pos) {
        showModeItem(pos, true);
    }

    /**
     * Needs homeResIds and at least one complete pair of name and intro arrays, either res ids or
     * strings. An out-of-range pos returns before anything changes.
     */
    public void showModeItem(int pos, boolean useRecord) {
        if (homeResIds == null) {
            return;
        }
        // Returns only when both the res-id pair and the string pair are incomplete. A mixed state
        // can pass, taking the name from one pair and the intro from the other.
        if (modeNameResIds == null || modeIntroResIds == null) {
            if (modeNameStrings == null || modeIntroStrings == null) {
                return;
            }
        }
        if (pos < 0 || pos >= homeResIds.length) {
            return;
        }
        removeAnimView();
        homeLayout.setVisibility(VISIBLE);
        workLayout.setVisibility(GONE);
        if (staticImage != null) {
            staticImage.setImageResource(homeResIds[pos]);
        }
        if (modeNameText != null) {
            if (modeNameResIds != null) {
                modeNameText.setText(modeNameResIds[pos]);
            } else if (modeNameStrings != null) {
                modeNameText.setText(modeNameStrings[pos]);
            }
        }
        if (modeIntroText != null) {
            if (modeIntroResIds != null) {
                modeIntroText.setText(modeIntroResIds[pos]);
            } else if (modeIntroStrings != null) {
                modeIntroText.setText(modeIntroStrings[pos]);
            }
        }
        if (recordPopView != null) {
            // The pop-up shows only when all three conditions hold. With showRecord true,
            // showRecordMode 0, pos 0 and useRecord true it is VISIBLE; with pos 1 or useRecord
            // false it is GONE.
            recordPopView.setVisibility(!showRecord || showRecordMode != pos || !useRecord ? GONE : VISIBLE);
        }
    }

    public void showWorkItem(int pos) {
        // The current animation is removed before validation. A missing array or an out-of-range
        // pos therefore leaves the work panel empty and the panel visibility unchanged.
        removeAnimView();
        if (workCleanRawIds == null) {
            return;
        }
        if (pos < 0 || pos >= workCleanRawIds.length) {
            return;
        }
        homeLayout.setVisibility(GONE);
        workLayout.setVisibility(VISIBLE);
        playLoopAnimation(workCleanRawIds[pos]);
    }

    /**
     * Plays any raw animation in a loop on the work panel. A rawId of 0 leaves the panel shown but
     * empty, because showAnimation returns early.
     */
    public void showWorkScreen(int rawId) {
        removeAnimView();
        homeLayout.setVisibility(GONE);
        workLayout.setVisibility(VISIBLE);
        playLoopAnimation(rawId);
    }

    public void setSleepAnimVisible(boolean show) {
        // Only positions the sleep animation while the home panel is showing.
        if (homeLayout.getVisibility() != VISIBLE)
            return;
        FrameLayout.LayoutParams sleepParams = (FrameLayout.LayoutParams) sleepAnim.getLayoutParams();
        int width = ScreenUtil.getWindowWidth(getContext());
        // 1 unless the random-mode image is among the home images
        int topOffset = 1;
        if (homeResIds != null && homeResIds.length > 0) {
            for (int i = 0; i < homeResIds.length; i++) {
                if (homeResIds[i] == R.drawable.public_static_random_v1) {
                    topOffset = 0;
                }
            }
        }
        if (topOffset < 0)
            return;
        if (show) {
            // The margins scale from a 1080-wide design, multiplying before dividing to keep
            // integer precision. At width 720 and a flag of 1 the margin is 130*720/1080 = 86.
            // With the random image present it is 295*720/1080 = 196.
            int rightOffset = topOffset > 0 ? 130 * width / 1080 : 295 * width / 1080;
            // topOffset changes meaning here, from a 0 or 1 flag to a pixel top margin read from a
            // dimension.
            topOffset = topOffset > 0 ? (int) getContext().getResources().getDimension(R.dimen.y163)
                    : (int) getContext().getResources().getDimension(R.dimen.y320);
            sleepParams.rightMargin = rightOffset;
            sleepParams.topMargin = topOffset;
            sleepAnim.setLayoutParams(sleepParams);
            sleepAnim.setVisibility(VISIBLE);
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

    private void playLoopAnimation(int animId) {
        showAnimation(animId, true);
    }

    /**
     * Stops and detaches the current animation, then nulls the field. Pause, resume and showWorkAt
     * all test that field. Any exception from removeView is swallowed.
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
     * An animId of 0 returns early, leaving animView as it was (null after a removeAnimView).
     */
    protected void showAnimation(int animId, boolean isLoop) {
        if (animId == 0)
            return;
        animView = new LottieAnimationView(getContext());
        // The animation's embedded image assets are loaded from the images/ folder of the app
        // assets.
        animView.setImageAssetsFolder("images/");
        animView.setAnimation(animId);
        animView.loop(isLoop);
        animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The animation fills the work panel and CENTER_CROP scales it to cover the area.
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        workLayout.addView(animView, animParams);
        animView.playAnimation();
    }

    public void showCleanRecord(View mapView, ViewGroup.LayoutParams mapParams,
            String time, String area, String clean) {
        if (!showRecord)
            return;
        if (mapView == null || time == null || area == null || clean == null || recordPopView == null)
            return;
        recordPopView.addMapView(mapView, mapParams);
        recordPopView.setCleanAreas(area);
        recordPopView.setCleanTimes(clean);
        recordPopView.setCleanDate(time);
    }


    // The names the control screen's card presenters use.

    public void setModes(int[] images, String[] names, String[] intros) {
        setHomeResTexts(images, names, intros);
    }

    /** The idle card: the selected mode's picture and texts. */
    public void setDisplayMode(int mode) {
        // Always asks for the record pop-up. It then appears only when showRecord is on and mode
        // equals showRecordMode.
        showModeItemWithRecord(mode);
    }

    public void showGoCharge() {
        showGoChargeAnim();
    }

    public void showCharged() {
        playEndChargeAnim();
    }

    public void showCleanType(int mode) {
        showWorkItem(mode);
    }

    public void updateCleanType(int mode) {
        // Unlike showCleanType, this keeps an animation that already exists and only pauses it.
        showWorkAt(mode);
    }

    public void playRaw(int rawId) {
        showWorkScreen(rawId);
    }

    public void setSleepVisible(boolean visible) {
        setSleepAnimVisible(visible);
    }
}
