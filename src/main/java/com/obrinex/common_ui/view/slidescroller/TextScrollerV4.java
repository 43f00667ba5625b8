/*
 * Gives each item's indicator view a drawable background. It defaults to a built-in resource and
 * can be replaced by the selectedDrawable styled attribute or by setSelectedDrawable.
 */
package com.obrinex.common_ui.view.slidescroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.obrinex.global_common_tools.ui.R;

/**
 * 文字选择器V4
 */
public class TextScrollerV4 extends TextScrollerV3 {

    /**
     * 选中条目的绘图对象
     */
    protected  Drawable selectedDrawable;

    public TextScrollerV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        //默认选中条目的绘图对象
        selectedDrawable=context.getResources().getDrawable(R.drawable.notice_radio_checked);
        // Reads the attribute after the default is set, so it replaces the default only when
        // present.
        readSelectedDrawable(context,attrs);
    }

    @Override
    protected View createItemView(String text, int pos) {
        View itemView=super.createItemView(text,pos);
        View verticalView=itemView.findViewById(R.id.v_scroll_item);
        // The same Drawable object is given to every item created while it is set.
        verticalView.setBackgroundDrawable( selectedDrawable);
        return itemView;
    }

    /**
     * 设置选中条目的绘图对象
     */
    public void setSelectedDrawable(Drawable selectedDrawable) {
        // Only items created after this call use the new drawable; existing items keep theirs.
        this.selectedDrawable=selectedDrawable;
    }

    /**
     * 从自定义属性中读取变量
     */
    protected void readSelectedDrawable(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TextScroller, 0, 0);
        int attributeCount = attributes.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int attribute = attributes.getIndex(i);
            if (attribute == R.styleable.TextScroller_selectedDrawable) {
                selectedDrawable=attributes.getDrawable(attribute);
                break;
            }
        }
        attributes.recycle();
    }
}
