package com.obrinex.route.router;

import com.obrinex.route.router.request.RouteRequest;

import app.robot.message.MessageHolder;

/**
 * 路由的回调
 */
public abstract class RouteCallback implements RouteCallback2 {

    /**
     * Receives the opened page's result wrapped in a RouteRequest.
     */
    public void onTargetBack(RouteRequest data) {
    }

    /**
     * 拦截成功
     */
    public void onInterrupted() {
    }

    /**
     * 路由成功
     */
    public void onArrived() {
    }

    /**
     * 路由结束
     */
    public void onFinished() {
    }

    /**
     * 没有找到页面
     */
    public void onLost() {
    }

    @Override
    public void onArrive() {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onTargetBack(MessageHolder result) {
    }

    @Override
    public void onDismiss() {
    }
}
