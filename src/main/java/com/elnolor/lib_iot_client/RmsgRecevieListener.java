package com.elnolor.lib_iot_client;

public interface RmsgRecevieListener {
}
