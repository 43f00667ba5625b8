/*
 * Single-method contract for an object that returns authorization information as a string.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public interface AuthInfoProvider {
    String getAuthInfo();
}
