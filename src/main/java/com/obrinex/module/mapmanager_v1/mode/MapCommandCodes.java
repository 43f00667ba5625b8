/*
 * String codes for map-edit commands: one group names the element kind (wall, restricted area,
 * path point and others), the other names the operation (add, delete, modify, divide, merge,
 * replace).
 */
package com.obrinex.module.mapmanager_v1.mode;

public class MapCommandCodes {
    //虚拟墙类型
    public static final String VW_TYPE = "vw";
    //限制区域类型
    public static final String AR_TYPE = "ar";
    //路径点类型
    public static final String CP_TYPE = "cp";
    //对点墙类型
    public static final String MW_TYPE = "mw";
    //智能虚拟墙类型
    public static final String SVW_TYPE = "svw";

    //增加
    public static final String ADD_TYPE = "add";

    //删除
    public static final String DEL_TYPE = "del";

    //变更
    public static final String MOD_TYPE = "mod";

    //分割
    public static final String DIVIDE_TYPE = "divide";

    //合并
    public static final String MERGE_TYPE = "merge";

    //替换
    public static final String REP_TYPE = "rep";
}
