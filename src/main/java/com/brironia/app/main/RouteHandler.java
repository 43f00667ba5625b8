/*
 * A route interceptor marked @AutoRegister that lets every route go on unchanged by calling
 * onContinue at once.
 */
package com.brironia.app.main;

import android.content.Context;

import app.marker.AutoRegister;

import com.obrinex.route.router.InterceptorCallback;


@AutoRegister
public class RouteHandler implements com.obrinex.route.router.Interceptor {
    @Override
    public void intercept(Context context, String route, InterceptorCallback callback) {
        callback.onContinue();
    }
}
