/*
 * Lays out equally wide child views side by side in one row and scrolls the row so that the
 * selected child sits centred, at scrollX = -(availableWidth - itemWidth) / 2 + itemWidth *
 * selectedIndex. A swipe past slideThreshold moves the selection by exactly one item:
 * smoothScrollByItems starts a Scroller animation that computeScroll draws frame by frame.
 * runScrollAnimation then snaps to the exact position on the main looper after duration
 * milliseconds. The animating flag, set for that span, makes touch handling and clicks back off.
 * setNumInScreen must run before setViewList, because item width and centring come from it.
 */
package com.obrinex.k750.view.slidescroller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

import com.obrinex.eco_tools.ScreenUtil;

import java.util.List;

public class ScrollerLayout extends ViewGroup {
    static final String TAG = com.obrinex.k750.view.slidescroller.ScrollerLayout.class.getSimpleName();
    protected static int defaultTouchSlop = 15;

    protected Scroller scroller;
    protected int touchSlop;
    // 用户在屏幕上滑动冲量大于此值才会超过当前item位置
    protected int slideThreshold;
    protected int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected float downX;
    protected float moveX;
    protected float lastX;

    protected int itemWidth;
    protected int itemCount;
    protected boolean touchEnabled = true;
    protected boolean clickEnabled = true;

    protected int availableWidth;
    protected int numInScreen = 5;

    protected int selectedIndex;

    protected int duration = 60;

    protected Handler handler;
    private Context context;

    protected int onlySelect = -1;
    // Set when this gesture already moved an item from onInterceptTouchEvent.
    private boolean slidOnMove;
    protected OnSelectListener listener;
    protected OnClickDisableListener clickDisableListener;

    public ScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(context);
        // Uses the platform's paging slop and falls back to 15 px when it reports zero or less.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        String touchSlopMessage = "=== mTouchSlop:" + touchSlop;

        if (touchSlop <= 0) {
            touchSlop = defaultTouchSlop;
        }

        // The threshold is the smaller of the slop and 15, so a slop of 32 gives 15 and a slop of
        // 8 gives 8.
        slideThreshold = touchSlop > defaultTouchSlop ? defaultTouchSlop : touchSlop;
        String thresholdMessage = "=== slideThreshold:" + slideThreshold;
        setNumInScreen(numInScreen);
        handler = new Handler(context.getMainLooper());
    }

    public void setEnabledFlags(boolean touchEnabled, boolean clickEnabled) {
        this.touchEnabled = touchEnabled;
        this.clickEnabled = clickEnabled;
    }

    /**
     * Jumps to index without animation and returns false if it is already selected. Callers must
     * pass 0..itemCount-1, because nothing here clamps it. While animating, this blocks until the
     * animation thread calls notify, for at most the animation's duration: a notify sent before the
     * wait would otherwise leave the UI thread waiting for good.
     */
    public boolean selectItem(int index) {
        if (index == selectedIndex)
            return false;
        if (animating) {
            synchronized (lock) {
                try {
                    lock.wait(duration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Places the item's left edge so the item is centred: with availableWidth 1000 and
        // itemWidth 200, index 2 gives -400 + 400 = 0.
        scrollTo(-(availableWidth - itemWidth) / 2 + itemWidth * index, 0);
        selectedIndex = index;
        if (listener != null)
            listener.onItemSelected(index);
        return true;
    }

    protected void smoothScrollByItems(int n) {
        if (n == 0)
            return;
        // Moves from the current scroll position, not from a computed item position, so any
        // leftover offset is carried along until runScrollAnimation corrects it.
        int totalItemWidth = itemWidth * n;
        scroller.startScroll(getScrollX(), 0, totalItemWidth, 0, duration);
        // The index changes at once, so getSelect reports the target item while the animation is
        // still running.
        selectedIndex += n;
        invalidate();
        runScrollAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns true while the Scroller still has frames left, and the invalidate asks for the
        // next frame until it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void scrollToItem(int n) {
        if (n == selectedIndex)
            return;
        // Relative move: with item 1 selected, a request for item 4 scrolls by 3 items in one
        // animation.
        int itemOffset = n - selectedIndex;
        smoothScrollByItems(itemOffset);
    }

    protected boolean animating;
    protected Object lock = new Object();

    protected void runScrollAnimation() {
        // Set on the caller's thread before the worker starts, so touch and click handling are
        // blocked from this point on.
        animating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(duration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper, like the touch code that reads this flag, and
                        // only after the sleep has used up the full duration.
                        animating = false;
                        int x = getScrollX();
                        // Forces the exact centred position for selectedIndex, in case the
                        // Scroller had not reached its end or had started from an offset position.
                        if (x != -(availableWidth - itemWidth) / 2 + selectedIndex * itemWidth) {
                            scrollTo(-(availableWidth - itemWidth) / 2 + selectedIndex * itemWidth, 0);
                        }
                        if (listener != null)
                            listener.onItemSelected(selectedIndex);
                    }
                });
                synchronized (lock) {
                    lock.notify();
                }
            }
        }).start();
    }

    protected void snapToNearest() {
        // 判断滑动方向，移动到下一个/上一个item
        if (moveX < downX && selectedIndex < itemCount - 1) {
            smoothScrollByItems(1);
        } else if (moveX > downX && selectedIndex > 0) {
            smoothScrollByItems(-1);
        }
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getSelect() {
        return selectedIndex;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (animating) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the values do not shift as the content
                // scrolls under the finger.
                lastX = downX = ev.getRawX();
                slidOnMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float moveX = ev.getRawX();
                final float x2 = Math.abs(moveX - downX);
                this.moveX = moveX;
                lastX = moveX;
                // Once the travel passes the threshold, the move is handled here and returning
                // true takes the gesture away from the child views. slidOnMove then keeps the
                // matching UP from moving a second item.
                if (x2 > slideThreshold) {
                    snapToNearest();
                    slidOnMove = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View v;
        int vc = getChildCount();
        for (int i = 0; i < vc; i++) {
            v = getChildAt(i);
            // Each child is placed at i times its own measured width. The children only line up
            // without gaps because setViewList gives all of them the same itemWidth layout width.
            v.layout(i * v.getMeasuredWidth(),
                    0,
                    (i + 1) * v.getMeasuredWidth(),
                    v.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed layout width of itemWidth makes measureChild give the child an exact width
            // of itemWidth.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }
        if (animating) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting DOWN makes this view receive the rest of a gesture that no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                moveX = ev.getRawX();
                // Snaps on release only when the gesture was not already handled during a MOVE.
                // Otherwise it falls through to the default case.
                if (Math.abs(moveX - downX) > slideThreshold && !slidOnMove) {
                    snapToNearest();
                    return true;
                }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setNumInScreen(int n) {
        this.numInScreen = n;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the whole display width minus a 20 dp margin, not this view's own width.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        availableWidth = screenWidth - ScreenUtil.dipToPx(context, 20);
        // Integer division drops the remainder: 1000 / 3 gives 333. Children already added keep
        // their old width.
        itemWidth = availableWidth / n;
        String itemWidthMessage = "**** itemWidth:" + itemWidth;
    }

    public void setOnClickDisableListener(OnClickDisableListener l) {
        this.clickDisableListener = l;
    }

    public void setOnlySelect(int n) {
        this.onlySelect = n;
        // Turns off swiping but keeps clicks. The click handler then accepts only item n, once,
        // and after that turns clicks off.
        setEnabledFlags(false, true);
    }

    public void setViewList(List<View> c) {
        if (c == null || c.size() == 0)
            return;

        itemCount = c.size();
        View v;
        for (int i = 0; i < itemCount; i++) {
            v = c.get(i);
            LayoutParams lp = new LayoutParams(itemWidth, layoutHeight);
            // The id is the item's position and doubles as its index in the click handler.
            v.setId(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks while clicks are turned off go to clickDisableListener. Clicks during
                    // an animation are dropped without any callback.
                    if (!clickEnabled || animating) {
                        if (!clickEnabled && clickDisableListener != null) {
                            clickDisableListener.onItemClick(v.getId());
                        }
                        return;
                    }
                    if (onlySelect >= 0) {
                        if (onlySelect == v.getId()) {
                            scrollToItem(v.getId());
                            onlySelect = -1;
                            clickEnabled = false;
                        }
                        return;
                    }
                    scrollToItem(v.getId());
                }
            });
            addView(v, lp);
        }

        // 第一个item居中
        int startOffset = -(availableWidth - itemWidth) >> 1;
        // The >> floors: -817 >> 1 is -409, where the formula used elsewhere gives -408.
        this.scrollTo(startOffset, 0);
        // Resetting the index here does not call the listener.
        selectedIndex = 0;
    }

    public interface OnSelectListener {
        void onItemSelected(int item);
    }

    public interface OnClickDisableListener {
        void onItemClick(int item);
    }
}
