/*
 * Has no fields or methods; SdkLogListener.onHttpLog receives instances of it.
 */
package com.elnolor.lib_iot_client.log;

public class HttpLog {
}
