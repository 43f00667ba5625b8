package com.elnolor.ngiot.localtech;

public class IotNsdListener {
}
