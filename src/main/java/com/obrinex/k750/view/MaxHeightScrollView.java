/*
 * Limits a ScrollView's height to half the window height reported by ScreenUtil, so short content
 * takes only the height it needs and longer content scrolls inside that limit.
 */
package com.obrinex.k750.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obrinex.eco_tools.ScreenUtil;

public class MaxHeightScrollView extends ScrollView {
	private int maxHeight;
	private int fallbackHeight = 200;

	public MaxHeightScrollView(Context context) {
		super(context);
		if (!isInEditMode()) {
			readAttributes(context, null);
		}
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			readAttributes(context, attrs);
		}
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode()) {
			readAttributes(context, attrs);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		if (!isInEditMode()) {
			readAttributes(context, attrs);
		}
	}

	private void readAttributes(Context context, AttributeSet attributeSet) {
		// The cap is always half the window height, and no styleable value is read. In edit mode,
		// maxHeight stays 0.
		maxHeight = ScreenUtil.getWindowHeight(context) * 1 / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is discarded in every case, including EXACTLY or a smaller
		// limit. Example: window 1920 gives a cap of 960; content 500 tall measures 500, and
		// content 1500 tall measures 960 and scrolls.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
