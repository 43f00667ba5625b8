/*
 * A bottom control bar built as a FrameLayout that inflates its own layout and keeps one panel
 * showing per State: idle, clean, go-charge or clean-MD. configure chooses which buttons show,
 * fills the text scroller of modes and stores the listener that gets button clicks and mode
 * changes. changeState swaps panels at once, while changeStateAnimatedFade slides, and can fade, a
 * panel, and records the target state before the animation runs. An interceptor, if set, is told
 * onActive before and onInactive after each swap. Until configure runs there is no callback, so
 * clicks and scroller changes reach no one.
 */
package com.obrinex.k750.common.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.common_ui.view.slidescroller.ScrollerLayout;
import com.obrinex.common_ui.view.slidescroller.TextScroller;
import com.obrinex.k750.R;
import com.obrinex.log_system.EcoLogger;

import java.util.List;

public class UIController  extends FrameLayout implements View.OnClickListener {
    static final String TAG = UIController.class.getSimpleName();
    /**
     * Length in milliseconds of both the slide and the fade used by changeStateAnimatedFade.
     */
    final static public int ANIMATION_DURATION = 300;

    /**
     * Null until the first changeState or animated change; viewForState treats null as Idle.
     */
    protected UIControllerEnum.State state;
    protected UIControllerEnum.ViewType []viewTypes;
    protected View idleView;
    protected View cleanView;
    protected View goChargeView;
    protected View cleanMdView;
    protected LinearLayout modeScrollerRoot;
    protected RelativeLayout modeScroller;
    protected TextScroller textScroller;

    protected ImageView idleCleanIcon;
    protected ImageView idleGoChargeIcon;
    protected ImageView idleMapMgrIcon;
    protected ImageView cleanStopIcon;
    protected ImageView cleanPauseIcon;
    protected ImageView cleanContinueIcon;
    protected ImageView cleanStopRightIcon;
    protected ImageView goChargeStopIcon;
    protected ImageView cleanStopMdIcon;
    protected ImageView cleanLeftIcon;
    /**
     * True only when configure saw exactly two PauseClean/ContinueClean entries; gates every
     * pause/continue toggle.
     */
    protected boolean pauseContinueEnabled;
    protected List<String> textList;

    /**
     * Set while a slide plays so onClick drops taps on buttons that are moving.
     */
    protected boolean animating;
    protected UIControllerListener callback;

    protected ControllerStateListener interceptor;

    public UIController(@NonNull Context context) {
        this(context, null, 0);
    }

    public UIController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before findViews, which looks up the ids this layout attaches to
        // this view.
        inflateLayout(context);
        findViews();
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view_dv3ss, this, true);//for dv3ss
    }

    protected void findViews() {
        this.modeScroller = findViewById(R.id.mode_scroller_group);
        this.modeScrollerRoot = findViewById(R.id.controller_mode_scroller_root);
        this.textScroller = findViewById(R.id.slide_scroller);
        this.idleView = (RelativeLayout) findViewById(R.id.rll_idle_state);
        this.idleCleanIcon = findViewById(R.id.iv_idle_clean);
        this.idleGoChargeIcon = findViewById(R.id.iv_idle_gocharge);
        this.idleMapMgrIcon = findViewById(R.id.iv_idle_mapmgr);
        this.cleanView = (RelativeLayout) findViewById(R.id.rll_clean_state);
        this.cleanStopIcon = findViewById(R.id.iv_clean_stop);
        this.cleanStopRightIcon = findViewById(R.id.iv_clean_stop_right);
        this.cleanPauseIcon = findViewById(R.id.iv_clean_pause);
        this.cleanContinueIcon = findViewById(R.id.iv_clean_continue);
        this.cleanLeftIcon = findViewById(R.id.iv_clean_left);
        this.goChargeView = (RelativeLayout) findViewById(R.id.rll_gocharge_state);
        this.goChargeStopIcon = findViewById(R.id.iv_gocharge_stop);
        this.cleanMdView = (RelativeLayout) findViewById(R.id.rll_clean_md_state);
        this.cleanStopMdIcon = findViewById(R.id.iv_clean_stop_md);

        // Every icon shares this view as its listener; onClick tells them apart by id.
        this.idleCleanIcon.setOnClickListener(this);
        this.idleGoChargeIcon.setOnClickListener(this);
        this.idleMapMgrIcon.setOnClickListener(this);

        this.cleanStopIcon.setOnClickListener(this);
        this.cleanStopRightIcon.setOnClickListener(this);
        this.cleanPauseIcon.setOnClickListener(this);
        this.cleanContinueIcon.setOnClickListener(this);

        this.goChargeStopIcon.setOnClickListener(this);
        this.cleanStopMdIcon.setOnClickListener(this);
        this.cleanLeftIcon.setOnClickListener(this);
    }

    /**
     * The callback field is replaced here, and the scroller listener reads it at event time, so a
     * later configure call redirects mode changes too.
     */
    public void configure( final UIControllerEnum.ViewType [] viewTypes, List<String> textList, int initIndex, @NonNull UIControllerListener callback) {
        this.viewTypes = viewTypes;
        this.textList = textList;
        this.callback = callback;
        this.animating = false;

        // n doubles once for each PauseClean or ContinueClean entry, so it reaches 4 only with
        // exactly two such entries; for example {Clean, PauseClean, ContinueClean} goes 1, 2, 4
        // and turns the toggle on, while {PauseClean} stops at 2.
        int n = 1;
        for ( final UIControllerEnum.ViewType vt : viewTypes ) {
            if ( vt.equals(UIControllerEnum.ViewType.PauseClean) || vt.equals(UIControllerEnum.ViewType.ContinueClean) ) {
                n <<= 1;
            }
        }
        this.pauseContinueEnabled = (n==4);// 完美支持：P和C都配置才支持
        // 默认显示配置的按钮
        for(final UIControllerEnum.ViewType vt:viewTypes){
            final View view = viewForType(vt);
            if(view!=null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        this.textScroller.setTextList(textList);
        this.textScroller.selectItem(initIndex);
        this.textScroller.setListener(new ScrollerLayout.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Read through the outer instance so the latest callback is used, and nothing is
                // sent when it is null.
                UIControllerListener current = UIController.this.callback;
                if ( current != null ) {
                    current.onSlideChanged(index);
                }
            }
        });
    }

    public View getModeScroller() {
        return modeScroller;
    }

    public View getModeScrollerRoot() {
        return modeScrollerRoot;
    }

    public UIControllerEnum.State getState() {
        return state;
    }

    /**
     * The old panel is hidden before the new one is shown, so when both states map to the same
     * view, as with a null current state and Idle, it ends up visible. onStateChanged runs before
     * the field is updated.
     */
    public synchronized void changeState(final UIControllerEnum.State state) {
        EcoLogger.debug(TAG,"=== uicontroller changeState last state:" + this.state + " curr state:" + state + " ===");

        if ( interceptor!=null ) {
            interceptor.onActive();
        }
        final View oldView = viewForState(this.state);
        final View newView = viewForState(state);
        if ( oldView!=null ) {
            oldView.setVisibility(View.INVISIBLE);
        }
        newView.setVisibility(View.VISIBLE);

        onStateChanged(state);
        this.state = state;

        if ( interceptor!=null ) {
            interceptor.onInactive();
        }
    }

    /**
     * The first argument is passed on as the target state that gets recorded, and the second picks
     * the panel that is animated.
     */
    public void changeStateAnimated(final UIControllerEnum.State state, final UIControllerEnum.State animState, boolean forward, Animation.AnimationListener listener) {
        changeStateAnimatedFade(state, animState, forward, false, listener );
    }

    /**
     * With no current state it jumps straight to animState, and when animState is already current
     * it does nothing; in both cases the listener gets onAnimationEnd with a null animation so
     * callers waiting on it still go on.
     */
    public void changeStateAnimatedFade(final UIControllerEnum.State animState, final UIControllerEnum.State state, boolean forward, boolean fade, Animation.AnimationListener listener) {
        EcoLogger.info(TAG,"=== changeStateAnimation: this.state " + this.state +  " state  " + animState + " ===");

        if ( this.state==null ) {
            changeState(animState);
            if(listener!=null) {
                listener.onAnimationEnd(null);
            }
            return;
        } else if ( animState.equals(this.state) ) {
            if(listener!=null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        EcoLogger.debug(TAG,"=== uicontroller changeStateAnimation last state:" + this.state + " curr state:" + animState + " ===");
        if ( interceptor!=null ) {
            interceptor.onActive();
        }

        // The outgoing panel is kept visible while the slide runs and is hidden only when it ends.
        final View oldView = viewForState(this.state);
        oldView.setVisibility( View.VISIBLE);
        final View newView = viewForState(animState);
        final View animView  = viewForState(state);

        // Offsets are fractions of the view's own height: forward slides up from one height below
        // into place (1.0 to 0.0), backward slides from place down out of view (0.0 to 1.0).
        TranslateAnimation translateAnimation = forward ? createTranslateAnimation(1.0f, 0.0f, ANIMATION_DURATION) : createTranslateAnimation(0.0f, 1.0f, ANIMATION_DURATION) ;

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // The new panel is revealed and onStateChanged runs when the slide starts, not
                // when it is requested.
                animating = true;

                newView.setVisibility(View.VISIBLE);
                onStateChanged(animState);
                if(listener!=null) {
                    listener.onAnimationStart(arg0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                if(listener!=null) {
                    listener.onAnimationRepeat(arg0);
                }
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                EcoLogger.debug(TAG,"=== uicontroller changeStateAnimation end ===");
                animating = false;

                if(oldView!=null) {
                    // By now this.state holds the target, so the old panel is hidden unless it is
                    // also the target's panel; the caller's listener is only told of the end
                    // inside this null check.
                    if (oldView != viewForState(UIController.this.state)) oldView.setVisibility( View.INVISIBLE);
                    if(listener!=null) {
                        listener.onAnimationEnd(arg0);
                    }
                }

                if ( interceptor!=null ) {
                    interceptor.onInactive();
                }
            }
        });

        AlphaAnimation alphaAnimation = null;
        if ( fade ) {
            // Forward fades in from half opacity to full; backward fades from half opacity to
            // fully clear, in step with the slide.
            alphaAnimation = forward ? new AlphaAnimation(0.5f, 1.0f) : new AlphaAnimation(0.5f, 0.0f);
            alphaAnimation.setDuration( ANIMATION_DURATION );
        }

        // Clears any animation still on the view before the new one starts.
        animView.clearAnimation();
        if ( alphaAnimation!=null ) {
            // The shared-interpolator set runs slide and fade together over the same duration.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);

            animView.startAnimation( animationSet );
        } else {
            animView.startAnimation( translateAnimation );
        }

        // Set at once, before the animation plays, so getState returns the target while the slide
        // is still running.
        this.state = animState;
    }

    /**
     * Maps each button type to its icon; null, or a type not listed, gives null, which callers
     * below skip.
     */
    public View viewForType( final UIControllerEnum.ViewType viewType ) {
        View view = null;
        if ( viewType==null ) {
            view = null;
        } else if ( UIControllerEnum.ViewType.Clean.equals(viewType) ) {
            view = idleCleanIcon;
        } else if ( UIControllerEnum.ViewType.StopClean.equals(viewType) ) {
            view = cleanStopIcon;
        } else if ( UIControllerEnum.ViewType.StopRightClean.equals(viewType) ) {
            view = cleanStopRightIcon;
        } else if ( UIControllerEnum.ViewType.PauseClean.equals(viewType) ) {
            view = cleanPauseIcon;
        } else if ( UIControllerEnum.ViewType.ContinueClean.equals(viewType) ) {
            view = cleanContinueIcon;
        } else if ( UIControllerEnum.ViewType.GoCharge.equals(viewType) ) {
            view = idleGoChargeIcon;
        } else if ( UIControllerEnum.ViewType.StopGoCharge.equals(viewType) ) {
            view = goChargeStopIcon;
        } else if ( UIControllerEnum.ViewType.MapMgr.equals(viewType) ) {
            view = idleMapMgrIcon;
        } else if ( UIControllerEnum.ViewType.StopCleanMD.equals(viewType) ) {
            view = cleanStopMdIcon;
        } else if ( UIControllerEnum.ViewType.LeftClean.equals(viewType) ) {
            view = cleanLeftIcon;
        }
        return view;
    }

    /**
     * Any state other than the four, including null, falls back to the idle panel, so the result
     * is never null when idleView is set.
     */
    protected View viewForState(final UIControllerEnum.State state) {
        View view = null;
        if ( UIControllerEnum.State.Idle.equals(state) ) {
            view = idleView;
        } else if ( UIControllerEnum.State.Clean.equals(state) ) {
            view = cleanView;
        } else if ( UIControllerEnum.State.GoCharge.equals(state) ) {
            view = goChargeView;
        } else if ( UIControllerEnum.State.CleanMD.equals(state) ) {
            view = cleanMdView;
        } else {
            view = idleView;
        }
        return view;
    }

    public void scrollTo(int mode) {
        this.textScroller.scrollToItem(mode);
    }

    /**
     * Returns whatever selectItem reports; setModeToParent uses that result.
     */
    public boolean applyMode(int mode) {
        return this.textScroller.selectItem(mode);
    }

    public void setInterceptor(ControllerStateListener interceptor) {
        this.interceptor = interceptor;
    }

    public static TranslateAnimation createTranslateAnimation(float fromYValue, float toYValue, long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    /** A fade from one alpha to another over the duration (ms). */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    public static TranslateAnimation createViewTranslateAnimation(View view, float fromYValue, float toYValue, long duration) {
        TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
        transAnim.setDuration(duration);
        return transAnim;
    }

    /**
     * 配置的控制按钮是否显示
     * @param type 需要判断状态的按钮类型
     * @return 返回按钮状况
     */
    public int getViewVisibility(final UIControllerEnum.ViewType type) {
        final View view = viewForType(type);
        if ( view!=null ) {
            return view.getVisibility();
        }
        return View.GONE;
    }

    public void setViewVisibility(final UIControllerEnum.ViewType viewType, int visibility) {
        final View view = viewForType(viewType);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The instanceof check limits this to image icons; other or missing views are skipped.
     */
    public void setViewImage(final UIControllerEnum.ViewType viewType, int resId) {
        final View view = viewForType(viewType);
        if ( view!=null && (view instanceof ImageView) ) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setViewEnabled(final UIControllerEnum.ViewType viewType, boolean enabled) {
        final View view = viewForType(viewType);
        if ( view!=null && (view instanceof ImageView) ) {
            ((ImageView) view).setEnabled(enabled);
        }
    }

    /**
     * Keeps the two buttons exclusive: exactly one of pause or continue is VISIBLE and the other
     * is GONE.
     */
    protected void setPauseContinue(boolean pause) {
        cleanPauseIcon.setVisibility( pause ? View.VISIBLE : View.GONE );
        cleanContinueIcon.setVisibility( pause ? View.GONE : View.VISIBLE );
    }

    /**
     * Entering Clean resets the toggle to the pause button; both the instant and the animated swap
     * call this.
     */
    protected void onStateChanged(UIControllerEnum.State state) {
        if ( pauseContinueEnabled && UIControllerEnum.State.Clean.equals(state) ) {
            showPauseButton();
        }
    }

    public void showPauseButton() {
        if ( pauseContinueEnabled ) {
            setPauseContinue(true);
        }
    }

    public void showContinueButton() {
        if ( pauseContinueEnabled ) {
            setPauseContinue(false);
        }
    }

    @Override
    public void onClick(View v) {
        // While animating is set, taps are ignored so no action starts mid-slide.
        if ( animating ) {
            return ;
        }
        UIControllerEnum.ViewType type = null;
        int id = v.getId();
        if (id == R.id.iv_idle_clean) {
            type = UIControllerEnum.ViewType.Clean;
        } else if (id == R.id.iv_idle_gocharge) {
            type = UIControllerEnum.ViewType.GoCharge;
        } else if (id == R.id.iv_idle_mapmgr) {
            type = UIControllerEnum.ViewType.MapMgr;
        } else if (id == R.id.iv_clean_stop) {
            type = UIControllerEnum.ViewType.StopClean;
        } else if (id == R.id.iv_clean_stop_right) {
            type = UIControllerEnum.ViewType.StopRightClean;
        } else if (id == R.id.iv_clean_pause) {
            type = UIControllerEnum.ViewType.PauseClean;
        } else if (id == R.id.iv_clean_continue) {
            type = UIControllerEnum.ViewType.ContinueClean;
        } else if (id == R.id.iv_gocharge_stop) {
            type = UIControllerEnum.ViewType.StopGoCharge;
        } else if (id == R.id.iv_clean_stop_md) {
            type = UIControllerEnum.ViewType.StopCleanMD;
        } else if (id == R.id.iv_clean_left) {
            type = UIControllerEnum.ViewType.LeftClean;
        }
        // An id not in the list leaves type null, and with no callback the click is dropped.
        if ( type !=null && callback !=null ) {
            callback.onViewClick(type);
        }
    }

    /**
     * Grows the idle panel by the scroller group's height before showing the scroller, for example
     * 120 + 60 = 180. The early returns keep repeated calls from adding the height twice.
     */
    public void showModeScroller() {
        if ( modeScrollerRoot==null ) return;
        if ( modeScrollerRoot.getVisibility()==View.VISIBLE ) return;

        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) idleView.getLayoutParams();
        RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams)((RelativeLayout)UIController.this.findViewById(R.id.mode_scroller_group)).getLayoutParams();
        llp.height = llp.height + scrollLp.height;
        modeScrollerRoot.setVisibility(View.VISIBLE);
        idleView.setLayoutParams(llp);
    }

    public void hideModeScroller() {
        if ( modeScrollerRoot==null ) return;
        if ( modeScrollerRoot.getVisibility()==View.GONE ) return;

        // Reverses showModeScroller, e.g. 180 - 60 = 120; the GONE check stops a second call from
        // subtracting again.
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) idleView.getLayoutParams();
        RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams)((RelativeLayout)UIController.this.findViewById(R.id.mode_scroller_group)).getLayoutParams();
        llp.height = llp.height - scrollLp.height;
        modeScrollerRoot.setVisibility(View.GONE);
        idleView.setLayoutParams(llp);
    }

    /**
     * Both branches keep the same selected color and change only the normal item color and whether
     * touch and clicks are accepted; refreshItemStyles repaints items with the new colors.
     */
    public void setTextScrollerEnable(boolean enabled) {
        int defaultColor;
        int colorY;
        if (enabled) {
            defaultColor = Color.parseColor("#253746");
            colorY = Color.parseColor("#005eb8");
            this.textScroller.setTouchAndClickEnabled(true, true);
        } else {
            defaultColor = Color.parseColor("#ccd0d2");
            colorY = Color.parseColor("#005eb8");
            this.textScroller.setTouchAndClickEnabled(false, false);
        }
        this.textScroller.setNormalColor(defaultColor).setSelectedColor(colorY);
        this.textScroller.refreshItemStyles();
    }

    /**
     * When selectItem reports false, the mode goes straight to the callback, since the scroller's
     * own listener will not send it.
     */
    public void setModeToParent(int mode) {
        if (!applyMode(mode)) {
            if (callback != null) {
                callback.onSlideChanged(mode);
            }
        }
    }


    // The names the bottom presenter calls these by.

    public void init(UIControllerEnum.ViewType[] viewTypes, List<String> textList, int initIndex, UIControllerListener listener) {
        configure(viewTypes, textList, initIndex, listener);
    }

    public void setIcon(UIControllerEnum.ViewType viewType, int resId) {
        setViewImage(viewType, resId);
    }

    public void showModeSelector() {
        showModeScroller();
    }

    public void hideModeSelector() {
        hideModeScroller();
    }

    public void setState(UIControllerEnum.State state) {
        changeState(state);
    }

    public void setSelectedMode(int mode) {
        applyMode(mode);
    }

    /**
     * As in changeStateAnimated, the first argument becomes the recorded target and the second the
     * animated panel.
     */
    public void animateState(UIControllerEnum.State state, UIControllerEnum.State animState, boolean forward, boolean fade, Animation.AnimationListener listener) {
        changeStateAnimatedFade(state, animState, forward, fade, listener);
    }

    /** Paused: the continue button shows. */
    public void showPaused() {
        showContinueButton();
    }

    /**
     * Shows the pause button, and only when the toggle is enabled.
     */
    public void showRunning() {
        showPauseButton();
    }
}
