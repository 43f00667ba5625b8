package com.elnolor.logger.impl;

public class DefaultLogger {
}
