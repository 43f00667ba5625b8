package com.elnolor.utilcode.locator;

public class ServiceLocator {
}
