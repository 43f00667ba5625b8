/*
 * Sleep on/off flags as boxed Integers, 1 for on and 0 for off.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

public class SleepParam {
    public static final Integer SLEEP_ON = 1;
    public static final Integer SLEEP_NOT = 0;
}
