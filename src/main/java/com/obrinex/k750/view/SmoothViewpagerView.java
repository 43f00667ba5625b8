package com.obrinex.k750.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The notices' pager: common_ui's SmoothViewpagerView (paging that can be switched off) under the
 * name the K750 notices use.
 */
public class SmoothViewpagerView extends com.obrinex.common_ui.view.SmoothViewpagerView {

    public SmoothViewpagerView(Context context) {
        super(context);
    }

    public SmoothViewpagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
