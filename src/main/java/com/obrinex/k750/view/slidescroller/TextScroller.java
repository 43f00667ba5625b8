/*
 * Builds the scroller's items as TextViews from a list of strings. The selected item is drawn in a
 * larger, bold font in the selected colour, and the others in the normal size, weight and colour.
 * The constructor puts an internal OnSelectListener into the base class field, which restyles
 * every item and then forwards the index to the listener the caller set. setTextList measures the
 * widest string in the selected style, widens itemWidth when needed, builds one view per string
 * and passes them to setViewList.
 */
package com.obrinex.k750.view.slidescroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.global_common_tools.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TextScroller extends com.obrinex.k750.view.slidescroller.ScrollerLayout {
    protected int normalColor = Color.parseColor("#2D2D2D");
    protected int selectedColor = Color.parseColor("#38dbf0");
    protected float normalTextSize;
    protected float selectedTextSize;

    protected List<View> itemViews = new ArrayList<View>();

    public TextScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned to the field directly, because setListener is overridden and only stores the
        // external listener.
        listener = new OnSelectListener() {

            @Override
            public void onItemSelected(int item) {
                for (int i = 0; i < itemViews.size(); i++) {
                    updateItemStyle(item, i);
                }
                if (externalListener != null) {
                    externalListener.onItemSelected(item);
                }
            }
        };
        normalTextSize = getContext().getResources().getDimension(R.dimen.x42);
        selectedTextSize = getContext().getResources().getDimension(R.dimen.x51);
        // Must be set before setViewList, which reads layoutHeight for each item's layout params.
        layoutHeight = (int) getContext().getResources().getDimension(R.dimen.x65);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextScroller, 0, 0);
        int n = a.getIndexCount();
        // Only goes through the attributes actually present in the XML, so any that are absent
        // keep the defaults set above.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.TextScroller_normalColor) {
                normalColor = a.getColor(attr, normalColor);
            } else if (attr == R.styleable.TextScroller_selectedColor) {
                selectedColor = a.getColor(attr, selectedColor);
            }
        }
        a.recycle();
    }

    protected View createItemView(String text, int index) {
        TextView v = new TextView(getContext());
        v.setText(text);
        // The first item starts out styled as selected, because setViewList starts with index 0
        // selected.
        applyStyle(v, index == 0);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    protected TextView getItemView(int index) {
        if (itemViews != null && index < itemViews.size())
            return (TextView) itemViews.get(index);
        return null;
    }

    protected void updateItemStyle(int item, int index) {
        TextView v = getItemView(index);
        if (v != null)
            applyStyle(v, item == index);
    }

    protected void measureMaxWidth(List<String> textList) {
        TextView t = new TextView(getContext());
        // Measures in the selected style, bold at the larger size, which is the widest way a
        // string is drawn.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        float width;
        int maxWidth = 0;
        for (String s : textList) {
            // Adding 1 after truncating rounds up: a width of 187.6 becomes 188.
            width = (int) DisplayUtils.getTextWidth(t, s) + 1;
            if (width > maxWidth)
                maxWidth = (int) width;
        }

        // Only ever widens itemWidth, so a wider list set earlier keeps its width for later lists.
        if (maxWidth > itemWidth) {
            itemWidth = maxWidth;
        }
    }

    /**
     * The setters below do not restyle existing views, so this method needs to be called after
     * them.
     */
    public void refreshStyles() {
        if (itemViews == null)
            return;
        int n = itemViews.size();
        for (int i = 0; i < n; i++) {
            applyStyle(getItemView(i), selectedIndex == i);
        }
    }

    public TextScroller setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public TextScroller setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
        return this;
    }

    public TextScroller setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public TextScroller setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    protected void applyStyle(TextView v, boolean selected) {
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : normalTextSize);
        v.setTextColor(selected ? selectedColor : normalColor);
        v.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }

    private OnSelectListener externalListener;

    @Override
    public void setListener(OnSelectListener listener) {
        this.externalListener = listener;
    }

    public void setTextList(List<String> textList) {
        if (textList == null ||
            textList.size() == 0) {
            return;
        }
        itemViews.clear();

        // Runs before the views are built and added, because setViewList gives each view itemWidth
        // as its layout width.
        measureMaxWidth(textList);

        View v;
        String s;
        for (int i = 0; i < textList.size(); i++) {
            s = textList.get(i);
            v = createItemView(s, i);
            itemViews.add(v);
        }

        setViewList(itemViews);
    }
}
