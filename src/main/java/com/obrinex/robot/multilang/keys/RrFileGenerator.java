/*
 * Scans language JSON directories at build time, takes the keys from files whose names contain
 * zh_cn, and writes a Java class with one String constant per key, valued as its own name. main
 * runs two builders, each with its own source directory, output path and class name. Each generate
 * call clears the builder's keys and files lists, collects files recursively, and reads keys in
 * collection order. It then overwrites the output class.
 */
package com.obrinex.robot.multilang.keys;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi lang 生成器
 * <p>
 * 所有多语言id写入 {@link com.obrinex.robot.multilang.assets.RR} 中
 */
public class RrFileGenerator {

    static final String TAG = "b";

    /**
     * These paths are relative to the process working directory, so main must be run from the
     * module root that contains src/main.
     */
    static final String APP_LANG_DIR = "./src/main/assets/lang/app";
    static final String RR_JAVA_PATH = "./src/main/java/com/obrinex/robot/multilang/assets/RR.java";
    static final String RR_CLASS_NAME = "RR";

    static final String ATM_LANG_DIR = "./src/main/assets/lang/app";
    static final String ATM_RR_JAVA_PATH = "./src/main/java/com/obrinex/robot/multilang/assets/AtmRR.java";
    static final String ATM_RR_CLASS_NAME = "AtmRR";

    public static void main(String[] args) {
        new ResourceClassBuilder(APP_LANG_DIR, RR_JAVA_PATH, RR_CLASS_NAME).generate();
        new ResourceClassBuilder(ATM_LANG_DIR, ATM_RR_JAVA_PATH, ATM_RR_CLASS_NAME).generate();
    }

    public static class ResourceClassBuilder {

        String assetsDir;
        String outputPath;
        String className;

        /**
         * keys keeps first-seen order without duplicates and becomes the constant order in the
         * output; files gathers every regular file found below assetsDir.
         */
        List<String> keys = new ArrayList<String>();
        List<File> files = new ArrayList<File>();

        public ResourceClassBuilder(String assetsDir, String outputPath, String className) {
            this.assetsDir = assetsDir;
            this.outputPath = outputPath;
            this.className = className;
        }

        protected void writeResourceClass(String resourcePath) {
            // With no keys, any existing output file is left untouched rather than replaced by an
            // empty class.
            if (keys.size() == 0) {
                System.out.println(TAG + " ### create RR.java strIds is empty ");
                return;
            }
            try {
                // Passing false truncates and rewrites the file instead of appending.
                FileWriter fileWriter = new FileWriter(resourcePath, false);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                // 写文件
                bufferedWriter.write("package com.obrinex.robot.multilang.assets;\n\n");
                bufferedWriter.write("public class " + className + " {\n\n");
                for (String key : keys) {
                    // Each key is used unchanged as the field name, so app_title yields public
                    // static final String app_title = "app_title"; keys must therefore be valid
                    // Java identifiers for the generated class to compile.
                    bufferedWriter.write(String.format("  public static final String %s = \"%s\";\n\n", key, key));
                }
                bufferedWriter.write("}");

                bufferedWriter.close();
                fileWriter.close();
            } catch (Exception e) {
                System.out.println(TAG + " ### create " + className + ".java " + resourcePath + " failed ");
                e.printStackTrace();
            }
        }

        public void generate() {
            // Clearing first lets generate run again on the same builder without duplicating
            // collected files or carrying over keys from an earlier run.
            keys.clear();
            files.clear();

            collectAssetFiles(assetsDir);
            for (File file : files) {
                // Only zh_cn files supply keys; other language files are collected but ignored, so
                // the zh_cn file defines the key set.
                if (file.getName().contains("zh_cn")) {
                    try {
                        readKeysFromFile(file.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            writeResourceClass(outputPath);
        }

        protected void collectAssetFiles(String dir) {
            File file = new File(dir);
            if (!file.exists()) {
                System.out.println(TAG + " ### assets folder " + dir + " can't found ");
                return;
            }
            // The filter records regular files into files as a side effect and accepts every
            // entry, so subFileList still holds the directories needed for the recursion below.
            File[] subFileList = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                    return true;
                }
            });
            for (int i = 0; i < subFileList.length; i++) {
                if (subFileList[i].isDirectory()) {
                    try {
                        collectAssetFiles(subFileList[i].getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        protected void readKeysFromFile(String fileName) {
            System.out.println("### read assets: " + fileName);
            try {
                InputStream inputStream = new FileInputStream(fileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                int sum = 0;
                // Parsing is line based rather than a JSON parser: a line such as   "hello": "Hi",
                // has its first quote at index 2, its quote-colon at index 8, and so gives the key
                // hello.
                while ((line = reader.readLine()) != null) {
                    // find first "
                    int beginIndex = line.indexOf("\"");
                    if (beginIndex < 0) continue;


                    // find second "
                    int endIndex = line.indexOf("\":", beginIndex + 1);
                    if (endIndex < 0) continue;

                    String key = line.substring(beginIndex + 1, endIndex);
                    // sum counts each key found even when the value quotes below are missing, so
                    // it can exceed the number of keys added.
                    sum ++;

                    // find third " and fourth "
                    int contentBegin = line.indexOf("\"", endIndex + 1);
                    if (contentBegin < 0) continue;

                    int contentEnd = line.indexOf("\"", contentBegin + 1);
                    if (contentEnd < 0) continue;

                    String content = "";
                    // Adjacent quotes mean an empty value and leave content as an empty string.
                    if ((contentEnd - contentBegin) > 1) {
                        content = line.substring(contentBegin + 1, contentEnd);
                    }

                    // A key repeated within one file or across several zh_cn files is kept once,
                    // at its first position.
                    if (!keys.contains(key)) {
                        keys.add(key);
                    }
                }
                System.out.println("### read " + sum + " key");
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
