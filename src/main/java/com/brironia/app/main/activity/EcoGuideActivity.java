/*
 * Shows the guide layout and wires its enter button to EnterClickListener, which either opens a
 * login route or logs in and opens the main screen. The shared routerCallback lets the login route
 * close this guide when it finishes.
 */
package com.brironia.app.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.obrinex.global.app.R;
import com.obrinex.route.router.RouteCallback;
import com.brironia.app.main.base.EcoBaseActivity;

/**
 * Guide screen whose enter button leads to the main screen or to login.
 */
public class EcoGuideActivity extends EcoBaseActivity {

    /**
     * Finishes the guide once a login route started by EnterClickListener reports that it has
     * finished.
     */
    RouteCallback routerCallback = new RouteCallback() {
        @Override
        public void onFinished() {
            super.onFinished();
            EcoGuideActivity.this.finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initParams(Bundle args) {
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View contentView) {
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doBusiness(Context mContext) {
        // Runs after the layout is bound; mContext becomes the context used for routing.
        findViewById(R.id.btn_enter).setOnClickListener(new EnterClickListener(this, mContext));
    }

    /** The enter button's click, as its view binding calls it. */
    public void onClick(View v) {
        // Each call builds a fresh listener, with this activity as both the guide and the context.
        new EnterClickListener(this, this).onClick(v);
    }

    @Override
    public void onLoginCancelled() {
    }
}
