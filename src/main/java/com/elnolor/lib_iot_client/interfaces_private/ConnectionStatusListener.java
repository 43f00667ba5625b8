/*
 * Callbacks that report connection lifecycle changes, such as closing, reconnecting, login status
 * and message-channel authentication failure.
 */
package com.elnolor.lib_iot_client.interfaces_private;

public interface ConnectionStatusListener {
    void OnConnectionClosed();
    void OnConnectionClosedOnError();
    void OnReconnectingIn(); //正在重连
    void OnReconnectionFailed();   //重连失败
    void OnReconnectionSuccessful();   //重连成功
    void OnAliLoginStatus(int loginStatus);
    void OnRmsgAuthFail();
}
