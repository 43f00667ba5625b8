/*
 * Reads a language's JSON text through FileUtils2 from a path built from assetDir and the language
 * code, so assetDir "lang/custom" with code "en" gives "lang/custom/en.json".
 */
package com.obrinex.robot.multilang.keys;

import android.content.Context;

import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.multilang.LangResourceReader;
import com.obrinex.utils.file.FileUtils2;

/**
 * 文件多语言仓库
 */
public class FileLangProvider implements LangResourceReader {

    protected String assetDir;

    public FileLangProvider(String assetDir) {
        this.assetDir = assetDir;
    }

    @Override
    public String readResource(Context context, Language language) {
        String path = assetDir + "/" + language.getLang() + ".json";
        String data = FileUtils2.readFile(context, path);
        // Both null and empty content come back as null.
        if (data == null || data.isEmpty()) return null;
        return data;
    }
}
