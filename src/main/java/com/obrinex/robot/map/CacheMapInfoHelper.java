/*
 * Indexes one map per robot in the app's cache directory using Java serialization, and reads it
 * back. Each robot has an index file named CACHE_PREFIX plus its uid, holding a string map of the
 * map id, grid sizes, pixel width, per-piece CRCs under the keys "0", "1" and so on, the map
 * file's name and a save flag. The map itself is serialized to a separate file. init must run
 * first to set cacheDir; before that, reads return null, writes throw and deleteCache does
 * nothing. saveMapInfo writes on a background thread, and loadBaseInfo followed by loadMapInfo
 * reads the files back.
 */
package com.obrinex.robot.map;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.eco_tools.StringTools;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;

public class CacheMapInfoHelper {
    private final static String TAG = "CacheMapInfoHelper";
    public final static String CACHE_PREFIX = "cache_map_";
    public final static String SAVE_KEY = "save";
    public final static String MAP_ID_KEY = "map_Id";
    public final static String COLUMN_PIECE_KEY = "column_piece";
    public final static String ROW_PIECE_KEY = "row_piece";
    public final static String ROW_GRID_KEY = "row_grid";
    public final static String COLUMN_GRID_KEY = "column_grid";
    public final static String PIXEL_WIDTH_KEY = "pixelWidth";
    public final static String FILE_NAME_KEY = "file_name";
    public final static String CRC_KEY = "crc";
    /**
     * Absolute cache path ending in the separator, so file names are appended directly; null until
     * init runs.
     */
    private static String cacheDir;
    /**
     * Reads the index first because only it names the map file. With no readable index nothing is
     * deleted; otherwise the map file is removed, then the index.
     */
    public static void deleteCache(String robotUid){
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(robotUid)) {
            return;
        }
        HashMap<String, String> baseInfoMap = loadBaseInfo(robotUid);
        if (baseInfoMap == null || baseInfoMap.size() == 0) return;
        String mapFileName = baseInfoMap.get(FILE_NAME_KEY);
        if (!StringTools.isEmpty(mapFileName)) {
            File mapfile = new File(cacheDir + mapFileName);
            if (mapfile.isFile() && mapfile.exists()) {
                mapfile.delete();
            }
        }
        File file = new File(cacheDir + CACHE_PREFIX + robotUid);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    public static void init(Context context) {
        cacheDir = context.getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * A missing file makes FileInputStream throw FileNotFoundException, which the loaders catch as
     * Exception. The finally block closes the file stream even when readObject fails.
     */
    public static Object readFile(String key) throws IOException, ClassNotFoundException {
        Object object;
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(key)) {
            return null;
        }
        File f = new File(cacheDir + key);
        FileInputStream fise = new FileInputStream(f);
        try {
            ObjectInputStream ois = new ObjectInputStream(fise);
            object = ois.readObject();
            ois.close();
            return object;
        } finally {
            fise.close();
        }
    }

    /**
     * Takes the index from loadBaseInfo and reads the map file only when the save flag is "1",
     * which saveMapInfo sets only after the map file is written. Every failure returns null, and
     * an exception logs "fail 1" and then "fail 2".
     */
    public static MapInfo loadMapInfo(HashMap<String, String> baseInfo) {
        if (baseInfo == null || !"1".equals(baseInfo.get(SAVE_KEY))) {
        } else {
            String fileName = baseInfo.get(FILE_NAME_KEY);
            try {
                Object object = readFile(fileName);
                if(object instanceof MapInfo){
                    Logger.f(TAG,"load cache map ok");
                    return (MapInfo) object;
                }
            } catch (Exception e) {
                Logger.f(TAG,"load cache map fail 1");
            }
        }
        Logger.f(TAG,"load cache map fail 2");
        return null;
    }

    /**
     * The cast is unchecked, so any serialized HashMap is returned as a string map. A missing or
     * unreadable file gives null.
     */
    public static HashMap<String, String> loadBaseInfo(String robotUid) {
        try {
            Object object = readFile(CACHE_PREFIX + robotUid);
            if(object instanceof HashMap){
                return (HashMap<String, String>) object;
            }
        } catch (Exception e) {
            Logger.f(TAG,"load cache map baseinfo fail 1");
            return null;
        }
        Logger.f(TAG,"load cache map baseinfo fail 2");
        return null;
    }

    public static void saveMapInfo(final String robotId, MapInfo mapInfo) {
        if (StringTools.isEmpty(robotId) || mapInfo == null || mapInfo.mapId == -1
                || mapInfo.buffer == null)
            return;
        Logger.f(TAG,"start save " + Calendar.getInstance().getTimeInMillis());
        // The index is filled on the calling thread, and the background thread reads and updates
        // only the object that clone() returned.
        final HashMap<String, String> baseInfoMap = new HashMap<>();
        final MapInfo cloned = mapInfo.clone();
        baseInfoMap.put(SAVE_KEY, String.valueOf(0));
        baseInfoMap.put(MAP_ID_KEY, String.valueOf(cloned.mapId));
        baseInfoMap.put(COLUMN_PIECE_KEY, String.valueOf(cloned.column_piece));
        baseInfoMap.put(ROW_PIECE_KEY, String.valueOf(cloned.row_piece));
        baseInfoMap.put(ROW_GRID_KEY, String.valueOf(cloned.row_grid));
        baseInfoMap.put(COLUMN_GRID_KEY, String.valueOf(cloned.column_grid));
        baseInfoMap.put(PIXEL_WIDTH_KEY, String.valueOf(cloned.pixelWidth));
        // The map file name puts the map id straight after the robot id, e.g. robot "r1" and map 7
        // give "cache_map_r17".
        final String mapKey = CACHE_PREFIX + robotId + cloned.mapId;
        baseInfoMap.put(FILE_NAME_KEY, mapKey);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f(TAG,"start save thread " + Calendar.getInstance().getTimeInMillis());
                try {
                    // Without piece CRCs the thread ends without writing either file.
                    if (cloned.crc32 == null) return;
                    // Recomputes each piece's CRC, replacing a missing or different entry in the
                    // clone so the serialized map carries the current values, and records it in
                    // the index under the piece number.
                    for (int i = 0; i < cloned.crc32.length; i++) {
                        String crc = String.valueOf(cloned.getPieceCrc32(i));
                        if (cloned.crc32[i] == null || !cloned.crc32[i].equals(crc)) {
                            cloned.crc32[i] = crc;
                        }
                        baseInfoMap.put(String.valueOf(i), crc);
                        Logger.f(TAG,"cache map " + i + " " + crc);
                    }
                    // Writes the map file first and then the index with the flag set to "1", so an
                    // index from this save never names a map file that is not yet on disk.
                    writeFile(mapKey, cloned);
                    baseInfoMap.put(SAVE_KEY, String.valueOf(1));
                    writeFile(CACHE_PREFIX + robotId, baseInfoMap);
                    Logger.f(TAG,"cache map ok " + Calendar.getInstance().getTimeInMillis());
                } catch (IOException e) {
                    Logger.d(TAG,"cache map fail " + Calendar.getInstance().getTimeInMillis());
                }
            }
        }).start();
    }
    /**
     * Overwrites any existing file. An unset cacheDir or an empty key throws IOException instead
     * of writing.
     */
    public static void writeFile(String key, Object object) throws IOException {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(key)) {
            throw new IOException("empty file param");
        }
        File f = new File(cacheDir + key);
        FileOutputStream fos = new FileOutputStream(f, false);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);//把对象写到流里
            oos.writeObject(object);
            oos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }

}
