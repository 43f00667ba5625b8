package com.obrinex.k750.ui.k750.bottom_fram;

/** The robot's data as the bottom panel reads it: the cached value under a key, or null. */
public interface DataBridge {
    Object getData(String key);
}
