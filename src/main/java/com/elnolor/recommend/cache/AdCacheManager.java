/*
 * Lazily created singleton that routes ad operations to three collaborators. Reads try diskStore
 * first and fall back to memoryStore. Show/close records, saves and user-data clearing go to
 * diskStore. File deletion and profile fetching go to profileLoader. Its only state is the three
 * objects made in the constructor, so every caller shares the same stores.
 */
package com.elnolor.recommend.cache;

import android.text.TextUtils;

import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.bean.RobotData;

import java.util.List;

public class AdCacheManager {

    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully constructed manager
     * under double-checked locking.
     */
    private static volatile AdCacheManager instance;
    private static Object instanceLock = new Object();

    private AssetProfileCache memoryStore;
    private ActiveProfileStore diskStore;
    private ProfileUpdater profileLoader;

    private AdCacheManager() {
        memoryStore = new AssetProfileCache();

        diskStore = new ActiveProfileStore();
        profileLoader = new ProfileUpdater();
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        diskStore.clearUserData();
    }

    /**
     * profileLoader.deleteResourceFile also runs for null, where it wipes the whole resource
     * directory. The early return only skips clearing SharedPreferences records, which need an id.
     */
    public void removeResource(Resource resource) {
        profileLoader.deleteResourceFile(resource);
        if (resource == null) return;
        LocalAdCache.removeResourceRecords(resource.getResource_id()); // 清理resource_id
    }

    public Resource findResource(String locId, String resourceId) {
        return diskStore.findResource(locId, resourceId);
    }

    public AdData getAd(String locId) {
        AdData ad = diskStore.getAd(locId); // 优先获取云端资源
        return ad ==null ? memoryStore.getAd(locId) : ad; // 云端资源为空时获取本地资源
    }

    /**
     * Same lookup order as getAd, plus a filter when robotCode is non-empty. A match in any
     * resource's robot list keeps the ad, but a null robot list met before a match returns null.
     * Example: resources [A lists "R1", B lists "R2"] with robotCode "R2" keeps the ad; "R3"
     * returns null.
     */
    public AdData getAdForRobot(String locId, String robotCode) {
        AdData adData = diskStore.getAd(locId); // 优先获取云端资源
        if(adData == null){
            adData = memoryStore.getAd(locId); // 云端资源为空时获取本地资源
        }

        // 对当前机器进行过滤
        if(adData!=null && !TextUtils.isEmpty(robotCode)) {
            List<Resource> resources = adData.getResource();
            if(resources == null) return null;

            // The break only leaves the inner loop, so remaining resources are still scanned; a
            // later null robot list can still return null.
            boolean isInRobots = false;
            for (Resource resource : resources) {
                List<RobotData> robotData = resource.getRobotData();
                if (robotData == null) return null;
                for (RobotData data : robotData) {
                    if (robotCode.equals(data.getRobotCode())){
                        isInRobots = true;
                        break;
                    }
                }
            }

            if(!isInRobots) return null;
        }
        return adData;
    }

    public void loadCache() {
        diskStore.load();
    }

    /**
     * Despite the name, this only calls memoryStore.load().
     */
    public void clearMemoryCache() {
        memoryStore.load();
    }

    public void fetchProfile() {
        profileLoader.load();
    }

    public void markProfileLoaded() {
        diskStore.save();
    }

    public void clearExpiredCache() {
        LocalAdCache.clearExpiredRecords();
    }

    /**
     * Forwards to diskStore.recordClose, so this records a close for the location and resource.
     */
    public void updateRecord(String loc_id, String resource_id) {
        diskStore.recordClose(loc_id, resource_id);
    }

    /**
     * Forwards to diskStore.recordShow, so this records a show rather than deleting anything.
     */
    public void removeRecord(String loc_id, String resource_id) {
        diskStore.recordShow(loc_id, resource_id);
    }

    public void saveAd(AdData adData) {
        diskStore.save(adData);
    }
}
