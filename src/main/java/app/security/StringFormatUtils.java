/*
 * Wraps a string in square brackets when Constants2.isValid accepts it, otherwise returns it
 * unchanged.
 */
package app.security;

/**
 * Android平台 字符串格式化工具类
 */
public class StringFormatUtils {

    /**
     * 有效则添加[ ]包裹
     */
    public static String bracketIfValid(String src) {
        if (Constants2.isValid(src)) {
            return "[" + src + "]";
        }
        return src;
    }
}
