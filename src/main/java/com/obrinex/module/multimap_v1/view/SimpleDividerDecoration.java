/*
 * A RecyclerView decoration that reserves dividerHeight pixels under every item and paints that
 * gap. getItemOffsets opens the gap, and onDraw fills it for each attached child. Each gap gets a
 * white strip across the list's padded width, with a light gray line drawn over it from an inset
 * on the left. Along that inset only the white strip shows.
 */
package com.obrinex.module.multimap_v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.multimap_v1.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private Paint linePaint;
    private Paint backgroundPaint;
    /**
     * In pixels; the reserved offset and both drawn rects use it, so changing it keeps them in
     * step.
     */
    private int dividerHeight = 1;//分割线高度，默认为1px

    public SimpleDividerDecoration(Context context) {
        this.context = context;
        linePaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.color_eeeeee));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so the last item also gets a gap.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, and each gap is placed from that child's current
        // bottom.
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        //遍历每个Item，分别画分割线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //获取分割线位置
            float top = child.getBottom();
            float bottom = child.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            //值越小，前面左侧越长
            c.drawRect(ScreenUtil.dpToPx(parent.getContext(), 12) + left, top, right, bottom, linePaint);
        }
    }

}
