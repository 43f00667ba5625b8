/*
 * Draws a one-pixel line under each row of the more list, reserving the space in getItemOffsets
 * and painting it in onDraw. Rows at position 0 or the last position, and rows that are or
 * directly precede the item keyed robotlanid_10322, get a full-width line. Every other row gets a
 * line inset 12dp from the left, with the inset strip painted white. It reads the same list the
 * adapter shows, so adapter positions index it directly.
 */
package com.obrinex.module.more_list_v1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MoreItemDivider extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private Paint linePaint;
    private Paint backgroundPaint;
    private  ArrayList<MoreListItem> items;

    public MoreItemDivider( ArrayList<MoreListItem> items) {
        this.items = items;
        linePaint = new Paint();
        backgroundPaint = new Paint();
        dividerHeight = 1;
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 1.5 gives 18.0 plus 0.5, which truncates to 18.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        //设置底部分隔线
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //分隔线颜色
        linePaint.setColor(
                ContextCompat.getColor(parent.getContext(), AppResources.color.color_eeeeee));
        backgroundPaint.setColor(
                ContextCompat.getColor(parent.getContext(), AppResources.color.white));

        // Draws under every attached child, including the bottom visible row.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // A child that is being removed or is not yet bound reports a negative position.
            if (position < 0) { // 跳过无效项
                continue;
            }

            if (position == 0) {
                // 第一个项，绘制整个分割线
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight,
                        linePaint);
            } else if (position == items.size() - 1 ||
                    items.get(position).key.equals("robotlanid_10322")||
                    items.get(position+1).key.equals("robotlanid_10322")
            ) {
                // 最后一个项或 robotlanid_10322 项前后，绘制整个分割线
                c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight,
                        linePaint);
            } else {
                // 其他项，绘制部分分割线（左边空12dp）
                float top = child.getBottom();
                float bottom = child.getBottom() + dividerHeight;
                c.drawRect(left + dpToPx(parent.getContext(), 12), top, right, bottom, linePaint);
                //上面画一个背景色，起到空白的布局
                c.drawRect(left, top, left + dpToPx(parent.getContext(), 12), bottom,
                        backgroundPaint);
            }
        }
    }
}
