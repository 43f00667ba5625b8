/*
 * WebView with a horizontal ProgressBar added as a child and driven by its own WebChromeClient.
 * onScrollChanged moves the bar to the current scroll offset, so it stays at the top of the
 * visible area.
 */
package com.obrinex.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    @SuppressWarnings("all")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width, 10px tall, at the origin of the WebView's absolute coordinates.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(lp);
        addView(progressBar);
        // Calling setWebChromeClient again replaces this client, and the bar then stops updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)
                progressBar.getLayoutParams();
        // Children of a WebView are placed in content coordinates, so setting the bar to the
        // scroll offset keeps it at the visible top.
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so the next page load brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
