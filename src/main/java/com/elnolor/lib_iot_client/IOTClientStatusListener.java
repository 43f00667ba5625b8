/*
 * Receives the client's login and connection state changes; each callback is an empty default, so
 * subclasses override only those they need.
 */
package com.elnolor.lib_iot_client;

public abstract class IOTClientStatusListener {

    /// 未登录
    public void unLogin(UnLoginType loginType) {

    }

    /// MQ未连接
    public void mqConnecting() {

    }

    /// MQ已连接
    public void mqConnected() {

    }

    /// 线上未连接
    public void connecting() {

    }

    /// 线上已连接
    public void connected() {

    }

    /// 阿里登陆状态
    public void aliLoginStatus(int status) {

    }
}
