/*
 * Callback that receives one string result.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

public interface StringCallback{
    void onResult(String value);
}
