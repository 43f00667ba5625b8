/*
 * Stores map data in the app cache directory with Java serialization, using two files per cache
 * name: a string map of base info and a separate file holding the MapInfo object. initCacheDir
 * must run first, because every read, write and removal builds its path from the stored directory.
 * saveMapInfo builds the base info, then on a new thread writes the map file and afterwards writes
 * the base info with the save flag set to "1". loadBaseInfo reads that base info, and loadMapInfo
 * uses its flag and file name to find the map file. removeCache finds the map file through the
 * base info and deletes both files.
 */
package com.obrinex.cache;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.eco_tools.StringUtil;
import com.obrinex.log_system.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;

public class CacheMapInfoHelper {
    /**
     * Prefix shared by the base-info file name ("cache_map_" + cacheName) and the map file name
     * ("cache_map_" + cacheName + mapId).
     */
    public static final String CACHE_MAP_PREFIX = "cache_map_";

    /**
     * The value "1" marks a completed save; saveMapInfo first puts "0" in the in-memory map and
     * writes the map to disk only once "1" has replaced it.
     */
    public static final String SAVE_FLAG_KEY = "save";
    public static final String MAP_ID_KEY = "map_Id";
    public static final String COLUMN_PIECE_KEY = "column_piece";
    public static final String ROW_PIECE_KEY = "row_piece";
    public static final String ROW_GRID_KEY = "row_grid";
    public static final String COLUMN_GRID_KEY = "column_grid";
    public static final String PIXEL_WIDTH_KEY = "pixelWidth";
    public static final String FILE_NAME_KEY = "file_name";
    public static final String CRC_KEY = "crc";

    private static final String TAG = "CacheMapInfoHelper";

    /**
     * Ends with a separator so file names can be appended directly; stays null until initCacheDir
     * runs.
     */
    private static String cacheDirPath;

    public static void initCacheDir(Context context) {
        cacheDirPath = context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static void removeCache(String cacheName) {
        if (TextUtils.isEmpty(cacheDirPath) || TextUtils.isEmpty(cacheName)) {
            return;
        }
        // The map file's name is known only from the base info, so the base info has to be read
        // before anything is deleted.
        HashMap<String, String> cacheBaseInfo = loadBaseInfo(cacheName);
        if (cacheBaseInfo!=null&&cacheBaseInfo.size()!=0){
            String file_name = cacheBaseInfo.get(FILE_NAME_KEY);
            if (!StringUtil.isEmpty(file_name)){
                File cacheFile = new File(cacheDirPath + file_name);
                if (cacheFile.isFile() && cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }else {
            // When the base info is missing or empty, nothing is deleted, not even the base-info
            // file itself.
            return;
        }
        File cacheBaseInfoFile = new File(cacheDirPath + CACHE_MAP_PREFIX + cacheName);
        if (cacheBaseInfoFile.isFile() && cacheBaseInfoFile.exists()) {
            cacheBaseInfoFile.delete();
        }
    }

    /**
     * Returns null when the directory is not set or the name is empty; a missing file makes the
     * stream constructor throw FileNotFoundException.
     */
    public static Object readObject(String fileName) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(cacheDirPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File mapInfoFile = new File(cacheDirPath + fileName);


        FileInputStream fis = new FileInputStream(mapInfoFile);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);

            Object mapInfo = ois.readObject();
            ois.close();
            return mapInfo;
        } finally {
            fis.close();
        }
    }

    public static MapInfo loadMapInfo(HashMap<String, String> cacheBaseInfo) {
        String fileName;
        // Only base info whose save flag is "1" names a map file whose write has finished.
        if (cacheBaseInfo == null || !"1".equals(cacheBaseInfo.get(SAVE_FLAG_KEY))) {
            // an empty name makes readObject return null, so this falls through to "fail 2"
            fileName = "";
        }else {
            fileName = cacheBaseInfo.get(FILE_NAME_KEY);
        }

        try {
            Object mapInfo = readObject(fileName);

            if (mapInfo instanceof MapInfo) {
                Logger.log(TAG,"load cache map ok");
                return (MapInfo) mapInfo;
            }
        } catch (Exception e) {
            Logger.log(TAG,"load cache map fail 1");
        }
        Logger.log(TAG,"load cache map fail 2");
        return null;
    }

    public static HashMap<String, String> loadBaseInfo(String name) {
        try {
            Object mapInfo = readObject(CACHE_MAP_PREFIX + name);
            // The cast is unchecked, so any HashMap is returned without its key and value types
            // being checked.
            if (mapInfo instanceof HashMap) {
                return (HashMap<String, String>) mapInfo;
            }
        } catch (Exception e) {

            Logger.log(TAG,"load cache map baseinfo fail 1");
            return null;
        }
        Logger.log(TAG,"load cache map baseinfo fail 2");
        return null;
    }

    public static void saveMapInfo(String cacheName, MapInfo mapInfo) {
        if (StringUtil.isEmpty(cacheName)||mapInfo==null||mapInfo.mapId==-1||mapInfo.buffer==null) {
            return;
        }
        Logger.log(TAG,"start save "+ Calendar.getInstance().getTimeInMillis());
        HashMap<String, String> cacheBaseInfo = new HashMap<>();
        //save base info for next load
        final MapInfo clone = mapInfo.clone();
        cacheBaseInfo.put(SAVE_FLAG_KEY, String.valueOf(0));
        cacheBaseInfo.put(MAP_ID_KEY, String.valueOf(clone.mapId));
        cacheBaseInfo.put(COLUMN_PIECE_KEY, String.valueOf(clone.column_piece));
        cacheBaseInfo.put(ROW_PIECE_KEY, String.valueOf(clone.row_piece));
        cacheBaseInfo.put(ROW_GRID_KEY, String.valueOf(clone.row_grid));
        cacheBaseInfo.put(COLUMN_GRID_KEY, String.valueOf(clone.column_grid));
        cacheBaseInfo.put(PIXEL_WIDTH_KEY, String.valueOf(clone.pixelWidth));
        // For example, cacheName "home" and mapId 7 give "cache_map_home7", while the base info
        // goes to "cache_map_home".
        final String fileName = CACHE_MAP_PREFIX + cacheName + clone.mapId;
        cacheBaseInfo.put(FILE_NAME_KEY, fileName);

        // The method returns before anything is written, and callers get no signal when the save
        // finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.log(TAG,"start save thread " + Calendar.getInstance().getTimeInMillis());
                try {
                    // Without a checksum array the thread stops before writing either file.
                    if (clone.crc32 == null) {
                        return;
                    }
                    // Each piece's checksum is recomputed, stored back into the clone, and put in
                    // the base info with its index as the key, e.g. "0", "1".
                    for (int i = 0; i < clone.crc32.length; i++) {
                        long ncrc32 = clone.getPieceCrc32(i);
                        String crc32Temp = String.valueOf(ncrc32);
                        if (clone.crc32[i] == null || !clone.crc32[i].equals(crc32Temp)) {
                            clone.crc32[i] = crc32Temp;
                        }
                        cacheBaseInfo.put(String.valueOf(i), crc32Temp);
                        Logger.log(TAG,"cache map " + i + " " + clone.crc32[i]);
                    }

                    // The map file is written first, so a stored save flag of "1" appears only
                    // after the map file write has returned.
                    writeObject(fileName, clone);

                    cacheBaseInfo.put(SAVE_FLAG_KEY, String.valueOf(1));
                    writeObject(CACHE_MAP_PREFIX + cacheName, cacheBaseInfo);
                    Logger.log(TAG,"cache map ok " + Calendar.getInstance().getTimeInMillis());
                } catch (IOException ignored) {
                    Logger.error(TAG,"cache map fail "+ Calendar.getInstance().getTimeInMillis());
                }
            }
        }).start();
    }


    /**
     * Throws rather than returning quietly, so saveMapInfo's catch logs the failure; an existing
     * file is overwritten, not appended to.
     */
    public static void writeObject(String fileName, Object object) throws IOException {
        if (TextUtils.isEmpty(cacheDirPath) || TextUtils.isEmpty(fileName)) {
            throw new IOException("empty file param");
        }
        File mapInfoFile = new File(cacheDirPath + fileName);
        FileOutputStream fos = new FileOutputStream(mapInfoFile, false);


        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);

            oos.writeObject(object);
            oos.flush();//清空缓冲区
            oos.close();//关闭流
        } finally {
            fos.close();
        }
    }
}
