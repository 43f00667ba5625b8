/*
 * Abstract task whose getDelay result TaskQueue uses as the message id it then waits for.
 */
package com.obrinex.k750.robotmanager;

public abstract class DelayedTask {
    public abstract int getDelay();
}
