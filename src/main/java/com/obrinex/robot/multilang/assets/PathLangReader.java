package com.obrinex.robot.multilang.assets;

import android.content.Context;

import com.obrinex.robot.multilang.LangReader;
import com.obrinex.robot.multilang.Language;

import fileutils.FileUtils2;

public class PathLangReader implements LangReader {
    protected String basePath;

    public PathLangReader(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public String read(Context app, Language language) {
        String lang = language.getLang();
        // A base of "x" and a lang of "fr" read x/fr.json.
        String filePath = basePath + "/" + lang + ".json";
        byte[] data = FileUtils2.readFileWithChannel(app, filePath);
        // Missing data gives null, which the loader reports as not found. The bytes are decoded
        // with the platform default charset.
        return data == null ? null : new String(data);
    }

}
