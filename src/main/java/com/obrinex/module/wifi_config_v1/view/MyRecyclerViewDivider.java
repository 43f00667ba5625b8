/*
 * RecyclerView decoration that leaves a fixed gap beneath every item and no gap on the other
 * sides.
 */
package com.obrinex.module.wifi_config_v1.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * The gap in pixels, added below every item including the last, since no position is checked.
     */
    private int spacing;

    /**
     * int 传递进来间距值
     *
     * @param spacing
     */
    public MyRecyclerViewDivider(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 设置间距规则
        outRect.set(0, 0, 0, spacing);

    }
}
