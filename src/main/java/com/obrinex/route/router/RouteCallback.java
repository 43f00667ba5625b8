package com.obrinex.route.router;

import com.obrinex.route.router.request.RouteRequest;

/**
 * 路由的回调
 */
public interface RouteCallback {

    /**
     * Receives the opened page's result wrapped in a RouteRequest.
     */
    void onTargetBack(RouteRequest data);

    /**
     * 拦截成功
     */
    void onInterrupted();

    /**
     * 路由成功
     */
    void onArrived();

    /**
     * 路由结束
     */
    void onFinished();

    /**
     * 没有找到页面
     */
    void onLost();
}
