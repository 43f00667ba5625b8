/*
 * Builds each item from an inflated layout that holds a text view and an indicator view. The
 * selected item gets the selected text style and a visible indicator, while the others keep their
 * indicator's space but hide it.
 */
package com.obrinex.k750.view.slidescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

public class TextScrollerV3 extends com.obrinex.k750.view.slidescroller.TextScrollerV2 {
    public TextScrollerV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the parent constructors, so it applies to every later setViewList call.
        layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected View createItemView(String text, int index) {
        ViewGroup v = (ViewGroup) View.inflate(getContext(), R.layout.scroll_item, null);
        TextView tv = v.findViewById(R.id.tv_scroll_item);
        tv.setText(text);
        // Passing 0 as the selected item styles the first item as selected, to match the initial
        // selection.
        updateItemView(v, 0, index);
        return v;
    }

    @Override
    protected TextView getItemView(int index) {
        if (itemViews != null && index < itemViews.size())
            return (TextView) ((ViewGroup) itemViews.get(index))
                .findViewById(R.id.tv_scroll_item);
        return null;
    }

    @Override
    protected void updateItemStyle(int item, int index) {
        if (itemViews == null || itemViews.size() < item)
            return;
        ViewGroup v = (ViewGroup) itemViews.get(index);
        updateItemView(v, item, index);
    }

    protected void updateItemView(ViewGroup v, int item, int index) {
        TextView tv = v.findViewById(R.id.tv_scroll_item);
        View line = v.findViewById(R.id.v_scroll_item);
        applyStyle(tv, index == item);
        // INVISIBLE rather than GONE keeps the indicator's space, so item height does not change
        // with the selection.
        line.setVisibility(index == item ? View.VISIBLE : View.INVISIBLE);
    }
}
