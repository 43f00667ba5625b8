/*
 * Holds the current user's downloaded ad profile in memory and in a per-user JSON file, and
 * records when each resource is shown or closed. onAdLoaded merges placement data into the
 * in-memory profile, onAdClosed replaces it with the file contents, and saveProfile writes it
 * back, with loads and saves sharing the inherited fileLock. Show and close events change the
 * resource in place and then save on a new thread. A second close also writes to the close
 * preferences that ProfileBase checks when selecting.
 */
package com.elnolor.recommend.profile;

import logging.ErrorLogger;
import app.log.LogManager;

import fileutils.FileUtils2;

import app.ads.AdManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.bigdata.network.NetConstants;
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

public class ActiveProfileStore extends ProfileBase {
    protected Profile cachedProfile;
    private final String tag = "ActiveProfile";

    /**
     * Returns "" when there is no context or external cache dir. Otherwise the path is
     * <externalCache>/elnolor/globalapp/profile/<userId>/active.conf, so each user id gets its own
     * file.
     */
    private String getCacheFilePath() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) return "";

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) return "";

        return externalCacheDir.getAbsolutePath() + "/elnolor/globalapp/profile/" + AdManager.getInstance().getUserId() + File.separator + "active.conf";
    }

    private void saveAfterClose() {
        saveProfile();
    }

    private void saveAfterShow() {
        saveProfile();
    }

    private void markResourceClosed(Resource resource) {
        SharedPreferences.Editor editor =
                AdManager.getInstance().getContext()
                        .getSharedPreferences(closePrefsName(), Context.MODE_PRIVATE)
                        .edit();
        editor.putLong(resource.getResource_id(), resource.getEffective_end_time());
        editor.apply();
    }

    /**
     * Uses the last placement entry whose loc_id matches, since the loop does not stop at the
     * first, then returns the first resource with that id; null when there is no profile,
     * placement or resource list.
     */
    public synchronized Resource findResource(String loc_id, String resource_id) {
        if (profile == null) return null;
        AdData adData = null;
        for (AdData data : profile.getUser_data()) {
            if (loc_id.equals(data.getLoc_id())) {
                adData = data;
            }
        }

        if (adData == null) return null;
        List<Resource> resources = adData.getResource();
        if (resources == null) return null;
        for (Resource resource : resources) {
            if (resource.getResource_id().equals(resource_id)) {
                return resource;
            }
        }

        return null;
    }

    public synchronized void persist() {
        saveProfile();
    }

    /**
     * Drops only the in-memory profile; the file stays, so a later onAdClosed restores it.
     */
    public synchronized void clearProfile() {
        this.profile = null;
    }

    public synchronized void recordClose(String loc_id, String resource_id) {
        Resource resource = findResource(loc_id, resource_id);
        if (resource == null) return;
        resource.setClose_day(System.currentTimeMillis());
        int closeCount = resource.getClose_count() + 1;
        resource.setClose_count(closeCount);
        // From the second close on, the resource is also stored in the close preferences, which
        // ProfileBase treats as closed on every later day, not only on the day of closing.
        if (closeCount >= 2) {
            markResourceClosed(resource);
        }
        // saveProfile is synchronized on this store, so the new thread writes only after this
        // method releases the monitor, saving the state at that moment.
        new Thread(this::saveAfterClose).start();
    }

    public synchronized void recordShow(String loc_id, String resource_id) {
        Resource resource = findResource(loc_id, resource_id);
        if (resource == null) return;
        long now = System.currentTimeMillis();
        // The show count is per calendar day: the first show on a new day resets it to 1, e.g. two
        // shows yesterday then one now gives 1; isSuppressed compares it with 3.
        if (!isSameDay(now, resource.getShow_day())) {
            resource.setShow_count(1);
        } else {
            resource.setShow_count(resource.getShow_count() + 1);
        }
        resource.setShow_day(now);
        new Thread(this::saveAfterShow).start();
    }

    public synchronized void saveProfile() {
        String profileJson = new Gson().toJson(profile);
        ReentrantReadWriteLock.WriteLock writeLock = fileLock.writeLock();
        writeLock.lock();
        try {
            File profileFile = new File(getCacheFilePath());
            FileUtils2.createFile(profileFile);
            try (OutputStreamWriter streamWriter = new OutputStreamWriter(new FileOutputStream(profileFile))) {
                streamWriter.write(profileJson);
                streamWriter.flush();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers cannot tell whether the file was
            // written.
            ErrorLogger.log(e);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Ignores data without a loc_id; otherwise removes every entry for that placement before
     * adding the new one, so the placement ends up there exactly once. The first call creates the
     * profile with a synchronized list.
     */
    @Override
    public synchronized void onAdLoaded(AdData userData) {
        if (userData == null || userData.getLoc_id() == null) return;
        List<AdData> userDataList;
        if (profile != null) {
            userDataList = profile.getUser_data();
            for (Iterator<AdData> iterator = userDataList.iterator(); iterator.hasNext(); ) {
                AdData ad = iterator.next();
                if (userData.getLoc_id().equals(ad.getLoc_id())) {
                    iterator.remove();
                }
            }
        } else {
            profile = new Profile();
            userDataList = Collections.synchronizedList(new ArrayList<>());
            profile.setUser_data(userDataList);
        }
        userDataList.add(userData);
    }

    /**
     * Reads under the read lock of fileLock, which saveProfile takes for writing; when the file
     * does not exist the current in-memory profile is kept.
     */
    @Override
    public synchronized void onAdClosed() {
        ReentrantReadWriteLock.ReadLock readLock = fileLock.readLock();
        readLock.lock();
        File profileFile = new File(getCacheFilePath());
        try {
            if (profileFile.exists()) {
                try (FileReader fileReader = new FileReader(profileFile)) {
                    profile = new Gson().fromJson(fileReader, Profile.class);
                }
            }
        } catch (FileNotFoundException e) {
            LogManager.debug(tag, "load error : " + profileFile.getAbsolutePath());
            ErrorLogger.log(e);
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    protected String getBaseUrl() {
        return NetConstants.getDownloadFileUrl();
    }

    /**
     * A cached file counts only when it exists and is longer than 200 bytes; a 150-byte file
     * fails, and validateResourceFiles then drops that resource.
     */
    @Override
    protected boolean isCacheValid(String path) {
        if (path == null) return false;
        File resFile = new File(path);
        if (resFile.exists() && resFile.length() > 200) return true;

        return false;
    }

    /**
     * Unlike clearProfile, empties the placement list and writes the emptied profile to disk.
     */
    public synchronized void clearUserData() {
        if (profile == null || profile.getUser_data() == null) return;
        profile.getUser_data().clear();
        saveProfile();
    }
}
