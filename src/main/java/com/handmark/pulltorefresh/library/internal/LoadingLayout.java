/*
 * Builds the header or footer view from one inflated layout and keeps its parts in fields for the
 * subclasses. The public state calls (pullToRefresh, releaseToRefresh, refreshing, reset) first
 * set the label and then call the matching abstract hook, so subclasses only move the image.
 * onPull just forwards the pull amount to onPullImpl. The labels must be set through the setters
 * before the state calls, or the label is set to null, which shows as empty text.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * The header or footer of a pull-to-refresh view: an image, a progress bar and a label in an
 * inner frame pinned to the edge the list is pulled from. The state calls change the label and
 * hand over to the subclass's image handling.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Decides, with orientation, which edge the inner frame is pinned to.
     */
    protected final PullToRefreshBase.Mode mode;
    protected final PullToRefreshBase.Orientation orientation;
    protected final FrameLayout innerLayout;
    protected final ImageView headerImage;
    protected final ProgressBar headerProgress;
    private final TextView headerText;
    private final TextView subHeaderText;
    /**
     * The three labels start null and are only stored by their setters; they show on the next
     * state call.
     */
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.orientation = orientation;
        // Inflates into this frame, so every findViewById below depends on the layout holding
        // those ids.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        innerLayout = findViewById(R.id.fl_inner);
        headerImage = findViewById(R.id.pull_to_refresh_image);
        headerProgress = findViewById(R.id.pull_to_refresh_progress);
        headerText = findViewById(R.id.pull_to_refresh_text);
        subHeaderText = findViewById(R.id.pull_to_refresh_sub_text);

        LayoutParams lp = (LayoutParams) innerLayout.getLayoutParams();
        boolean vertical = orientation != PullToRefreshBase.Orientation.HORIZONTAL;
        // A footer (PULL_FROM_END) hugs its top or left edge, next to the list; a header hugs its
        // bottom or right. A vertical header therefore gets BOTTOM and a horizontal footer gets
        // LEFT.
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END
                ? (vertical ? Gravity.TOP : Gravity.LEFT) : (vertical ? Gravity.BOTTOM : Gravity.RIGHT);
        // Only a drawable actually given in the attrs replaces the background; a missing or null
        // value keeps the default.
        if (attrs != null && attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
            Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
            if (background != null) {
                ViewHelper.setBackground(this, background);
            }
        }
        // Called from the constructor, before the subclass constructor runs, so overrides of this
        // and of onLoadingDrawableSet must not use subclass fields. A return of 0 means no default
        // image.
        int defaultDrawable = getDefaultDrawableResId();
        if (defaultDrawable != 0) {
            setLoadingDrawable(context.getResources().getDrawable(defaultDrawable));
        }
        // The progress bar starts GONE and only becomes visible through subclass hooks or
        // showViews.
        headerProgress.setVisibility(View.GONE);
    }

    /**
     * Requires the view to already have layout params from its parent; it changes them in place
     * and asks for a new layout.
     */
    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    /** The size of the inner frame along the pull: how far a pull must go to refresh. */
    public final int getContentSize() {
        return orientation == PullToRefreshBase.Orientation.HORIZONTAL ? innerLayout.getWidth() : innerLayout.getHeight();
    }

    /**
     * INVISIBLE rather than GONE keeps the views' space, so the layout size does not change while
     * hidden.
     */
    public final void hideViews() {
        headerText.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.INVISIBLE);
        headerImage.setVisibility(View.INVISIBLE);
    }

    public final void showViews() {
        headerText.setVisibility(View.VISIBLE);
        // Only views hidden by hideViews come back. A progress bar that is GONE, as it is outside
        // refreshing, stays GONE.
        if (headerProgress.getVisibility() == View.INVISIBLE) {
            headerProgress.setVisibility(View.VISIBLE);
        }
        if (headerImage.getVisibility() == View.INVISIBLE) {
            headerImage.setVisibility(View.VISIBLE);
        }
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        headerText.setText(pullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        headerText.setText(releaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        headerText.setText(refreshingLabel);
        refreshingImpl();
    }

    /**
     * Restores the image and removes the progress bar before the subclass hook, so a hook can rely
     * on that starting state.
     */
    public final void reset() {
        headerText.setText(pullLabel);
        headerImage.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.GONE);
        resetImpl();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        subHeaderText.setText(label);
        // A null or empty label hides the second line with GONE, so it takes no space.
        subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void setLoadingDrawable(Drawable drawable) {
        headerImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        headerText.setTypeface(tf);
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
