/*
 * Supplies the auth info string that APIHelper passes to MtopInvoker.
 */
package com.aliyun.iotx.linkvisual.apiclient;

public interface AuthProvider {
    String getAuthInfo();
}
