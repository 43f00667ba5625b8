/*
 * Abstract base that decides which resource of an ad location may be shown. getAd finds the
 * location's AdData in profile and runs selectByDisplayRule. That step picks a branch by
 * display_rule, may prune the resource list in place and sets the available resource. getAd then
 * drops resources whose files fail the subclass's isFileValid. Eligibility combines each
 * resource's effective time window in seconds, its close/show counters and day timestamps in
 * milliseconds, and timestamps kept in two SharedPreferences files named by getResourceKey and
 * getCloseKey. Static helpers prune and delete those records.
 */
package com.elnolor.recommend.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import logging.Logger;
import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.Resource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LocalAdCache extends BaseResourceCache {

    /**
     * Set by subclasses; while null, getAd returns null for every location.
     */
    protected Profile profile;
    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock(); // 可重入的读写锁

    /**
     * Rule "1" (once per day). Out-of-period resources are skipped but kept. Each in-period
     * resource already in the shown file is removed from the list. The first in-period unshown one
     * becomes available and stops the loop. Example: [A shown, B unshown] removes A, selects B,
     * returns true. If nothing in-period is unshown, shouldRemove stays true and the result is
     * false.
     */
    private boolean selectOneResource(AdData adData) {
        List<Resource> resources = adData.getResource();
        boolean empty = false;
        if (resources == null || resources.isEmpty()) {
            return false;
        }
        boolean shouldRemove = true;
        Iterator<Resource> iterator = resources.iterator();
        while (iterator.hasNext()) {
            Resource resource = iterator.next();
            if (!isInEffectivePeriod(resource)) {
                continue;
            }
            shouldRemove = isShownBefore(resource);
            if (!shouldRemove) {
                adData.setAvailableResource(resource);
                break;
            } else {
                iterator.remove();
            }
        }
        empty = !shouldRemove && !resources.isEmpty();
        return empty;
    }

    /**
     * Removes every resource whose real_url fails isFileValid and reports whether any remain.
     */
    private boolean validateResourceFiles(AdData adData) {
        List<Resource> resources = adData.getResource();
        if (resources != null && !resources.isEmpty()) {
            Iterator<Resource> iterator = resources.iterator();
            while (iterator.hasNext()) {
                Resource resource = iterator.next();
                if (!isFileValid(resource.getReal_url())) {
                    iterator.remove();
                }
            }
        }
        return !resources.isEmpty();
    }

    /**
     * Rule "0" (show all). Every in-period resource that passes shouldSkipResource overwrites the
     * available resource, so the last eligible one in list order wins.
     */
    private boolean selectAllResources(AdData adData) {
        List<Resource> resources = adData.getResource();
        List<Resource> ignored = new ArrayList<>();
        boolean selected = false;

        if (resources == null ||
                resources.isEmpty()) {
            return false;
        }

        Iterator<Resource> iterator = resources.iterator();
        while (iterator.hasNext()) {
            Resource resource = iterator.next();

            if (!isInEffectivePeriod(resource)) {
                continue;
            }

            if (shouldSkipResource(adData.getLoc_id(), resource)) {
                iterator.remove(); // 暂时移除需跳过的资源
                ignored.add(resource);
            } else {
                adData.setAvailableResource(resource);
                selected = true;
            }

        }

        // finally runs after the selection check, so skipped resources are always put back, even on a
        // true return. Example: 3 resources, 1 skipped gives size 2 and true; the list returns to
        // 3 with the skipped one now last.
        try {
            if (selected) {
                return true;
            }
        } finally {
            resources.addAll(ignored); // 将跳过的资源填回
        }
        return false;
    }

    /**
     * Rule "2" (timed). Each in-range resource that isn't skipped becomes available, but the
     * return value reflects only the last in-range resource. Example: in-range [A eligible, B
     * skipped] sets A available and returns false. Expired resources are removed here and their
     * files and records deleted; not-yet-started ones stay.
     */
    private boolean selectTimedResource(AdData adData) {
        List<Resource> resources = adData.getResource();
        boolean skip = false;

        if (resources == null ||
                resources.isEmpty()) {
            return false;
        }

        Iterator<Resource> iterator = resources.iterator();
        while (iterator.hasNext()) {
            Resource item = iterator.next();
            long endTime = item.getEffective_end_time();
            long startTime = item.getEffective_start_time();
            long currentSeconds = System.currentTimeMillis() / 1000;

            // Effective times are in seconds with exclusive bounds, so a resource is out of range
            // at exactly its start or end second.
            boolean inTimeRange = currentSeconds > startTime && endTime > currentSeconds;

            if (inTimeRange) {
                skip = !shouldSkipResource(adData.getLoc_id(), item);
                if (skip) {
                    adData.setAvailableResource(item);
                }
            } else {
                if (endTime < currentSeconds && resources.size() >= 1) {
                    iterator.remove();
                    AdCacheManager.getInstance().removeResource(item);
                }
            }
        }

        // When every resource has expired, the whole ad is dropped from the profile's user data.
        if (resources.isEmpty()) {
            profile.getUser_data().remove(adData);
        }
        return skip;
    }

    /**
     * Only display == 1 is eligible. Any display_rule other than "0", "1" or "2" yields false.
     */
    private synchronized boolean selectByDisplayRule(AdData adData) {
        // 是否需要显示，如果为否，跳过
        if (adData.getDisplay() != 1) {
            return false;
        }

        // 全部显示
        if (adData.getDisplay_rule().equals("0")) {
            return selectAllResources(adData);
        }

        // 每天显示一次
        if (adData.getDisplay_rule().equals("1")) {
            return selectOneResource(adData);
        }

        // 定时显示
        if (adData.getDisplay_rule().equals("2")) {
            return selectTimedResource(adData);
        }

        // 默认为总是不显示
        return false;
    }

    /**
     * The shown file holds the effective end time written by saveShownRecord, so any positive
     * value means shown. A null resource counts as shown, so it is never selected.
     */
    private boolean isShownBefore(Resource resource) {
        if (resource == null) {
            return true;
        }

        SharedPreferences sharedPreferences = RecommendManager.getInstance().getContext().getSharedPreferences(getResourceKey(), Context.MODE_PRIVATE);
        long timestamp = sharedPreferences.getLong(resource.getResource_id(), 0);
        return timestamp > 0;
    }

    /**
     * Same test against the close file; a null resource counts as closed.
     */
    private boolean isClosed(Resource resource) {
        if (resource == null) {
            return true;
        }

        SharedPreferences sharedPreferences = RecommendManager.getInstance().getContext().getSharedPreferences(getCloseKey(), Context.MODE_PRIVATE);
        long timestamp = sharedPreferences.getLong(resource.getResource_id(), 0);
        return timestamp > 0;
    }

    /**
     * close_day and show_day are compared with currentTimeMillis, so they are millisecond
     * timestamps. A resource is skipped if it was closed today or at least twice, or has a close
     * record. At the launch and main-pop locations, it is also skipped if it was last shown after
     * its last close, within 30 minutes (1800 * 1000 ms), and fewer than 3 times. Example: shown
     * 10 minutes ago with show_count 1 is skipped; with show_count 3 it isn't.
     */
    private boolean shouldSkipResource(String locationId, Resource resource) {
        long currentTime = System.currentTimeMillis();
        long closeDay = resource.getClose_day();
        long showDay = resource.getShow_day();

        if (closeDay > 0) {
            if (isSameDay(currentTime, closeDay) ||
                    resource.getClose_count() >= 2)
                return true; // 跳过
        }

        if (isClosed(resource)) {
            return true;
        }

        if ("ad_launch".equalsIgnoreCase(locationId) || "ad_main_pop".equalsIgnoreCase(locationId)) {
            if (showDay >= closeDay && currentTime - showDay < 1800 * 1000) {
                if (resource.getShow_count() < 3) return true;
            }
        }

        return false; // 不跳过
    }

    /**
     * Applies the same expiry rule to both record files.
     */
    public static void clearExpiredRecords() {
        Context context = RecommendManager.getInstance().getContext();
        pruneExpired(context, getResourceKey()); // 移除过期的已显示记录
        pruneExpired(context, getCloseKey()); // 移除过期的已关闭记录
    }

    /**
     * Deletes the resource's entry from both the shown and the close record files.
     */
    public static void removeResourceRecords(String resourceId) {
        Context context = RecommendManager.getInstance().getContext();
        removeRecordKey(context, getResourceKey(), resourceId);
        removeRecordKey(context, getCloseKey(), resourceId);
    }

    /**
     * Entries that are not Long are removed outright. Long values are end times in seconds,
     * removed once they are before now; example: stored 1000 with now 2000 is removed. All
     * removals go through one editor and are committed by the single apply at the end.
     */
    private static void pruneExpired(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Map<String, ?> all = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String resourceId = entry.getKey();
            if (!(entry.getValue() instanceof Long)) {
                editor.remove(resourceId);
                continue;
            }

            Long value = Long.parseLong(String.valueOf(entry.getValue()));
            long currentSeconds = System.currentTimeMillis() / 1000;
            long endTime = value;
            boolean inTimeRange = endTime < currentSeconds;
            if (inTimeRange) {
                editor.remove(resourceId);
            }
        }
        editor.apply();
    }

    private static void removeRecordKey(Context context, String name, String resourceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(resourceId);
        editor.apply();
    }

    private boolean isInEffectivePeriod(Resource resource) {
        long endTime = resource.getEffective_end_time();
        long startTime = resource.getEffective_start_time();
        long currentSeconds = System.currentTimeMillis() / 1000;
        return (currentSeconds > startTime && endTime > currentSeconds);
    }

    /**
     * Storing the effective end time as the value makes the record expire with the resource,
     * through pruneExpired.
     */
    public static void saveShownRecord(AdData adData, Resource resource) {
        // 全部显示的广告不保存
        if (!adData.getDisplay_rule().equals("1")) {
            return;
        }
        if (resource != null) {
            SharedPreferences pref = RecommendManager.getInstance().getContext().getSharedPreferences(getResourceKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong(resource.getResource_id(), resource.getEffective_end_time());
            edit.apply();
        }
    }

    /**
     * Only the first AdData whose loc_id matches is considered. A display-rule failure returns
     * null but keeps the ad. A failed file check removes the ad from profile's user data. Note
     * that selection may already have pruned its resource list in place.
     */
    @Override
    public synchronized AdData getAd(String locId) {
        if (TextUtils.isEmpty(locId) || profile == null) {
            return null;
        }

        Iterator<AdData> iterator = profile.getUser_data().iterator();
        while (iterator.hasNext()) {
            AdData adData = iterator.next();
            if (locId.equals(adData.getLoc_id())) {
                if (!selectByDisplayRule(adData)) {
                    Logger.log(getClass().getName(), "不满足显示条件: " + locId);
                    return null;
                }

                if (!validateResourceFiles(adData)) {
                    Logger.log(getClass().getName(), "资源校验失败: " + locId);
                    iterator.remove();
                    return null;
                }

                return adData;
            }
        }
        Logger.log(getClass().getName(), "没有找到资源位数据: " + locId);
        return null;
    }

    protected abstract boolean isFileValid(String realPath);

    /**
     * Calendar.getInstance uses the default time zone, so "same day" means the same era, year and
     * day of year in local time.
     */
    protected boolean isSameDay(long firstTime, long secondTime) {
        try {
            Calendar firstDay = Calendar.getInstance();
            Calendar secondDay = Calendar.getInstance();
            firstDay.setTimeInMillis(firstTime);
            secondDay.setTimeInMillis(secondTime);
            return firstDay.get(Calendar.ERA) == secondDay.get(Calendar.ERA)
                    && firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR)
                    && firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
