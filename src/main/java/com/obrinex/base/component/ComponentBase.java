/*
 * Declares the steps a screen component supplies: a layout id, parameters from a Bundle, view
 * setup, business work with a Context, resume and destroy.
 */
package com.obrinex.base.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Package-private, so only visible inside com.obrinex.base.component.
 */
interface ComponentBase {

    View getView();

    void onResume3();
    void destroy();
    void doBusiness(Context mContext);


    void initParams(Bundle parms);

    void initView(final View view);

    int getLayoutId();
}
