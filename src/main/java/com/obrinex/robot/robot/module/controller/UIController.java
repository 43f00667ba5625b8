/*
 * Drives a bottom control bar with four state panels (idle, clean, go-charge and clean-md) and
 * their buttons, and shows one panel at a time. The constructor inflates the layout and binds the
 * views. setupModes must then run to set the action listener, the visible buttons and the mode
 * scroller; until then button taps reach no listener. setState switches panels at once, while
 * changeStateAnimatedWithAlpha slides one panel with an optional fade. The visibility interceptor
 * is told onHide before each switch and onShow after it. Taps map to ViewType values and are
 * ignored while an animation runs.
 */
package com.obrinex.robot.robot.module.controller;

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
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;

import java.util.List;

public class UIController extends FrameLayout implements View.OnClickListener {
    static final String TAG = UIController.class.getSimpleName();
    /**
     * Milliseconds for both the slide and the fade in state changes.
     */
    public static final int DURATION = 300;

    //idle feature
    protected RelativeLayout modeScroller;
    protected LinearLayout modeScrollerRoot;
    protected TextScroller slideScroller;

    protected View cleanView, goChargeView, idleView, cleanMdView;
    protected ImageView cleanButton, goChargeButton, mapMgrButton;
    protected ImageView stopCleanButton, stopRightButton, pauseButton, continueButton, leftCleanButton;
    protected ImageView stopGoChargeButton;
    protected ImageView stopCleanMdButton;

    /**
     * Null until the first setState or animated change; getStateView maps null to the idle panel.
     */
    protected UIControllerEnum.State state;

    protected UIControllerEnum.ViewType[] viewTypes;
    protected List<String> textList;

    /**
     * True only when setupModes finds exactly two pause/continue entries; pause/continue toggling
     * is ignored otherwise.
     */
    protected boolean hasPauseContinue;

    protected ControllerActionListener listener;
    protected VisibilityInterceptor interceptor;

    /**
     * Set by the running slide's start and end callbacks; onClick ignores taps while it is true.
     */
    protected boolean animating;

    public UIController(@NonNull Context context) {
        this(context, null);
    }

    public UIController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before bindViews, which reads the inflated ids and attaches this
        // view as click listener to every button.
        inflateBottomView(context);
        bindViews();
    }

    protected void bindViews() {
        modeScroller = findViewById(R.id.mode_scroller_group);
        modeScrollerRoot = findViewById(R.id.controller_mode_scroller_root);
        slideScroller = findViewById(R.id.slide_scroller);

        idleView = (RelativeLayout) findViewById(R.id.rll_idle_state);
        cleanButton = findViewById(R.id.iv_idle_clean);
        goChargeButton = findViewById(R.id.iv_idle_gocharge);
        mapMgrButton = findViewById(R.id.iv_idle_mapmgr);

        cleanView = (RelativeLayout) findViewById(R.id.rll_clean_state);
        stopCleanButton = findViewById(R.id.iv_clean_stop);
        stopRightButton = findViewById(R.id.iv_clean_stop_right);
        pauseButton = findViewById(R.id.iv_clean_pause);
        continueButton = findViewById(R.id.iv_clean_continue);
        leftCleanButton = findViewById(R.id.iv_clean_left);

        goChargeView = (RelativeLayout) findViewById(R.id.rll_gocharge_state);
        stopGoChargeButton = findViewById(R.id.iv_gocharge_stop);

        cleanMdView = (RelativeLayout) findViewById(R.id.rll_clean_md_state);
        stopCleanMdButton = findViewById(R.id.iv_clean_stop_md);

        cleanButton.setOnClickListener(this);
        goChargeButton.setOnClickListener(this);
        mapMgrButton.setOnClickListener(this);

        stopCleanButton.setOnClickListener(this);
        stopRightButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        stopGoChargeButton.setOnClickListener(this);
        stopCleanMdButton.setOnClickListener(this);

        leftCleanButton.setOnClickListener(this);
    }


    /**
     * Sets state.
     *
     * @param state the state
     */
    public synchronized void setState(UIControllerEnum.State state) {
        Logger.debug(TAG, "=== uicontroller changeState last state:" + this.state + " curr state:" + state + " ===");
        // The interceptor brackets the switch: onHide before panels change and onShow after the
        // new state is stored.
        if (interceptor != null) {
            interceptor.onHide();
        }
        View lastState = getStateView(this.state);
        View currentState = getStateView(state);

        // Hides the previous panel first; with no earlier state this hides the idle panel, which
        // the line below shows again if the target is Idle.
        if (lastState != null) {
            lastState.setVisibility(INVISIBLE);
        }

        currentState.setVisibility(VISIBLE);
        // Entering Clean resets the pair to show the pause button.
        updatePauseContinueForState(state);
        this.state = state;

        if (interceptor != null) {
            interceptor.onShow();
        }
    }

    /**
     * Change state animated.
     *
     * @param lastState     the state to change to
     * @param state         the state whose view is animated
     * @param toLeft        true to slide the view in from below, false to slide it out downwards
     * @param listener      the listener
     */
    public void changeStateAnimated(final UIControllerEnum.State lastState,
                                    final UIControllerEnum.State state, final boolean toLeft,
                                    final Animation.AnimationListener listener) {
        changeStateAnimatedWithAlpha(lastState, state, toLeft, false, listener);
    }

    /**
     * Change state animated.
     *
     * @param lastState  the state to change to
     * @param state      the state whose view is animated
     * @param toLeft     true to slide the view in from below, false to slide it out downwards
     * @param withAlpha  whether you need to add alpha effect
     * @param listener   the listener
     */
    public void changeStateAnimatedWithAlpha(final UIControllerEnum.State lastState,
                                             final UIControllerEnum.State state, final boolean toLeft,
                                             boolean withAlpha, final Animation.AnimationListener listener) {
        Logger.info(TAG, "=== changeStateAnimation: this.state " + this.state + " state  " + lastState + " ===");
        // With no current state there is nothing to slide from, so the target is applied at once
        // and the listener gets an end callback with a null animation.
        if (this.state == null) {
            setState(lastState);
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        // Already in the target state: no animation runs, and the listener again gets an immediate
        // end with null.
        if (lastState.equals(this.state)) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }

        Logger.debug(TAG, "=== uicontroller changeStateAnimation last state:" + this.state + " curr state:" + lastState + " ===");
        if (interceptor != null) {
            interceptor.onHide();
        }
        final View oldView = getStateView(this.state);

        // The outgoing panel stays visible during the slide so it can show behind or under the
        // moving panel.
        oldView.setVisibility(View.VISIBLE);
        final View newView = getStateView(lastState);
        final View animView = getStateView(state);

        // toLeft true slides the animated panel up from one own height below (Y 1 to 0); false
        // slides it from place down by its height (Y 0 to 1).
        TranslateAnimation translationAnimation = toLeft ? createTranslateAnimation(1f, 0f, DURATION)
                : createTranslateAnimation(0f, 1f, DURATION);
        translationAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                newView.setVisibility(View.VISIBLE);
                updatePauseContinueForState(lastState);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                Logger.debug(TAG, "=== uicontroller changeStateAnimation end ===");
                animating = false;
                if (oldView != null) {
                    // The old panel is hidden only if it is not the panel of the state current at
                    // the end; a newer change during the slide may have made it current again.
                    if (oldView != getStateView(UIController.this.state)) oldView.setVisibility(INVISIBLE);

                    // The caller's end callback sits inside the oldView check, so it fires only
                    // when an outgoing panel was found.
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
                if (interceptor != null) {
                    interceptor.onShow();
                }
            }

        });

        AlphaAnimation alphaAnimation = null;
        if (withAlpha) {
            if (toLeft) {
                // Fades from half opacity to full when sliding in and to transparent when sliding
                // out, over the same duration as the slide.
                alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            } else {
                alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
            }
            alphaAnimation.setDuration(DURATION);
        }

        // Stops any running animation on the view before the new one starts.
        animView.clearAnimation();
        if (alphaAnimation != null) {
            // Passing true makes both animations share the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translationAnimation);
            animationSet.addAnimation(alphaAnimation);
            animView.startAnimation(animationSet);
        } else {
            animView.startAnimation(translationAnimation);
        }
        // The target becomes the current state right away, before the slide ends, so getState and
        // later calls already see it during the animation.
        this.state = lastState;
    }

    protected void updatePauseContinueForState(UIControllerEnum.State lastState) {
        if (hasPauseContinue && UIControllerEnum.State.Clean.equals(lastState)) {
            showPauseButton();
        }
    }

    /**
     * Show continue button.
     */
    public void showContinueButton() {
        if (hasPauseContinue) {
            setPauseContinue(false);
        }
    }

    protected void inflateBottomView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.controller_bottom_view, this, true);
    }

    /**
     * Setup modes.
     *
     * @param viewTypes  the view types
     * @param textList   the text list
     * @param curMode    the cur mode
     * @param listener   the listener
     */
    public void setupModes(UIControllerEnum.ViewType[] viewTypes, List<String> textList, int curMode, @NonNull ControllerActionListener listener) {
        this.viewTypes = viewTypes;
        this.textList = textList;
        this.listener = listener;
        animating = false;
        // both pause and continue present shifts the flag twice
        int flag = 0x01;
        // Only the pause and continue entries count; for example [Clean, PauseClean,
        // ContinueClean] gives 1, 2, 4 and sets the flag, a single PauseClean stops at 2, and a
        // duplicated PauseClean also reaches 4.
        for (UIControllerEnum.ViewType viewType : viewTypes) {
            if (viewType.equals(UIControllerEnum.ViewType.PauseClean) || viewType.equals(UIControllerEnum.ViewType.ContinueClean)) {
                flag = flag << 1;
            }
        }
        hasPauseContinue = flag == 0x04;

        // Listed buttons are made visible; unlisted ones keep whatever visibility they already
        // had.
        for (UIControllerEnum.ViewType type : viewTypes) {
            View view = getViewForType(type);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        slideScroller.setTextList(textList);
        slideScroller.selectItem(curMode);
        // Forwards each position the user selects in the scroller to the action listener as a
        // slide index change.
        slideScroller.setListener(new ScrollerLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (UIController.this.listener != null) {
                    UIController.this.listener.onSlideIndexChange(position);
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

    /**
     * Get state state.
     *
     * @return the state
     */
    public UIControllerEnum.State getState() {
        return state;
    }

    /**
     * Get state view view.
     *
     * @param state the state
     * @return the view
     */
    protected View getStateView(UIControllerEnum.State state) {
        // Any state not matched, including null, falls back to the idle panel, so this returns
        // null only if that panel was not found.
        if (UIControllerEnum.State.Idle.equals(state)) {
            return idleView;
        } else if (UIControllerEnum.State.Clean.equals(state)) {
            return cleanView;
        } else if (UIControllerEnum.State.GoCharge.equals(state)) {
            return goChargeView;
        } else if (UIControllerEnum.State.CleanMD.equals(state)) {
            return cleanMdView;
        } else {
            return idleView;
        }
    }

    /**
     * Get view for type view.
     *
     * @param type the type
     * @return the view
     */
    public View getViewForType(UIControllerEnum.ViewType type) {
        // Maps each button type to its bound view; null or unmapped types give null, which every
        // caller checks.
        if (type == null) {
            return null;
        } else if (UIControllerEnum.ViewType.Clean.equals(type)) {
            return cleanButton;
        } else if (UIControllerEnum.ViewType.StopClean.equals(type)) {
            return stopCleanButton;
        } else if (UIControllerEnum.ViewType.StopRightClean.equals(type)) {
            return stopRightButton;
        } else if (UIControllerEnum.ViewType.PauseClean.equals(type)) {
            return pauseButton;
        } else if (UIControllerEnum.ViewType.ContinueClean.equals(type)) {
            return continueButton;
        } else if (UIControllerEnum.ViewType.GoCharge.equals(type)) {
            return goChargeButton;
        } else if (UIControllerEnum.ViewType.StopGoCharge.equals(type)) {
            return stopGoChargeButton;
        } else if (UIControllerEnum.ViewType.MapMgr.equals(type)) {
            return mapMgrButton;
        } else if (UIControllerEnum.ViewType.StopCleanMD.equals(type)) {
            return stopCleanMdButton;
        } else if (UIControllerEnum.ViewType.LeftClean.equals(type)) {
            return leftCleanButton;
        } else {
            return null;
        }
    }

    /**
     * Gets view visibility.
     *
     * @param type the type
     * @return the view visibility
     */
    public int getViewVisibility(UIControllerEnum.ViewType type) {
        View view = getViewForType(type);
        if (view != null) {
            return view.getVisibility();
        }
        // Types without a view report GONE, the same as a view that is gone.
        return View.GONE;
    }

    /**
     * Hide mode scroller.
     */
    public void hideModeScroller() {
        // The two checks keep a second call from taking the scroller height off the idle panel
        // twice.
        if (modeScrollerRoot == null)
            return;
        if (modeScrollerRoot.getVisibility() == GONE)
            return;
        // Both heights must be fixed pixel values, for example 300 minus 80 leaves 220;
        // WRAP_CONTENT or MATCH_PARENT are negative constants and would give a wrong height.
        LayoutParams layoutParams = (LayoutParams) idleView.getLayoutParams();
        RelativeLayout.LayoutParams scroller = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.mode_scroller_group)).getLayoutParams();
        layoutParams.height -= scroller.height;
        modeScrollerRoot.setVisibility(View.GONE);
        idleView.setLayoutParams(layoutParams);
    }

    /**
     * Is mode selectable boolean.
     *
     * @param target the target
     * @return the boolean
     */
    public boolean isModeSelectable(int target) {
        // The check also selects the target in the scroller as a side effect, and the scroller's
        // return value is passed on unchanged.
        return slideScroller.selectItem(target);
    }

    /**
     * Set view enabled.
     *
     * @param type    the type
     * @param enabled the enabled
     */
    public void setViewEnabled(UIControllerEnum.ViewType type, boolean enabled) {
        View view = getViewForType(type);
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps during a state slide are dropped so a second action cannot start on a panel that is
        // still moving.
        if (animating)
            return;

        UIControllerEnum.ViewType viewType = null;
        int i = v.getId();
        if (i == R.id.iv_idle_clean) {
            viewType = UIControllerEnum.ViewType.Clean;

        } else if (i == R.id.iv_idle_gocharge) {
            viewType = UIControllerEnum.ViewType.GoCharge;

        } else if (i == R.id.iv_idle_mapmgr) {
            viewType = UIControllerEnum.ViewType.MapMgr;

        } else if (i == R.id.iv_clean_stop) {
            viewType = UIControllerEnum.ViewType.StopClean;

        } else if (i == R.id.iv_clean_stop_right) {
            viewType = UIControllerEnum.ViewType.StopRightClean;

        } else if (i == R.id.iv_clean_pause) {
            viewType = UIControllerEnum.ViewType.PauseClean;

        } else if (i == R.id.iv_clean_continue) {
            viewType = UIControllerEnum.ViewType.ContinueClean;

        } else if (i == R.id.iv_gocharge_stop) {
            viewType = UIControllerEnum.ViewType.StopGoCharge;

        } else if (i == R.id.iv_clean_stop_md) {
            viewType = UIControllerEnum.ViewType.StopCleanMD;

        } else if (i == R.id.iv_clean_left) {
            viewType = UIControllerEnum.ViewType.LeftClean;

        }

        // Ids with no matching type leave viewType null, and nothing is sent.
        if (viewType != null && listener != null) {
            listener.onViewTypeClick(viewType);
        }
    }

    /**
     * Set view image resource.
     *
     * @param viewType   the view type
     * @param resourceId the resource id
     */
    public void setViewImageResource(UIControllerEnum.ViewType viewType, int resourceId) {
        View view = getViewForType(viewType);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(resourceId);
        }
    }

    /**
     * Set view visibility.
     *
     * @param viewType   the view type
     * @param visibility the visibility
     */
    public void setViewVisibility(UIControllerEnum.ViewType viewType, int visibility) {
        View view = getViewForType(viewType);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Show mode scroller.
     */
    public void showModeScroller() {
        if (modeScrollerRoot == null)
            return;
        if (modeScrollerRoot.getVisibility() == VISIBLE)
            return;
        LayoutParams layoutParams = (LayoutParams) idleView.getLayoutParams();
        RelativeLayout.LayoutParams scroller = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.mode_scroller_group)).getLayoutParams();
        // This reverses hideModeScroller: the scroller group height goes back onto the idle panel
        // before the scroller is shown.
        layoutParams.height += scroller.height;
        modeScrollerRoot.setVisibility(View.VISIBLE);
        idleView.setLayoutParams(layoutParams);
    }

    /**
     * Scroll to mode.
     *
     * @param target the target
     */
    public void scrollToMode(int target) {
        slideScroller.scrollToItem(target);
    }

    /**
     * Sets interceptor.
     *
     * @param interceptor the interceptor
     */
    public void setInterceptor(VisibilityInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Set mode to parent.
     *
     * @param position the position
     */
    public void setModeToParent(int position) {
        // When the scroller reports false for the position, the listener is told of the position
        // directly instead of through the scroller's selection callback.
        if (!isModeSelectable(position)) {
            if (listener != null) {
                listener.onSlideIndexChange(position);
            }
        }
    }

    protected void setPauseContinue(boolean showPause) {
        // Exactly one of the pair is visible; the other is GONE so it takes no space.
        pauseButton.setVisibility(showPause ? View.VISIBLE : View.GONE);
        continueButton.setVisibility(showPause ? View.GONE : View.VISIBLE);
    }

    /**
     * Show pause button.
     */
    public void showPauseButton() {
        if (hasPauseContinue) {
            setPauseContinue(true);
        }
    }

    /**
     * Set text scroller enable.
     *
     * @param isEnable 是否可滑动
     */
    public void setTextScrollerEnable(boolean isEnable) {
        int normalColor;
        int selectedColor;
        // The selected color is the same in both branches; only the normal color and whether touch
        // and click work change.
        if (isEnable) {
            normalColor = Color.parseColor("#36518a");
            selectedColor = Color.parseColor("#60d1e0");
            slideScroller.setTouchAndClickEnabled(true, true);
        } else {
            normalColor = Color.parseColor("#ccd0d2");
            selectedColor = Color.parseColor("#60d1e0");
            slideScroller.setTouchAndClickEnabled(false, false);

        }
        slideScroller.setNormalColor(normalColor).setSelectedColor(selectedColor);
        // The new colors apply only after the item styles are refreshed.
        slideScroller.refreshItemStyles();
    }

    /**
     * Y values are fractions of the view's own height and X does not move; for example 1f to 0f
     * starts one height below and ends in place.
     */
    public static TranslateAnimation createTranslateAnimation(float fromY, float toY, long duration) {
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF , 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);

        return animation;
    }

    public static TranslateAnimation createTranslateAnimationForView(View view, float fromY, float toY, long duration) {
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF , 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);

        return animation;
    }
}
