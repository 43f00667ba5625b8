/*
 * Single shared entry point over three profile sources: the per-user active store, the
 * asset-backed default profile and a ProfileUpdater resource store. Most calls delegate to the
 * active store; lookups try it first and fall back to the default profile. The active and default
 * sources start without a profile, so their load methods or addAd must run before lookups can
 * return data from them.
 */
package com.elnolor.recommend.profile;

import android.text.TextUtils;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.bean.RobotData;

import java.util.List;

public class ProfileManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ProfileManager instance;
    private static Object lock = new Object();
    private DefaultProfile defaultProfile;
    private ActiveProfileStore activeProfile;
    private ProfileUpdater resourceStore;

    private ProfileManager() {
        defaultProfile = new DefaultProfile();
        activeProfile = new ActiveProfileStore();
        resourceStore = new ProfileUpdater();
    }

    public static ProfileManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProfileManager();
                }
            }
        }

        return instance;
    }

    public void clearActiveAds() {
        activeProfile.clearUserData();
    }

    /**
     * For the default and active sources, onAdClosed is the step that reads the stored profile
     * into memory.
     */
    public void loadDefaultProfile() {
        defaultProfile.onAdClosed();
    }

    public void loadActiveProfile() {
        activeProfile.onAdClosed();
    }

    public void persistActive() {
        activeProfile.persist();
    }

    public void loadResourceStore() {
        resourceStore.onAdClosed();
    }

    public void addAd(AdData adData) {
        activeProfile.onAdLoaded(adData);
    }

    /**
     * Clears the cached file through the resource store and, for a non-null resource, its shown
     * and closed preference entries.
     */
    public void deleteResource(Resource resource) {
        resourceStore.clearResourceCache(resource);
        if (resource != null) {
            ProfileBase.removePrefsFor(resource.getResource_id());
        }
    }

    public void recordClose(String placement, String resourceId) {
        activeProfile.recordClose(placement, resourceId);
    }

    public void recordShow(String placement, String resourceId) {
        activeProfile.recordShow(placement, resourceId);
    }

    public Resource findResource(String loc_id, String resource_id) {
        return activeProfile.findResource(loc_id, resource_id);
    }

    public void resetActive() {
        activeProfile.clearProfile();
    }

    public AdData getAd(String placement) {
        AdData adData = activeProfile.getAd(placement);
        if (adData == null) {
            adData = defaultProfile.getAd(placement);
        }

        return adData;
    }

    /**
     * With an empty serial the plain lookup result is returned. Otherwise a null resource list, or
     * any resource without a robot list, gives null even if an earlier resource matched; e.g.
     * serial x with [A robots [x], B robots null] returns null. The data is returned only when
     * some resource lists the serial.
     */
    public AdData getAdForRobot(String placement, String robotSn) {
        AdData adData = activeProfile.getAd(placement);
        if (adData == null) {
            adData = defaultProfile.getAd(placement);
        }

        if (adData == null || TextUtils.isEmpty(robotSn)) return adData;

        List<Resource> resources = adData.getResource();
        if (resources == null) return null;

        boolean robotMatched = false;
        for (Resource resource : resources) {
            List<RobotData> robots = resource.getRobotData();
            if (robots == null) return null;

            for (RobotData robot : robots) {
                if (robotSn.equals(robot.getRobotCode())) {
                    robotMatched = true;
                    break;
                }
            }
        }

        if (!robotMatched) return null;

        return adData;
    }
}
