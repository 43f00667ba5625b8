package com.elnolor.ngiot.client;

public class Platform {
}
