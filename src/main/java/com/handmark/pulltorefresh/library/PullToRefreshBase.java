/*
 * Wraps a scrolling view that the subclass makes in a LinearLayout, with a loading header before
 * it and a footer after it, both pushed out of sight by negative padding. Touches go to the inner
 * view until it reports it is at its start or end and the finger moves along the scroll axis past
 * the touch slop. From then this view takes the gesture, scrolls itself by half the drag, and
 * moves from PULL_TO_REFRESH to RELEASE_TO_REFRESH once the pull exceeds the loading view's size.
 * Letting go past that point, with a listener set, enters REFRESHING and calls the listener;
 * onRefreshComplete returns to RESET.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayoutHolder;

/**
 * A view that can be pulled past its start (or end) to refresh. The subclass makes the view that
 * scrolls and tells when it is at its start or end; this class adds a loading header and footer
 * and turns the drag into a pull, the pull into a refresh, and calls the refresh listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How much of the drag moves the view: a drag of 2 px pulls 1 px. */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * The distance a move must exceed along the scroll axis before it counts as a pull.
     */
    private final int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * The initial point is the finger-down position and stays fixed through the drag, so the pull
     * distance includes the slop travelled before the drag began.
     */
    private float initialMotionX;
    private float initialMotionY;
    private boolean isBeingDragged;

    private State state = State.RESET;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Which edge the present or last pull or refresh uses; for mode BOTH it starts as
     * PULL_FROM_START.
     */
    private Mode currentMode;
    private AnimationStyle headerStyle = AnimationStyle.ROTATE;
    private AnimationStyle footerStyle = AnimationStyle.ROTATE;

    protected T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayoutHolder headerLayout;
    private LoadingLayoutHolder footerLayout;

    /**
     * At most one of the two refresh listeners is set, because each setter clears the other.
     */
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle, animStyle);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle, AnimationStyle secondAnimStyle) {
        this(context, null, mode, animStyle, secondAnimStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle header, AnimationStyle footer) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // getPullToRefreshScrollDirection runs during construction, before the subclass's own
        // fields are set, so it must not depend on them. Header, wrapper and footer are laid out
        // along the axis it gives.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // ptrMode is an index into Mode.values(): 0 DISABLED, 1 PULL_FROM_START, 2 PULL_FROM_END,
        // 3 BOTH, 4 MANUAL_REFRESH_ONLY. Reordering the enum changes what layouts mean, and the
        // default of 1 is never used, because hasValue is checked first.
        this.mode = a.hasValue(R.styleable.PullToRefresh_ptrMode)
                ? Mode.values()[a.getInteger(R.styleable.PullToRefresh_ptrMode, 1)] : mode;
        // ptrAnimationStyle indexes AnimationStyle (0 ROTATE to 3 STATIC_PIC) and sets both header
        // and footer; without it, the constructor's two styles apply.
        this.headerStyle = a.hasValue(R.styleable.PullToRefresh_ptrAnimationStyle)
                ? AnimationStyle.values()[a.getInteger(R.styleable.PullToRefresh_ptrAnimationStyle, 0)] : header;
        this.footerStyle = a.hasValue(R.styleable.PullToRefresh_ptrAnimationStyle) ? this.headerStyle : footer;

        // createRefreshableView is also called during construction, before the subclass's field
        // initializers run.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView is needed because this class's addView sends children into the refreshable
        // view. Weight 1 lets the wrapper take all space left by the header and footer.
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        // The holders read their own attributes from the same TypedArray, so they must be made
        // before recycle.
        headerLayout = new LoadingLayoutHolder(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), a, headerStyle);
        footerLayout = new LoadingLayoutHolder(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), a, footerStyle);
        a.recycle();
        updateUIForMode();
    }

    // ---- what the subclass supplies ----

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    // ---- the public face ----

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * The header and footer are rebuilt only when the mode really changes.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    /** A listener told which way the view was pulled; it replaces a plain refresh listener. */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    /** Shows the refreshing header without a pull, and calls the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Does nothing while already refreshing. The header is used when the mode shows one, otherwise
     * the footer, so MANUAL_REFRESH_ONLY refreshes with the footer. With doScroll false the
     * loading view stays hidden, but the listener is still called.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = mode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: the header goes back out of sight. */
    public final void onRefreshComplete() {
        // Ignored unless a refresh is in progress.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    /**
     * Only the header's holder is returned, so labels set through it leave the footer unchanged.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return headerLayout;
    }

    /** Children given in a layout go into the view that scrolls. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All of ViewGroup's addView forms end in this one, so children declared in a layout go
        // into the refreshable view. A refreshable view that is not a ViewGroup makes them throw.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    // ---- touch handling ----

    private boolean isReadyForPull() {
        // For BOTH, being at either edge is enough. DISABLED and MANUAL_REFRESH_ONLY give false.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Modes that forbid a touch pull never take events from the child.
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getActionMasked();
        // Up and cancel end any drag and are left to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag is under way, every later event is taken, and the framework sends the child
        // ACTION_CANCEL.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRefreshing() || !isReadyForPull()) {
                    break;
                }
                // diff is the movement along the scroll axis since the last recorded point. For
                // example, vertically with slop 8, a move from y=100 to y=112 with x shifted by 3
                // gives diff 12, which beats both 8 and 3. Being positive at the start edge, it
                // pulls the header.
                float diff = along(event.getX() - lastMotionX, event.getY() - lastMotionY);
                float across = Math.abs(across(event.getX() - lastMotionX, event.getY() - lastMotionY));
                if (Math.abs(diff) > touchSlop && Math.abs(diff) > across) {
                    // A positive diff, the finger moving down or right, pulls the header; a
                    // negative one pulls the footer. Each needs its edge to be ready and shown.
                    if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        isBeingDragged = true;
                    } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        isBeingDragged = true;
                    }
                    if (isBeingDragged) {
                        // Only the last point moves to where the drag began, and the initial point
                        // stays at finger-down.
                        lastMotionX = event.getX();
                        lastMotionY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child.
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that no child took is accepted at an edge, so that later events reach
                // this view.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves act only once onInterceptTouchEvent has set isBeingDragged.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Without any refresh listener, a release past the threshold falls through to
                    // RESET instead of refreshing.
                    if (state == State.RELEASE_TO_REFRESH && (onRefreshListener != null || onRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // If a refresh began during the drag, the view scrolls back to rest while the
                    // state stays refreshing.
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET, true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Picks the component on the scroll axis; across gives the other one.
     */
    private float along(float dx, float dy) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? dx : dy;
    }

    private float across(float dx, float dy) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? dy : dx;
    }

    /** Moves the view with the drag and moves between pull and release states. */
    private void pullEvent() {
        // Example, vertical pull from the start: initialY 100 and lastY 260 give min(-160, 0) / 2
        // = -80, so scrollTo(0, -80) shows 80 px above the top. With a header of 60, 80 > 60 gives
        // RELEASE_TO_REFRESH; lastY 200 gives -50, and 60 >= 50 gives PULL_TO_REFRESH.
        float initial = along(initialMotionX, initialMotionY);
        float last = along(lastMotionX, lastMotionY);
        int value;
        int itemSize;
        if (currentMode == Mode.PULL_FROM_END) {
            // Clamping at 0 keeps a pull from scrolling past rest in the opposite direction.
            value = Math.round(Math.max(initial - last, 0) / FRICTION);
            itemSize = footerLayout.getContentSize();
        } else {
            value = Math.round(Math.min(initial - last, 0) / FRICTION);
            itemSize = headerLayout.getContentSize();
        }
        setHeaderScroll(value);
        // At rest, or while refreshing, only the scroll changes; the state stays as it is.
        if (value != 0 && !isRefreshing()) {
            // scale is the fraction of the loading view revealed, guarded against a size of 0.
            float scale = itemSize == 0 ? 0 : Math.abs(value) / (float) itemSize;
            LoadingLayoutHolder layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
            layout.onPull(scale);
            // The state is set only when it changes, so the loading view is not told again on
            // every move; a pull exactly equal to the size still counts as PULL_TO_REFRESH.
            if (state != State.PULL_TO_REFRESH && itemSize >= Math.abs(value)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (state != State.RELEASE_TO_REFRESH && itemSize < Math.abs(value)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    final void setState(State state, boolean doScroll) {
        this.state = state;
        // The loading view is picked from currentMode before the switch, so currentMode must be
        // set before any refreshing state.
        LoadingLayoutHolder layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (state) {
            case RESET:
                headerLayout.reset();
                footerLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                // With doScroll, the whole loading view is brought into sight: a header of 60
                // gives scrollTo(0, -60), and a footer gives +60.
                layout.refreshing();
                if (doScroll) {
                    int size = layout.getContentSize();
                    smoothScrollTo(currentMode == Mode.PULL_FROM_END ? size : -size);
                }
                // A plain listener takes precedence. Otherwise OnRefreshListener2 is told of a
                // pull up for the footer and a pull down for anything else.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                } else if (onRefreshListener2 != null && currentMode == Mode.PULL_FROM_END) {
                    onRefreshListener2.onPullUpToRefresh(this);
                } else if (onRefreshListener2 != null) {
                    onRefreshListener2.onPullDownToRefresh(this);
                }
                break;
            default:
                break;
        }
        // The pull event listener hears every setState call, RESET included.
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, this.state, currentMode);
        }
    }

    /**
     * Scrolls this whole layout along the axis; negative values reveal the header, positive ones
     * the footer.
     */
    protected final void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    /**
     * Moves at once, with no animation, exactly like setHeaderScroll.
     */
    protected final void smoothScrollTo(int value) {
        setHeaderScroll(value);
    }

    // ---- header and footer ----

    /** Puts the header and footer in or out for the mode, and hides them beyond the edges. */
    private void updateUIForMode() {
        // Both loading views are removed first, so switching modes never adds one twice.
        removeLoading(headerLayout);
        removeLoading(footerLayout);
        // Loading views wrap their content along the scroll axis and fill across it.
        LinearLayout.LayoutParams lp = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mode.showHeaderLoadingLayout() && headerLayout.getView() != null) {
            // Index 0 puts the header before the wrapper, and -1 puts the footer after it.
            super.addView(headerLayout.getView(), 0, lp);
            headerLayout.reset();
        }
        if (mode.showFooterLoadingLayout() && footerLayout.getView() != null) {
            super.addView(footerLayout.getView(), -1, lp);
            footerLayout.reset();
        }
        refreshLoadingViewsSize();
        requestLayout();
        // For BOTH, the header edge is assumed until a pull picks one.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    private void removeLoading(LoadingLayoutHolder layout) {
        // Removes the view only if it is attached to this layout.
        if (layout.getView() != null && layout.getParent() == this) {
            removeView(layout.getView());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the padding is worked out after the current layout pass rather than during it.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
            }
        });
    }

    /** Pads the header and footer beyond the view's edges, so only a pull brings them in. */
    private void refreshLoadingViewsSize() {
        // Example, vertical with header 60 and no footer: setPadding(0, -60, 0, 0) places the
        // header just above the top edge.
        int start = mode.showHeaderLoadingLayout() && headerLayout.getView() != null ? headerLayout.getContentSize() : 0;
        int end = mode.showFooterLoadingLayout() && footerLayout.getView() != null ? footerLayout.getContentSize() : 0;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            setPadding(-start, 0, -end, 0);
        } else {
            setPadding(0, -start, 0, -end);
        }
    }

    // ---- the kinds of things ----

    public enum Mode {
        /**
         * The order is part of the ptrMode attribute's meaning, because the constructor indexes
         * values() by it.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY shows the footer though a touch cannot pull it, so setRefreshing
            // refreshes through it.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        /**
         * REFRESHING follows a released pull, and MANUAL_REFRESHING follows setRefreshing;
         * isRefreshing counts both.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        /**
         * The order is part of the ptrAnimationStyle attribute's meaning.
         */
        ROTATE, FLIP, LOTTIE, STATIC_PIC
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Pull down means the header edge, and pull up the footer edge.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }
}
