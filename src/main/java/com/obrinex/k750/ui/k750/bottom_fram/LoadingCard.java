/*
 * Base for the bottom-frame cards: the constructor stores the host and, when the subclass supplies
 * a non-zero id, finds its CardLoadingView and wires the reload button. Subclasses implement
 * bindData for incoming data, while setLoadingState maps state codes onto that view.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.k750.view.CardLoadingView;

public abstract class LoadingCard {

    protected ViewHost owner;
    protected CardLoadingView loadingView;

    public LoadingCard(ViewHost host) {
        owner = host;
        initLoadingView(host);
    }

    private void initLoadingView(ViewHost host) {
        // getLoadingViewId runs from the superclass constructor, before subclass field
        // initializers, so it must return a constant.
        if (getLoadingViewId() != 0) {
            loadingView = (CardLoadingView) host.getView().findViewById(getLoadingViewId());
            loadingView.setOnReloadListener(new CardLoadingView.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    // The spinner is switched on before the subclass sends its refresh command.
                    loadingView.setLoading(true);
                    LoadingCard.this.onReload();
                }
            });
        }
    }

    protected abstract int getLoadingViewId();

    public abstract void bindData(Object obj);

    protected abstract void onReload();

    // state：1、0 显示加载视图，-1 隐藏
    public void setLoadingState(int state) {
        RelativeLayout loadingView = this.loadingView;
        if (loadingView == null) return;
        // Other values leave the view untouched; without a loading view every call does nothing.
        if (state == 1) {
            loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setLoading(false);
        } else if (state == 0) {
            loadingView.setVisibility(View.VISIBLE);
            this.loadingView.setLoading(true);
        } else if (state == -1) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
