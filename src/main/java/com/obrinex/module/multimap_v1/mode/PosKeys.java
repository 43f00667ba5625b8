/*
 * Holds position type keys whose values equal their field names.
 */
package com.obrinex.module.multimap_v1.mode;

/**
 * <p>
 * Describe: 位置类型key
 */
public class PosKeys {

    public final static String chargePos = "chargePos";
    public final static String deebotPos = "deebotPos";

}
