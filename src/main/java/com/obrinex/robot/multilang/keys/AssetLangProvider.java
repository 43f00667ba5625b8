/*
 * Loads a language's JSON text from the app's bundled assets under lang/app, with the file named
 * after the language code, and returns the whole file as a UTF-8 string.
 */
package com.obrinex.robot.multilang.keys;

import android.content.Context;

import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.multilang.LangResourceReader;

import java.io.InputStream;

/**
 * 文件多语言仓库
 */
public class AssetLangProvider implements LangResourceReader {
    private static final String TAG = "a";

    @Override
    public String readResource(Context context, Language language) {
        // For example, a language whose getLang() returns zh_cn maps to lang/app/zh_cn.json.
        String path = "lang/app/" + language.getLang() + ".json";
        return readAsset(context, path);
    }

    /**
     * Returns an empty string, not null, when the asset can't be opened or read, because the
     * exception is caught and res keeps its initial value.
     */
    protected String readAsset(Context context, String path) {
        String message = "=== read assets " + path;
        InputStream inputStream = null;
        String res = "";
        try {
            inputStream = context.getResources().getAssets().open(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            res = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
