/*
 * Drives a robot control bar: it shows or hides buttons for each robot state, slides the idle
 * background between states, and plays Lottie transitions on the middle button. setupModes must
 * run first, since it stores the configured view types and the action listener, and decides
 * whether both pause and continue entries are present (dual-clean mode). bindViews must already
 * have found the views. State changes go through changeState, which hides every configured view,
 * re-shows those the state allows, and updates the Lottie clip from the old state to the new one
 * before storing the new state. Clicks become a view type, chosen from the button id and the
 * current state, and are passed to the listener.
 */
package com.obrinex.robot.robot.module.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.module.controller.UIControllerEnum.ViewType;

import java.util.List;

public class UIControllerV5 extends UIController {
    private static final String TAG = "UIControllerV5";

    /**
     * Indexes into getAnimationRawIds; the array order must match these values.
     */
    public final static int ANIM_IDLE_TO_CLEAN = 0;//idle to clean
    public final static int ANIM_CLEAN_TO_IDLE = 1;//clean to idle
    public final static int ANIM_PAUSE_TO_IDLE = 2;//pause to idle
    public final static int ANIM_CLEAN_TO_PAUSE = 3;//clean to pause
    public final static int ANIM_PAUSE_TO_CLEAN = 4;//pause to clean

    /**
     * Slid by changeStateAnimatedWithAlpha, visible only in the Idle state, and also held as
     * bottomBarView.
     */
    protected RelativeLayout idleBackground;

    protected ImageView middleStopButton;
    protected ImageView goChargeStopButton;
    protected ImageView goChargeButton;
    protected ImageView rightStopButton;
    protected ImageView mapMgrButton;
    protected ImageView leftButton;

    /**
     * Serves Clean, PauseClean and ContinueClean; onClick picks which one from the state and the
     * pause flag.
     */
    protected RelativeLayout middleButton;
    protected LottieAnimationView middleLottieView;

    /**
     * True while a dual-clean run shows the paused (continue) pose; set by showContinueButton and
     * cleared by showPauseButton and by the Clean to Idle transition.
     */
    protected boolean pause;
    /**
     * Set by setupModes when both pause and continue entries are configured; without it no
     * transition clips play once a state is known.
     */
    protected boolean dualCleanMode;
    protected View bottomBarView;

    public UIControllerV5(@NonNull Context context) {
        super(context);
    }

    public UIControllerV5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIControllerV5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Compares the stored state, still the old one here, with the new state s, so callers must
     * call this before assigning state. With no state yet it only loads the resting clip: index 0
     * for Idle, 3 for Clean. In dual-clean mode a real change plays a transition; for example
     * Clean to Idle plays index 2 (pause to idle) when paused and 1 otherwise. Other changes and
     * repeats only load a clip at frame 0 without playing it. Outside dual-clean mode nothing
     * happens once a state is known.
     */
    protected void updateLavForState(UIControllerEnum.State s) {
        LogUtil.Logger.log(TAG, "=== lavChange: " + s);
        if (state == null) {
            if (s == UIControllerEnum.State.Idle) {
                LogUtil.Logger.log(TAG, "=== lavChange: idle ");
                selectLottieAnimation(0);
            } else if (s == UIControllerEnum.State.Clean) {
                LogUtil.Logger.log(TAG, "=== lavChange: clean ");
                selectLottieAnimation(3);
            }
        } else if (state != s && dualCleanMode) {
            if (state == UIControllerEnum.State.Idle && s == UIControllerEnum.State.Clean) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: idle ");
                playLottieAnim(0);
            } else if (state == UIControllerEnum.State.Clean && s == UIControllerEnum.State.Idle) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: clean ");
                // A paused run starts from the pause pose, so it needs the pause-to-idle clip; the
                // flag is then cleared because the run has ended.
                playLottieAnim(pause ? 2 : 1);

                pause = false;
            } else if (state == UIControllerEnum.State.GoCharge && s == UIControllerEnum.State.Idle) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: go charge ");
                playLottieAnimView(0, false);
            } else if (s == UIControllerEnum.State.Idle) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: other idle ");
                playLottieAnimView(0, false);
            } else if (s == UIControllerEnum.State.Clean) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: other clean ");
                playLottieAnimView(3, false);
            }
        } else if (state == s && dualCleanMode) {
            if (s == UIControllerEnum.State.Idle) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: repeat idle ");
                playLottieAnimView(0, false);
            } else if (s == UIControllerEnum.State.Clean) {
                LogUtil.Logger.log(TAG, "=== 1 lavChange: repeat clean ");
                playLottieAnimView(3, false);
            }
        }
    }

    protected int[] getAnimationRawIds() {
        return new int[]{
                AppResources.raw.idle_to_clean_brironia,
                AppResources.raw.clean_to_idle_brironia,
                AppResources.raw.pause_to_idle_brironia,
                AppResources.raw.clean_to_pause_brironia,
                AppResources.raw.pause_to_clean_brironia
        };
    }

    protected void onViewsUpdated(UIControllerEnum.State s, UIControllerEnum.ViewType[] types) {
    }

    /**
     * 动画播放完成时可能的处理
     */
    protected void onStateAnimationEnd() {

    }

    protected void playLottieAnim(int index) {
        playLottieAnimView(index, true);
    }

    /**
     * Loads clip index and rewinds it to frame 0, so when isPlay is false the button shows that
     * clip's first frame as a still image.
     */
    protected void playLottieAnimView(int index, boolean isPlay) {
        LogUtil.Logger.log(TAG, "=== playLottieAnimView " + index + ", play " + isPlay);
        selectLottieAnimation(index);
        middleLottieView.setFrame(0);
        if (isPlay)
            middleLottieView.playAnimation();
    }

    @Override
    public synchronized void setState(UIControllerEnum.State s) {
        changeState(s, true);
    }

    @Override
    public void changeStateAnimatedWithAlpha(final UIControllerEnum.State state, UIControllerEnum.State lastState, boolean out, boolean hasAlpha, final Animation.AnimationListener listener) {
        LogUtil.Logger.e(TAG, "=== changeStateAnimation: this.state " + this.state + " state  " + state + " ===");
        if (this.state == null) {
            // For the first state, setState already updates the clip; by the next call state
            // equals the new one, so that call can only reach the repeat branch in dual-clean
            // mode.
            setState(state);
            updateLavForState(state);
            if (null != listener) listener.onAnimationEnd(null);
            return;
        }

        // Any change that does not start from Idle skips the slide; the clip is updated first so
        // it still sees the old state.
        if (!UIControllerEnum.State.Idle.equals(lastState)) {
            updateLavForState(state);
            changeState(state, false);
            if (null != listener) listener.onAnimationEnd(null);
            return;
        }

        if (state.equals(this.state)) {
            if (null != listener) listener.onAnimationEnd(null);
            return;
        }

        Animation translate;
        // out picks the slide direction; the 1.0 and 0.0 values are passed in opposite order for
        // the two cases.
        if (out) {
            translate = UIController.createTranslateAnimation(1.0F, 0.0F, 300L);
        } else {
            translate = UIController.createTranslateAnimation(0.0F, 1.0F, 300L);
        }

        translate.setAnimationListener(new Animation.AnimationListener() {
            // Button visibility is applied only here, after the slide; lav is false because the
            // clip was already updated when the slide started. onStateAnimationEnd runs only when
            // a listener was given.
            public void onAnimationEnd(Animation animation) {
                LogUtil.Logger.log(TAG, "=== uicontroller changeStateAnimation end ===");
                animating = false;
                changeState(state, false);
                if (null != listener) {
                    listener.onAnimationEnd(animation);
                    onStateAnimationEnd();
                }
            }

            public void onAnimationRepeat(Animation animation) {
                if (null != listener) {
                    listener.onAnimationRepeat(animation);
                }
            }

            public void onAnimationStart(Animation animation) {
                // Setting animating makes onClick ignore taps until the slide ends.
                animating = true;
                if (null != listener) {
                    listener.onAnimationStart(animation);
                }
            }
        });
        Animation selfAlpha = null;
        if (hasAlpha) {
            // Going out fades from half to full opacity; going in fades from half opacity to
            // transparent, both over 300 ms.
            if (out) {
                selfAlpha = new AlphaAnimation(0.5F, 1.0F);
            } else {
                selfAlpha = new AlphaAnimation(0.5F, 0.0F);
            }
            selfAlpha.setDuration(300L);
        }
        // Stops any slide still running before the new one starts.
        idleBackground.clearAnimation();
        if (selfAlpha != null) {
            // The true argument makes both animations share one interpolator.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translate);
            set.addAnimation(selfAlpha);
            idleBackground.startAnimation(set);
        } else {
            idleBackground.startAnimation(translate);
        }
        // The clip is chosen from the old state before state is stored. The stored state changes
        // right away, but the buttons change only when the slide ends.
        updateLavForState(state);
        this.state = state;
    }

    @Override
    public void showContinueButton() {
        // Acts only in dual-clean mode. It plays clean-to-pause (index 3) once; repeated calls
        // while already paused do not replay it.
        if (!dualCleanMode) return;
        if (!pause)
            playLottieAnim(3);
        pause = true;
    }

    @Override
    protected void inflateBottomView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.layout.controller_bottom_view_v5, this, true);
    }

    @Override
    public void setupModes(UIControllerEnum.ViewType[] viewTypes, List<String> scrollTexts, int index,
                      @NonNull ControllerActionListener actionListener) {
        this.viewTypes = viewTypes;
        this.textList = scrollTexts;
        this.listener = actionListener;
        this.animating = false;

        // Both PauseClean and ContinueClean present => pause/continue mode
        int storeFlag = 1;
        for (UIControllerEnum.ViewType vt : viewTypes) {
            if (vt.equals(UIControllerEnum.ViewType.PauseClean)
                    || vt.equals(UIControllerEnum.ViewType.ContinueClean)) {
                // Each pause or continue entry doubles the flag, so exactly two entries give 4:
                // [Clean, PauseClean, ContinueClean] goes 1, 2, 4 and turns the mode on, one entry
                // gives 2, and three give 8. Two PauseClean entries also reach 4.
                storeFlag = storeFlag << 1;
            }
        }
        dualCleanMode = storeFlag == 4;

        // slideScroller is cast to TextScroller here, so the layout must supply that class; index
        // is the text selected at the start.
        this.slideScroller.setTextList(scrollTexts);
        ((TextScroller) this.slideScroller).selectItem(index);
        ((TextScroller) this.slideScroller).setListener(new ScrollerLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Reads the listener field when an item is selected, so a later setupModes call
                // redirects these callbacks.
                if (null != UIControllerV5.this.listener) {
                    UIControllerV5.this.listener.onSlideIndexChange(i);
                }
            }
        });
    }

    @Override
    public View getViewForType(UIControllerEnum.ViewType viewType) {
        if (viewType == null) {
            return null;
        }
        if (UIControllerEnum.ViewType.Clean.equals(viewType)) {
            return middleButton;
        } else if (UIControllerEnum.ViewType.StopClean.equals(viewType)) {
            return middleStopButton;
        } else if (UIControllerEnum.ViewType.StopRightClean.equals(viewType)) {
            return rightStopButton;
        } else if (UIControllerEnum.ViewType.PauseClean.equals(viewType)) {
            return middleButton;
        } else if (UIControllerEnum.ViewType.ContinueClean.equals(viewType)) {
            return middleButton;
        } else if (UIControllerEnum.ViewType.GoCharge.equals(viewType)) {
            return goChargeButton;
        } else if (UIControllerEnum.ViewType.StopGoCharge.equals(viewType)) {
            return goChargeStopButton;
        } else if (UIControllerEnum.ViewType.MapMgr.equals(viewType)) {
            return mapMgrButton;
        } else if (UIControllerEnum.ViewType.StopCleanMD.equals(viewType)) {
            return middleStopButton;
        } else if (UIControllerEnum.ViewType.LeftClean.equals(viewType)) {
            return leftButton;
        }
        return null;
    }

    @Override
    protected void bindViews() {
        modeScroller = (RelativeLayout) this.findViewById(AppResources.id.mode_scroller_group);
        modeScrollerRoot = (LinearLayout) this.findViewById(AppResources.id.controller_mode_scroller_root);
        slideScroller = (TextScroller) this.findViewById(AppResources.id.slide_scroller);

        idleBackground = this.findViewById(AppResources.id.rl_idle_background);

        middleStopButton = this.findViewById(AppResources.id.iv_middlestop_btn);
        goChargeStopButton = this.findViewById(AppResources.id.iv_gocharge_stop_btn);
        goChargeButton = this.findViewById(AppResources.id.iv_gocharge_btn);
        rightStopButton = this.findViewById(AppResources.id.iv_rightstop_btn);
        mapMgrButton = this.findViewById(AppResources.id.iv_mapmgr_btn);
        leftButton = this.findViewById(AppResources.id.iv_left_btn);

        middleButton = this.findViewById(AppResources.id.rl_middle_btn);
        middleLottieView = this.findViewById(AppResources.id.lav_middle_btn);

        middleStopButton.setOnClickListener(this);
        goChargeStopButton.setOnClickListener(this);
        goChargeButton.setOnClickListener(this);
        rightStopButton.setOnClickListener(this);
        mapMgrButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);

        // showModeScroller resizes this view, so the idle background is what grows.
        this.bottomBarView = idleBackground;
        // Lottie loads the image assets the clips refer to from this assets folder.
        middleLottieView.setImageAssetsFolder("images/");
    }

    @Override
    public void showPauseButton() {
        // In dual-clean mode, plays pause-to-clean (index 4) only when leaving the paused pose,
        // then clears the flag.
        if (!dualCleanMode) return;
        if (pause)
            playLottieAnim(4);
        pause = false;
    }

    @Override
    public void onClick(View view) {
        // Taps made during a state slide are dropped.
        if (this.animating) {
            return;
        }
        int id = view.getId();

        ViewType viewType = null;

        // The middle button means Clean when idle. During Clean it means Continue or Pause,
        // depending on the pause flag, but only in dual-clean mode; otherwise it does nothing.
        if(id == AppResources.id.rl_middle_btn){
            if (state == UIControllerEnum.State.Idle) {
                viewType = ViewType.Clean;
            } else if (state == UIControllerEnum.State.Clean) {
                if (dualCleanMode) {
                    if (pause) {
                        viewType = ViewType.ContinueClean;
                    } else {
                        viewType = ViewType.PauseClean;
                    }
                }
            }
        } else if (id == AppResources.id.iv_middlestop_btn) {
            if (state == UIControllerEnum.State.CleanMD) {
                viewType = ViewType.StopCleanMD;
            }
        } else if (id == AppResources.id.iv_gocharge_stop_btn) {
            // Unlike the other buttons, this one reports in any state.
            viewType = ViewType.StopGoCharge;
        } else if (id == AppResources.id.iv_left_btn) {
            if (state == UIControllerEnum.State.Clean) {
                viewType = ViewType.LeftClean;
            }
        } else if (id == AppResources.id.iv_mapmgr_btn) {
            if (state == UIControllerEnum.State.Idle) {
                viewType = ViewType.MapMgr;
            }
        } else if (id == AppResources.id.iv_rightstop_btn) {
            if (state == UIControllerEnum.State.Clean) {
                viewType = ViewType.StopRightClean;
            }
        } else if (id == AppResources.id.iv_gocharge_btn) {
            if (state == UIControllerEnum.State.Idle) {
                viewType = ViewType.GoCharge;
            }
        }

        // A null view type means the tap fits no action in the current state, so it is dropped.
        if (viewType != null && listener != null) {
            listener.onViewTypeClick(viewType);
        }
    }

    @Override
    public void showModeScroller() {
        // Returns early when the scroller is already visible, so repeated calls do not reapply the
        // height.
        if(this.modeScrollerRoot == null){
            return;
        }
        if(this.modeScrollerRoot.getVisibility() == View.VISIBLE){
            return;
        }
        // Casts to FrameLayout.LayoutParams, so the bar's parent must be a FrameLayout; the new
        // height comes from the y466 dimension.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)bottomBarView.getLayoutParams();
        lp.height = (int)getContext().getResources().getDimension(AppResources.dimen.y466);
        this.modeScrollerRoot.setVisibility(View.VISIBLE);
        bottomBarView.setLayoutParams(lp);
    }

    public void setPause(boolean pause){
        this.pause = pause;
    }

    /**
     * Makes no change when the state has no UIState entry. Otherwise it hides every configured
     * type, then shows each type that is both configured in setupModes and listed for the state,
     * so a type the state allows but setupModes left out stays hidden. When lav is true, the clip
     * update runs before state is stored so it sees the old state.
     */
    protected void changeState(UIControllerEnum.State state, boolean lav) {
        LogUtil.Logger.log(TAG, "=== uicontroller changeState last state:" + this.state + " curr state:" + state + " ===");
        UIControllerEnum.UIState uiState = UIControllerEnum.UIState.findWithState(state);
        if (uiState == null) {
            return;
        }

        idleBackground.setVisibility(state == UIControllerEnum.State.Idle ? View.VISIBLE : View.GONE);
        hideAllViews();
        UIControllerEnum.ViewType[] showTypes = uiState.getViewTypes();
        for (ViewType c : viewTypes) {
            if (this.containsViewType(showTypes, c)) {
                View v = this.getViewForType(c);
                if(v != null) v.setVisibility(View.VISIBLE);
            }
        }
        // Subclasses can override visibility here, after the default pass.
        onViewsUpdated(state, showTypes);
        if (lav) updateLavForState(state);
        this.state = state;
    }

    protected void selectLottieAnimation(int index) {
        middleLottieView.setAnimation(getAnimationRawIds()[index]);
    }

    /**
     * Null or empty arrays and a null type all give false.
     */
    protected boolean containsViewType(UIControllerEnum.ViewType[] viewTypes, UIControllerEnum.ViewType vt) {
        if (viewTypes == null || viewTypes.length == 0 || vt == null) return false;
        for (UIControllerEnum.ViewType vt1 : viewTypes) {
            if (vt.equals(vt1)) return true;
        }
        return false;
    }

    /**
     * Requires setupModes to have run first, and every configured type must map to a view in
     * getViewForType.
     */
    protected void hideAllViews() {
        for (ViewType c : viewTypes) {
            this.getViewForType(c).setVisibility(View.GONE);
        }
    }
}
