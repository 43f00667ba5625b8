package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top child (the surface, its last child) slides left to show the child below it on
 * the right (the bottom view, e.g. a delete button). Listeners hear the slide start, move and end.
 */
public class SwipeLayout extends FrameLayout {

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> layoutListeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds a listener of the slide. */
    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    /** Adds a listener told after each layout. */
    public void addOnLayoutListener(OnLayout listener) {
        layoutListeners.add(listener);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /** How far the surface can slide: the width of the bottom view. */
    private int dragDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int w = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - w, 0, getWidth(), bottomView.getMeasuredHeight());
        }
        for (OnLayout listener : layoutListeners) {
            listener.onLayout(this);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /** Slides the surface out to show the bottom view. */
    public void open(boolean smooth) {
        moveTo(-dragDistance());
        if (!open) {
            open = true;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onOpen(this);
            }
        }
    }

    /** Slides the surface back over the bottom view. */
    public void close(boolean smooth) {
        moveTo(0);
        if (open) {
            open = false;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onClose(this);
            }
        }
    }

    private void moveTo(float offset) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        surface.setTranslationX(offset);
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onUpdate(this, (int) offset, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = surface() == null ? 0 : surface().getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            if (open) {
                l.onStartClose(this);
            } else {
                l.onStartOpen(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = surface() == null ? 0 : surface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    float offset = Math.max(-dragDistance(), Math.min(0, startOffset + ev.getX() - downX));
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    View surface = surface();
                    float offset = surface == null ? 0 : surface.getTranslationX();
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                        l.onHandRelease(this, offset, 0);
                    }
                    if (-offset > dragDistance() / 2f) {
                        open(true);
                    } else {
                        close(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Hears a row's slide: onStartOpen when it starts to open, onOpen when open, onStartClose when
     * it starts to close, onClose when closed; onUpdate as the surface moves (left is its offset, negative when sliding
     * open), onHandRelease when the finger lifts.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int left, int top);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout layout);
    }
}
