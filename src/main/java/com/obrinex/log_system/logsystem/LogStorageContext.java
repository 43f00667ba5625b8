/*
 * Wraps a Context so that database files live under the app's files/log_system directory instead
 * of the default databases directory. Both openOrCreateDatabase overrides resolve the name through
 * getDatabasePath. Any code that opens a database by name through this context therefore gets the
 * redirected file.
 */
package com.obrinex.log_system.logsystem;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

public class LogStorageContext extends ContextWrapper {

    private Context appContext;

    public LogStorageContext(Context base) {
        super(base);
        appContext = base;
    }


    //重写，将数据库创建在应用 files/log_system 目录下
    @Override
    public File getDatabasePath(String name) {
        // getFilesDir is internal app storage, so no storage permission is needed.
        String basePath = appContext.getFilesDir().getAbsolutePath() + "/log_system";
        File file = new File(basePath);
        if (!file.exists()) {
            // The result of mkdirs is ignored. If it fails, createNewFile below throws and the
            // method falls back to the default path.
            file.mkdirs();
        }
        String dbDir = file.getPath();
        StringBuffer buffer = new StringBuffer();
        //拼接数据库目录的路径，并且赋值给buffer
        buffer.append(dbDir);
        buffer.append(java.io.File.separator);
        // dbPath is the same directory with a trailing separator, so this second existence check
        // normally finds it already present.
        String dbPath = buffer.toString();
        //添加数据库文件名称和后缀名
        buffer.append(name);
        //新建数据库所在目录的file对象
        File temp = new File(dbPath);
        //如果当前不存在该路径，则手动创建该路径
        if (!temp.exists()) {
            temp.mkdirs();
        }
        //创建数据库文件，失败时使用默认路径
        File result = null;
        // For name "logs.db" this is <filesDir>/log_system/logs.db.
        File f = new File(buffer.toString());
        if (!f.exists()) {
            try {
                // An empty file is accepted by SQLite as a new database, so pre-creating it is
                // harmless.
                boolean created = f.createNewFile();
                if (created) result = f;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            result = f;
        }
        // Falls back to the wrapped context's usual database path when the file could neither be
        // found nor created.
        return result == null ? super.getDatabasePath(name) : result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,
                                               int mode, SQLiteDatabase.CursorFactory factory) {
        // SQLiteDatabase is opened directly on the redirected file, bypassing the base context's
        // own openOrCreateDatabase.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,
                                               int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }

}
