/*
 * Decides which resource of a placement may be shown, according to the placement's display rule,
 * and keeps shown and closed marks in per-user shared preferences. getAd finds the placement's
 * AdData and runs the selector for its rule, which sets the available resource and may prune the
 * resource list. It then removes resources whose cached file fails the subclass check. Subclasses
 * supply the profile source, base URL and cache check, and share the profile field and file lock.
 * Preference entries map a resource id to its effective end time in seconds, so purgeExpired can
 * expire them.
 */
package com.elnolor.recommend.profile;

import logging.ErrorLogger;
import app.log.LogManager;

import app.ads.AdManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.Resource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ProfileBase extends ResourceUrlBase {
    /**
     * Null until a subclass loads or builds it; getAd returns null meanwhile.
     */
    protected Profile profile;
    protected ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    /**
     * Rule "1": walks resources in order, skipping those outside their validity window. The first
     * one not recorded in the shown preferences becomes the available resource and the walk stops,
     * while shown ones met before it are removed. E.g. [A shown, B unseen, C unseen] removes A and
     * selects B. Returns false when nothing unseen is found.
     */
    private boolean pickUnseenResource(AdData adData) {
        List<Resource> res = adData.getResource();
        if (res == null || res.isEmpty()) {
            return false;
        }

        boolean allShown = true;
        for (Iterator<Resource> resIt = res.iterator(); resIt.hasNext(); ) {
            Resource resource = resIt.next();
            if (!isWithinValidity(resource)) continue;

            allShown = isShownInPrefs(resource);
            if (!allShown) {
                adData.setAvailableResource(resource);
                break;
            } else {
                resIt.remove();
            }
        }

        return !allShown && !res.isEmpty();
    }

    /**
     * Removes each resource whose real_url fails the subclass cache check and reports whether any
     * remain.
     */
    private boolean validateResourceFiles(AdData adData) {
        List<Resource> res = adData.getResource();
        if (res == null || res.isEmpty()) {
            return false;
        }

        for (Iterator<Resource> resIt = res.iterator(); resIt.hasNext(); ) {
            Resource resource = resIt.next();
            if (!isCacheValid(resource.getReal_url())) {
                resIt.remove();
            }
        }

        return !res.isEmpty();
    }

    /**
     * Rule "0": among resources inside their validity window, the last unsuppressed one becomes
     * available, since the loop does not stop. Suppressed ones are taken out and appended back in
     * the finally block, so the list keeps every resource but they move to the end: [A suppressed,
     * B, C] selects C and leaves [B, C, A].
     */
    private boolean selectDefaultResource(AdData adData) {
        List<Resource> res = adData.getResource();
        List<Resource> suppressedRes = new ArrayList<>();
        boolean selected = false;
        if (res == null || res.isEmpty()) {
            return false;
        }
        for (Iterator<Resource> resIt = res.iterator(); resIt.hasNext(); ) {
            Resource resource = resIt.next();
            if (!isWithinValidity(resource)) continue;

            boolean suppressed = isSuppressed(adData.getLoc_id(), resource);
            if (suppressed) {
                resIt.remove();
                suppressedRes.add(resource);
            } else {
                adData.setAvailableResource(resource);
                selected = true;
            }
        }

        try {
            if (selected) {
                return true;
            } else {
                return false;
            }
        } finally {
            res.addAll(suppressedRes);
        }
    }

    /**
     * Rule "2": compares effective times in seconds. Expired resources are removed and passed to
     * ProfileManager.deleteResource, which clears their cache and preference entries; resources
     * not yet started are kept but not shown. The result reflects only the last active resource
     * visited, while the available resource stays the last unsuppressed one.
     */
    private boolean selectTimedResource(AdData adData) {
        List<Resource> res = adData.getResource();
        if (res == null || res.isEmpty()) {
            return false;
        }

        boolean shouldShow = false;
        for (Iterator<Resource> resIt = res.iterator(); resIt.hasNext(); ) {
            Resource resource = resIt.next();
            long endTime = resource.getEffective_end_time();
            long startTime = resource.getEffective_start_time();
            long now = System.currentTimeMillis() / 1000;

            if (now > startTime && endTime > now) {
                shouldShow = !isSuppressed(adData.getLoc_id(), resource);
                if (shouldShow) {
                    adData.setAvailableResource(resource);
                }
            } else if (endTime < now && res.size() >= 1) {
                resIt.remove();
                ProfileManager.getInstance().deleteResource(resource);
            }
        }

        // A placement left with no resources is dropped from the profile.
        if (res.isEmpty()) {
            profile.getUser_data().remove(adData);
        }

        return shouldShow;
    }

    /**
     * Placements whose display flag is not 1, or whose rule is not one of the three strings below,
     * are never shown.
     */
    private synchronized boolean selectByDisplayRule(AdData adData) {
        if (adData.getDisplay() != 1) return false;
        // display_rule: 0 默认图片
        // 1 未查看的
        // 2 有时间期限
        if (adData.getDisplay_rule().equals("0")) {
            return selectDefaultResource(adData);
        }
        if (adData.getDisplay_rule().equals("1")) {
            return pickUnseenResource(adData);
        }
        if (adData.getDisplay_rule().equals("2")) {
            return selectTimedResource(adData);
        }
        return false;
    }

    /**
     * Any positive stored value, which recordShown sets to the end time, counts as shown; a null
     * resource also counts as shown.
     */
    private boolean isShownInPrefs(Resource resource) {
        if (resource == null) {
            return true;
        }

        return 0 < AdManager.getInstance().getContext().
                getSharedPreferences(resPrefsName(), Context.MODE_PRIVATE)
                .getLong(resource.getResource_id(), 0);
    }

    private boolean isClosedInPrefs(Resource resource) {
        if (resource == null) {
            return true;
        }
        return 0 < AdManager.getInstance().getContext().
                getSharedPreferences(closePrefsName(), Context.MODE_PRIVATE)
                .getLong(resource.getResource_id(), 0);
    }

    /**
     * Close and show days are epoch milliseconds. The half-hour window is 3600 * 1000 / 2 =
     * 1,800,000 ms and applies only when the last show is no older than the last close and today's
     * show count is under 3. E.g. a launch resource shown 10 minutes ago with count 1 is hidden,
     * but with count 3 it is not.
     */
    private boolean isSuppressed(String placement, Resource resource) {
        long now = System.currentTimeMillis();
        long closedAt = resource.getClose_day();
        long shownAt = resource.getShow_day();
        if (closedAt > 0) {
            if (isSameDay(now, closedAt)) {
                // Closed today; don't show again
                return true;
            } else if (resource.getClose_count() >= 2) {
                // Closed two or more times; don't show again
                return true;
            }
        }

        if (isClosedInPrefs(resource)) {
            // Marked closed in preferences; don't show again
            return true;
        }

        if (("ad_launch".equalsIgnoreCase(placement) ||
                "ad_main_pop".equalsIgnoreCase(placement)) &&
                shownAt >= closedAt &&
                now - shownAt < 3600 * 1000 / 2 &&
                resource.getShow_count() < 3) {
            // Launch and popup placements stay hidden for half an hour after being shown
            return true;
        }

        return false;
    }


    public static void clearExpiredPrefs() {
        Context context = AdManager.getInstance().getContext();
        purgeExpired(context, resPrefsName());
        purgeExpired(context, closePrefsName());
    }

    public static void removePrefsFor(String resourceId) {
        Context context = AdManager.getInstance().getContext();
        removeFromPrefs(context, resPrefsName(), resourceId);
        removeFromPrefs(context, closePrefsName(), resourceId);
    }

    /**
     * Removes non-Long entries and those whose stored end time in seconds is before now; e.g. end
     * 1000 with now 2000 is removed. All removals are applied together at the end.
     */
    private static void purgeExpired(Context context, String spName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Set<? extends Map.Entry<String, ?>> entries = sharedPreferences.getAll().entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            String key = entry.getKey();
            if (!(entry.getValue() instanceof Long)) {
                editor.remove(key);
                continue;
            }
            long effectiveEnd = Long.parseLong(String.valueOf(entry.getValue()));
            long now = System.currentTimeMillis() / 1000;
            if (effectiveEnd < now) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static void removeFromPrefs(Context context, String spName, String resourceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(resourceId);
        editor.apply();
    }

    /**
     * Both bounds are exclusive and in seconds: a resource whose start equals now is not yet
     * valid.
     */
    private boolean isWithinValidity(Resource resource) {
        long endTime = resource.getEffective_end_time();
        long startTime = resource.getEffective_start_time();
        long now = System.currentTimeMillis() / 1000;
        return now > startTime && endTime > now;
    }

    /**
     * Only rule "1" placements are recorded; the stored value is the resource's end time, so
     * purgeExpired can drop it once the resource expires.
     */
    public static void recordShown(AdData adData, Resource resource) {
        String rule = adData.getDisplay_rule();
        if (rule.equals("1")) {
            if (resource == null) return;
            SharedPreferences.Editor editor =
                    AdManager.getInstance().getContext()
                            .getSharedPreferences(resPrefsName(), Context.MODE_PRIVATE)
                            .edit();
            long endTime = resource.getEffective_end_time();
            editor.putLong(resource.getResource_id(), endTime);
            editor.apply();
        }
    }

    /**
     * Only the first placement entry with a matching loc_id is tried. A failed rule returns null
     * but keeps the entry, whereas failed file checks remove the whole placement from the profile.
     * The returned object is the profile's own entry, with its available resource set by the rule.
     */
    @Override
    public synchronized AdData getAd(String placement) {
        if (TextUtils.isEmpty(placement) || profile == null) return null;
        for (Iterator<AdData> iterator = profile.getUser_data().iterator(); iterator.hasNext(); ) {
            AdData adData = iterator.next();
            if (placement.equals(adData.getLoc_id())) {
                if (!selectByDisplayRule(adData)) {
                    LogManager.debug(this.getClass().getName(), "不满足显示条件: " + placement);
                    return null;
                } else if (!validateResourceFiles(adData)) {
                    LogManager.debug(this.getClass().getName(), "资源校验失败: " + placement);
                    iterator.remove();
                    return null;
                }

                return adData;
            }
        }

        LogManager.debug(this.getClass().getName(), "没有找到资源位数据: " + placement);

        return null;
    }

    protected abstract boolean isCacheValid(String downloadUrl);

    /**
     * Compares era, year and day of year in the default calendar and time zone; any exception
     * yields false.
     */
    protected boolean isSameDay(long timestamp1, long timestamp2) {
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTimeInMillis(timestamp1);
            cal2.setTimeInMillis(timestamp2);
            boolean sameDay = cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
            return sameDay;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }
}
