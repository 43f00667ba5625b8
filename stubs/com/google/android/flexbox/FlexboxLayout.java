// Stand-in for Flexbox (not served here): a layout that puts its children in rows, left to right, wrapping when asked.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {
    public static final int SHOW_DIVIDER_NONE = 0;
    public static final int NOT_SET = -1;
    private final List<FlexLine> lines = new ArrayList<>();
    private List<FlexLine> shown = lines;
    private int flexWrap = FlexWrap.NOWRAP;
    private int maxLine = NOT_SET;

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /**
     * The mode is ignored, so no divider is ever drawn, unlike Flexbox, which draws dividers
     * between items or lines as the mode asks.
     */
    public void setShowDivider(int mode) {
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    /** The lines of the last measure; those past the returned list are not shown. */
    public List<FlexLine> getFlexLinesInternal() {
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        lines.clear();
        FlexLine line = new FlexLine();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Only wrapping starts a new line, so with NOWRAP every child stays on one line at its
            // measured width, unlike Flexbox, where children shrink by their flexShrink to fit.
            if (flexWrap == FlexWrap.WRAP && bounded && !line.indices.isEmpty() && line.mainSize + w > inner) {
                lines.add(line);
                line = new FlexLine();
            }
            line.indices.add(i);
            line.mainSize += w;
            line.crossSize = Math.max(line.crossSize, h);
        }
        if (!line.indices.isEmpty()) {
            lines.add(line);
        }
        shown = getFlexLinesInternal();
        if (maxLine > 0 && shown.size() > maxLine) {
            shown = shown.subList(0, maxLine);
        }
        int height = getPaddingTop() + getPaddingBottom();
        int used = 0;
        for (FlexLine l : shown) {
            height += l.crossSize;
            used = Math.max(used, l.mainSize);
        }
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
        int y = getPaddingTop();
        for (FlexLine line : shown) {
            int x = getPaddingLeft();
            for (int i : line.indices) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x = left + child.getMeasuredWidth() + lp.rightMargin;
            }
            y += line.crossSize;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // These are plain margin params, not Flexbox's own LayoutParams, so flexGrow, flexShrink,
        // order and the other flex attributes are not read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
