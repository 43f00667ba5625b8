/*
 * Shows a fixed picture as the pull-to-refresh indicator, with no animation and no text. The
 * constructor inflates a horizontal or vertical layout, anchors its inner frame according to the
 * pull mode, and applies an optional background from the styled attributes. After construction,
 * only sizing and image visibility change. The state callbacks and label setters do nothing.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class StaticLoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final PullToRefreshBase.Orientation orientation;
    protected AppCompatImageView imageView;
    protected final PullToRefreshBase.Mode mode;
    private FrameLayout innerLayout;

    public StaticLoadingLayout(@NonNull Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;

        // Any orientation other than HORIZONTAL falls through to the vertical layout.
        switch (orientation) {
            case HORIZONTAL:
                LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_horizontal_static_pic, this);
                break;
            case VERTICAL:
            default:
                LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical_static_pic, this);
                break;
        }

        innerLayout = findViewById(R.id.fl_inner);
        imageView = findViewById(R.id.imageView);
        // The cast needs fl_inner's params to be FrameLayout params, as they are when it is a
        // direct child of this FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        switch (mode) {
            case PULL_FROM_END:
                // The inner frame is pinned to the edge facing the scrolled content: top or left
                // for PULL_FROM_END, bottom or right for any other mode.
                lp.gravity = orientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;
                break;
            case PULL_FROM_START:
            default:
                lp.gravity = orientation == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;
                break;
        }
        // The attribute is checked and the drawable null-tested, so without it the default
        // background is kept.
        if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
            Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
            if (null != background) {
                ViewHelper.setBackground(this, background);
            }
        }
        reset();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {

    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }


    @Override
    public void setTextTypeface(Typeface tf) {

    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Needs layout params to be present already, as they are after the view is added to a
        // parent; before that, getLayoutParams returns null and this line throws.
        lp.height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    public final int getContentSize() {
        // Measures the inner frame rather than this view, along the scroll axis. Before the first
        // layout pass, both width and height are 0.
        int size;
        switch (orientation) {
            case HORIZONTAL:
                size = innerLayout.getWidth();
                break;
            case VERTICAL:
            default:
                size = innerLayout.getHeight();
                break;
        }

        return size;
    }

    public final void hideImage() {
        // INVISIBLE keeps the image's space, so hiding it does not change the measured size.
        if (this.imageView.getVisibility() == View.VISIBLE) {
            this.imageView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showImage() {
        // Only INVISIBLE is undone, so an image that was set to GONE stays gone.
        if (View.INVISIBLE == this.imageView.getVisibility()) {
            this.imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * A static picture gives no pull or state feedback, so this and the following state callbacks
     * are empty.
     */
    public final void onPull(float scaleOfLayout) {


    }

    public final void pullToRefresh() {


    }

    public final void refreshing() {


    }

    public final void releaseToRefresh() {


    }

    public final void reset() {


    }
}
