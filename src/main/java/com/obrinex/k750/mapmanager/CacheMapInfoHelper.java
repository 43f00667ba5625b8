/*
 * Persists MapInfo objects in the app cache directory using Java serialization. Each map uses two
 * files: the serialized MapInfo, and an index file "cache_map_" + mid holding a HashMap with
 * dimensions, piece CRCs, the data file name and a save flag. initCacheDir must run first; until
 * then reads return null, writes throw, and deletes do nothing. saveMapInfo writes on a background
 * thread, and loadMapBaseInfo followed by loadMapInfo reads a map back.
 */
package com.obrinex.k750.mapmanager;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.eco_tools.StringUtils;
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
     * Ends with a separator so that file names can be appended directly; it stays null until
     * initCacheDir runs.
     */
    private static String cacheDir;

    public static void deleteCacheMap(String mid) {
        if (TextUtils.isEmpty(cacheDir)||TextUtils.isEmpty(mid)){
            return;
        }
        // The index is read first to find the data file name, so if the index cannot be read,
        // neither file is deleted.
        HashMap<String, String> mapInfoKeys = loadMapBaseInfo(mid);
        if (mapInfoKeys != null && mapInfoKeys.size()!=0) {
            final String fileName = mapInfoKeys.get(FILE_NAME_KEY);
            if (!StringUtils.isEmpty(fileName)) {
                File file = new File(cacheDir + fileName);
                if (file.isFile()&&file.exists()) {
                    file.delete();
                }
            }
            File file = new File(cacheDir + CACHE_MAP_PREFIX + mid);
            if (file.isFile()&&file.exists()) {
                file.delete();
            }
        }
    }

    public static void initCacheDir(Context context) {
        cacheDir = context.getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * Returns null when the directory or the name is empty. A missing file makes FileInputStream
     * throw FileNotFoundException, and the finally block closes fis even if ObjectInputStream
     * fails.
     */
    public static Object readCacheObject(String fileName) throws IOException, ClassNotFoundException {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(fileName)){
            return null;
        }
        File file = new File(cacheDir + fileName);
        FileInputStream fis = new FileInputStream(file);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object result = ois.readObject();
            ois.close();
            return result;
        } finally {
            fis.close();
        }

    }

    /**
     * 加载保存的地图数据
     */
    public static MapInfo loadMapInfo(HashMap<String, String> mapInfoKeys) {
        // saveMapInfo only writes an index after setting this flag to "1", so an index from
        // saveMapInfo passes this check.
        if (mapInfoKeys != null && "1".equals(mapInfoKeys.get(SAVE_KEY))) {

            String fileName = mapInfoKeys.get(FILE_NAME_KEY);
            try {
                Object result = readCacheObject(fileName);
                if (result instanceof MapInfo) {
                    Logger.f(TAG, "load cache map ok");
                    return ((MapInfo) result);
                }
            } catch (Exception ignored) {
                Logger.f(TAG, "load cache map fail 1");
            }
        }
        // Also reached after the catch above, so a failed read logs both messages.
        Logger.f(TAG, "load cache map fail 2");
        return null;
    }

    /**
     * 加载保存的地图基本信息
     */
    public static HashMap<String, String> loadMapBaseInfo(String mid) {
        try {
            Object result = readCacheObject(CACHE_MAP_PREFIX + mid);
            if (result instanceof HashMap) {
                // The cast is unchecked, so the types of the keys and values inside are not
                // verified here.
                return ((HashMap<String, String>) result);
            }
        } catch (Exception ignored) {
            Logger.f(TAG, "load cache map baseinfo fail 1");
            return null;
        }
        Logger.f(TAG, "load cache map baseinfo fail 2");
        return null;
    }

    /**
     * 保存地图数据
     */
    public static void saveMapInfo(String mid, MapInfo mapInfo) {
        if (StringUtils.isEmpty(mid) || mapInfo == null || mapInfo.mapId == -1 || mapInfo.buffer == null) {
            return;
        }
        Logger.f(TAG, "start save " + Calendar.getInstance().getTimeInMillis());
        HashMap<String, String> mapKeys = new HashMap<>();
        // The background thread works on the result of clone() rather than on the caller's object.
        final MapInfo newMapInfo = mapInfo.clone();
        mapKeys.put(SAVE_KEY, String.valueOf(0));
        mapKeys.put(MAP_ID_KEY, String.valueOf(newMapInfo.mapId));
        mapKeys.put(COLUMN_PIECE_KEY, String.valueOf(newMapInfo.column_piece));
        mapKeys.put(ROW_PIECE_KEY, String.valueOf(newMapInfo.row_piece));
        mapKeys.put(ROW_GRID_KEY, String.valueOf(newMapInfo.row_grid));
        mapKeys.put(COLUMN_GRID_KEY, String.valueOf(newMapInfo.column_grid));
        mapKeys.put(PIXEL_WIDTH_KEY, String.valueOf(newMapInfo.pixelWidth));
        // The map id is appended to mid with no separator, so mid "12" with mapId 3 names the data
        // file "cache_map_123", while its index file is "cache_map_12".
        final String fileName = CACHE_MAP_PREFIX + mid + newMapInfo.mapId;
        mapKeys.put(FILE_NAME_KEY, fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f(TAG, "start save thread " + Calendar.getInstance().getTimeInMillis());
                try {
                    // Without a crc32 array, neither file is written.
                    if (newMapInfo.crc32 == null) {
                        return;
                    }
                    // Recomputes each piece's CRC, updates any stored value that differs, and
                    // records it in the index under the key "0", "1" and so on.
                    for (int i = 0; i < newMapInfo.crc32.length; i++) {
                        String crc = String.valueOf(newMapInfo.getPieceCrc32(i));
                        if (newMapInfo.crc32[i] == null || !newMapInfo.crc32[i].equals(crc)) {
                            newMapInfo.crc32[i] = crc;
                        }
                        mapKeys.put(String.valueOf(i), crc);
                        Logger.f(TAG, "cache map " + i + " " + crc);
                    }

                    // The class lock keeps concurrent saves from interleaving. The data file is
                    // written before the index, so an index with flag "1" only appears after the
                    // data write succeeded.
                    synchronized (CacheMapInfoHelper.class) {
                        writeCacheObject(fileName, newMapInfo);
                        mapKeys.put(SAVE_KEY, String.valueOf(1));
                        writeCacheObject(CACHE_MAP_PREFIX + mid, mapKeys);
                    }
                    Logger.f(TAG, "cache map ok " + Calendar.getInstance().getTimeInMillis());
                } catch (IOException e) {
                    Logger.d(TAG, "cache map fail " + Calendar.getInstance().getTimeInMillis());
                }
            }
        }).start();
    }

    /**
     * Throws IOException when the directory or the name is empty. renameTo reports failure by
     * returning false, which is turned into an IOException here.
     */
    public static void writeCacheObject(String fileName, Object object) throws IOException {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(fileName)){
            throw new IOException("empty file param");
        }
        File file = new File(cacheDir + fileName);
        // Replaces any existing file by renaming a fully written temporary file over it.
        File tmp = File.createTempFile("tmp_" + file.getName(), null, file.getParentFile());
        boolean renamed = false;
        try {
            FileOutputStream fos = new FileOutputStream(tmp, false);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                // Flushes the object stream's buffer into fos before the finally block closes fos.
                oos.flush();
            } finally {
                fos.close();
            }
            renamed = tmp.renameTo(file);
            if (!renamed) {
                throw new IOException("rename failed");
            }
        } finally {
            // On a write or rename failure the temporary file is removed, and any existing target
            // file is left as it was.
            if (!renamed) {
                tmp.delete();
            }
        }
    }
}
