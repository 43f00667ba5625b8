/*
 * Defines the start and stop act strings and the item type codes 0 to 6. It turns a code into a
 * label in two ways: getString asks MultiLangBuilder for a string by key, and getStringBigData
 * returns fixed Chinese literals. Neither method checks its input beyond the switch.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import com.obrinex.robot.multilang.MultiLangBuilder;

public class RecognizationParams {
    public static final String ACT_START = "start";
    public static final String ACT_STOP = "stop";

    public static final int ITEM_UNKOWN = 0;
    public static final int ITEM_BIN = 1;
    public static final int ITEM_CHARGER = 2;
    public static final int ITEM_RUG = 3;
    public static final int ITEM_CARPET = 4;
    public static final int ITEM_SHOE = 5;
    public static final int ITEM_WIRE = 6;

    /**
     * Codes outside 0 to 6 match no case and return the empty string, as ITEM_UNKOWN does. For
     * example, getString(9) returns "" and never calls MultiLangBuilder.
     */
    public static String getString(int item){
        String s = "";
        switch (item){
            case ITEM_UNKOWN:
                s = "";
                break;
            case ITEM_BIN:
                s = MultiLangBuilder.getInstance().getString("robotlanid_10129");
                break;
            case ITEM_CHARGER:
                s = MultiLangBuilder.getInstance().getString("robotlanid_10125");
                break;
            case ITEM_RUG:
                s = MultiLangBuilder.getInstance().getString("robotlanid_10257");
                break;
            // This case returns a fixed literal, so it is the one label here that is not looked up
            // through MultiLangBuilder.
            case ITEM_CARPET:
                s = "地垫";
                break;
            case ITEM_SHOE:
                s = MultiLangBuilder.getInstance().getString("robotlanid_10258");
                break;
            case ITEM_WIRE:
                s = MultiLangBuilder.getInstance().getString("robotlanid_10126");
                break;
        }

        return s;
    }

    /**
     * Returns the same fixed label whatever the current language, with no lookup. An unknown or
     * out-of-range code gives an empty string.
     */
    public static String getStringBigData(int item){
        String s = "";
        switch (item){
            case ITEM_UNKOWN:
                s = "";
                break;
            case ITEM_BIN:
                s = "垃圾桶";
                break;
            case ITEM_CHARGER:
                s = "充电座";
                break;
            case ITEM_RUG:
                s = "布";
                break;
            case ITEM_CARPET:
                s = "地垫";
                break;
            case ITEM_SHOE:
                s = "鞋子";
                break;
            case ITEM_WIRE:
                s = "电线";
                break;
        }

        return s;
    }
}
