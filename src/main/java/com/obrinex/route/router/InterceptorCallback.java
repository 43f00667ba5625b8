package com.obrinex.route.router;

/**
 * 拦截器的运行结果
 */
public interface InterceptorCallback {
    /**
     * 继续执行路由
     */
    void onContinue();

    /**
     * 中断路由
     */
    void onInterrupt();
}
