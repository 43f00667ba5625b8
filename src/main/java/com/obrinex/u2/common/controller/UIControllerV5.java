/*
 * Bottom control bar that shows a set of buttons for each cleaning state and plays a Lottie clip
 * on the middle button. setup stores the configured view types, the slider texts and the listener,
 * and decides whether pausing is supported. setState and changeStateAnimation both apply views
 * through applyState. applyState hides every configured view, shows those its state's UIState
 * lists, calls the onStateViewsChanged hook, may pick a clip, and only then records currentState.
 * changeLottieState reads the old currentState, so it must run before that update. onClick turns a
 * tapped view id and the current state into a ViewType for the listener, and ignores taps while a
 * state animation runs.
 */
package com.obrinex.u2.common.controller;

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
import com.obrinex.u2.AppResources;

import java.util.List;

public class UIControllerV5 extends UIController {

    private static final String TAG = UIControllerV5.class.getSimpleName();

    private Object[] emptyArgs = new Object[0];

    /**
     * Indexes into getLottieRawIds, each naming the transition its clip plays; pause, resume and
     * changeLottieState select clips by these positions.
     */
    public static final int IDLE_TO_CLEAN = 0;
    public static final int CLEAN_TO_IDLE = 1;
    public static final int PAUSE_TO_IDLE = 2;
    public static final int CLEAN_TO_PAUSE = 3;
    public static final int PAUSE_TO_CLEAN = 4;


    protected RelativeLayout idleBackground;
    protected ImageView middleStopBtn;
    protected ImageView rightStopBtn;
    protected ImageView leftBtn;
    protected RelativeLayout middleBtn;
    protected LottieAnimationView middleLottie;
    protected ImageView stopGoChargeBtn;
    protected ImageView mapMgrBtn;
    protected ImageView goChargeBtn;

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
     * Set by pause(), cleared by resume() and by the Clean-to-Idle transition; chooses
     * pause-to-idle over clean-to-idle and ContinueClean over PauseClean on a middle tap.
     */
    protected boolean paused;

    protected void playLottieAnim(int pos) {
        playLottieAnimView(pos, true);
    }

    /**
     * Loads clip pos and rewinds it to frame 0; with start false the clip only shows its first
     * frame, which snaps the button to a resting look without animating.
     */
    protected void playLottieAnimView(int pos, boolean start) {
        LogUtil.Logger.d(TAG, "=== playLottieAnimView " + pos + ", play " + start);
        setLottieAnimation(pos);
        middleLottie.setFrame(0);
        if (start) {
            middleLottie.playAnimation();
        }
    }

    protected int[] getLottieRawIds() {
        return new int[] {
                AppResources.raw.idle_to_clean,
                AppResources.raw.clean_to_idle,
                AppResources.raw.pause_to_idle,
                AppResources.raw.clean_to_pause,
                AppResources.raw.pause_to_clean
        };
    }

    /**
     * pos must be 0 to 4 for the five-entry array; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    protected void setLottieAnimation(int pos) {
        middleLottie.setAnimation(getLottieRawIds()[pos]);
    }

    /**
     * Picks a clip from the pair (currentState, state), so it must be called before currentState
     * is overwritten.
     */
    protected void changeLottieState(UIControllerEnum.State state) {
        LogUtil.Logger.d(TAG, "=== lavChange: " + state);
        // First state ever: only loads clip 0 for Idle or clip 3 for Clean, without rewinding or
        // playing; other states leave the clip untouched.
        if (currentState == null) {
            if (state == UIControllerEnum.State.Idle) {
                LogUtil.Logger.d(TAG, "=== lavChange: idle ");
                setLottieAnimation(0);
            } else if (state == UIControllerEnum.State.Clean) {
                LogUtil.Logger.d(TAG, "=== lavChange: clean ");
                setLottieAnimation(3);
            }
        } else {
            // After the first state, clips change only when pausing is supported; otherwise the
            // clip stays as first loaded.
            if (currentState != state && pauseEnabled) {
                if (currentState == UIControllerEnum.State.Idle && state == UIControllerEnum.State.Clean) {
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: idle ");
                    playLottieAnim(0);
                } else if (currentState == UIControllerEnum.State.Clean && state == UIControllerEnum.State.Idle) {
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: clean ");
                    // Example: after pause() set paused, Clean to Idle plays clip 2 (pause to
                    // idle) instead of clip 1, then clears paused so the next pause starts fresh.
                    playLottieAnim(paused ? 2 : 1);
                    paused = false;
                } else if (currentState == UIControllerEnum.State.GoCharge && state == UIControllerEnum.State.Idle) {
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: go charge ");
                    playLottieAnimView(0, false);
                } else if (state == UIControllerEnum.State.Idle) {
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: other idle ");
                    playLottieAnimView(0, false);
                } else if (state == UIControllerEnum.State.Clean) {
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: other clean ");
                    playLottieAnimView(3, false);
                }
            } else if (currentState == state && pauseEnabled) {
                if (state == UIControllerEnum.State.Idle) {
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: repeat idle ");
                } else if (state == UIControllerEnum.State.Clean) {
                    // A repeated Clean reloads clip 3 at frame 0, while a repeated Idle changes
                    // nothing.
                    LogUtil.Logger.d(TAG, "=== 1 lavChange: repeat clean ");
                    playLottieAnimView(3, false);
                }
            }
        }
    }

    /**
     * Returns without touching any view when the state has no UIState. The order matters: views
     * are hidden, then shown, then the hook runs, then the clip is chosen, and currentState is set
     * last.
     */
    protected void applyState(UIControllerEnum.State state, boolean needSetViews) {
        LogUtil.Logger.d(TAG, "=== uicontroller changeState last state:" + currentState + " curr state:" + state + " ===");
        UIControllerEnum.UIState uiState = UIControllerEnum.UIState.findWithState(state);
        if (uiState == null) {
            return;
        }

        // The idle background is visible only in Idle.
        idleBackground.setVisibility(state == UIControllerEnum.State.Idle ? View.VISIBLE : View.GONE);

        hideAllViews();
        UIControllerEnum.ViewType[] displayViewTypes = uiState.getViewTypes();

        // Walks the configured viewTypes, not the state's list, so a type the state lists but
        // setup did not receive stays hidden.
        for (UIControllerEnum.ViewType viewType : viewTypes) {
            if (containsViewType(displayViewTypes, viewType)) {
                View v = getViewForType(viewType);
                // getViewForType returns null for types with no mapped view, so those are skipped
                // here.
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }

        onStateViewsChanged(state, displayViewTypes);

        if (needSetViews) {
            changeLottieState(state);
        }

        currentState = state;
    }

    /**
     * Hook for subclasses, called once the state's views are visible and before the clip changes;
     * it does nothing by default.
     */
    protected void onStateViewsChanged(UIControllerEnum.State state, UIControllerEnum.ViewType[] displayViewTypes) {

    }

    /**
     * Linear search that returns false for a null or empty array or a null type.
     */
    protected boolean containsViewType(UIControllerEnum.ViewType[] types, UIControllerEnum.ViewType otherType) {
        if (types == null || types.length == 0 || otherType == null) {
            return false;
        }
        for (UIControllerEnum.ViewType type : types) {
            if (otherType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always updates the clip as well as the views.
     */
    @Override
    public synchronized void setState(UIControllerEnum.State state) {
        applyState(state, true);
    }

    /**
     * Moves to a new state, animating the idle background only when leaving Idle for a different
     * state. Every other path applies or skips the change at once and still calls the listener's
     * onAnimationEnd, with a null animation.
     */
    @Override
    public void changeStateAnimation(final UIControllerEnum.State state, UIControllerEnum.State lastState, final boolean up, boolean fade, final Animation.AnimationListener animationListener) {
        LogUtil.Logger.e(TAG, "=== changeStateAnimation: this.state " + currentState + " state  " + state + " ===");

        // No state yet: apply directly. setState has already set currentState, so the second
        // changeLottieState takes the repeat branch: nothing happens for Idle, and clip 3 is reset
        // for Clean.
        if (currentState == null) {
            setState(state);
            changeLottieState(state);
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }

        // Only a transition that starts from Idle is animated; any other start state is applied
        // immediately, in the same way as the branch above.
        if (!UIControllerEnum.State.Idle.equals(lastState)) {
            setState(state);
            changeLottieState(state);
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }

        // Same state: the views are not touched, but the listener is still told the change has
        // ended.
        if (state.equals(currentState)) {
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }

        // createAnimation comes from the base class; up and down pass its first two arguments in
        // opposite order, both over 300 ms.
        Animation transfAnim;
        if (up) {
            transfAnim = createAnimation(1.0f, 0.0f, 300L);
        } else {
            transfAnim = createAnimation(0.0f, 1.0f, 300L);
        }

        transfAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While animating is true, onClick ignores taps until the animation ends.
                animating = true;
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.Logger.d(TAG, "=== uicontroller changeStateAnimation end ===");
                animating = false;
                // needSetViews is false because the clip was already changed when the animation
                // started, below.
                applyState(state, false);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }
            }
        });

        // Optional fade over the same 300 ms: alpha goes from 0.5 to 1 when up and from 0.5 to 0
        // otherwise.
        AlphaAnimation alphaAnim = null;
        if (fade) {
            if (up) {
                alphaAnim = new AlphaAnimation(0.5f, 1.0f);
            } else {
                alphaAnim = new AlphaAnimation(0.5f, 0.0f);
            }
            alphaAnim.setDuration(300);
        }

        // Cancels any animation still running on the background before starting the new one.
        idleBackground.clearAnimation();

        if (alphaAnim != null) {
            // true makes both animations share one interpolator, so they move in step.
            AnimationSet as = new AnimationSet(true);
            as.addAnimation(transfAnim);
            as.addAnimation(alphaAnim);
            idleBackground.startAnimation(as);
        } else {
            idleBackground.startAnimation(transfAnim);
        }

        // The clip and currentState change at the start, so calls made during the animation
        // already compare against the new state.
        changeLottieState(state);
        currentState = state;
    }

    /**
     * Does nothing unless pausing is supported. The clean-to-pause clip plays only on the first
     * pause; repeated calls just keep paused true.
     */
    @Override
    public void pause() {
        if (!pauseEnabled) {
            return;
        }
        LogUtil.Logger.e(TAG, "====playLottieAnimView===pause===" + paused);
        if (!paused) {
            playLottieAnim(3);
        }
        paused = true;
    }

    /**
     * Plays pause-to-clean only when currently paused, so calling resume without a prior pause
     * changes nothing visible.
     */
    @Override
    public void resume() {
        if (!pauseEnabled) {
            return;
        }
        if (paused) {
            playLottieAnim(4);
        }
        paused = false;
    }

    @Override
    protected void initView(Context context) {
        // Inflates the layout with this view as its attached root, which gives bindViews the ids
        // it looks up.
        LayoutInflater.from(context).inflate(AppResources.layout.controller_bottom_view_v5_u2, this, true);
    }

    /**
     * Needs the inflated layout; if any id is missing, findViewById returns null and the
     * setOnClickListener calls below throw. This view handles every button's click in onClick.
     */
    @Override
    protected void bindViews() {
        modeScrollerGroup = (RelativeLayout) findViewById(AppResources.id.mode_scroller_group);
        modeScrollerRoot = (LinearLayout) findViewById(AppResources.id.controller_mode_scroller_root);
        slideScroller = (TextScroller) findViewById(AppResources.id.slide_scroller);
        idleBackground = findViewById(AppResources.id.rl_idle_background);
        middleStopBtn = (ImageView) findViewById(AppResources.id.iv_middlestop_btn);
        stopGoChargeBtn = (ImageView) findViewById(AppResources.id.iv_gocharge_stop_btn);
        goChargeBtn = (ImageView) findViewById(AppResources.id.iv_gocharge_btn);
        rightStopBtn = (ImageView) findViewById(AppResources.id.iv_rightstop_btn);
        mapMgrBtn = (ImageView) findViewById(AppResources.id.iv_mapmgr_btn);
        leftBtn = (ImageView) findViewById(AppResources.id.iv_left_btn);
        middleBtn = (RelativeLayout) findViewById(AppResources.id.rl_middle_btn);
        middleLottie = findViewById(AppResources.id.lav_middle_btn);

        middleStopBtn.setOnClickListener(this);
        stopGoChargeBtn.setOnClickListener(this);
        goChargeBtn.setOnClickListener(this);
        rightStopBtn.setOnClickListener(this);
        mapMgrBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        middleBtn.setOnClickListener(this);

        // Points the inherited background at the idle background, so showModeScroller resizes that
        // view.
        backgroundView = idleBackground;
        // Lottie resolves the image assets referenced by the clips under the images/ assets
        // folder.
        middleLottie.setImageAssetsFolder("images/");
    }

    /**
     * Replaces the view types, texts and listener and clears animating; paused is left as it was.
     * A null viewTypes throws in the loop below.
     */
    @Override
    public void setup(UIControllerEnum.ViewType[] viewTypes, List<String> textList, int initMode, @NonNull UIControllerListener listener) {
        this.viewTypes = viewTypes;
        this.textList = textList;
        this.listener = listener;
        this.animating = false;

        // pausing is supported only when both pause and continue types are present
        int flag = 1;
        // Each PauseClean or ContinueClean entry shifts flag left once, so flag is 4 after exactly
        // two matches. One of each gives 1, 2, 4 and enables pausing; only one match gives 2;
        // three matches give 8, and both of those disable pausing.
        for (UIControllerEnum.ViewType viewType : viewTypes) {
            if (viewType.equals(UIControllerEnum.ViewType.PauseClean) || viewType.equals(UIControllerEnum.ViewType.ContinueClean)) {
                flag = flag << 1;
            }
        }
        pauseEnabled = flag == 4;

        slideScroller.setTextList(textList);
        slideScroller.setCurrentItem(initMode);
        slideScroller.setListener(new ScrollerLayout.OnItemChangeListener() {
            @Override
            public void onItemChanged(int pos) {
                // Reads the listener at event time, so a later setup with a new listener also
                // redirects slide events.
                UIControllerListener currentListener = UIControllerV5.this.listener;
                if (currentListener != null) {
                    currentListener.onSlide(pos);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped during a state animation so that a click cannot act on a half-applied
        // state.
        if (animating) {
            return;
        }
        UIControllerEnum.ViewType viewType = null;
        int i = v.getId();
        // Each button reports only in the states checked here; a tap in any other state leaves
        // viewType null and nothing is sent.
        if (i == AppResources.id.iv_rightstop_btn) {
            if (currentState == UIControllerEnum.State.Clean) {
                viewType = UIControllerEnum.ViewType.StopRightClean;
            }
        } else if (i == AppResources.id.iv_mapmgr_btn) {
            if (currentState == UIControllerEnum.State.Idle) {
                viewType = UIControllerEnum.ViewType.MapMgr;
            }
        } else if (i == AppResources.id.iv_middlestop_btn) {
            if (currentState == UIControllerEnum.State.CleanMD) {
                viewType = UIControllerEnum.ViewType.StopCleanMD;
            }
        } else if (i == AppResources.id.rl_middle_btn) {
            // The middle button reports Clean from Idle. In Clean with pausing supported, it
            // reports ContinueClean when paused and PauseClean otherwise; it does not change
            // paused itself, since pause, resume and setPause do that.
            if (currentState == UIControllerEnum.State.Idle) {
                viewType = UIControllerEnum.ViewType.Clean;
            } else if (currentState == UIControllerEnum.State.Clean && pauseEnabled) {
                viewType = paused ? UIControllerEnum.ViewType.ContinueClean : UIControllerEnum.ViewType.PauseClean;
            }
        } else if (i == AppResources.id.iv_left_btn) {
            if (currentState == UIControllerEnum.State.Clean || currentState == UIControllerEnum.State.CleanMD) {
                viewType = UIControllerEnum.ViewType.LeftClean;
            }
        } else if (i == AppResources.id.iv_gocharge_btn) {
            if (currentState == UIControllerEnum.State.Idle) {
                viewType = UIControllerEnum.ViewType.GoCharge;
            }
        } else if (i == AppResources.id.iv_gocharge_stop_btn) {
            // The stop-go-charge button reports in every state.
            viewType = UIControllerEnum.ViewType.StopGoCharge;
        }
        if (viewType != null && listener != null) {
            listener.onViewClick(viewType);
        }
    }

    /**
     * Several types share a view: the middle button serves Clean, PauseClean and ContinueClean,
     * and the middle stop button serves StopClean and StopCleanMD. Unlisted types return null.
     */
    @Override
    public View getViewForType(UIControllerEnum.ViewType viewType) {
        if (viewType == null) {
            return null;
        }
        if (UIControllerEnum.ViewType.StopClean.equals(viewType)) {
            return middleStopBtn;
        } else if (UIControllerEnum.ViewType.PauseClean.equals(viewType)) {
            return middleBtn;
        } else if (UIControllerEnum.ViewType.ContinueClean.equals(viewType)) {
            return middleBtn;
        } else if (UIControllerEnum.ViewType.GoCharge.equals(viewType)) {
            return goChargeBtn;
        } else if (UIControllerEnum.ViewType.StopGoCharge.equals(viewType)) {
            return stopGoChargeBtn;
        } else if (UIControllerEnum.ViewType.MapMgr.equals(viewType)) {
            return mapMgrBtn;
        } else if (UIControllerEnum.ViewType.Clean.equals(viewType)) {
            return middleBtn;
        } else if (UIControllerEnum.ViewType.StopCleanMD.equals(viewType)) {
            return middleStopBtn;
        } else if (UIControllerEnum.ViewType.LeftClean.equals(viewType)) {
            return leftBtn;
        } else if (UIControllerEnum.ViewType.StopRightClean.equals(viewType)) {
            return rightStopBtn;
        }
        return null;
    }

    /**
     * Unlike applyState, this does not check for null, so every configured type must map to a view
     * or setVisibility throws a NullPointerException.
     */
    protected void hideAllViews() {
        for (UIControllerEnum.ViewType viewType : viewTypes) {
            View v = getViewForType(viewType);
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if there is no scroller root or it is already visible. Otherwise it sets the
     * background height from a dimension resource and shows the root.
     */
    @Override
    public void showModeScroller() {
        if (modeScrollerRoot == null) {
            return;
        }
        if (modeScrollerRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        // The cast needs the background's parent to be a FrameLayout; other LayoutParams would
        // throw ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
        lp.height = (int) getContext().getResources().getDimension(AppResources.dimen.y466);
        modeScrollerRoot.setVisibility(View.VISIBLE);
        backgroundView.setLayoutParams(lp);
    }

    /**
     * Sets the flag without playing any clip; the next transition, middle tap or pause/resume call
     * acts on the new value.
     */
    public void setPause(boolean pause) {
        this.paused = pause;
    }
}
