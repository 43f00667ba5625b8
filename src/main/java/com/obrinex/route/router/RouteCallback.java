package com.obrinex.route.router;

import com.obrinex.route.router.request.RouteRequest;

import app.robot.message.MessageHolder;

/**
 * 路由的回调
 */
public abstract class RouteCallback implements RouteCallback2 {

    /**
     * Receives the opened page's result wrapped in a RouteRequest; onTargetBack(MessageHolder)
     * hands it here unless overridden. Likewise onArrive, onInterrupt and onFail call onArrived,
     * onInterrupted and onLost.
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
        onArrived();
    }

    @Override
    public void onInterrupt() {
        onInterrupted();
    }

    @Override
    public void onFail() {
        onLost();
    }

    @Override
    public void onTargetBack(MessageHolder result) {
        RouteRequest request = new RouteRequest();
        request.setExtras(result.getBundle());
        onTargetBack(request);
    }

    @Override
    public void onDismiss() {
    }
}
