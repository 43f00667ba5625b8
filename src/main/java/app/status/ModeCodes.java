/*
 * Two-letter string codes naming mode and status categories, matched by exact comparison.
 */
package app.status;

/**
 * 模式码定义
 */
public class ModeCodes {

    public static final String WATER_MODE = "wa";   // 水量模式码
    public static final String STATE_MODE = "st";   // 工作状态模式码
    public static final String ONLINE_MODE = "ol";  // 机器在线状态
    public static final String AI_MODE = "ai";      // 人工智能模式码
}
