/*
 * Draws a 1 px separator under every RecyclerView item. getItemOffsets reserves the gap below each
 * child, and onDraw paints that gap white across the padded width, then overlays it with
 * color_eeeeee starting 12 dp in from the left.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Measured in pixels, not dp; the offset reserved and the strip drawn use the same value, so
     * the two always match.
     */
    private int dividerHeight = 1;
    private Paint dividerPaint;
    private Paint backgroundPaint;
    private Context context;

    public SimpleDividerDecoration(Context context) {
        this.context = context;
        dividerPaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(context.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int count = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < count; i++) {
            final View itemView = parent.getChildAt(i);
            final float top = itemView.getBottom();
            final float bottom = itemView.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            c.drawRect(left + ScreenUtil.dpToPx(parent.getContext(), 12.0F), top, right, bottom, dividerPaint);
        }

    }
}
