/*
 * Draws a 1-pixel line under every visible row of the more list, either full width or indented by
 * 12 dp with the inset painted in the background color. getItemOffsets reserves that pixel under
 * each row, and onDraw fills it, using the shared items list to see where divider rows sit.
 */
package com.obrinex.robot.robot.more.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.R;

import java.util.ArrayList;

public class MoreItemDivider extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint;
    private Paint backgroundPaint;

    private ArrayList<ListItem> items;

    public MoreItemDivider(ArrayList<ListItem> items) {
        this.items=items;
        dividerPaint = new Paint();
        backgroundPaint = new Paint();
        dividerHeight = 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // dividerHeight is in pixels, not dp.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        int start = parent.getPaddingLeft();
        int end = parent.getWidth() - parent.getPaddingRight();
        // Colors are read from resources on every draw.
        dividerPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.color_eeeeee));
        backgroundPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.white));

        // Every visible child, the last one included, gets a line in its reserved space.
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Children with no adapter position, such as rows being removed, get no line.
            if (position >= 0) {
                if(position==0){
                    canvas.drawRect(start, view.getBottom(), end, view.getBottom() + dividerHeight, dividerPaint);
                }
                else if (position == items.size() - 1 || items.get(position).key.equals("divider") || items.get(position+1).key.equals("divider")) {
                    canvas.drawRect(start, view.getBottom(), end, view.getBottom() + dividerHeight, dividerPaint);
                } else {
                    // 左侧留出12dp的背景色缩进
                    float currentStart = start;
                    float left = view.getBottom();
                    // Example: with no left padding and 12 dp equal to 24 px, pixels 0 to 24 get
                    // the background paint and 24 to the end get the divider paint.
                    float right = ScreenUtils.dpToPx(parent.getContext(), 12.0F) + start;
                    float bottom = view.getBottom() + dividerHeight;
                    canvas.drawRect(right, left, end, bottom, dividerPaint);
                    canvas.drawRect(currentStart, left, right, bottom, backgroundPaint);
                }
            }
        }
    }

}
