package com.elnolor.ngiot.cloud.bean;

public class Meta {
}
