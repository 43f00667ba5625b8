/*
 * Centre panel that shows one of two child layouts. The home layout shows a static icon, a mode
 * name and an intro for the selected mode, with an optional clean-record popup. The work layout
 * holds at most one Lottie animation at a time: a cleaning loop, a going-to-charge loop or a
 * one-shot end-of-charge clip. Callers must first supply the per-mode resource arrays through the
 * set methods, or showHome and showWork do nothing. Every show path calls removeAnimation first,
 * so chargeAnimView is the only animation attached to the work layout. The goingToCharge flag
 * links showGoCharge to showEndGoChargeAndNotify.
 */
package com.obrinex.robot.robot.module.controller;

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
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.view.CleanRecordPopView;

public class UICenterView extends FrameLayout {
    static final String TAG = UICenterView.class.getSimpleName();

    protected Context context;
    /**
     * Parallel per-mode arrays, indexed by mode. The resource-id forms (icons, intros, names) and
     * the String forms are filled by different setters, and showHome prefers the id arrays when
     * they are set.
     */
    protected int[] homeModeIconIds;
    protected int[] homeModeIntroIds;
    protected int[] homeModeNameIds;
    protected String[] homeModeNames;
    protected String[] homeModeIntros;
    protected RelativeLayout homeLayout;
    protected int modeInfoColor;
    protected int modeNameColor;
    protected OnModeSelectListener modeListener;
    protected String[] modeNames;
    protected int[] modeRawIds;
    /**
     * Set by showGoCharge and cleared only when the end-of-charge animation started by
     * showEndGoChargeAndNotify finishes.
     */
    protected boolean goingToCharge;

    protected CleanRecordPopView recordPopView;
    /**
     * Mode index whose home view may show the record popup; it comes from the showRecordMode
     * attribute and defaults to 0.
     */
    protected int recordMode;
    protected int[] workCleanRawIds;
    /**
     * Raw animation ids; 0 means the setter was never called and the built-in charge1 or charge2
     * clip is used instead.
     */
    protected int goChargeRawIds;
    protected int endGoChargeRawIds;
    protected RelativeLayout workLayout;
    /**
     * The animation currently attached to workLayout, or null when none is attached; it is created
     * at runtime and not inflated.
     */
    protected LottieAnimationView chargeAnimView;
    protected LottieAnimationView sleepAnimView;
    protected ImageView staticImage;
    protected TextView modeNameView;
    protected TextView modeIntroView;
    protected boolean showRecord = false;

    public interface OnChargeEndListener {
        void onChargeEnd();
    }

    /** Told when the centre panel wants the whole control screen refreshed. */
    public interface CenterListener {
        void onCenterRefresh();
    }

    public interface OnModeSelectListener {
        void onModeSelected(int mode);
    }

    public UICenterView(@NonNull Context context2) {
        this(context2, (AttributeSet) null);
    }

    public UICenterView(@NonNull Context context2, @Nullable AttributeSet attrs) {
        this(context2, attrs, 0);
    }

    /**
     * The order matters: context is stored before readAttributes uses it, and findViews can only
     * find the children after inflateLayout has attached the layout to this view.
     */
    public UICenterView(@NonNull Context context2, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        this.context = context2;
        inflateLayout(context2);
        readAttributes(attrs, defStyleAttr);
        findViews();
    }

    protected void inflateLayout(Context context2) {
        LayoutInflater.from(context2).inflate(R.layout.controller_center_view, this, true);
    }

    /**
     * Defaults are set first. getIndexCount visits only the attributes actually present in the
     * XML, so any attribute left out keeps its default.
     */
    protected void readAttributes(AttributeSet attrs, int defStyleAttr) {
        this.showRecord = false;
        this.modeNameColor = getResources().getColor(R.color.color_005eb8);
        this.modeInfoColor = getResources().getColor(R.color.color_005eb8);
        if (attrs != null) {
            TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.UICenterView, defStyleAttr, 0);
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.UICenterView_showRecord) {
                    this.showRecord = typedArray.getBoolean(attr, false);
                } else if (attr == R.styleable.UICenterView_showRecordMode) {
                    this.recordMode = typedArray.getInteger(attr, 0);
                } else if (attr == R.styleable.UICenterView_modeNameColor) {
                    this.modeNameColor = typedArray.getColor(attr, this.modeNameColor);
                } else if (attr == R.styleable.UICenterView_modeInfoColor) {
                    this.modeInfoColor = typedArray.getColor(attr, this.modeInfoColor);
                }
            }
            // A TypedArray must be recycled after use so it can be returned to the framework pool.
            typedArray.recycle();
        }
    }

    protected void findViews() {
        this.homeLayout = findViewById(R.id.rl_home);
        this.workLayout = findViewById(R.id.rl_work);
        this.staticImage = findViewById(R.id.iv_static_image);
        this.sleepAnimView = findViewById(R.id.lav_sleep_anim);
        this.modeNameView = findViewById(R.id.tv_mode_name);
        this.modeIntroView = findViewById(R.id.tv_mode_intro);
        this.recordPopView = findViewById(R.id.crpv_record);
    }

    public CleanRecordPopView getCrpvRecord() {
        return this.recordPopView;
    }

    /**
     * Does nothing unless record display is enabled and every argument and the popup view are
     * present.
     */
    public void showRecordPopup(View view, ViewGroup.LayoutParams params, String cleanDate, String cleanArea, String cleanTimes) {
        if (this.showRecord && view != null && cleanDate != null && cleanArea != null && cleanTimes != null && this.recordPopView != null) {
            this.recordPopView.addMapView(view, params);
            this.recordPopView.setCleanAreas(cleanArea);
            this.recordPopView.setCleanTimes(cleanTimes);
            this.recordPopView.setCleanDate(cleanDate);
        }
    }

    public void resumeAnimation() {
        // Resumes only while the work layout is visible and an animation exists that is not
        // already running.
        if (this.workLayout.getVisibility() == View.VISIBLE && this.chargeAnimView != null && !this.chargeAnimView.isAnimating()) {
            this.chargeAnimView.resumeAnimation();
        }
    }

    public void pauseAnimation() {
        if (this.workLayout.getVisibility() == View.VISIBLE && this.chargeAnimView != null) {
            this.chargeAnimView.pauseAnimation();
        }
    }

    /**
     * An animation that is already attached is kept whatever cleanMode is. Either way it ends up
     * paused, because pauseAnimation runs afterwards. If showWork rejects the index, nothing is
     * attached and the pause has no effect.
     */
    public void showWorkModeIfNeeded(int cleanMode) {
        if (this.chargeAnimView == null) {
            showWork(cleanMode);
        }
        pauseAnimation();
    }

    /**
     * The showRecord parameter only decides whether the home view is shown now; it does not change
     * the showRecord field. isAni is passed as false, so showHome hides the record popup.
     */
    public void setHomeResources(int[] modeIconIds, String[] modeNames, String[] modeInfos, int defMode, boolean showRecord) {
        setHomeResourcesAndShow(modeIconIds, modeNames, modeInfos, defMode, false, showRecord);
    }

    public void setHomeResourcesAndShow(int[] modeIconIds, String[] modeNames, String[] modeInfos, int defMode, boolean isAni, boolean showRecord) {
        setHomeResNames(modeIconIds, modeNames, modeInfos);
        if (showRecord) {
            showHome(defMode, isAni);
        }
    }

    /**
     * As with the home setter, showRecord here only decides whether the work animation starts
     * right away.
     */
    public void setWorkCleanResources(int[] workRawIds, int defMode, boolean showRecord) {
        setWorkCleanRawIds(workRawIds);
        if (showRecord) {
            showWork(defMode);
        }
    }

    public void refreshRecordPopup() {
        this.recordPopView.resetMapBackground();
    }

    @Deprecated
    public void setHomeResIds(int[] modeIconIds, int[] modeNames, int[] modeInfoIds) {
        if (modeIconIds == null || modeNames == null || modeInfoIds == null) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters not null ===");
        } else if (modeIconIds.length != modeNames.length || modeNames.length != modeInfoIds.length) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters length must be equal ===");
        } else {
            this.homeModeIconIds = modeIconIds;
            this.homeModeNameIds = modeNames;
            this.homeModeIntroIds = modeInfoIds;
        }
    }

    /**
     * All three arrays must be non-null and of equal length, so any mode index valid for the icons
     * is also valid for the names and intros.
     */
    public void setHomeResNames(int[] modeIconIds, String[] modeNames, String[] modeInfoIds) {
        if (modeIconIds == null || modeNames == null || modeInfoIds == null) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters not null ===");
        } else if (modeIconIds.length != modeNames.length || modeNames.length != modeInfoIds.length) {
            throw new IllegalArgumentException("=== UICenterView setHomeResIds parameters length must be equal ===");
        } else {
            this.homeModeIconIds = modeIconIds;
            this.homeModeNames = modeNames;
            this.homeModeIntros = modeInfoIds;
        }
    }

    public void setEndGoChargeRawIds(int endGoChargeRawResId) {
        // Only positive raw ids are accepted; an id of 0 or less throws.
        if (endGoChargeRawResId <= 0) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.endGoChargeRawIds = endGoChargeRawResId;
    }

    public void setGoChargeRawIds(int goChargeRawResId) {
        if (goChargeRawResId <= 0) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.goChargeRawIds = goChargeRawResId;
    }

    /**
     * The array length is not checked here; showWork checks each index against it.
     */
    public void setWorkCleanRawIds(int[] cleanRawIds) {
        if (cleanRawIds == null) {
            throw new IllegalArgumentException("=== UICenterView setWorkCleanRawIds parameters not null ===");
        }
        this.workCleanRawIds = cleanRawIds;
    }

    public void showHomeMode(int modeIndex) {
        showHome(modeIndex, true);
    }

    public void showHome(int modeIndex, boolean isAni) {
        // The call needs icons plus either a complete id pair or a complete String pair. An index
        // out of range is ignored and the previous display stays as it was.
        if (this.homeModeIconIds != null && ((this.homeModeNameIds != null && this.homeModeIntroIds != null) || (this.homeModeNames != null && this.homeModeIntros != null))) {
            if (modeIndex >= 0 && modeIndex < this.homeModeIconIds.length) {
                removeAnimation();
                this.homeLayout.setVisibility(View.VISIBLE);
                this.workLayout.setVisibility(View.GONE);
                if (this.staticImage != null) {
                    this.staticImage.setImageResource(this.homeModeIconIds[modeIndex]);
                }
                if (this.modeNameView != null) {
                    if (this.homeModeNameIds != null) {
                        this.modeNameView.setText(this.homeModeNameIds[modeIndex]);
                    } else if (this.homeModeNames != null) {
                        this.modeNameView.setText(this.homeModeNames[modeIndex]);
                    }
                }
                if (this.modeIntroView != null) {
                    if (this.homeModeIntroIds != null) {
                        this.modeIntroView.setText(this.homeModeIntroIds[modeIndex]);
                    } else if (this.homeModeIntros != null) {
                        this.modeIntroView.setText(this.homeModeIntros[modeIndex]);
                    }
                }
                // The popup is visible only when showRecord is true, recordMode equals modeIndex
                // and isAni is true. With recordMode 1, showHome(1, true) shows it, while
                // showHome(1, false) or showHome(0, true) hides it. showHomeMode always passes
                // true.
                this.recordPopView.setVisibility((!this.showRecord || this.recordMode != modeIndex || !isAni) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void showWork(int modeIndex) {
        // The removal runs before the range check, so an invalid index drops the current animation
        // but leaves both layouts as they were.
        removeAnimation();
        if (this.workCleanRawIds != null && modeIndex >= 0 && modeIndex < this.workCleanRawIds.length) {
            this.homeLayout.setVisibility(View.GONE);
            this.workLayout.setVisibility(View.VISIBLE);
            showLoopingAnimation(this.workCleanRawIds[modeIndex]);
        }
    }

    /**
     * Detaches and forgets the current animation. Nulling the field makes resumeAnimation,
     * pauseAnimation and showWorkModeIfNeeded treat the panel as having no animation. Any
     * exception thrown by removeView is ignored.
     */
    private void removeAnimation() {
        if (this.chargeAnimView != null) {
            if (this.chargeAnimView.isAnimating()) {
                this.chargeAnimView.clearAnimation();
            }
            try {
                this.workLayout.removeView(this.chargeAnimView);
            } catch (Exception e) {
            }
            this.chargeAnimView = null;
        }
    }

    private void showLoopingAnimation(int rawResId) {
        showAnimation(rawResId, true);
    }

    /**
     * A raw id of 0 creates nothing, so chargeAnimView stays null after the preceding
     * removeAnimation. Otherwise the new view fills the work layout, is centre-cropped and starts
     * playing at once.
     */
    protected void showAnimation(int rawResId, boolean isLoop) {
        if (rawResId != 0) {
            this.chargeAnimView = new LottieAnimationView(getContext());
            // Lottie loads any image assets the animation refers to from this folder under the app
            // assets.
            this.chargeAnimView.setImageAssetsFolder("images/");
            this.chargeAnimView.setAnimation(rawResId);
            this.chargeAnimView.loop(isLoop);
            this.chargeAnimView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.workLayout.addView(this.chargeAnimView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.chargeAnimView.playAnimation();
        }
    }

    /**
     * Unlike showEndGoChargeAndNotify, this plays the end clip whatever goingToCharge holds,
     * leaves that flag unchanged and notifies no one.
     */
    public void showEndGoCharge() {
        removeAnimation();
        Logger.debug(TAG, "=== KFC show end gocharge direct");
        int endGoChargeAnim = R.raw.charge2;
        if (this.endGoChargeRawIds > 0) {
            endGoChargeAnim = this.endGoChargeRawIds;
        }
        // R resource ids are non-zero, so showAnimation always creates a view here and the
        // listener can be added to it.
        showAnimation(endGoChargeAnim, false);
        this.chargeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    public void showEndGoChargeAndNotify(final OnChargeEndListener listener) {
        removeAnimation();
        // When no go-to-charge animation was started, the listener is called at once, on the
        // calling thread, and no clip is shown, although the current animation has already been
        // removed.
        if (!this.goingToCharge) {
            if (listener != null) {
                listener.onChargeEnd();
                return;
            }
            return;
        }
        Logger.debug(TAG, "=== KFC show end gocharge");
        int endGoChargeAnim = R.raw.charge2;
        if (this.endGoChargeRawIds > 0) {
            endGoChargeAnim = this.endGoChargeRawIds;
        }
        showAnimation(endGoChargeAnim, false);
        // Because the clip does not loop, onAnimationEnd fires once. Only then is the flag cleared
        // and the caller told that charging display has ended.
        this.chargeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                goingToCharge = false;
                if (listener != null) {
                    listener.onChargeEnd();
                }
            }
        });
    }

    public void showGoCharge() {
        removeAnimation();
        // Unlike showWork, this switches to the work layout without any checks, then sets the flag
        // that showEndGoChargeAndNotify reads.
        this.homeLayout.setVisibility(View.GONE);
        this.workLayout.setVisibility(View.VISIBLE);
        int anim = R.raw.charge1;
        if (this.goChargeRawIds > 0) {
            anim = this.goChargeRawIds;
        }
        showLoopingAnimation(anim);
        this.goingToCharge = true;
    }

    public void updateSleepAnimation(boolean toShow) {
        // The sleep animation lives in the home layout, so nothing is done while that layout is
        // hidden.
        if (this.homeLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // LayoutParams here means FrameLayout.LayoutParams, so the sleep view must sit directly in
        // a FrameLayout for this cast to succeed.
        LayoutParams lp = (LayoutParams) this.sleepAnimView.getLayoutParams();
        int screenWidth = ScreenUtil.getWindowWidth(getContext());
        int mode = -1;
        // The last matching icon decides where the sleep animation goes.
        if (this.homeModeIconIds != null && this.homeModeIconIds.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.homeModeIconIds.length) {
                    break;
                }
                if (this.homeModeIconIds[i] == R.drawable.public_static_random_v1) {
                    mode = 0;
                } else if (this.homeModeIconIds[i] == R.drawable.public_static_auto_v1) {
                    mode = 1;
                }
                i++;
            }
        }
        // If neither icon is found, the view is left untouched, and a request to hide it is
        // ignored as well.
        if (mode >= 0) {
            if (toShow) {
                // The right margin scales with the window width against a 1080-pixel base. At a
                // width of 720, mode 0 gives 720*295/1080 = 196 and mode 1 gives 720*130/1080 =
                // 86, after integer division.
                int rightM = (mode <= 0 ? (screenWidth * 295) / 1080 : (screenWidth * 130) / 1080);
                int topM = (mode <= 0 ? (int) getContext().getResources().getDimension(R.dimen.y320) : (int) getContext().getResources().getDimension(R.dimen.y163));
                lp.rightMargin = rightM;
                lp.topMargin = topM;
                this.sleepAnimView.setLayoutParams(lp);
                this.sleepAnimView.setVisibility(View.VISIBLE);
                if (!this.sleepAnimView.isAnimating()) {
                    this.sleepAnimView.playAnimation();
                    return;
                }
                return;
            }
            if (this.sleepAnimView.isAnimating()) {
                this.sleepAnimView.clearAnimation();
            }
            this.sleepAnimView.setVisibility(View.GONE);
        }
    }

    public void setNewRecordIcon(int resId) {
        this.recordPopView.setHasNewRecordIcon(resId);
    }

    public void setHasRecord(boolean hasRecord) {
        this.recordPopView.setHasRecords(hasRecord);
    }

    public void setRecodListener(OnClickListener l) {
        this.recordPopView.setRecodListener(l);
    }

    public void setPopMoreRecord(int count) {
        if (this.recordPopView != null) {
            this.recordPopView.setMoreRecord(count);
        }
    }

    public void setRecordBg(int bg) {
        this.recordPopView.setMapBackGround(bg);
    }

    public void setRecordMoreListener(OnClickListener l) {
        this.recordPopView.setRecodMoreListener(l);
    }

    public void setRecordMoreIntent(Intent intent) {
        // Only forwarded when record display is enabled and the popup view exists.
        if (this.showRecord && this.recordPopView != null) {
            this.recordPopView.setMoreRecordIntent(intent);
        }
    }
}
