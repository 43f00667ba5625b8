package com.obrinex.bigdata;

/**
 * 数据上报模块的无需改变的定义值
 */
public final class BuildConfig {
	public static final boolean DEBUG_MODE = false;

	public static final String BUILD_TYPE = "release";

	public static final String EMPTY_PREFIX = "";

}
