/*
 * Binds a card to its host and, when getLoadingViewId is nonzero, to a loading view found in the
 * host's view. A reload tap turns the spinner on and then calls onReload. The host later calls
 * updateData and setLoadingState.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.view.View;

import com.obrinex.k750.view.CardLoadingView;

public abstract class BottomCard {
    protected BottomCardHost host;
    protected CardLoadingView loadingView;

    public BottomCard(BottomCardHost bottomCardHost) {
        this.host = bottomCardHost;
        bindLoadingView(bottomCardHost);
    }

    /**
     * This runs from the superclass constructor, before any subclass field is assigned, so
     * getLoadingViewId must not read subclass fields. An id of 0 leaves loadingView null, which
     * makes setLoadingState do nothing.
     */
    private void bindLoadingView(BottomCardHost bottomCardHost) {
        if (getLoadingViewId() != 0) {
            loadingView = bottomCardHost.getView().findViewById(getLoadingViewId());
            loadingView.setOnReloadListener(new CardLoadingView.OnReloadListener() {
                @Override
                public void onReload(View view) {
                    loadingView.setLoading(true);
                    BottomCard.this.onReload();
                }
            });
        }
    }

    // 1: shown without loading, 0: shown loading, -1: hidden.
    public void setLoadingState(int state) {
        if (loadingView == null) {
            return;
        }
        if (state == 1) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoading(false);
        } else if (state == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        } else if (state == -1) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected abstract int getLoadingViewId();
    public abstract void updateData(Object data);
    protected abstract void onReload();
}
