/*
 * Route interceptor that lets every path through unchanged, continuing the callback at once
 * without using the context or path.
 */
package com.brironia.app.main;

import android.content.Context;

import com.obrinex.route.router.Interceptor;
import com.obrinex.route.router.InterceptorCallback;

import app.routing.meta.Alias;

@Alias
public class DefaultRouteHandler implements Interceptor {

    @Override
    public void intercept(Context context, String path, InterceptorCallback callback) {
        callback.onContinue();
    }
}
