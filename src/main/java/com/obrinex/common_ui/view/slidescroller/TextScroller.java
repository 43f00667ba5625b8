/*
 * Specializes the scroller for a list of strings. setTextList sizes the items to the widest
 * string, creates one TextView per string and hands them to setViewList. Selection is shown by
 * switching each item between the normal and selected color, size and weight. The constructor puts
 * an internal listener into the base listener field; it restyles every item on each selection,
 * then forwards to the caller's listener. Colors start from the defaults, and the TextScroller
 * styled attributes can override them.
 */
package com.obrinex.common_ui.view.slidescroller;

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

/**
 * 文字选择器
 *
 */
public class TextScroller extends ScrollerLayout{
    /**正常的颜色*/
    protected int normalColor=Color.parseColor("#36518a");
    /**正常时的文字尺寸*/
    protected float normalTextSize;
    /**选中时的颜色*/
    protected int selectedColor=Color.parseColor("#60d1e0");
    /**选中时的文字尺寸*/
    protected float selectedTextSize;
    /**每个文字条目视图*/
    protected List<View> itemViews=new ArrayList<>();
    /**条目被点击或选择时的回调*/
    protected ScrollerLayout.OnItemSelectedListener callerListener;

    /**
     * Sizes are in pixels from dimension resources. The base listener field always holds the
     * restyling listener; setListener is overridden to store the caller's listener in callerListener.
     */
    public TextScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimensions are read as pixels, matching the COMPLEX_UNIT_PX sizes set in applyItemStyle.
        // itemHeight becomes the height in each item's LayoutParams.
        normalTextSize=getContext().getResources().getDimension(R.dimen.x42);
        selectedTextSize =getContext().getResources().getDimension(R.dimen.x51);
        itemHeight= (int) getContext().getResources().getDimension(R.dimen.x65);
        listener =new ScrollerLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Restyles every item, so the previously selected one returns to the normal style.
                for (int i = 0; i < itemViews.size(); i++) {
                    updateItemStyle(index,i);
                }
                if(callerListener!=null){
                    callerListener.onItemSelected(index);
                }
            }
        };

        // Runs after the defaults are set, so only attributes actually present replace them.
        readStyleAttributes(context,attrs);
    }
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TextScroller, 0, 0);
        int attributeCount = attributes.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int attribute = attributes.getIndex(i);
            if (attribute == R.styleable.TextScroller_normalColor) {
                normalColor=attributes.getColor(attribute, normalColor);
            } else if (attribute == R.styleable.TextScroller_selectedColor) {
                selectedColor=attributes.getColor(attribute, selectedColor);
            }
        }
        attributes.recycle();
    }

    protected View createItemView(String text, int pos){
        TextView textView=new TextView(getContext());
        textView.setText(text);
        // Only position 0 starts selected, matching setViewList resetting the selection to 0.
        applyItemStyle(textView, (pos==0));
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    protected TextView getItemView(int pos){
        // Positions past the end of the list return null.
        if(itemViews!=null&&pos< itemViews.size()){
            return (TextView) itemViews.get(pos);
        }
        return null;
    }

    protected void updateItemStyle(int selectedIndex,int itemIndex){
        TextView view=getItemView(itemIndex);
        if(view!=null){
            applyItemStyle(view,selectedIndex==itemIndex);
        }
    }

    /**
     * 计算所有条目文字的最大尺寸
     * （放在所有文字视图生成前）
     */
    protected void measureItemWidth(List<String> textList){
        TextView textView=new TextView(getContext());
        // Measured at the selected size in bold, the largest style an item can take, so the width
        // also fits the selected state.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,selectedTextSize);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int maxWidth=0;
        for(String text:textList){
            int w=(int) DisplayUtils.getTextWidth(textView,text);
            w+=1;//多出1像素空间，防止等宽的条目出现省略号
            if(w>maxWidth){
                maxWidth=w;
            }
        }

        // This only ever widens itemWidth. With itemWidth 216 and a widest text of 240 px, items
        // become 241 px wide; narrower texts keep 216.
        if(maxWidth>itemWidth){
            itemWidth=maxWidth;
        }
    }

    /**
     * 根据状态调整项目视图
     */
    public void refreshItemStyles(){
        // Call this after changing colors or sizes through the setters below, which do not restyle
        // existing items.
        if(itemViews==null){
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            applyItemStyle(getItemView(i), (selectedIndex==i));
        }
    }

    /**
     * The setters return this for chaining and only affect styling applied afterwards.
     */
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

    /**
     * 应用条目文本的样式
     */
    protected void applyItemStyle(TextView view,boolean selected){
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,selected? selectedTextSize : normalTextSize);
        view.setTextColor(selected? selectedColor : normalColor);
        view.setTypeface(Typeface.defaultFromStyle(selected? Typeface.BOLD: Typeface.NORMAL));
    }


    /**
     * The caller's listener is kept separately, so the restyling listener in the base field is
     * never replaced.
     */
    @Override
    public void setListener(OnItemSelectedListener listener) {
        this.callerListener=listener;
    }

    /**
     * 设置文字列表
     */
    public void setTextList(List<String> textList) {
        // Null or empty lists are ignored. Otherwise itemViews is rebuilt, so getItemView indices
        // match the new texts.
        if(textList==null||textList.size()==0){
            return;
        }
        itemViews.clear();
        //在所有文字视图生成前，先计算最大宽度，为了设定后续的文本视图的大小
        measureItemWidth(textList);
        for (int i=0;i< textList.size();i++) {
            String text=textList.get(i);
            View itemView=createItemView(text,i);
            itemViews.add(itemView);
        }
        setViewList(itemViews);
    }
}
