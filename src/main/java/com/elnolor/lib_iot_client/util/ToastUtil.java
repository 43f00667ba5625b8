package com.elnolor.lib_iot_client.util;

public class ToastUtil {
}
