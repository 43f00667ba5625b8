package com.obrinex.nativepage;

/**
 * 页面跳转常用的NativeURL
 */
public class JumpConstants {
    /**
     * zdView页面跳转
     */
    public static final String ZD_VIEW_CLICK_URL = "zdView";
}
