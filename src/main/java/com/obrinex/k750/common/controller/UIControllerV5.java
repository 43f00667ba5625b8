/*
 * Builds a bottom control bar view whose visible buttons follow a State, and whose middle button
 * plays Lottie transitions between Idle, Clean and paused. findViews binds the child views and
 * registers this object as their click listener. init then records the allowed view types, the
 * scroller texts and the listener, and decides whether pause/continue is enabled. changeState and
 * changeStateAnimatedFade both reach updateState. updateState hides every configured view, shows
 * those the State's UIState lists, runs the onViewsUpdated hook, updates the Lottie view and only
 * then assigns state, so updateLottie always compares the old state with the new one. onClick
 * turns a tapped view, the current state and the paused flag into a ViewType for the listener.
 */
package com.obrinex.k750.common.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.obrinex.k750.R;
import com.obrinex.k750.common.controller.UIControllerEnum.State;
import com.obrinex.k750.common.controller.UIControllerEnum.UIState;
import com.obrinex.k750.common.controller.UIControllerEnum.ViewType;

import java.util.List;

import logging.LogUtil;

public class UIControllerV5 extends UIController {
    private static final String TAG;
    // Indexes into getLottieResIds()
    public static final int ANIM_IDLE_TO_CLEAN = 0;
    /**
     * These values follow the order of the array built in getLottieResIds; the code below passes
     * the same numbers as literals rather than through these constants.
     */
    public static final int ANIM_CLEAN_TO_IDLE = 1;
    public static final int ANIM_PAUSE_TO_IDLE = 2;
    public static final int ANIM_CLEAN_TO_PAUSE = 3;
    public static final int ANIM_PAUSE_TO_CLEAN = 4;
    /**
     * Shown only in the Idle state and used as the target of the fade in changeStateAnimatedFade;
     * findViews also stores it as idleView.
     */
    protected RelativeLayout idleBackground;
    protected ImageView middleStopBtn;
    protected ImageView goChargeStopBtn;
    protected ImageView goChargeBtn;
    protected ImageView rightStopBtn;
    protected ImageView mapMgrBtn;
    protected ImageView leftBtn;
    /**
     * One view serves Clean, PauseClean and ContinueClean; onClick tells them apart by state and
     * paused.
     */
    protected RelativeLayout middleBtnLayout;
    /**
     * Plays the five transition files from getLottieResIds, loaded one at a time by
     * setLottieAnimation.
     */
    protected LottieAnimationView middleLottieView;
    /**
     * Set by showContinueButton and cleared by showPauseButton or a Clean-to-Idle transition. It
     * picks the middle button's meaning in onClick and which file plays on Clean to Idle.
     */
    protected boolean paused;

    /**
     * None of the three constructors sets anything of its own; the view fields are bound in
     * findViews.
     */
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
     * Picks the middle button's Lottie file for a move to state. With no current state it only
     * loads a file (Idle: index 0, Clean: index 3) and does not play it. Every other transition
     * needs pauseContinueEnabled; without it this method changes nothing.
     */
    protected void updateLottie(State state) {
        LogUtil.d(TAG, "=== lavChange: " + state);
        if (this.state == null) {
            if (state == State.Idle) {
                LogUtil.d(TAG, "=== lavChange: idle ");
                this.setLottieAnimation(0);
            } else if (state == State.Clean) {
                LogUtil.d(TAG, "=== lavChange: clean ");
                this.setLottieAnimation(3);
            }
        } else if (this.state != state && this.pauseContinueEnabled) {
            if (this.state == State.Idle && state == State.Clean) {
                LogUtil.d(TAG, "=== 1 lavChange: idle ");
                this.playLottie(0);
            } else if (this.state == State.Clean && state == State.Idle) {
                LogUtil.d(TAG, "=== 1 lavChange: clean ");
                // Clean to Idle plays pause_to_idle (index 2) when paused and clean_to_idle (index
                // 1) otherwise. paused is then cleared because Idle has no paused look.
                this.playLottie(this.paused ? 2 : 1);
                this.paused = false;
            } else if (this.state == State.GoCharge && state == State.Idle) {
                LogUtil.d(TAG, "=== 1 lavChange: go charge ");
                // From GoCharge, index 0 is only loaded and left at frame 0, not played.
                this.playLottieAnim(0, false);
            } else if (state == State.Idle) {
                LogUtil.d(TAG, "=== 1 lavChange: other idle ");
                this.playLottieAnim(0, false);
            } else if (state == State.Clean) {
                LogUtil.d(TAG, "=== 1 lavChange: other clean ");
                this.playLottieAnim(3, false);
            }
        } else if (this.state == state && this.pauseContinueEnabled) {
            if (state == State.Idle) {
                LogUtil.d(TAG, "=== 1 lavChange: repeat idle ");
                this.playLottieAnim(0, false);
            } else if (state == State.Clean) {
                LogUtil.d(TAG, "=== 1 lavChange: repeat clean ");
                this.playLottieAnim(3, false);
            }
        }

    }

    /**
     * Returns a new array on each call. An override must keep five entries in this order, because
     * indexes 0 to 4 are fixed at the call sites.
     */
    protected int[] getLottieResIds() {
        int[] ids = new int[]{R.raw.idle_to_clean, R.raw.clean_to_idle, R.raw.pause_to_idle, R.raw.clean_to_pause, R.raw.pause_to_clean};
        return ids;
    }

    /**
     * Hook that updateState runs after setting visibilities and before the Lottie update; it is
     * empty here and is overridden in UIControllerV6.
     */
    protected void onViewsUpdated(State state, ViewType[] types) {
    }

    protected void playLottie(int index) {
        this.playLottieAnim(index, true);
    }

    /**
     * setFrame(0) after setAnimation puts the view on the file's first frame, so a call with play
     * false shows a still start image.
     */
    protected void playLottieAnim(int index, boolean play) {
        LogUtil.d(TAG, "=== playLottieAnimView " + index + ", play " + play);
        this.setLottieAnimation(index);
        this.middleLottieView.setFrame(0);
        if (play) {
            this.middleLottieView.playAnimation();
        }

    }

    /**
     * Switches the views immediately. updateLottie runs inside updateState before state is
     * assigned, so it still sees the old state.
     */
    @Override
    public synchronized void changeState(State state) {
        this.updateState(state, true);
    }

    /**
     * Takes one of three paths: no current state, a baseState other than Idle, or a fade on the
     * idle background. The first two, and a fade to the current state, call the listener's
     * onAnimationEnd at once with a null Animation, so the listener must accept null.
     */
    @Override
    public void changeStateAnimatedFade(final State newState, final State baseState, boolean fadeOut, boolean withAlpha, final AnimationListener animationListener) {
        StringBuilder builder = new StringBuilder();
        builder.append("=== changeStateAnimation: this.state ");
        builder.append(this.state);
        builder.append(" state  ");
        builder.append(newState);
        builder.append(" ===");
        LogUtil.e(TAG, builder.toString());
        // With no state there is nothing to fade. changeState already runs updateLottie while
        // state is null, which loads the file. This second call then sees the same state and, with
        // pause enabled, resets that file to frame 0.
        if (this.state == null) {
            this.changeState(newState);
            this.updateLottie(newState);
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }

        } else if (!State.Idle.equals(baseState)) {
            this.updateLottie(newState);
            this.updateState(newState, false);
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }

        } else {
            // The target equals the current state, so there is no fade and no Lottie change; the
            // caller only gets the end callback.
            if (newState.equals(this.state)) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(null);
                }

            } else {
                // fadeOut goes from alpha 1 to 0 and the other case from 0 to 1, each over 300 ms.
                Animation fadeAnimation;
                if (fadeOut) {
                    fadeAnimation = createAlphaAnimation(1.0F, 0.0F, 300L);
                } else {
                    fadeAnimation = createAlphaAnimation(0.0F, 1.0F, 300L);
                }

                // Wraps the caller's listener. The animating flag blocks onClick while the fade
                // runs.
                fadeAnimation.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (animationListener != null) {
                            animationListener.onAnimationRepeat(animation);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtil.d(UIControllerV5.TAG, "=== uicontroller changeStateAnimation end ===");
                        UIControllerV5.this.animating = false;
                        // false because updateLottie already ran when the fade started. By now
                        // state equals newState, so a second call would take the same-state branch
                        // and reset the file to frame 0, cutting the transition short.
                        UIControllerV5.this.updateState(newState, false);
                        if (animationListener != null) {
                            animationListener.onAnimationEnd(animation);
                        }

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        UIControllerV5.this.animating = true;
                        if (animationListener != null) {
                            animationListener.onAnimationStart(animation);
                        }

                    }
                });
                // withAlpha adds a second 300 ms alpha animation: 0.5 to 1 when fading out, 0.5 to
                // 0 when fading in. The AnimationSet runs it together with the fade.
                Animation alphaAnimation = null;
                if (withAlpha) {
                    if (fadeOut) {
                        alphaAnimation = new AlphaAnimation(0.5F, 1.0F);
                    } else {
                        alphaAnimation = new AlphaAnimation(0.5F, 0.0F);
                    }

                    alphaAnimation.setDuration(300L);
                }

                // Stops any earlier fade on the background before the new one starts.
                this.idleBackground.clearAnimation();
                if (alphaAnimation != null) {
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(fadeAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    this.idleBackground.startAnimation(animationSet);
                } else {
                    this.idleBackground.startAnimation(fadeAnimation);
                }

                // Must run before state is assigned. It compares the old state with
                // newState, and after the assignment it would take the same-state branch.
                this.updateLottie(newState);
                // state changes at once, but the views switch only in onAnimationEnd via
                // updateState.
                this.state = newState;
            }

        }
    }

    /**
     * Moves to the paused look. clean_to_pause (index 3) plays only when not already paused, so
     * repeated calls don't replay it. Nothing happens without pauseContinueEnabled.
     */
    @Override
    public void showContinueButton() {
        if (this.pauseContinueEnabled) {
            if (!this.paused) {
                this.playLottie(3);
            }

            this.paused = true;
        }

    }

    /**
     * attachToRoot is true, so the layout's children become children of this view, where findViews
     * looks them up.
     */
    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view_v5_dv3ss, this, true);
    }

    /**
     * Must run before any state change, because updateState and hideAllViews read viewTypes. It
     * also uses textScroller, which findViews assigns.
     */
    @Override
    public void init(ViewType[] types, List<String> texts, int index, @NonNull UIControllerListener controllerListener) {
        this.viewTypes = types;
        this.textList = texts;
        this.callback = controllerListener;
        this.animating = false;
        // Pausing is only supported when both PauseClean and ContinueClean are present
        int pauseFlags = 1;
        // Each PauseClean or ContinueClean entry doubles pauseFlags, so it reaches 4 only after
        // exactly two such entries. For example, [Clean, PauseClean, ContinueClean] gives 1, 2, 4
        // and enables pausing. One entry gives 2 and three give 8, and both leave pausing off.
        ViewType[] typeArray = types;
        int count = types.length;

        for (int idx = 0; idx < count; ++idx) {
            ViewType type = typeArray[idx];
            if (type.equals(ViewType.PauseClean) || type.equals(ViewType.ContinueClean)) {
                pauseFlags <<= 1;
            }
        }

        boolean enabled;
        if (pauseFlags == 4) {
            enabled = true;
        } else {
            enabled = false;
        }

        this.pauseContinueEnabled = enabled;
        this.textScroller.setTextList(texts);
        this.textScroller.selectItem(index);
        this.textScroller.setListener(new ScrollerLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Reads callback when an item is selected, not when init ran, so a later change of
                // callback takes effect.
                UIControllerListener currentListener = UIControllerV5.this.callback;
                if (currentListener != null) {
                    currentListener.onSlideChanged(position);
                }

            }
        });
    }

    /**
     * Several types share a view. StopClean and StopCleanMD both return middleStopBtn. A null or
     * unmapped type returns null.
     */
    @Override
    public View viewForType(ViewType type) {
        if (type == null) {
            return null;
        } else if (ViewType.Clean.equals(type)) {
            return this.middleBtnLayout;
        } else if (ViewType.StopClean.equals(type)) {
            return this.middleStopBtn;
        } else if (ViewType.StopRightClean.equals(type)) {
            return this.rightStopBtn;
        } else if (ViewType.PauseClean.equals(type)) {
            return this.middleBtnLayout;
        } else if (ViewType.ContinueClean.equals(type)) {
            return this.middleBtnLayout;
        } else if (ViewType.GoCharge.equals(type)) {
            return this.goChargeBtn;
        } else if (ViewType.StopGoCharge.equals(type)) {
            return this.goChargeStopBtn;
        } else if (ViewType.MapMgr.equals(type)) {
            return this.mapMgrBtn;
        } else if (ViewType.StopCleanMD.equals(type)) {
            return this.middleStopBtn;
        } else {
            return ViewType.LeftClean.equals(type) ? this.leftBtn : null;
        }
    }

    /**
     * Every button listed here reports to onClick. Each id must exist in the inflated layout,
     * because setOnClickListener is called on the result without a null check.
     */
    @Override
    protected void findViews() {
        this.modeScroller = (RelativeLayout) this.findViewById(R.id.mode_scroller_group);
        this.modeScrollerRoot = (LinearLayout) this.findViewById(R.id.controller_mode_scroller_root);
        this.textScroller = (TextScroller) this.findViewById(R.id.slide_scroller);
        this.idleBackground = this.findViewById(R.id.rl_idle_background);
        this.middleStopBtn = this.findViewById(R.id.iv_middlestop_btn);
        this.goChargeStopBtn = this.findViewById(R.id.iv_gocharge_stop_btn);
        this.goChargeBtn = this.findViewById(R.id.iv_gocharge_btn);
        this.rightStopBtn = this.findViewById(R.id.iv_rightstop_btn);
        this.mapMgrBtn = this.findViewById(R.id.iv_mapmgr_btn);
        this.leftBtn = this.findViewById(R.id.iv_left_btn);
        this.middleBtnLayout = this.findViewById(R.id.rl_middle_btn);
        this.middleLottieView = this.findViewById(R.id.lav_middle_btn);
        this.middleStopBtn.setOnClickListener(this);
        this.goChargeStopBtn.setOnClickListener(this);
        this.goChargeBtn.setOnClickListener(this);
        this.rightStopBtn.setOnClickListener(this);
        this.mapMgrBtn.setOnClickListener(this);
        this.leftBtn.setOnClickListener(this);
        this.middleBtnLayout.setOnClickListener(this);
        // showModeScroller changes idleView's height, so here the change applies to the idle
        // background.
        this.idleView = this.idleBackground;
        // Lottie loads images referenced by the animation files from the assets folder images/.
        this.middleLottieView.setImageAssetsFolder("images/");
    }

    /**
     * Leaves the paused look. pause_to_clean (index 4) plays only if currently paused; nothing
     * happens without pauseContinueEnabled.
     */
    @Override
    public void showPauseButton() {
        if (this.pauseContinueEnabled) {
            if (this.paused) {
                this.playLottie(4);
            }

            this.paused = false;
        }

    }

    /**
     * Ignores taps while a fade runs. Most ids give a type only in certain states. For example,
     * the middle button gives Clean in Idle. In Clean with pausing enabled it gives ContinueClean
     * when paused and PauseClean otherwise, and in any other case nothing.
     */
    @Override
    public void onClick(View view) {
        if (!this.animating) {
            int id = view.getId();
            ViewType noType = null;
            ViewType type;
            if (id == R.id.rl_middle_btn) {
                State state = this.state;
                if (state == State.Idle) {
                    type = ViewType.Clean;
                } else {
                    type = noType;
                    if (state == State.Clean) {
                        type = noType;
                        if (this.pauseContinueEnabled) {
                            if (this.paused) {
                                type = ViewType.ContinueClean;
                            } else {
                                type = ViewType.PauseClean;
                            }
                        }
                    }
                }
            } else if (id == R.id.iv_middlestop_btn) {
                // The middle stop button is reported only in CleanMD, as StopCleanMD.
                if (this.state == State.CleanMD) {
                    type = ViewType.StopCleanMD;
                } else {
                    type = noType;
                }
            } else if (id == R.id.iv_gocharge_stop_btn) {
                // StopGoCharge is reported in every state.
                type = ViewType.StopGoCharge;
            } else if (id == R.id.iv_left_btn) {
                if (this.state == State.Clean) {
                    type = ViewType.LeftClean;
                } else {
                    type = noType;
                }
            } else if (id == R.id.iv_mapmgr_btn) {
                if (this.state == State.Idle) {
                    type = ViewType.MapMgr;
                } else {
                    type = noType;
                }
            } else if (id == R.id.iv_rightstop_btn) {
                if (this.state == State.Clean) {
                    type = ViewType.StopRightClean;
                } else {
                    type = noType;
                }
            } else {
                type = noType;
                if (id == R.id.iv_gocharge_btn) {
                    type = noType;
                    if (this.state == State.Idle) {
                        type = ViewType.GoCharge;
                    }
                }
            }

            // A null type or a missing listener drops the tap silently.
            if (type != null && this.callback != null) {
                this.callback.onViewClick(type);
            }

        }
    }

    @Override
    public void showModeScroller() {
        if (this.modeScrollerRoot != null) {
            // The height changes only when the root is first shown.
            // idleView's layout params must be FrameLayout.LayoutParams.
            if (this.modeScrollerRoot.getVisibility() != View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.idleView.getLayoutParams();
                // getDimension returns pixels as a float, and the cast truncates it.
                layoutParams.height = (int) this.getContext().getResources().getDimension(R.dimen.y466);
                this.modeScrollerRoot.setVisibility(View.VISIBLE);
                this.idleView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sets the flag without playing anything, unlike showPauseButton and showContinueButton. The
     * next middle-button tap and the next Clean-to-Idle transition read it.
     */
    public void setPause(boolean pause) {
        this.paused = pause;
    }

    protected void updateState(State newState, boolean updateAnimation) {
        LogUtil.d(TAG, "=== uicontroller changeState last state:" + this.state + " curr state:" + newState + " ===");
        // If findWithState has no UIState for newState, nothing changes, not even state.
        UIState uiState = UIState.findWithState(newState);
        if (uiState != null) {
            RelativeLayout background = this.idleBackground;
            byte visibility;
            // 0 is View.VISIBLE and 8 is View.GONE, so the background shows only in Idle.
            if (newState == State.Idle) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            background.setVisibility(visibility);
            // Hides every type given to init, then shows those that are both in init's list and in
            // the UIState's list. A type the state lists but init did not receive is never shown.
            this.hideAllViews();
            ViewType[] stateTypes = uiState.getViewTypes();
            ViewType[] allTypes = this.viewTypes;
            int count = allTypes.length;

            for (int idx = 0; idx < count; ++idx) {
                ViewType type = allTypes[idx];
                if (this.containsType(stateTypes, type)) {
                    View view = this.viewForType(type);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }

            this.onViewsUpdated(newState, stateTypes);
            // Must come before the assignment below so updateLottie sees the transition;
            // changeState passes true, the fade paths pass false.
            if (updateAnimation) {
                this.updateLottie(newState);
            }

            this.state = newState;
        }
    }

    /**
     * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, because it indexes the array
     * directly.
     */
    protected void setLottieAnimation(int index) {
        this.middleLottieView.setAnimation(this.getLottieResIds()[index]);
    }

    /**
     * Returns false for a null or empty array or a null type; otherwise it compares with equals
     * and stops at the first match.
     */
    protected boolean containsType(ViewType[] types, ViewType type) {
        boolean found = false;
        if (types != null) {
            if (types.length == 0) {
                return false;
            } else if (type == null) {
                return false;
            } else {
                ViewType[] typeArray = types;
                int count = types.length;

                for (int idx = 0; idx < count; ++idx) {
                    if (type.equals(typeArray[idx])) {
                        found = true;
                        break;
                    }
                }

                return found;
            }
        } else {
            return false;
        }
    }

    /**
     * setVisibility is called on viewForType's result without a null check, so every type passed
     * to init must be one that viewForType maps to a view.
     */
    protected void hideAllViews() {
        ViewType[] types = this.viewTypes;
        int count = types.length;

        for (int idx = 0; idx < count; ++idx) {
            this.viewForType(types[idx]).setVisibility(View.GONE);
        }

    }

    static {
        TAG = "UIControllerV5";
    }
}
