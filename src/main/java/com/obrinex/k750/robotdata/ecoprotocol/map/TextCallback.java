/*
 * Single-method callback that receives one string.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

public interface TextCallback {
    void onText(String text);
}
