/*
 * Callbacks for one navigation: arrival at the target page, interruption by an interceptor,
 * failure, the target's returned result, and dialog dismissal.
 */
package com.obrinex.route.router;

import app.robot.message.MessageHolder;

public interface RouteCallback2 {
    /**
     * 当前的路由任务已到达目标页面
     */
    void onArrive();

    /**
     * 路由过程被中断，通常是一些拦截器拦截了当前的路由
     */
    void onInterrupt();

    /**
     * 路由过程中发生错误
     */
    void onFail();

    /**
     * 接收目标页面finish时传回的结果
     */
    void onTargetBack(MessageHolder result);


    /**
     * dismiss dialog
     */
    void onDismiss();
}
