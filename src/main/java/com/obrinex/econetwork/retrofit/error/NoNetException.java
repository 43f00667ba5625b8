/*
 * Marker exception that ErrorHelper.toNetworkIOException maps to code -9007 with the localized
 * offline tip.
 */
package com.obrinex.econetwork.retrofit.error;

public class NoNetException extends Exception {

}
