/*
 * Wraps one of four loading-layout implementations behind ILoadingLayout, picked once from the
 * animation style passed to the constructor. Every method runs the same ROTATE, LOTTIE, FLIP,
 * STATIC_PIC chain, tests the stored style and forwards to the matching field, so only that field
 * is ever read. If the style matches none of the four, no layout is built and every call falls
 * through: queries return 0, null or false, and commands do nothing. Adding a style means adding a
 * field, a constructor branch and a branch in every method.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Delegates every call to the loading layout created for the chosen animation style.
 */
public class LoadingLayoutHolder implements ILoadingLayout {

    /**
     * At most one of these four fields is assigned, by the constructor. The rest stay null, and
     * each method reads only the one matching animationStyle.
     */
    private LoadingLayout rotateLayout;
    /**
     * Typed as LoadingLayoutV2, because the Lottie-based layout derives from that base rather than
     * from LoadingLayout.
     */
    private LoadingLayoutV2 lottieLayout;
    private LoadingLayout flipLayout;
    /**
     * The static-picture layout is a FrameLayout of its own, not a LoadingLayout, which is why
     * show and hide call different method names for it.
     */
    private StaticLoadingLayout staticLayout;
    /**
     * Fixed for the holder's life. It is compared with equals on the enum constant, so a null
     * style matches no branch.
     */
    private final PullToRefreshBase.AnimationStyle animationStyle;

    public LoadingLayoutHolder(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs, PullToRefreshBase.AnimationStyle animationStyle) {
        this.animationStyle = animationStyle;
        // Building a layout inflates its views, and for LOTTIE also loads its animation files
        // synchronously, so only the chosen layout is created.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout = new RotateLoadingLayout(context, mode, scrollDirection, attrs);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout = new AnimateLoadingLayout(context, mode, scrollDirection, attrs);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout = new FlipLoadingLayout(context, mode, scrollDirection, attrs);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout = new StaticLoadingLayout(context, mode, scrollDirection, attrs);
        }
    }

    public int getContentSize() {
        // Stays 0 when no layout exists. Otherwise the chosen layout reports the extent of its
        // content along the scroll axis.
        int size = 0;
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            size = rotateLayout.getContentSize();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            size = lottieLayout.getContentSize();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            size = flipLayout.getContentSize();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            size = staticLayout.getContentSize();
        }
        return size;
    }

    public View getView() {
        // Returns the layout itself, since each implementation is a View. It is null when no style
        // matched, so callers adding it to a parent need one of the four styles.
        View view = null;
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            view = rotateLayout;
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            view = lottieLayout;
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            view = flipLayout;
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            view = staticLayout;
        }
        return view;
    }

    public ViewParent getParent() {
        // null both when no layout exists and when the layout has not yet been added to a parent.
        ViewParent parent = null;
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            parent = rotateLayout.getParent();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            parent = lottieLayout.getParent();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            parent = flipLayout.getParent();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            parent = staticLayout.getParent();
        }
        return parent;
    }

    public int getVisibility() {
        // Defaults to 0, which equals View.VISIBLE, so with no layout the holder reports itself
        // visible while isShown reports false.
        int visibility = 0;
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            visibility = rotateLayout.getVisibility();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            visibility = lottieLayout.getVisibility();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            visibility = flipLayout.getVisibility();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            visibility = staticLayout.getVisibility();
        }
        return visibility;
    }

    public void hide() {
        // The view-based layouts hide their child views through hideViews. The static layout only
        // makes its image INVISIBLE, leaving its frame and background in place.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.hideViews();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.hideViews();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.hideViews();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.hideImage();
        }
    }

    public boolean isShown() {
        // isShown also needs the view to be attached and every ancestor to be visible, so it can
        // be false while getVisibility reports VISIBLE.
        boolean isShown = false;
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            isShown = rotateLayout.isShown();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            isShown = lottieLayout.isShown();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            isShown = flipLayout.isShown();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            isShown = staticLayout.isShown();
        }
        return isShown;
    }

    public void onPull(float scaleOfLayout) {
        // The pull scale is forwarded unchanged and each layout decides how to use it; the static
        // layout ignores it.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.onPull(scaleOfLayout);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.onPull(scaleOfLayout);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.onPull(scaleOfLayout);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.onPull(scaleOfLayout);
        }
    }

    public void pullToRefresh() {
        // State changes are forwarded as they arrive. The holder keeps no state of its own, so the
        // chosen layout alone decides how an out-of-order call behaves.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.pullToRefresh();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.pullToRefresh();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.pullToRefresh();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.pullToRefresh();
        }
    }

    public void releaseToRefresh() {
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.releaseToRefresh();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.releaseToRefresh();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.releaseToRefresh();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.releaseToRefresh();
        }
    }

    public void refreshing() {
        // For LOTTIE this starts the looping refresh clip; for STATIC_PIC it has no effect.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.refreshing();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.refreshing();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.refreshing();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.refreshing();
        }
    }

    public void reset() {
        // For LOTTIE this cancels the running clip, which also stops the pull chain from switching
        // to its looping clip.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.reset();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.reset();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.reset();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.reset();
        }
    }

    public void setHeight(int height) {
        // For the static layout this writes into the existing layout params and requests a layout,
        // so the view must already have params, for example after being added to a parent.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setHeight(height);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setHeight(height);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setHeight(height);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setHeight(height);
        }
    }

    public void setVisibility(int visibility) {
        // Sets visibility on the whole layout view, unlike hide and show, which act only on its
        // children or its image.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setVisibility(visibility);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setVisibility(visibility);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setVisibility(visibility);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setVisibility(visibility);
        }
    }

    public void setWidth(int width) {
        // Same path as setHeight, applied to the width.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setWidth(width);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setWidth(width);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setWidth(width);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setWidth(width);
        }
    }

    public void show() {
        // Counterpart of hide: showViews for the view-based layouts, and showImage for the static
        // layout, which restores the image only if it is INVISIBLE.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.showViews();
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.showViews();
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.showViews();
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.showImage();
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Label, drawable and typeface setters are forwarded for every style, but the static
        // layout ignores all of them.
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setLastUpdatedLabel(label);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setLastUpdatedLabel(label);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setLastUpdatedLabel(label);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setLoadingDrawable(imageDrawable);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setLoadingDrawable(imageDrawable);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setLoadingDrawable(imageDrawable);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setLoadingDrawable(imageDrawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setPullLabel(pullLabel);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setPullLabel(pullLabel);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setPullLabel(pullLabel);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setRefreshingLabel(refreshingLabel);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setRefreshingLabel(refreshingLabel);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setRefreshingLabel(refreshingLabel);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setReleaseLabel(releaseLabel);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setReleaseLabel(releaseLabel);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setReleaseLabel(releaseLabel);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setReleaseLabel(releaseLabel);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        if (PullToRefreshBase.AnimationStyle.ROTATE.equals(animationStyle)) {
            rotateLayout.setTextTypeface(tf);
        } else if (PullToRefreshBase.AnimationStyle.LOTTIE.equals(animationStyle)) {
            lottieLayout.setTextTypeface(tf);
        } else if (PullToRefreshBase.AnimationStyle.FLIP.equals(animationStyle)) {
            flipLayout.setTextTypeface(tf);
        } else if (PullToRefreshBase.AnimationStyle.STATIC_PIC.equals(animationStyle)) {
            staticLayout.setTextTypeface(tf);
        }
    }
}
