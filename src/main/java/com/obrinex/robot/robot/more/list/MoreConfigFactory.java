package com.obrinex.robot.robot.more.list;

import java.util.HashMap;

/** The more list's extras map (MoreExtras) under the name these callers use. */
public class MoreConfigFactory {

    public static HashMap<String, Object> create(String appLogicId, String sn) {
        return MoreExtras.buildExtras(appLogicId, sn);
    }
}
