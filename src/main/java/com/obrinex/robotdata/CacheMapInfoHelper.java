/*
 * Caches map data as serialized Java objects in the app cache directory, with two files per cache
 * id: a MapInfo data file and a string HashMap of base info that points to it. initCacheDir must
 * run first; until then reads return null, deletes do nothing and writes throw IOException.
 * saveMapInfo writes the data file and then the base-info map on a background thread. loadBaseInfo
 * and loadMapInfo read them back in that order, and deleteCache removes both. For cacheId "A" and
 * mapId 7, the data file is "cache_map_A7" and the base-info file is "cache_map_A".
 */
package com.obrinex.robotdata;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.eco_tools.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 说明：缓存地图信息帮助类
 */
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
     * Absolute cache directory path ending in a separator, so callers join file names by plain
     * concatenation; it is shared by every method here.
     */
    private static String cacheDirPath;


    /**
     * 删除缓存
     * @param mapId 地图ID
     */
    public static void deleteCache(String mapId) {
        if (TextUtils.isEmpty(cacheDirPath)) return;
        if (TextUtils.isEmpty(mapId)) return;

        // The base-info map is read first because the data file's name, which includes the map id,
        // is stored only there.
        HashMap<String, String> map = loadBaseInfo(mapId);
        if (map == null || map.size() == 0) return;
        String fileName = map.get(FILE_NAME_KEY);
        if (!StringUtils.isEmpty(fileName)) {
            File file = new File(cacheDirPath + fileName);
            if (file.isFile() && file.exists()) { //文件存在则删除
                file.delete();
            }
        }
        // The mapId argument must be the cacheId used when saving, since the base-info file is
        // named from the cacheId alone.
        File file = new File(cacheDirPath + CACHE_MAP_PREFIX + mapId);
        if (file.isFile() && file.exists()) { //文件存在则删除
            file.delete();
        }
    }

    /**
     * 初始化缓存目录
     *
     * @param context 上下文
     */
    public static void initCacheDir(Context context) {
        cacheDirPath = context.getCacheDir().getAbsolutePath() + File.separator;
    }


    /**
     * 从文件中读取对象
     */
    public static Object readObject(String fileName) throws IOException, ClassNotFoundException {
        // A missing file is not turned into null here: FileInputStream throws
        // FileNotFoundException, which loadBaseInfo and loadMapInfo catch.
        if (TextUtils.isEmpty(cacheDirPath)) return null;
        if (TextUtils.isEmpty(fileName)) return null;

        File file = new File(cacheDirPath + fileName);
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

    /**
     * 加载缓存的地图
     *
     * @param infoMap 地图对象集合
     * @return 地图信息
     */
    public static MapInfo loadMapInfo(HashMap<String, String> infoMap) {
        if (infoMap != null) {
            String status = infoMap.get(SAVE_KEY);
            // The data file is read only when the save flag is "1"; saveMapInfo writes the
            // base-info map with that flag after the data file has been written.
            if ("1".equals(status)) {

                String fileName = infoMap.get(FILE_NAME_KEY);
                try {
                    Object cached = readObject(fileName);
                    if (cached instanceof MapInfo) {
                        LogUtil.Logger.e(TAG, "load cache map ok");
                        return (MapInfo) cached;
                    }
                } catch (Exception ignored) {
                    LogUtil.Logger.e(TAG, "load cache map fail 1" );
                }
            }
        }
        LogUtil.Logger.e(TAG, "load cache map fail 2");
        return null;
    }

    /**
     * 加载缓存地图基础数据
     * @param mapId 地图ID
     * @return 基础数据
     */
    public static HashMap<String, String> loadBaseInfo(String mapId) {

        try {
            // Any read or deserialization failure, including a missing file, yields null, so
            // callers cannot tell "never saved" from "unreadable".
            Object cached = readObject(CACHE_MAP_PREFIX + mapId);
            if (cached instanceof HashMap) {
                // Only the HashMap type is checked; the key and value types of the entries are not
                // verified by this cast.
                return (HashMap<String, String>) cached;
            }
        } catch (Exception ignored) {
            LogUtil.Logger.e(TAG, "load cache map baseinfo fail 1" );
            return null;
        }
        LogUtil.Logger.e(TAG, "load cache map baseinfo fail 2");
        return null;
    }

    /**
     * 保存地图信息
     *
     * @param cacheId 缓存标识
     * @param mapInfo 地图信息
     */
    public static void saveMapInfo(String cacheId, MapInfo mapInfo) {
        if (StringUtils.isEmpty(cacheId)) return;
        if (mapInfo == null) return;
        // A mapId of -1 or a null buffer stops the save before any file is touched.
        if (mapInfo.mapId == -1) return;
        if (mapInfo.buffer == null) return;

        LogUtil.Logger.e(TAG, "start save " + Calendar.getInstance().getTimeInMillis());

        final HashMap<String, String> infoMap = new HashMap<>();
        final MapInfo copy = mapInfo.clone();
        // The flag starts at "0" and is switched to "1" only after the data file is written
        // successfully.
        infoMap.put(SAVE_KEY, String.valueOf(0));
        infoMap.put(MAP_ID_KEY, String.valueOf(copy.mapId));
        infoMap.put(COLUMN_PIECE_KEY, String.valueOf(copy.column_piece));
        infoMap.put(ROW_PIECE_KEY, String.valueOf(copy.row_piece));
        infoMap.put(ROW_GRID_KEY, String.valueOf(copy.row_grid));
        infoMap.put(COLUMN_GRID_KEY, String.valueOf(copy.column_grid));
        infoMap.put(PIXEL_WIDTH_KEY, String.valueOf(copy.pixelWidth));
        // Concatenation without a separator: cacheId "A" and mapId 7 give "cache_map_A7".
        final String fileName = CACHE_MAP_PREFIX + cacheId +copy.mapId ;
        infoMap.put(FILE_NAME_KEY, fileName);
        // File I/O runs on a new thread, so the method returns before anything is written and
        // gives no result to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.Logger.e(TAG, "start save thread " + Calendar.getInstance().getTimeInMillis());
                //1 计算每一个CRC打包到hashMap中
                try {

                    // With no CRC array, the thread stops and neither file is written.
                    if (copy.crc32 == null) return;

                    String curCrc;
                    String lastCrc;
                    for (int i = 0; i < copy.crc32.length; i++) {
                        //写入 当前计算的CRC
                        curCrc = String.valueOf(copy.getPieceCrc32(i));
                        lastCrc = copy.crc32[i];
                        //如果上次CRC和当前crc 不一致，则写入地图CRC信息中
                        if (lastCrc == null || !lastCrc.equals(curCrc)) {
                            copy.crc32[i] = curCrc;
                        }
                        // Piece CRCs are stored under their index as keys "0", "1", …, next to the
                        // named keys.
                        infoMap.put(String.valueOf(i), curCrc);
                        LogUtil.Logger.e(TAG, "cache map " + i + " " + curCrc);
                    }

                    writeObject(fileName, copy);
                    //2 保存 hashmap

                    infoMap.put(SAVE_KEY, String.valueOf(1));
                    // The base-info map is written last; if the data write throws IOException,
                    // this line is skipped and the previous base-info file, if any, stays
                    // unchanged.
                    writeObject(CACHE_MAP_PREFIX + cacheId, infoMap);
                    LogUtil.Logger.e(TAG, "cache map ok " + Calendar.getInstance().getTimeInMillis());
                } catch (IOException e) {
                    LogUtil.Logger.error(TAG, "cache map fail " + Calendar.getInstance().getTimeInMillis());
                }
            }
        }).start();
    }


    /**
     * 将对象写入到文件中
     */
    public static void writeObject(String fileName, Object obj) throws IOException {
        if (TextUtils.isEmpty(cacheDirPath)) throw new IOException("empty file param");
        if (TextUtils.isEmpty(fileName)) throw new IOException("empty file param");

        File file = new File(cacheDirPath + fileName);
        // append=false truncates any earlier file with this name, so each save replaces the
        // previous content.
        FileOutputStream fos = new FileOutputStream(file, false);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }
}
