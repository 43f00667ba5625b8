/*
 * Short string codes for map elements and edit operations, compared exactly. VIRTUAL_WALL here is
 * "vw", unlike RobotProtocol.VIRTUAL_WALL ("virtualWall"), so pick the class deliberately.
 */
package app.status;

/**
 * 指令键码定义
 */
public class CommandCodes {

    public static final String VIRTUAL_WALL = "vw";     // 禁区(虚拟墙)
    public static final String AREA = "ar";             // 定点清扫/自定义区域
    public static final String CLEAN_POINTS = "cp";     // 清扫点
    public static final String MAP_WALL = "mw";
    public static final String SMART_VIRTUAL_WALL = "svw";  // 智能禁区


    public static final String ADD = "add";   // 添加
    public static final String DELETE = "del";// 删除
    public static final String MODIFY = "mod";// 修改
    public static final String DIVIDE = "divide";   // 切割
    public static final String MERGE = "merge"; // 合并
}
