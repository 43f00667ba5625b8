/*
 * Single-method callback through which a string result is delivered.
 */
package com.obrinex.account.activity.bindmobile;

interface TextResultCallback {
    void onResult(String str);
}
