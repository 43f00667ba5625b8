/*
 * GridView that measures to its full content height for use inside a scrolling parent, and can
 * draw grid lines over its cells. setDrawBorder turns on the lines drawn in dispatchDraw, after
 * the children, so the lines sit on top of them. setFilled also draws vertical lines for the empty
 * slots of an incomplete last row. Both flags are only read at draw time.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.obrinex.base.R;
import com.obrinex.utils.KeyboardUtils;

public class NoScrollGridView extends GridView {

    private boolean drawBorder = false;
    private boolean filled = false;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawBorder) return;

        int count = getChildCount();
        // The column count is the grid width divided by the first child's width; for example, 360
        // px with 120 px cells gives 3.
        int columns = count > 0 ? getWidth() / getChildAt(0).getWidth() : 0;
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getContext().getResources().getColor(R.color.gray_f2f2f2));
        strokePaint.setStrokeWidth(KeyboardUtils.getDensity(this.getContext()) * 1.0f);
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // The last cell of a row gets only a bottom line, cells in an incomplete last row only
            // a right line, all others both; with 7 cells in 3 columns, index 2 gets a bottom
            // line, 6 a right line and 4 both.
            if ((i + 1) % columns == 0) {

                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), strokePaint);
            } else if (i + 1 > count - count % columns) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), strokePaint);
            } else {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), strokePaint);
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), strokePaint);
            }
        }

        if (filled && columns > 0) {
            int modNums = count % columns;
            if (modNums == 0) return;
            // Each missing slot in the last row gets a vertical line one cell width further right
            // of the last child; 7 cells in 3 columns leave 2 slots, with lines at its right edge
            // and one cell width beyond.
            for (int i = 0; i < columns - modNums; i++) {
                View cell = getChildAt(count - 1);
                canvas.drawLine(cell.getRight() + cell.getWidth() * i,
                        cell.getTop(),
                        cell.getRight() + cell.getWidth() * i,
                        cell.getBottom(), strokePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The very large AT_MOST height makes the grid lay out all rows at their full height
        // instead of scrolling them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
