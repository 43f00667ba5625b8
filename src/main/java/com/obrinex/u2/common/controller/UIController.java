/*
 * A bottom control bar inflates one layout holding four state panels (idle, clean, go-charge,
 * clean-md) and a text mode scroller, maps each button to a ViewType, and forwards button clicks
 * and scroller picks to a ControllerListener. That listener exists only after setupViews or setup
 * runs; before that, clicks are dropped. changeState swaps panels at once, while
 * changeStateAnimationWithAlpha slides (and optionally fades) a chosen panel and ignores clicks
 * while the animation runs. Both wrap the switch in the interceptor's onEnd and onStart calls.
 */
package com.obrinex.u2.common.controller;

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
import com.obrinex.log_system.EcoLogger;
import com.obrinex.core.R;
import com.obrinex.u2.common.controller.UIControllerEnum.State;
import com.obrinex.u2.common.controller.UIControllerEnum.ViewType;

import java.util.List;

public class UIController extends FrameLayout implements View.OnClickListener {

    /**
     * Used as the length of both the slide and the fade in changeStateAnimationWithAlpha.
     */
    public final static int TAG_DURATION = 300; // ms
    static final String TAG = UIController.class.getSimpleName();

    /**
     * One panel per State; getViewForState picks among them, and bindViews expects each to be a
     * RelativeLayout in the layout.
     */
    protected View idleView;
    protected View cleanView;
    protected View goChargeView;
    protected View cleanMdView;

    protected LinearLayout modeScrollerRoot;
    protected RelativeLayout modeScrollerGroup;
    protected TextScroller slideScroller;

    // idle state views...
    protected ImageView idleCleanButton;
    protected ImageView idleGoChargeButton;
    protected ImageView idleMapMgrButton;
    // clean state views...
    protected ImageView cleanStopButton;
    protected ImageView cleanPauseButton;
    protected ImageView cleanContinueButton;
    protected ImageView cleanStopRightButton;
    // gocharge state views...
    protected ImageView goChargeStopButton;
    // cleanmd state views...
    protected ImageView cleanStopMdButton;

    /**
     * Mapped to ViewType.LeftClean, which UIState.CLEAN lists among the clean panel's buttons.
     */
    protected ImageView cleanLeftButton;

    protected ControllerListener controlListener;

    protected List<String> textList;

    /**
     * Null until the first state change; getViewForState treats null as Idle.
     */
    protected State currentState;
    /**
     * True from an animated switch's onAnimationStart until its onAnimationEnd; onClick ignores
     * every click in between, and setupViews resets it to false.
     */
    protected boolean animating;
    protected ViewType[] viewTypes;
    /**
     * Set by setupViews; while false, showPauseButton, showContinueButton and onStateChanged leave
     * both pause and continue buttons as they are.
     */
    protected boolean pauseEnabled;

    /**
     * Gets onEnd before each real switch and onStart after it; the animated path skips both when
     * the target equals the current state.
     */
    protected StateCallback interceptor;
    /** The view behind the bar's buttons, which grows with the mode scroller (none here). */
    protected View backgroundView;
    /**
     * Read only by the adapter that setup builds, at click time, so a later setup call redirects
     * clicks.
     */
    protected UIControllerListener listener;

    public UIController(@NonNull Context context) {
        this(context, null, 0);
    }

    public UIController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel here; initView must inflate before bindViews, because
     * bindViews looks up the inflated children by id.
     */
    public UIController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        bindViews();
    }

    protected void initView(Context context) {
        // With attachToRoot true, the layout's views become children of this FrameLayout, which
        // lets findViewById on this reach them.
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view_u2, this, true);
    }

    protected void bindViews() {
        modeScrollerGroup = (RelativeLayout) findViewById(R.id.mode_scroller_group);
        modeScrollerRoot = (LinearLayout) findViewById(R.id.controller_mode_scroller_root);
        slideScroller = findViewById(R.id.slide_scroller);

        idleView = (RelativeLayout) findViewById(R.id.rll_idle_state);
        idleCleanButton = (ImageView) findViewById(R.id.iv_idle_clean);
        idleGoChargeButton = (ImageView) findViewById(R.id.iv_idle_gocharge);
        idleMapMgrButton = (ImageView) findViewById(R.id.iv_idle_mapmgr);

        cleanView = (RelativeLayout) findViewById(R.id.rll_clean_state);
        cleanStopButton = (ImageView) findViewById(R.id.iv_clean_stop);
        cleanStopRightButton = (ImageView) findViewById(R.id.iv_clean_stop_right);
        cleanPauseButton = (ImageView) findViewById(R.id.iv_clean_pause);
        cleanContinueButton = (ImageView) findViewById(R.id.iv_clean_continue);
        cleanLeftButton = (ImageView) findViewById(R.id.iv_clean_left);

        goChargeView = (RelativeLayout) findViewById(R.id.rll_gocharge_state);
        goChargeStopButton = (ImageView) findViewById(R.id.iv_gocharge_stop);

        cleanMdView = (RelativeLayout) findViewById(R.id.rll_clean_md_state);
        cleanStopMdButton = (ImageView) findViewById(R.id.iv_clean_stop_md);

        // Every button shares this one listener; onClick maps the clicked view's id back to its
        // ViewType.
        idleCleanButton.setOnClickListener(this);
        idleGoChargeButton.setOnClickListener(this);
        idleMapMgrButton.setOnClickListener(this);
        cleanStopButton.setOnClickListener(this);
        cleanStopRightButton.setOnClickListener(this);
        cleanPauseButton.setOnClickListener(this);
        cleanContinueButton.setOnClickListener(this);
        goChargeStopButton.setOnClickListener(this);
        cleanStopMdButton.setOnClickListener(this);

        cleanLeftButton.setOnClickListener(this);
    }

    public View getModeScroller(){
        return modeScrollerGroup;
    }

    public View getModeScrollerRoot(){
        return modeScrollerRoot;
    }

    /**
     * Stores the list and listener by reference, then makes each listed type's button visible;
     * types not listed keep whatever visibility the layout gave them.
     */
    public void setupViews(ViewType[] viewTypes, List<String> textList, int selected, @NonNull ControllerListener controlListener) {
        this.viewTypes = viewTypes;
        this.textList = textList;
        this.controlListener = controlListener;

        this.animating = false;

        // pause/continue toggling is only enabled when exactly two pause/continue entries are given
        int pauseContinueFlag = 1;
        // The flag doubles for each pause or continue entry: none gives 1, one gives 2, two give 4
        // and three give 8, so only a count of two matches 4. Two PauseClean entries with no
        // ContinueClean also count as two.
        for (ViewType viewType : viewTypes) {
            if (viewType.equals(ViewType.PauseClean) || viewType.equals(ViewType.ContinueClean)) {
                pauseContinueFlag <<= 1;
            }
        }
        this.pauseEnabled = pauseContinueFlag == 4;

        for (ViewType type : viewTypes) {
            View view = getViewForType(type);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        slideScroller.setTextList(textList);
        slideScroller.selectItem(selected);
        slideScroller.setListener(new ScrollerLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Reads controlListener when the item is picked, not when setupViews ran, so a
                // replaced listener gets later picks.
                ControllerListener listener = UIController.this.controlListener;
                if (listener != null) {
                    listener.onScrollSelected(position);
                }
            }
        });

    }

    public State getState() {
        return currentState;
    }

    /**
     * Called on entering the Clean state and by resume; does nothing unless setupViews found
     * exactly two pause/continue entries.
     */
    public void showPauseButton() {
        if (pauseEnabled) {
            setPauseContinue(true);
        }
    }

    public void showContinueButton() {
        if (pauseEnabled) {
            setPauseContinue(false);
        }
    }

    /**
     * Returns the scroller's own result; setModeToParent takes false as its cue to report the mode
     * itself.
     */
    public boolean selectScrollerMode(int pos) {
        return slideScroller.selectItem(pos);
    }

    /**
     * Null or unmapped types give a null view, so the call does nothing.
     */
    public void setViewEnabled(ViewType viewType, boolean enabled) {
        View view = getViewForType(viewType);
        if (view != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setEnabled(enabled);
        }
    }

    public void setViewImageResource(ViewType viewType, int resId) {
        View view = getViewForType(viewType);
        if (view != null && view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(resId);
        }
    }

    public void setViewVisibility(ViewType viewType, int visibility) {
        View view = getViewForType(viewType);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Any state not listed, including null, falls back to the idle panel, so the first change from
     * a null currentState hides the idle panel.
     */
    protected View getViewForState(State state) {
        if (State.Idle.equals(state)) {
            return idleView;
        } else if (State.Clean.equals(state)) {
            return cleanView;
        } else if (State.GoCharge.equals(state)) {
            return goChargeView;
        } else if (State.CleanMD.equals(state)) {
            return cleanMdView;
        }

        return idleView;
    }

    /**
     * Returns the button for a type, or null for a null or unlisted type; setViewEnabled,
     * setViewImageResource, setViewVisibility and getVisibilityOf all depend on this.
     */
    public View getViewForType(ViewType viewType) {
        if (viewType == null) return null;

        if (ViewType.Clean.equals(viewType)) {
            return idleCleanButton;
        } else if (ViewType.StopClean.equals(viewType)) {
            return cleanStopButton;
        } else if (ViewType.StopRightClean.equals(viewType)) {
            return cleanStopRightButton;
        } else if (ViewType.PauseClean.equals(viewType)) {
            return cleanPauseButton;
        } else if (ViewType.ContinueClean.equals(viewType)) {
            return cleanContinueButton;
        } else if (ViewType.GoCharge.equals(viewType)) {
            return idleGoChargeButton;
        } else if (ViewType.StopGoCharge.equals(viewType)) {
            return goChargeStopButton;
        } else if (ViewType.MapMgr.equals(viewType)) {
            return idleMapMgrButton;
        } else if (ViewType.StopCleanMD.equals(viewType)) {
            return cleanStopMdButton;
        } else if (ViewType.LeftClean.equals(viewType)) {
            return cleanLeftButton;
        }

        return null;
    }

    /**
     * Unmapped or null types report GONE, the same as a hidden button.
     */
    public int getVisibilityOf(ViewType viewType) {
        View view = getViewForType(viewType);
        if (view != null) {
            return view.getVisibility();
        }

        return GONE;
    }


    /**
     * Hides the scroller and shrinks the idle panel by the scroller group's height; the GONE check
     * stops a second call from subtracting twice. Example: idle height 300 and scroller height 100
     * give 200, and showModeScroller brings it back to 300.
     */
    public void hideModeScroller(){
        if(modeScrollerRoot == null){
            return ;
        }
        if(modeScrollerRoot.getVisibility() == GONE){
            return;
        }
        FrameLayout.LayoutParams idleLl = (LayoutParams) idleView.getLayoutParams();
        RelativeLayout scrollerRl = findViewById(R.id.mode_scroller_group);
        RelativeLayout.LayoutParams scrollerLp = (RelativeLayout.LayoutParams) scrollerRl.getLayoutParams();
        idleLl.height -= scrollerLp.height;
        modeScrollerRoot.setVisibility(GONE);
        idleView.setLayoutParams(idleLl);
    }

    /**
     * Mirrors hideModeScroller: the VISIBLE check stops a second call from adding the scroller
     * height twice.
     */
    public void showModeScroller(){
        if(modeScrollerRoot == null){
            return ;
        }
        if(modeScrollerRoot.getVisibility() == VISIBLE){
            return;
        }
        FrameLayout.LayoutParams idleLl = (LayoutParams) idleView.getLayoutParams();
        RelativeLayout scrollerRl = findViewById(R.id.mode_scroller_group);
        RelativeLayout.LayoutParams scrollerLp = (RelativeLayout.LayoutParams) scrollerRl.getLayoutParams();
        idleLl.height += scrollerLp.height;
        modeScrollerRoot.setVisibility(VISIBLE);
        idleView.setLayoutParams(idleLl);
    }

    public void scrollToMode(int mode){
        slideScroller.scrollToItem(mode);
    }

    public void setInterceptor(StateCallback interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Reports the mode to the listener directly only when selectScrollerMode returns false; on
     * true, this method reports nothing itself.
     */
    public void setModeToParent(int mode){
        if(!selectScrollerMode(mode)) {
            if (controlListener != null) {
                controlListener.onScrollSelected(mode);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Drops clicks while an animated switch runs, so a button on a panel that is sliding
        // cannot fire.
        if (animating) return;

        ViewType viewType = null;

        if (view.getId() == R.id.iv_idle_clean) {
            viewType = ViewType.Clean;
        } else if (view.getId() == R.id.iv_idle_gocharge) {
            viewType = ViewType.GoCharge;
        } else if (view.getId() == R.id.iv_idle_mapmgr) {
            viewType = ViewType.MapMgr;
        } else if (view.getId() == R.id.iv_clean_stop) {
            viewType = ViewType.StopClean;
        } else if (view.getId() == R.id.iv_clean_stop_right) {
            viewType = ViewType.StopRightClean;
        } else if (view.getId() == R.id.iv_clean_pause) {
            viewType = ViewType.PauseClean;
        } else if (view.getId() == R.id.iv_clean_continue) {
            viewType = ViewType.ContinueClean;
        } else if (view.getId() == R.id.iv_gocharge_stop) {
            viewType = ViewType.StopGoCharge;
        } else if (view.getId() == R.id.iv_clean_stop_md) {
            viewType = ViewType.StopCleanMD;
        } else if (view.getId() == R.id.iv_clean_left) {
            viewType = ViewType.LeftClean;
        }

        // Views with an id not listed above leave viewType null and are ignored.
        if (viewType != null) {
            if (controlListener != null) {
                controlListener.onViewClick(viewType);
            }
        }
    }

    /**
     * The interceptor gets onEnd before the panels switch and onStart only after this.currentState holds
     * the new value.
     */
    public synchronized void changeState(State state) {
        EcoLogger.Logger.debug(TAG, "=== uicontroller changeState last state:" + this.currentState + " curr state:" + state + " ===");

        // A local copy is used for onEnd, but onStart re-reads the field, so an interceptor set
        // during onEnd or onStateChanged is the one that gets onStart.
        StateCallback interceptor = this.interceptor;
        if (interceptor != null) {
            interceptor.onEnd();
        }

        // When state equals currentState, both lookups give the same panel, which is hidden and
        // shown again, and the interceptor is still called. INVISIBLE keeps the old panel's layout
        // space, unlike GONE.
        View lastView = getViewForState(this.currentState);
        View currView = getViewForState(state);
        if (lastView != null) {
            lastView.setVisibility(INVISIBLE);
        }

        currView.setVisibility(VISIBLE);
        // Runs while this.currentState still holds the old state.
        onStateChanged(state);
        this.currentState = state;

        if (this.interceptor != null) {
            this.interceptor.onStart();
        }
    }

    /**
     * The same switch without the fade.
     */
    public void changeStateAnimated(State state, State viewState, boolean isToParent, Animation.AnimationListener animationListener) {
        changeStateAnimationWithAlpha(state, viewState, isToParent, false, animationListener);
    }

    /**
     * state is the logical target and viewState the panel that moves. With a null currentState the
     * switch is instant; with an unchanged state nothing moves and no interceptor runs. In both
     * cases the caller's listener gets onAnimationEnd(null) at once. Otherwise currentState takes
     * the new value before the animation starts, so getState reports it during the slide.
     */
    public void changeStateAnimationWithAlpha(State state, State viewState, boolean isToParent, boolean needAlpha, Animation.AnimationListener animationListener) {
        EcoLogger.Logger.info(TAG, "=== changeStateAnimation: this.currentState " + this.currentState + " state  " + state + " ===");
        if(this.currentState == null){
            changeState(state);
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }
        if (state.equals(this.currentState)) {
            if (animationListener != null) {
                animationListener.onAnimationEnd(null);
            }
            return;
        }

        EcoLogger.Logger.debug(TAG, "=== uicontroller changeStateAnimation last state:" + this.currentState + " curr state:" + state + " ===");

        StateCallback interceptor = this.interceptor;
        if (interceptor != null) {
            interceptor.onEnd();
        }

        View viewForLastState = getViewForState(this.currentState);
        // The old panel stays visible through the slide so the moving panel does not uncover an
        // empty bar.
        viewForLastState.setVisibility(VISIBLE);

        View viewForCurrState = getViewForState(state);

        View viewForViewState = getViewForState(viewState);

        // Offsets are fractions of the panel's own height: to parent it starts one height below
        // and slides into place (1.0 to 0.0); otherwise it slides from place down by one height
        // (0.0 to 1.0).
        TranslateAnimation translateAnimation = isToParent ? createSlideAnimation(1.0f, 0.0f, TAG_DURATION)
                : createSlideAnimation(0.0f, 1.0f, TAG_DURATION);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clicks are blocked only from here until onAnimationEnd, not from the
                // startAnimation call.
                animating = true;
                viewForCurrState.setVisibility(VISIBLE);
                // Unlike changeState, this runs when currentState already holds the new value,
                // because the method sets it before the animation starts.
                onStateChanged(state);
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EcoLogger.Logger.debug(TAG, "=== uicontroller changeStateAnimation end ===");

                animating = false;
                if (viewForLastState != null) {
                    // The old panel is hidden only if it is not the panel of the state current at
                    // the end. A second switch made during the slide may have made it current
                    // again.
                    if (viewForLastState != getViewForState(UIController.this.currentState)) viewForLastState.setVisibility(INVISIBLE);
                    if (animationListener != null) {
                        animationListener.onAnimationEnd(animation);
                    }
                }

                // onStart comes after the caller's onAnimationEnd, so the interceptor sees the
                // finished layout.
                StateCallback interceptor = UIController.this.interceptor;
                if (interceptor != null) {
                    interceptor.onStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }
            }
        });
        AlphaAnimation alphaAnimation = null;
        if(needAlpha){
            // Both fades start at half opacity: to parent the panel brightens to full, otherwise
            // it fades out to 0.
            alphaAnimation = isToParent ? new AlphaAnimation(0.5f, 1.0f) : new AlphaAnimation(0.5f, 0.0f);
            alphaAnimation.setDuration(TAG_DURATION);
        }
        // Cancels any animation still running on this panel before the new one starts.
        viewForViewState.clearAnimation();
        if(alphaAnimation != null){
            // The true argument makes the slide and the fade share one interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            viewForViewState.startAnimation(animationSet);
        }else{
            viewForViewState.startAnimation(translateAnimation);
        }
        this.currentState = state;
    }

    /**
     * Entering Clean always returns to the pause button, so a previous paused look does not carry
     * over; other states change nothing here.
     */
    protected void onStateChanged(State state) {
        if (pauseEnabled && State.Clean.equals(state)) {
            showPauseButton();
        }
    }

    protected void setPauseContinue(boolean isPause) {
        // Exactly one of the two buttons shows; GONE lets the shown one take the other's space.
        cleanPauseButton.setVisibility(isPause ? View.VISIBLE : View.GONE);
        cleanContinueButton.setVisibility(isPause ? View.GONE : View.VISIBLE);
    }

    /**
     * X stays fixed; fromY and toY are multiples of the animated view's own height, for example
     * 1.0 for one full height below.
     */
    public static TranslateAnimation createSlideAnimation(float fromY, float toY, long duration) {
        TranslateAnimation uploadViewAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                fromY, Animation.RELATIVE_TO_SELF,
                toY);

        uploadViewAnimation.setDuration(duration);

        return uploadViewAnimation;
    }

    public static TranslateAnimation createSlideAnimationForView(View view, float fromY, float toY, long duration) {
        TranslateAnimation uploadViewAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                fromY, Animation.RELATIVE_TO_SELF,
                toY);

        uploadViewAnimation.setDuration(duration);

        return uploadViewAnimation;
    }

    /**
     * Only the normal item colour and the scroller's touch and click handling change; the selected
     * colour is the same in both branches. refreshItemStyles applies the new colours to the items
     * already shown.
     */
    public void setTextScrollerEnable(boolean enable) {
        int normalColor;
        int selectedColor;
        if (enable) {

            normalColor = Color.parseColor("#36518a");
            selectedColor = Color.parseColor("#60d1e0");
            slideScroller.setTouchAndClickEnabled(true, true);

        } else {

            normalColor = Color.parseColor("#ccd0d2");
            selectedColor = Color.parseColor("#60d1e0");
            slideScroller.setTouchAndClickEnabled(false, false);

        }

        slideScroller.setNormalColor(normalColor).setSelectedColor(selectedColor);
        slideScroller.refreshItemStyles();
    }



    // The names the controller's presenters and its later versions use.

    /** Binds the bar as setupViews does, reporting to a UIControllerListener. */
    public void setup(ViewType[] viewTypes, List<String> textList, int initMode, @NonNull UIControllerListener listener) {
        // Stored before setupViews so the adapter below can reach it; the adapter reads this field
        // on each event, so a null listener would fail at the first click.
        this.listener = listener;
        setupViews(viewTypes, textList, initMode, new ControllerListener() {
            @Override
            public void onViewClick(ViewType viewType) {
                UIController.this.listener.onViewClick(viewType);
            }

            @Override
            public void onScrollSelected(int position) {
                UIController.this.listener.onSlide(position);
            }
        });
    }

    /**
     * Same as setup.
     */
    public void init(ViewType[] viewTypes, List<String> textList, int initMode, @NonNull UIControllerListener listener) {
        setup(viewTypes, textList, initMode, listener);
    }

    /**
     * Same as changeState; both are synchronized on this controller.
     */
    public synchronized void setState(State state) {
        changeState(state);
    }

    /**
     * Same as changeStateAnimationWithAlpha.
     */
    public void changeStateAnimation(State state, State viewState, boolean isToParent, boolean needAlpha, Animation.AnimationListener animationListener) {
        changeStateAnimationWithAlpha(state, viewState, isToParent, needAlpha, animationListener);
    }

    /**
     * Same as changeStateAnimation.
     */
    public void switchState(State state, State viewState, boolean isToParent, boolean needAlpha, Animation.AnimationListener animationListener) {
        changeStateAnimation(state, viewState, isToParent, needAlpha, animationListener);
    }

    /** The cleaning is paused: the continue button shows. */
    public void pause() {
        showContinueButton();
    }

    /** The cleaning runs: the pause button shows. */
    public void resume() {
        showPauseButton();
    }

    /**
     * Same as pause, so it also does nothing unless pause toggling is enabled.
     */
    public void showPaused() {
        pause();
    }

    /**
     * Same as resume, under the same pause-toggling condition.
     */
    public void showRunning() {
        resume();
    }

    /**
     * Shows the scroller and grows the idle panel to fit it.
     */
    public void enableModeSelection() {
        showModeScroller();
    }

    /**
     * Hides the scroller and shrinks the idle panel.
     */
    public void disableModeSelection() {
        hideModeScroller();
    }

    /**
     * Returns what the scroller's selectItem returns.
     */
    public boolean setSelectedMode(int mode) {
        return selectScrollerMode(mode);
    }

    /**
     * Scrolls the scroller to the item at this position.
     */
    public void setDefaultMode(int mode) {
        scrollToMode(mode);
    }

    /**
     * Changes the icon only if the type maps to a button.
     */
    public void setViewIcon(ViewType viewType, int resId) {
        setViewImageResource(viewType, resId);
    }

    /**
     * Same as createSlideAnimation.
     */
    public static TranslateAnimation createAnimation(float fromY, float toY, long duration) {
        return createSlideAnimation(fromY, toY, duration);
    }
}
