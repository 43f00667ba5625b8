package com.obrinex.robot.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The robot screens' name for the web view with a loading progress bar.
 */
public class ProgressWebView extends com.obrinex.base.ui.ProgressWebView {

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
