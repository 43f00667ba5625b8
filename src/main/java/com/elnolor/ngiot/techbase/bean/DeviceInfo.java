package com.elnolor.ngiot.techbase.bean;

public class DeviceInfo {
}
