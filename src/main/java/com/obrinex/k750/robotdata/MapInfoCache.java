/*
 * Caches a robot map in the app cache directory using Java serialization, as two files per user: a
 * HashMap of string fields and the MapInfo object itself. saveMapInfo captures the fields on the
 * caller's thread. A new thread then fills in per-piece CRC strings, writes the map file, and only
 * after that rewrites the field map with the save flag set to "1". Readers call loadBaseInfo and
 * pass its result to loadMapInfo, which reads the map file only when that flag is "1".
 * initCacheDir must run first, because every path is built from the shared static cacheDir.
 */
package com.obrinex.k750.robotdata;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.eco_tools.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;

public class MapInfoCache {

    private static final String TAG = "CacheMapInfoHelper";
    public static final String CACHE_MAP_PREFIX = "cache_map_";

    public static final String SAVE_KEY = "save";
    public static final String MAP_ID_KEY = "map_Id";
    public static final String COLUMN_PIECE_KEY = "column_piece";
    public static final String ROW_PIECE_KEY = "row_piece";
    public static final String ROW_GRID_KEY = "row_grid";
    public static final String COLUMN_GRID_KEY = "column_grid";
    public static final String PIXEL_WIDTH_KEY = "pixelWidth";
    public static final String FILE_NAME_KEY = "file_name";
    public static final String CRC_KEY = "crc";

    /**
     * Holds a directory path ending in a separator. Until it is set, writeObject throws,
     * readObject returns null and deleteCache does nothing.
     */
    static private String cacheDir;

    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * Returns before anything is written, so a load made right after this call may still see older
     * files or none. An empty userNic, a null map, a mapId of -1 or a null buffer skips the save
     * entirely.
     */
    public static void saveMapInfo(String userNic, final MapInfo mapInfo) {

        if (StringUtils.isEmpty(userNic) || mapInfo == null || mapInfo.mapId == -1 || mapInfo.buffer == null) {
            return;
        }

        LogUtil.Logger.info(TAG, "start save " + Calendar.getInstance().getTimeInMillis());
        final HashMap<String, String> params = new HashMap<>();
        // The background thread below works only on this clone, never on mapInfo.
        final MapInfo copy = mapInfo.clone();
        // "save" stays "0" until both the map and its base info have been written
        params.put(SAVE_KEY, String.valueOf(0));
        params.put(MAP_ID_KEY, String.valueOf(copy.mapId));
        params.put(COLUMN_PIECE_KEY, String.valueOf(copy.column_piece));
        params.put(ROW_PIECE_KEY, String.valueOf(copy.row_piece));
        params.put(ROW_GRID_KEY, String.valueOf(copy.row_grid));
        params.put(COLUMN_GRID_KEY, String.valueOf(copy.column_grid));
        params.put(PIXEL_WIDTH_KEY, String.valueOf(copy.pixelWidth));

        // For example, userNic "u1" and mapId 7 give the map file "cache_map_u17", while the field
        // map is stored as "cache_map_u1".
        final String file_name = CACHE_MAP_PREFIX + userNic + copy.mapId;
        params.put(FILE_NAME_KEY, file_name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.Logger.info(TAG, "start save thread " + Calendar.getInstance().getTimeInMillis());
                try {
                    // With no CRC array, neither file is written, so any earlier cache for this
                    // user is left as it was.
                    if (copy.crc32 == null) {
                        return;
                    }
                    // Piece i's CRC string goes into the field map under the key "0", "1", and so
                    // on. It is also copied into the clone's array wherever the stored value is
                    // missing or differs.
                    for (int i = 0; i < copy.crc32.length; i++) {
                        String crc32 = String.valueOf(copy.getPieceCrc32(i));
                        if (copy.crc32[i] == null || !copy.crc32[i].equals(crc32)) {
                            copy.crc32[i] = crc32;
                        }
                        params.put(String.valueOf(i), crc32);
                        LogUtil.Logger.info(TAG, "cache map " + i + " " + crc32);
                    }
                    // If this write throws, the field map is not rewritten, and the flag "1" is
                    // never stored for this save.
                    writeObject(file_name, copy);
                    params.put(SAVE_KEY, String.valueOf(1));
                    writeObject(CACHE_MAP_PREFIX + userNic, params);
                    LogUtil.Logger.info(TAG, "cache map ok " + Calendar.getInstance().getTimeInMillis());
                } catch (IOException e) {
                    LogUtil.Logger.error(TAG, "cache map fail " + Calendar.getInstance().getTimeInMillis());
                }
            }
        }).start();
    }

    /**
     * Returns null when the file is missing, cannot be deserialized, or cacheDir is unset, because
     * readObject then returns null and the instanceof test fails.
     */
    public static HashMap<String, String> loadBaseInfo(String userNic) {
        try {
            Object cache = readObject(CACHE_MAP_PREFIX + userNic);
            if (cache instanceof HashMap) {
                // This is an unchecked cast; the entries are taken to be the string pairs that
                // saveMapInfo stored.
                return (HashMap<String, String>) cache;
            }
        } catch (Exception e) {
            LogUtil.Logger.info(TAG, "load cache map baseinfo fail 1");
            return null;
        }
        LogUtil.Logger.info(TAG, "load cache map baseinfo fail 2");
        return null;
    }

    /**
     * Returns null for a null map, a save flag other than "1", a failed read, or a non-MapInfo
     * object.
     */
    public static MapInfo loadMapInfo(HashMap<String, String> baseInfo) {
        if (baseInfo != null) {
            if ("1".equals(baseInfo.get(SAVE_KEY))) {
                String file_name = baseInfo.get(FILE_NAME_KEY);
                try {
                    Object cache = readObject(file_name);
                    if (cache instanceof MapInfo) {
                        LogUtil.Logger.info(TAG, "load cache map ok");
                        return (MapInfo) cache;
                    }
                } catch (Exception e) {
                    LogUtil.Logger.info(TAG, "load cache map fail 1");
                }
            }
        }
        LogUtil.Logger.info(TAG, "load cache map fail 2");
        return null;
    }

    /**
     * Finds the map file through the stored field map. If that map cannot be loaded or is empty,
     * neither file is deleted.
     */
    public static void deleteCache(String userNic) {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(userNic)) {
            return;
        }
        HashMap<String, String> baseMap = loadBaseInfo(userNic);
        if (baseMap != null && baseMap.size() != 0) {
            String file_name = baseMap.get(FILE_NAME_KEY);
            if (!StringUtils.isEmpty(file_name)) {
                File cacheFile = new File(cacheDir + file_name);
                if (cacheFile.isFile() && cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
            File cacheBaseFile = new File(cacheDir + CACHE_MAP_PREFIX + userNic);
            if (cacheBaseFile.isFile() && cacheBaseFile.exists()) {
                cacheBaseFile.delete();
            }
        }
    }

    /**
     * Opening with append set to false replaces any existing file. The finally block closes the
     * file stream even when serialization throws.
     */
    public static void writeObject(String filename, Object object) throws IOException {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(filename)) {
            throw new IOException("empty file param");
        }
        File file = new File(cacheDir + filename);
        FileOutputStream fos = new FileOutputStream(file, false);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }

    /**
     * A missing file makes FileInputStream throw FileNotFoundException, which is an IOException.
     */
    public static Object readObject(String filename) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(filename)) {
            return null;
        }
        File file = new File(cacheDir + filename);
        FileInputStream fis = new FileInputStream(file);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            ois.close();
            return object;
        } finally {
            fis.close();
        }
    }
}
