/*
 * Lists the three states an ad can be in: none, displayed, or failed to load.
 */
package com.elnolor.recommend.bean;

/**
 * 广告状态
 */
public enum AdState {
    NONE, DISPLAY, LOAD_FAIL
}
