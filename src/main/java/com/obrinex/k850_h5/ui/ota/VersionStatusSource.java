/*
 * Abstract source of an integer status code that subclasses must supply.
 */
package com.obrinex.k850_h5.ui.ota;

public abstract class VersionStatusSource {

    public abstract int getStatusCode();

}
