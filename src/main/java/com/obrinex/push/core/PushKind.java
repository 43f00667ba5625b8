/*
 * Identifies the push provider; each name also keys the saved token.
 */
package com.obrinex.push.core;

public enum PushKind {
    /**
     * Firebase
     */
    FIREBASE,

    /**
     * JPush
     */
    JPUSH
}
