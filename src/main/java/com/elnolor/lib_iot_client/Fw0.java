package com.elnolor.lib_iot_client;

public class Fw0 {
}
