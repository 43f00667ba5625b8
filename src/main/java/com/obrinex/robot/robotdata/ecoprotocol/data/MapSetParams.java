/*
 * String codes for a map set, in two groups: four two-letter type codes and six act codes naming
 * an operation on an area. No value appears in both groups, so a single string shows which group
 * it belongs to.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class MapSetParams {
    public static final String MAPSET_TYPE_AREA = "ar";                         //  工作区域      type
    public static final String MAPSET_TYPE_CARPET = "cp";                 //  地毯禁区
    public static final String MAPSET_TYPE_VWALL = "vw";                   //  虚拟墙
    public static final String MAPSET_TYPE_MOPFORBID = "mw";                   //  拖地禁区
    public static final String MAPSET_ACT_ADD = "add";                         //  添加区域      act
    public static final String MAPSET_ACT_MODIFY = "mod";                      //  修改区域
    public static final String MAPSET_ACT_DELETE = "del";                      //  删除区域
    public static final String MAPSET_ACT_RENAME = "rename";        //重命名区域
    public static final String MAPSET_ACT_MERGE = "merge";        //合并区域
    public static final String MAPSET_ACT_DIVIDE = "divide";        //分割区域

}
