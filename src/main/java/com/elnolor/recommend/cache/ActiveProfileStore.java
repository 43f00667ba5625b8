/*
 * Keeps the per-account recommendation profile in memory and mirrors it to a JSON file in external
 * cache storage. load() reads the file with Gson into the inherited profile, and save(AdData)
 * replaces the entry for one location in memory only. recordShow and recordClose update counters
 * on a resource located by findResource, then write the whole profile back on a new thread. File
 * access is guarded by the inherited read-write lock, while the public mutators are synchronized
 * on this instance.
 */
package com.elnolor.recommend.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.utils.file.FileUtils2;
import logging.Logger;
import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.Resource;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 *
 * 负责从本地缓存文件读数据和把变更数据同步到本地文件中
 *
 */
public class ActiveProfileStore extends LocalAdCache {

    /**
     * Used only as the log tag when load() fails.
     */
    private final String TAG = "ActiveProfile";

    protected Profile cachedProfile;

    public ActiveProfileStore() {
        super();
    }

    /**
     * 保存到本地缓存
     */
    private void saveOnClose() {
        writeToFile();
    }

    /**
     * 保存阅读数据到缓存
     */
    private void saveOnShow() {
        writeToFile();
    }

    /**
     * 把资源的有效结束时间保存到 sharedpreference 中
     */
    private void persistEndTime(Resource resource) {
        // Stores resource id mapped to its effective end time in per-account preferences named by
        // BaseResourceCache.getCloseKey(); apply() commits asynchronously, so the value may reach
        // disk after this method returns.
        SharedPreferences sp = RecommendManager.getInstance().getContext().getSharedPreferences(BaseResourceCache.getCloseKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong(resource.getResource_id(), resource.getEffective_end_time());
        editor.apply();
    }

    /**
     * 存放在缓存中部分数据的  配置文件地址
     *
     * @return 配置文件的绝对路径
     */
    private String getFilePath() {
        StringBuilder sb = new StringBuilder();
        // The path is per account: <external cache
        // dir>/elnolor/globalapp/profile/<itAccount>/active.conf. getExternalCacheDir() returns
        // null when external storage is unavailable.
        sb.append(RecommendManager.getInstance().getContext().getExternalCacheDir().getAbsolutePath())
                .append("/elnolor/globalapp/profile/")
                .append(RecommendManager.getInstance().getItAccount())
                .append(File.separator)
                .append("active.conf");

        return sb.toString();
    }

    public synchronized void save() {
        writeToFile();
    }

    /**
     * Clears only the in-memory profile; the file is untouched, so a later load() brings the data
     * back.
     */
    public void reset() {
        this.profile = null;
    }

    /**
     * 记录资源被关闭的情况，会保存在缓存文件中
     */
    public synchronized void recordClose(String locId, String resourceId) {
        Resource resource = findResource(locId, resourceId);
        if (resource == null) {
            return;
        }

        // 更新 profile
        resource.setClose_day(System.currentTimeMillis());
        // The close count keeps growing with no daily reset, unlike the show count. The first
        // close gives 1 and persists nothing; the second and every later close gives 2 or more and
        // persists the end time again.
        int count = resource.getClose_count()+1;
        resource.setClose_count(count);

        // 记录 Resource 被关闭的情况
        if (count >= 2) {
            persistEndTime(resource);
        }

        // The write runs on a new thread so the caller is not blocked by file I/O. That thread's
        // writeToFile() is synchronized on this store, so it waits until this method has returned
        // and then saves the updated counts.
        new Thread(() -> saveOnClose()).start();

    }

    /**
     * 记录资源被阅读的情况, 会保存在缓存文件中
     */
    public synchronized void recordShow(String locId, String resourceId) {

        // 记录至本地缓存
        Resource resource = findResource(locId, resourceId);
        if (resource == null) {
            return;
        }


        long now = System.currentTimeMillis();

        // The show count is per day: last shown on another day with count 3 becomes 1, while last
        // shown earlier the same day with count 3 becomes 4.
        if (!isSameDay(now, resource.getShow_day())) {
            resource.setShow_count(1);
        } else {
            resource.setShow_count(resource.getShow_count()+1);
        }

        // The show day is updated after the comparison, so the next call compares against this
        // show.
        resource.setShow_day(now);
        new Thread(() -> saveOnShow()).start();

    }

    /**
     * 把当前 profile 写入缓存文件
     */
    public synchronized void writeToFile() {
        Gson gson = new Gson();
        // The profile is serialized before the write lock is taken; a null profile serializes as
        // the JSON text null.
        String content = gson.toJson(profile);

        ReentrantReadWriteLock.WriteLock lock = this.lock.writeLock();
        lock.lock();
        try {
            File file = new File(getFilePath());
            FileUtils2.createFile(file);
            // FileOutputStream truncates any existing file, so the file holds only the latest
            // snapshot. Any failure is printed and swallowed, so callers cannot tell whether the
            // write succeeded.
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file))) {
                writer.write(content);
                writer.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 把 AdData 数据写入到缓存中
     */
    @Override
    public synchronized void save(AdData adData) {
        if (adData == null || adData.getLoc_id() == null) {
            return;
        }


        List<AdData> user_data;


        if (this.profile != null) {
            user_data = this.profile.getUser_data();
            // Removes every existing entry with the same loc_id, so after the add exactly one
            // AdData remains for that location. Removing through the iterator avoids a
            // ConcurrentModificationException.
            for (Iterator<AdData> it = user_data.iterator(); it.hasNext();) {
                AdData i = it.next();
                if (adData.getLoc_id().equals(i.getLoc_id())) {
                    it.remove();
                }
            }
        } else {
            this.profile = new Profile();
            // Only a profile created here gets a synchronized list; a profile read by load() keeps
            // the list Gson built.
            user_data = Collections.synchronizedList(new ArrayList<>());
            this.profile.setUser_data(user_data);
        }

        // 添加新的 ad data
        user_data.add(adData);
    }

    @Override
    public synchronized void load() {
        File file = new File(getFilePath());
        ReentrantReadWriteLock.ReadLock lock = this.lock.readLock();
        lock.lock();

        try {
            // A missing file leaves the profile as it was, so data already in memory survives.
            if (file.exists()) {
                try (FileReader reader = new FileReader(file)) {
                    Gson gson = new Gson();
                    profile = gson.fromJson(reader, Profile.class);
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "load error : " + file.getAbsolutePath());
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected String getBaseUrl() {
        return NetConstants.getDownloadFileUrl();
    }

    @Override
    protected boolean isFileValid(String locId) {
        if (locId == null) {
            return false;
        }

        // Here locId is treated as a file path, and it counts as valid only if that file exists
        // and is longer than 200 bytes.
        File file = new File(locId);
        return file.exists() && file.length() > 200;
    }

    /**
     * 清除本地缓存的数据
     */
    public synchronized void clearUserData() {
        // Nothing is written when there is no profile or no list, so an absent profile never
        // produces an empty file.
        if (profile != null && profile.getUser_data() != null) {
            profile.getUser_data().clear();
            writeToFile();
        }
    }

    /**
     * 查找本地缓存的推荐资源
     */
    public synchronized Resource findResource(String locId, String resourceId) {
        if (profile == null) {
            return null;
        }

        AdData adData = null;
        // The loop does not break, so when several entries share a loc_id the last one wins; locId
        // must be non-null.
        for (AdData item : profile.getUser_data()) {
            if (locId.equals(item.getLoc_id())) {
                adData = item;
            }
        }

        if (adData == null) {
            return null;
        }

        List<Resource> resoures = adData.getResource();
        if (resoures == null) {
            return null;
        }

        for (Resource res : resoures) {
            // Returns the first resource of that location whose id equals resourceId, or null when
            // none matches.
            if (res.getResource_id().equals(resourceId)) {
                return res;
            }
        }

        return null;
    }
}
