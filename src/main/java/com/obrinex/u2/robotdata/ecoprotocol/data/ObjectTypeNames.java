/*
 * Converts integer object-type codes into display names, either localised through MultiLangBuilder
 * or as fixed literals, and also holds start and stop tokens.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import com.obrinex.robot.multilang.MultiLangBuilder;

public class ObjectTypeNames {
    public static final String START = "start";
    public static final String STOP = "stop";

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;

    /**
     * Codes 1, 2, 3, 5 and 6 fetch a resource string from the MultiLangBuilder singleton. Code 4
     * returns the same literal that getDefaultName uses, and 0 or any unknown code returns an
     * empty string.
     */
    public static String getLocalizedName(int type){
        if(type == CODE_1)
            return MultiLangBuilder.getInstance().getString("robotlanid_10129");
        if(type == CODE_2)
            return MultiLangBuilder.getInstance().getString("robotlanid_10125");
        if(type == CODE_3)
            return MultiLangBuilder.getInstance().getString("robotlanid_10257");
        if(type == CODE_4)
            return "地垫";
        if(type == CODE_5)
            return MultiLangBuilder.getInstance().getString("robotlanid_10258");
        if(type == CODE_6)
            return MultiLangBuilder.getInstance().getString("robotlanid_10126");
        return "";
    }

    /**
     * Returns fixed literals for codes 1 to 6 without any lookup, and an empty string for anything
     * else, for example 0 or 7.
     */
    public static String getDefaultName(int type){
        if(type == CODE_1)
            return "垃圾桶";
        if(type == CODE_2)
            return "充电座";
        if(type == CODE_3)
            return "布";
        if(type == CODE_4)
            return "地垫";
        if(type == CODE_5)
            return "鞋子";
        if(type == CODE_6)
            return "电线";
        return "";
    }
}
