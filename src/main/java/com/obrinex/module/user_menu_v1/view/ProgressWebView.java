/*
 * WebView that draws its own horizontal progress bar across the top while a page loads. The
 * constructor adds the bar as a child view and installs a WebChromeClient that drives it from load
 * progress. onScrollChanged moves the bar by the scroll offset so it stays at the top of the
 * visible area. Installing another WebChromeClient replaces this one, and the bar then stops
 * updating.
 */
package com.obrinex.module.user_menu_v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 10,
                0, 0);

        progressBar.setLayoutParams(layoutParams);
        this.addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so the next page load
            // brings it back.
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

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
    {
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = left;
        lp.y = top;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }
}
