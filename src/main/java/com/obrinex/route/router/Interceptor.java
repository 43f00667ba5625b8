package com.obrinex.route.router;

import android.content.Context;

/**
 * 功能拦截器
 */
public interface Interceptor {
    /**
     * 拦截路由的执行
     *
     * @param context  上下文对象
     * @param path     路由的路径
     * @param callback 拦截器的操作结果
     */
    void intercept(Context context, String path, InterceptorCallback callback);
}
