/*
 * Declares event delivery with an int code, a result string and two objects, a host to refresh,
 * and clearing.
 */
package com.obrinex.u2.base;

public interface BaseCallback {
    
    public void setRefreshable(Refreshable host);

    public void onEvent(int event, String result, Object obj, Object obj2);

    public void clear();
}
