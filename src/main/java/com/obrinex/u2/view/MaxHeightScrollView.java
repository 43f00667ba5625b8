/*
 * Scroll view whose height is capped at a value fixed when it is constructed; outside edit mode
 * each constructor computes it from the window height, and onMeasure applies it to every measure
 * pass.
 */
package com.obrinex.u2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obrinex.eco_tools.ScreenUtil;

public class MaxHeightScrollView extends ScrollView {

	private int defaultMaxHeight = 200;
	private int maxHeight;

	public MaxHeightScrollView(Context context) {
		super(context);
		if(!isInEditMode()){
			loadAttributes(context, null);
		}
	}

	private void loadAttributes(Context context, AttributeSet attrs) {
		// The cap is half the window height; for example, a 1920 px window gives 960 px.
		maxHeight = (ScreenUtil.getWindowHeight(context) * 1) / 2;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Replaces the parent's height spec with AT_MOST maxHeight, so the view wraps short
        // content and scrolls beyond the cap; in edit mode maxHeight stays 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
    }  

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!isInEditMode()){
			loadAttributes(context, attrs);
		}
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!isInEditMode()){
			loadAttributes(context, attrs);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MaxHeightScrollView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if(!isInEditMode()){
			loadAttributes(context, attrs);
		}
	}
}
