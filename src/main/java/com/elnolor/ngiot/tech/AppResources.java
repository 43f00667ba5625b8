package com.elnolor.ngiot.tech;

public class AppResources {
}
