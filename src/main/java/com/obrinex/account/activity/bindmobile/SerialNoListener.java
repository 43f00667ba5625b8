/*
 * Lets a host receive the serial number returned by a successful code check.
 */
package com.obrinex.account.activity.bindmobile;

interface SerialNoListener {
    void onSerialNoReceived(String serialNo);
}
