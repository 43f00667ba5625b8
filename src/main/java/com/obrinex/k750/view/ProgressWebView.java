/*
 * A WebView with a thin horizontal ProgressBar pinned to the top of its visible area. The
 * constructor adds the bar as a child with AbsoluteLayout params. ProgressChromeClient updates the
 * bar's progress and visibility from page loading, and onScrollChanged moves it along with the
 * scroll offset.
 */
package com.obrinex.k750.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    /**
     * Only the XML constructor exists; a later setWebChromeClient call replaces
     * ProgressChromeClient and the bar stops updating.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 10 px high, at position 0,0.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 进度条随页面滑动而滚动
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Children of the WebView scroll with the page, so moving the bar to the scroll offset
        // keeps it at the visible top-left; a scroll to 0,1200 places it at y 1200.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 通过继承WebChromeClient并实现onProgressChanged方法,我们就可以动态地更新进度
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 hides the bar, and any lower value shows it again, so a new load after a
            // finished one displays the bar once more.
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
