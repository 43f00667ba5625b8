/*
 * Holds only a preferences file name and one key name; no methods here read or write them.
 */
package com.obrinex.core.cache;

/**
 * 用户缓存
 *
 */
public class UserStore {
    public static final String PREFIX = "user_sp";

    public static final String INFO_KEY = "info";
}
