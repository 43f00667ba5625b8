/*
 * Declares a single no-argument refresh call, the host type BaseCallback accepts.
 */
package com.obrinex.u2.base;

public interface Refreshable {
    public void refresh();
}
