package com.brironia.app.main;

import android.content.Context;

import app.router.Interceptor;

import com.obrinex.route.router.InterceptorCallback;


/**
 * Lets every route through without checking it.
 */
@Interceptor
public class RouteHandler implements com.obrinex.route.router.Interceptor {
    @Override
    public void intercept(Context context, String route, InterceptorCallback callback) {
        callback.onContinue();
    }
}
