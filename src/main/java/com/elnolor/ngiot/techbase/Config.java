package com.elnolor.ngiot.techbase;

/**
 * 所有配置的顶层接口，用于方便 setConfig(Config) 方法传参
 */
public interface Config {
}
