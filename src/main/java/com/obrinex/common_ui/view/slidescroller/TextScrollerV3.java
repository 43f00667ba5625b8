/*
 * Uses inflated item layouts that pair the text with an indicator view. The indicator shows only
 * on the selected item, and items fill the container's height. Text styling still comes from
 * applyItemStyle.
 */
package com.obrinex.common_ui.view.slidescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

/**
 * 文字选择器V3（带选中指示视图的“菜单样式”）
 *
 */
public class TextScrollerV3 extends TextScrollerV2 {

    public TextScrollerV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super so that setViewList gives each item the full height.
        itemHeight= LayoutParams.MATCH_PARENT;
    }

    @Override
    protected View createItemView(String text, int pos) {
        ViewGroup itemView= (ViewGroup) View.inflate(getContext(), R.layout.scroll_item,null);
        TextView textView=itemView.findViewById(R.id.tv_scroll_item);
        textView.setText(text);
        // Styled against selection 0, so item 0 starts with its indicator visible.
        updateItemView(itemView,0,pos);
        return itemView;
    }
    @Override
    protected TextView getItemView(int pos){
        if(itemViews!=null&&pos< itemViews.size()){
            ViewGroup view= (ViewGroup) itemViews.get(pos);
            // Returns the inner TextView, so the inherited refreshItemStyles styles the text
            // rather than the container.
            return view.findViewById(R.id.tv_scroll_item);
        }
        return null;
    }

    @Override
    protected void updateItemStyle(int selectedIndex,int itemIndex){
        if(itemViews!=null&&itemViews.size()>=selectedIndex){
            updateItemView( ( ViewGroup) itemViews.get(itemIndex),selectedIndex,itemIndex);
        }

    }
    protected void updateItemView(ViewGroup itemView,int selectedIndex,int itemIndex){
        TextView textView=itemView.findViewById(R.id.tv_scroll_item);
        View verticalView=itemView.findViewById(R.id.v_scroll_item);
        applyItemStyle(textView,itemIndex==selectedIndex );
        // INVISIBLE keeps the indicator's space, so items do not shift when the selection changes.
        verticalView.setVisibility( itemIndex==selectedIndex? View.VISIBLE: View.INVISIBLE );
    }


}
