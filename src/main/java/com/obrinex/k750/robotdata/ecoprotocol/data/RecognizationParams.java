/*
 * Item id constants with two lookups turning an id into display text; ids outside 1 to 6,
 * including ITEM_UNKOWN, map to an empty string.
 */
package com.obrinex.k750.robotdata.ecoprotocol.data;

import com.obrinex.robot.multilang.MultiLangBuilder;

public class RecognizationParams {
    public static final String ACT_START = "start";
    public static final String ACT_STOP = "stop";
    public static final int ITEM_BIN = 1;
    public static final int ITEM_CARPET = 4;
    public static final int ITEM_CHARGER = 2;
    public static final int ITEM_RUG = 3;
    public static final int ITEM_SHOE = 5;
    public static final int ITEM_UNKOWN = 0;
    public static final int ITEM_WIRE = 6;

    /**
     * Ids other than 4 are resolved by resource key through the MultiLangBuilder provider, so the
     * text follows its language; 4 returns a fixed literal, and 7 returns "".
     */
    public static String getString(int i) {
        return i == 1 ? MultiLangBuilder.getProvider().getString("robotlanid_10129") : i == 2 ? MultiLangBuilder.getProvider().getString("robotlanid_10125") : i == 3 ? MultiLangBuilder.getProvider().getString("robotlanid_10257") : i == 4 ? "地垫" : i == 5 ? MultiLangBuilder.getProvider().getString("robotlanid_10258") : i == 6 ? MultiLangBuilder.getProvider().getString("robotlanid_10126") : "";
    }

    /**
     * Returns fixed literals for every id with no provider call, so the output stays the same
     * whatever language the provider uses.
     */
    public static String getStringBigData(int i) {
        return i == 1 ? "垃圾桶" : i == 2 ? "充电座" : i == 3 ? "布" : i == 4 ? "地垫" : i == 5 ? "鞋子" : i == 6 ? "电线" : "";
    }
}
