/*
 * Single-method callback that hands received string content to its implementer.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

/**
 * 字符串数据回调。
 */
public interface MapTextCallback {

    void onMapText(String content);
}
