/*
 * A ScrollView whose first child can be dragged past the top or bottom edge at half the finger
 * distance, then slides back over 300 ms when the finger lifts. onLayout records the child's rest
 * rectangle, and dispatchTouchEvent moves the child relative to that rectangle. The edge flags,
 * start Y and dragging flag live only for one gesture. The child is captured only after XML
 * inflation.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 描述：封装了ScrollView处理回弹操作. <br />
 */
public class ReboundScrollView extends ScrollView {

    // log tag
    private static final String TAG = "ElasticScrollView";
    // 高度阻尼系数
    private static final float DRAG_RATIO = 0.5f;
    // 弹力动画回到原位置时间
    private static final int ANIMATION_DURATION = 300;

    //子控件
    private View contentView;
    //子控件原矩形
    private Rect contentRect = new Rect();

    //开始拖动时的y坐标
    private float touchStartY;

    // 回弹是否已经准备就绪
    private boolean atTop = false;
    private boolean atBottom = false;

    //移动标识
    private boolean dragging = false;

    /**
     * 创建一个新的ReboundScrollView
     * @param context 上下文
     * @param attrs 属性集合
     */
    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context) {
        super(context);
    }

    /**
     * 触发条件：<br />
     * (1) 滚动到了顶部或底部而且继续滑动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no captured child (built in code, or inflated empty), the view acts as a plain
        // ScrollView.
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        //获取动作
        int action = ev.getAction();
        switch (action) {
            // On DOWN it records which edges are reached and where the finger started.
            case MotionEvent.ACTION_DOWN:
                //判断是否在顶部，或者底部
                atTop = isAtTop();
                atBottom = isAtBottom();
                //获取纵向坐标
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //判断 非顶部或者底部
                if (!atTop && !atBottom) {
                    // While neither edge is reached, the start point follows the finger, so the
                    // stretch counts only from where an edge is first hit.
                    touchStartY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                    break;
                }

                // 移动距离
                int offsetY = (int) (ev.getY() - touchStartY);

                boolean pullingAtTop = atTop && offsetY > 0; // 处于顶部拉动
                boolean pullingAtBottom = atBottom && offsetY < 0; // 处于底部拉动
                boolean contentFitsView = atBottom && atTop; // 空白布局
                // If the content fits inside the view, both flags are true, so a drag in either
                // direction stretches.
                if (pullingAtTop || pullingAtBottom || contentFitsView) {

                    // 实现拉动弹性效果
                    offsetY *= DRAG_RATIO;
                    // Halves the offset, so 80 px of finger travel moves the child 40 px. Each
                    // move sets an absolute position from contentRect rather than adding to the
                    // last one.
                    contentView.layout(contentRect.left, contentRect.top + offsetY, contentRect.right, contentRect.bottom + offsetY);
                    dragging = true;
                }

                break;
            // The animation runs from the child's dragged top to its recorded top. The layout is
            // then reset at once, so with a recorded top of 0 the child appears to slide back from
            // where it was dragged.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //获取到移动项，产生动画
                if (dragging) {
                    // 开启动画
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                    anim.setDuration(ANIMATION_DURATION);
                    contentView.startAnimation(anim);

                    // 重置回来
                    contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
                    // Clears the gesture flags; the next DOWN sets them again.
                    atTop = false;
                    atBottom = false;
                    dragging = false;
                }

                break;
        }

        // Every event still reaches ScrollView, so normal scrolling carries on alongside the
        // stretch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断顶部，或者底部
     */
    private boolean isAtTop() {
        // Counts as the top when unscrolled, and also whenever the child is shorter than the
        // visible bottom (height plus scroll), e.g. a 500 px child in an 800 px view.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        // Reached when the child's height is no more than the visible bottom: a 2000 px child in
        // an 800 px view at scrollY 1200 gives 2000 ≤ 2000.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is taken, and only once, after inflation.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The rest rectangle is refreshed after every layout pass, once super has placed the
        // child.
        super.onLayout(changed, l, t, r, b);

        if (contentView == null) {
            return;
        }

        // 子控件的原矩形
        contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

}
