/*
 * Lays its children out in one horizontal row of equal-width items and moves between them by
 * scrolling the container, so the selected item sits centered on the screen; the scroll target for
 * index i is -(screenWidth - itemWidth) / 2 + i * itemWidth. A horizontal drag beyond
 * slideThreshold, seen either while intercepting a move or on finger up, shifts the selection by
 * at most one item per gesture through scrollByItems. scrollByItems starts a Scroller animation
 * that computeScroll drives. settleAfterScroll then waits duration ms on a worker thread, posts a
 * snap to the exact target plus the listener call to the main thread, and clears isAnimating.
 * Touches and clicks are ignored while isAnimating is set.
 */
package com.obrinex.common_ui.view.slidescroller;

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

import java.util.List;

/**
 * 水平滑动选择器 滑动后将会调整到合适的位置（类似于ListView/ViewPager，在手指抬起后，滑行到适当位置）
 */
public class ScrollerLayout extends ViewGroup {
    static final String TAG = ScrollerLayout.class.getSimpleName();

    /**
     * 按下的坐标X
     */
    protected float downX;
    /**
     * 移动的坐标X
     */
    protected float moveX;
    /**
     * 上一次移动的位置
     */
    protected float lastX;

    /**
     * 一个屏幕宽度
     */
    protected int screenWidth;
    /**
     * 每个条目的宽度
     */
    protected int itemWidth;
    /**
     * 屏幕内显示条目数目
     */
    protected int numInScreen;
    /**
     * 一共的条目数目
     */
    protected int itemCount;
    /**
     * 当前选择的条目的位置
     */
    protected int selectedIndex;
    /**
     * 缓动计算对象
     */
    protected Scroller scroller;
    /**
     * 条目被点击或选择时的回调
     */
    protected OnItemSelectedListener listener;
    /**
     * 移动多少距离才认为是开始滑动了，移动距离小于该值认为是点击而没有滑动，用于点击事件触发
     */
    protected int touchSlop;
    /**
     * 滑动距离是否超过滑动阈值 防止move时距离差距很小，而产生抖动
     */
    protected int slideThreshold;
    /**
     * 是否正在移动过程中
     */
    protected boolean isAnimating;
    /**
     * 滑动移动到合适位置的动画持续时间（毫秒ms）
     */
    protected int duration = 60;
    /**
     * 同步通信锁对象
     */
    protected Object scrollLock;
    /**
     * 是否可以被触摸
     */
    protected boolean touchEnabled = true;
    /**
     * 本次手势是否已在move时滑动过
     */
    private boolean slidOnMove;
    /**
     * 是否可以被点击
     */
    protected boolean clickEnabled = true;
    /**
     * 条目的高度
     */
    protected int itemHeight = LayoutParams.WRAP_CONTENT;
    /**
     * 只允许指定的项选择
     */
    protected int onlySelectIndex = -1;
    /**
     * This is the fallback slop and the cap for slideThreshold, in pixels.
     */
    protected static int defaultTouchSlop = 15;
    /**
     * 主线程消息处理器，用于主线程回调
     */
    protected Handler mainHandler;

    public ScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numInScreen = 5;
        scrollLock = new Object();
        scroller = new Scroller(context);
        // The system paging slop is used unless it is not positive. slideThreshold is then the
        // smaller of that slop and 15, so a slop of 24 gives a threshold of 15.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        String slopMessage = "=== mTouchSlop:" + touchSlop;
        touchSlop = touchSlop > 0 ? touchSlop : defaultTouchSlop;
        slideThreshold = touchSlop > defaultTouchSlop ? defaultTouchSlop : touchSlop;
        String thresholdMessage = "=== slideThreshold:" + slideThreshold;

        setNumInScreen(numInScreen);

        // This handler runs on the main looper; settleAfterScroll uses it to get back to the UI
        // thread from its worker.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * 设置点击和触摸的可行性
     */
    public void setTouchAndClickEnabled(boolean touchEnabled, boolean clickEnabled) {
        this.touchEnabled = touchEnabled;
        this.clickEnabled = clickEnabled;
    }

    /**
     * 选择某个条目
     *
     * @return 返回是否选择（是否和之前不同）
     */
    public boolean selectItem(int index) {
        // The same index causes no scroll and no listener call.
        if (index == selectedIndex) {
            return false;
        }
        // Blocks the calling thread until settleAfterScroll's worker clears isAnimating and
        // notifies scrollLock.
        if (isAnimating) {
            synchronized (scrollLock) {
                while (isAnimating) {
                    try {
                        scrollLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Jumps without animation. Example: screenWidth 1080 with five items gives itemWidth 216
        // and an offset of -432, so index 2 gives scrollX 0, and item 2, spanning 432 to 648, is
        // centered at 540.
        scrollTo(-(screenWidth - itemWidth) / 2 + itemWidth * index, 0);
        selectedIndex = index;

        // Unlike the animated path, the listener is called here at once.
        if (listener != null) {
            listener.onItemSelected(index);
        }
        return true;
    }


    /**
     * 平滑地滑动“个数”个条目
     *
     * @param itemCount 滑动的条目个数，1右滑，-1左移
     */
    protected void scrollByItems(int itemCount) {
        // Positive counts move to later items, negative counts to earlier ones.
        // slideToAdjacentItem keeps the count in range, while scrollToItem passes whatever index
        // it received.
        if (itemCount == 0) {
            return;
        }
        // dx is relative to the current scrollX; settleAfterScroll later corrects the result to
        // the exact target.
        scroller.startScroll(getScrollX(), 0, itemCount * itemWidth, 0, duration);
        // selectedIndex changes before the animation runs, so getSelect already reports the
        // target.
        selectedIndex += itemCount;
        invalidate();//重绘
        settleAfterScroll();
    }

    @Override
    public void computeScroll() {
        // The framework calls this during drawing. Each step scrolls to the Scroller's current
        // value and invalidates again until the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());//所以scrollTo或者scollBy是本质
            invalidate();
        }
    }

    /**
     * 平滑地滑动到指定的条目
     *
     * @param index 指定的条目的位置
     */
    public void scrollToItem(int index) {
        if (index == selectedIndex) {
            return;
        }
        scrollByItems(index - selectedIndex);
    }

    /**
     * 在滑动结束后，校正位置，并进行选定位置的回调通知
     */
    protected void settleAfterScroll() {
        // Set before the thread starts, so touch handlers and clicks ignore input from this point
        // on.
        isAnimating = true;
        //等一段时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits the same duration as the Scroller animation before snapping.
                    Thread.sleep(duration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isAnimating = false;
                        // Snaps to the exact target if the scroll position differs from it, then
                        // reports selectedIndex.
                        if (getScrollX() != -(screenWidth - itemWidth) / 2 + selectedIndex * itemWidth) {
                            scrollTo(-(screenWidth - itemWidth) / 2 + selectedIndex * itemWidth, 0);//滑到对应的位置
                        }
                        if (listener != null) {
                            listener.onItemSelected(selectedIndex);
                        }
                    }
                });

                // Releases any thread blocked in selectItem. This runs on the worker,
                // independently of the runnable posted to the main thread.
                synchronized (scrollLock) {
                    isAnimating = false;
                    scrollLock.notify();
                }
            }
        }).start();
    }

    /**
     * 移动到下一条或上一条
     */
    protected void slideToAdjacentItem() {
        // A finger moving left (moveX below downX) advances to the next item, and moving right
        // goes back. At the first or last item nothing happens, and equal positions do nothing.
        if (moveX < downX && selectedIndex < itemCount - 1) {
            scrollByItems(1);
        } else if (moveX > downX && selectedIndex > 0) {//反正就是到头不动，不超过范围
            scrollByItems(-1);
        }
    }

    /**
     * 获取每个条目的宽度像素值
     */
    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * 获取当前选择的条目的位置
     */
    public int getSelect() {
        return selectedIndex;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touch is disabled or an animation is running, default interception applies, so
        // children keep their events.
        if (!touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (isAnimating) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with slidOnMove cleared.
                lastX = downX = ev.getRawX();
                slidOnMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getRawX();
                float distance = Math.abs(moveX - downX);
                lastX = moveX;
                // Returning true steals the rest of the gesture from the child, so later events
                // reach onTouchEvent, where slidOnMove prevents a second slide on finger up.
                if (distance > slideThreshold) {
                    slideToAdjacentItem();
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
    protected void onLayout(boolean changed, int l, int t, int r, int b) {//在一系列measure后，会调用
        // Children are laid out side by side from x=0, each at i times its own measured width, so
        // equal widths are assumed. Children are relaid on every layout pass.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.layout(i * child.getMeasuredWidth(), 0, (i + 1) * child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with their own LayoutParams, which setViewList sets to itemWidth
        // by itemHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);//真正地对控件子元素进行测量，设置宽和高的MeasureSpec
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }
        if (isAnimating) {
            return super.onTouchEvent(ev);
        }

        int action = ev.getAction();
        switch (action) {
            // Claiming the down event, which arrives here only when no child took it, keeps the
            // following events coming to this method.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                moveX = ev.getRawX();
                float distance = Math.abs(moveX - downX);
                // When no child took the down event, move events come straight here and are
                // ignored, so the slide happens on up. slidOnMove prevents repeating a slide
                // already made while intercepting.
                if (distance > slideThreshold && !slidOnMove) {//滑动距离超过阈值
                    slideToAdjacentItem();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sets the animation length and settle delay, in milliseconds, for later scrolls.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置条目选择时的回调
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置屏幕内显示条目数目（将会平分宽度显示）
     * （请在显示前设置此值。如果显示后，设置项目数目将不会变化）
     */
    public void setNumInScreen(int number) {
        numInScreen = number;
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Uses the display width, not this view's width. number must be non-zero; with 1080 and 5,
        // itemWidth is 216, and integer division drops any remainder.
        screenWidth = wm.getDefaultDisplay().getWidth();
        itemWidth = screenWidth / number;
        String widthMessage = "**** itemWidth:" + itemWidth;
    }

    /**
     * 设置只响应指定的哪个条目被选择
     */
    public void setOnlySelect(int index) {
        // Turns off dragging but keeps clicks, so only a tap on that index can select. The click
        // handler then resets the index and turns clicks off.
        onlySelectIndex = index;
        setTouchAndClickEnabled(false, true);
    }


    /**
     * 设置要显示条目的列表
     */
    public void setViewList(List<View> viewList) {
        // Null or empty lists are ignored, leaving itemCount and the selection unchanged.
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        itemCount = viewList.size();
        for (int i = 0; i < itemCount; i++) {
            View itemView = viewList.get(i);
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            //布局形式设定好后，自动添加到本ViewGroup中
            itemView.setId(i);//记录下对应的条目索引位置
            // Clicks select by view id, which is the item index. Taps during an animation or with
            // clicks disabled are dropped.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled && !isAnimating) {
                        if (onlySelectIndex >= 0) { //只允许选择指定索引的条目

                            if (onlySelectIndex == v.getId()) {
                                scrollToItem(v.getId());
                                onlySelectIndex=-1;
                                clickEnabled=false;
                            }

                        } else {
                            scrollToItem(v.getId());
                        }
                    }
                }
            });
            // Each view gets width itemWidth and height itemHeight, which subclasses set before
            // this runs.
            addView(itemView, params);
        }
        //将容器滑到第一项位置，使其正中位于屏幕
        scrollTo(-(screenWidth - itemWidth) >> 1, 0);
        // Reset directly, without a listener call.
        selectedIndex = 0;
    }


    /**
     * 条目选择时的回调
     */
    public static interface OnItemSelectedListener {
        /**
         * 选中某个条目时的回调
         */
        void onItemSelected(int index);
    }

    // The names the u2 controller bars and guides use for the same.

    /** A selection as the controller bar hears it. */
    public interface OnItemChangeListener extends OnItemSelectedListener {
        /**
         * The default onItemSelected forwards to this name, so this listener can be passed to
         * setListener.
         */
        void onItemChanged(int index);

        @Override
        default void onItemSelected(int index) {
            onItemChanged(index);
        }
    }

    /** A selection as the guide's mode scroller hears it. */
    public interface OnSelectListener extends OnItemSelectedListener {
        /**
         * Same forwarding, under another method name.
         */
        void onSelect(int index);

        @Override
        default void onItemSelected(int index) {
            onSelect(index);
        }
    }

    /**
     * These aliases of selectItem jump without animation.
     */
    public boolean setCurrentItem(int index) {
        return selectItem(index);
    }

    public boolean selectPosition(int index) {
        return selectItem(index);
    }

    public void setScrollable(boolean touchEnabled, boolean clickEnabled) {
        setTouchAndClickEnabled(touchEnabled, clickEnabled);
    }

}
