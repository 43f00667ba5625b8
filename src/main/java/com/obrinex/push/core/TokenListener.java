/*
 * Callback receiving a newly issued token along with its provider kind.
 */
package com.obrinex.push.core;

public interface TokenListener {

    public void onTokenReceived(PushKind kind, String token);
}
