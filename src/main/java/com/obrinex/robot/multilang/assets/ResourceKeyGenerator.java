/*
 * Build-time tool that scans a folder of language-pack JSON files, pulls the keys out of every
 * file whose name contains zh_cn, and writes a Java class with one String constant per key, named
 * and valued by the key itself. generateResourceKeys runs two KeyClassWriter jobs, producing RR
 * and AtmRR; both read the same folder, so both classes get the same keys. Each job collects files
 * recursively, reads keys line by line into an ordered list without duplicates, then writes the
 * class once. Paths are relative to the working directory.
 */
package com.obrinex.robot.multilang.assets;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

/**
 * 根据assets资源生成语言包key类
 */
public class ResourceKeyGenerator {
    final static String TAG = "b";
    final static String ASSETS_DIR = "./src/main/assets/lang/app";
    final static String RR_PATH = "./src/main/java/com/obrinex/robot/multilang/assets/RR.java";
    final static String RR_CLASS_NAME = "RR";
    final static String ATM_ASSETS_DIR = "./src/main/assets/lang/app";
    final static String ATM_RR_PATH = "./src/main/java/com/obrinex/robot/multilang/assets/AtmRR.java";
    final static String ATM_RR_CLASS_NAME = "AtmRR";

    public static void generateResourceKeys(String[] args) {
        KeyClassWriter rr = new KeyClassWriter(ASSETS_DIR, RR_PATH, RR_CLASS_NAME);
        rr.generate();
        KeyClassWriter atmRR = new KeyClassWriter(ATM_ASSETS_DIR, ATM_RR_PATH, ATM_RR_CLASS_NAME);
        atmRR.generate();
    }


    public static class KeyClassWriter {
        String assetsDir;
        String outputPath;
        String className;
        /**
         * Keys keep first-seen order without duplicates; files keep discovery order, with a
         * folder's own files before those of its subfolders.
         */
        List<String> keys = new ArrayList<>();
        List<File> files = new ArrayList<>();

        public KeyClassWriter(String assetsDir, String outputPath, String className) {
            this.assetsDir = assetsDir;
            this.outputPath = outputPath;
            this.className = className;
        }

        /**
         * 生成RR.java
         */
        protected void writeClass(String outputPath) {
            // With no keys nothing is written, so an existing output file stays untouched.
            if (keys.size() == 0) {
                System.out.println(TAG + " ### create RR.java strIds is empty ");
                return;
            }

            try {
                // false truncates any existing file instead of appending.
                Writer out = new FileWriter(outputPath, false);
                BufferedWriter bw = new BufferedWriter(out);
                bw.write("package com.obrinex.robot.multilang.assets;\n\n");
                bw.write("public class " + className + " {\n\n");
                for (String key : keys)
                    bw.write(String.format("  public static final String %s = \"%s\";\n\n", key, key));
                bw.write("}");
                bw.close();
                out.close();
            } catch (Exception e) {
                System.out.println(TAG + " ### create " + className + ".java " + outputPath + " failed ");
                ErrorLogger.logException(e);
            }
        }

        /**
         * 生成key类
         */
        public void generate() {
            // Both lists are cleared so a second generate call starts fresh.
            keys.clear();
            files.clear();

            collectFiles(assetsDir);
            for (File file : files) {
                // The name test is a substring match, so every matching file is read and their
                // keys merge into one class.
                if (file.getName().contains("zh_cn")) {
                    try {
                        readKeys(file.getCanonicalPath());
                    } catch (IOException e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
            writeClass(outputPath);
        }

        /**
         * 获取目录下所有文件(按树状列表)
         */
        protected void collectFiles(final String basePath) {
            File folder = new File(basePath);
            if (!folder.exists()) {
                System.out.println(TAG + " ### assets folder " + basePath + " can't found ");
                return;
            }

            // The filter is used for its side effect: it records plain files in files and accepts
            // every entry, so childFiles also lists the folders to recurse into.
            File[] childFiles = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File childFile) {
                    if (childFile.isFile()) files.add(childFile);
                    return true;
                }
            });

            for (int i = 0; i < childFiles.length; i++) {
                if (childFiles[i].isDirectory()) {
                    try {
                        collectFiles(childFiles[i].getCanonicalPath());
                    } catch (IOException e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }

        /**
         * 从中文包中导出strIds
         */
        protected void readKeys(String path) {
            int keyIdx;
            int valueIdx;

            System.out.println("### read assets: " + path);
            try {
                InputStream in = new FileInputStream(path);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String line = "";
                String key = "";
                int count = 0;
                // Parsing is by line and expects each entry on its own line as "key": "value"; for
                // the line "hello_title": "Hi", the first quote is at 0 and the closing ": at 12,
                // so key is substring(1, 12), hello_title.
                while ((line = br.readLine()) != null) {
                    keyIdx = line.indexOf("\"");
                    if (keyIdx < 0)
                        continue;

                    int from = keyIdx + 1;
                    keyIdx = line.indexOf("\":", from);
                    if (keyIdx < 0)
                        continue;

                    key = line.substring(from, keyIdx);
                    // count is raised as soon as a key is found, before its value is checked, so
                    // the printed total can exceed the keys kept, for example when a key repeats.
                    count++;

                    from = keyIdx + 1;
                    valueIdx = line.indexOf("\"", from);
                    // A key is kept only when a quoted value follows on the same line, so a line
                    // like "n": 5 is counted but adds no key.
                    if (valueIdx < 0)
                        continue;

                    from = valueIdx + 1;
                    valueIdx = line.indexOf("\"", from);
                    if (valueIdx < 0)
                        continue;

                    String value = "";
                    if (valueIdx - from > 0)
                        value = line.substring(from, valueIdx);
                    if (!keys.contains(key))
                        keys.add(key);
                }
                System.out.println("### read " + count + " key");
                in.close();
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

    }

}
