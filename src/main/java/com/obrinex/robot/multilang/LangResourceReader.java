/*
 * Implementations return the whole resource as JSON object text; DefaultMultiLangProvider treats
 * null or empty text as a failed load.
 */
package com.obrinex.robot.multilang;

import android.content.Context;

/**
 * 读取语言资源，获取语言文件中的key-value
 */
public interface LangResourceReader {
    public String readResource(Context context, com.obrinex.robot.multilang.Language language);
}
