package com.brironia.app.main.base;

import com.obrinex.base.component.BaseActivity;

/**
 * Base of the app's own screens: the BaseActivity life cycle plus the shared view setup.
 */
public abstract class EcoBaseActivity extends BaseActivity {

    /**
     * Lets the screen draw under a transparent status bar; subclasses call it from initView.
     */
    protected void initBaseView() {
        setTransparentStatusBar();
    }
}
