/*
 * Single-method callback that receives a result as a string.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

public interface ResultCallback {
    void onResult(String result);
}
