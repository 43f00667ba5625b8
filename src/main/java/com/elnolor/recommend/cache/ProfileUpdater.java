/*
 * Fetches the user profile from the recommend service and prepares each ad location's image
 * resources. A resource whose checksum and URL list match the stored copy, with its file still
 * present, reuses the local file and show/close counters; others are downloaded through Glide on
 * new threads. Completion uses two latch levels. Each ad's downloadLatch counts once per resource
 * and is awaited by a ResourceLoadWaiter, which saves the ad unless a download failed and then
 * counts down profileLatch. profileLatch counts once per ad and is awaited by ProfileLoadWaiter,
 * which then marks the profile loaded. save and getAd do nothing, so this class only loads and
 * deletes.
 */
package com.elnolor.recommend.cache;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.econetwork.okhttp.NetRequest2;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.ResultCallback;
import com.obrinex.utils.file.FileUtils2;
import logging.Logger;
import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.RecommendResponse;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.constant.RecommendConstants;
import com.elnolor.recommend.network.LoggingInterceptor;
import com.elnolor.recommend.network.ProfileRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

public class ProfileUpdater extends BaseResourceCache {

    public static final String TAG = "UpdateProfile";

    /**
     * Requires a non-empty image_type. Lowercasing is used only for the emptiness check;
     * membership in supportedExtensions uses the value as given.
     */
    private boolean isDownloadableImage(Resource resource) {
        String imageType = resource.getImage_type();
        if (imageType == null) {
            return false;
        }

        if (TextUtils.isEmpty(imageType.toLowerCase())) {
            return false;
        }

        return RecommendConstants.SupportedFormats.supportedExtensions.contains(imageType);
    }

    /**
     * The caller owns downloadLatch, and this method counts it down once when the download either
     * yields a file or errors.
     */
    private void downloadResource(Resource resource, CountDownLatch downloadLatch, ResourceLoadWaiter resourceLoadWaiter) {
        String downloadUrl = resource.getDownload_url();
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker. target.get() blocks
        // this new thread until the file is ready or the download throws.
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            // 通过Glide下载资源文件
            Future<?> target = com.bumptech.glide.Glide.with(RecommendManager.getInstance().getContext()).load(downloadUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
            try {
                File file = (File) target.get();
                emitter.onNext(file);
                emitter.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }

        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        // Files under 200 bytes count as failures. The latch is counted down on
                        // both branches so the waiter is never left waiting for this resource.
                        if (file == null || !file.exists() || file.length() < 200) {
                            Logger.log(TAG, "资源下载失败 ：" + downloadUrl);
                            resourceLoadWaiter.setFailed(true);
                        } else {
                            Logger.log(TAG, "资源下载完成 ：" + downloadUrl);
                            // The file is copied into the account's resource directory under
                            // Glide's file name, and Glide's copy is deleted. real_url then points
                            // at the cached copy, which is what isFileValid later checks.
                            String dir = getResourceDir();
                            String filePath = dir + file.getName();
                            File cacheFile = new File(filePath);
                            FileUtils2.ensureFile(cacheFile);
                            FileUtils2.copyFile(file, cacheFile); // 转存缓存目录
                            file.delete(); // 删除Glide缓存
                            filePath = cacheFile.getAbsolutePath();
                            resource.setReal_url(filePath);
                        }
                        downloadLatch.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "资源下载异常 ：" + downloadUrl);
                        resourceLoadWaiter.setFailed(true);
                        downloadLatch.countDown();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Example: <external cache>/elnolor/globalapp/profile/<account>/resource/. The trailing
     * separator lets a file name be appended directly.
     */
    private String getResourceDir() {
        String cacheRoot = RecommendManager.getInstance().getContext().getExternalCacheDir().getAbsolutePath();
        String accountID = RecommendManager.getInstance().getItAccount();
        String path = cacheRoot + "/elnolor/globalapp/profile/" + accountID + File.separator + "resource" + File.separator;
        return path;
    }

    @Override
    protected String getBaseUrl() {
        return NetConstants.getDownloadFileUrl();
    }


    @Override
    public void save(AdData adData) {
        // do nothing
    }

    @Override
    public AdData getAd(String locId) {
        return null;
    }

    /**
     * A null resource deletes the current account's whole resource directory; otherwise only that
     * resource's file is deleted, and only if it has a real_url.
     */
    public void deleteResourceFile(Resource resource) {
        if (resource == null) {
            String dir = getResourceDir();
            FileUtils2.deleteDir(new File(dir));
        } else {
            String filePath = resource.getReal_url();
            if (!TextUtils.isEmpty(filePath)) {
                FileUtils2.deleteFile(filePath);
            }
        }
    }

    /**
     * An ad with no resources counts down profileLatch at once so ProfileLoadWaiter isn't blocked.
     * Otherwise downloadLatch is sized to the resource count. Each resource counts it down exactly
     * once: immediately when not downloadable or reused, or later from the download callback.
     */
    public void loadAdResources(CountDownLatch profileLatch, AdData adData) {
        List<Resource> resources = adData.getResource();
        if (resources == null || resources.isEmpty()) {
            profileLatch.countDown();
            return;
        }
        CountDownLatch downloadLatch = new CountDownLatch(resources.size());
        ResourceLoadWaiter resourceLoadWaiter = new ResourceLoadWaiter(adData, downloadLatch, profileLatch);
        resourceLoadWaiter.start(); // down load resources and waiting them
        Logger.log(TAG, adData.getLoc_id() + " - 广告位资源开始下载");
        for (Resource resource : resources) {
            if (!isDownloadableImage(resource)) {
                downloadLatch.countDown();
            } else { // 缓存、下载逻辑
                // The stored copy comes from diskStore via the manager. It is reused only if its
                // checksum and image URL list match the new resource and its local file still
                // exists.
                boolean isUpdated = false;
                Resource availableRes = AdCacheManager.getInstance().findResource(adData.getLoc_id(), resource.getResource_id());
                if (availableRes == null) {
                    isUpdated = false;
                } else {
                    // 缓存文件完整且可用
                    isUpdated = resource.getChecksum().equals(availableRes.getChecksum()) // 判断检验码
                            && availableRes.getImage_dl_url().equals(resource.getImage_dl_url())
                            && FileUtils2.exists(availableRes.getReal_url());
                }
                // Copying the counters and day timestamps keeps show/close limits in force across
                // profile refreshes.
                if (isUpdated) { // 资源未变，沿用本地文件及显示记录
                    resource.setReal_url(availableRes.getReal_url());
                    resource.setShow_count(availableRes.getShow_count());
                    resource.setShow_day(availableRes.getShow_day());
                    resource.setClose_count(availableRes.getClose_count());
                    resource.setClose_day(availableRes.getClose_day());
                    resource.setDownload_url(getBaseUrl() + resource.getImage_dl_url().get(0));
                    downloadLatch.countDown();
                } else {
                    // The old file and records are deleted only when the checksum changed. A
                    // changed URL list or a missing file with the same checksum just triggers a
                    // fresh download.
                    if (availableRes != null && !resource.getChecksum().equals(availableRes.getChecksum())) {
                        // 清除旧的缓存资源
                        AdCacheManager.getInstance().removeResource(availableRes);
                    }
                    // 选择可用地址
                    chooseDownloadUrl(resource);
                    downloadResource(resource, downloadLatch, resourceLoadWaiter);
                }
            }
        }
    }

    // 检测各广告位的资源是否加载完成，如果完成则保存。
    class ResourceLoadWaiter extends Thread {
        private CountDownLatch resourceLatch;
        private CountDownLatch profileLatch;
        private AdData ad;
        /**
         * Set from download callback threads; any failed resource stops the ad from being saved,
         * but profileLatch is still counted down.
         */
        private boolean failed = false;

        public ResourceLoadWaiter(AdData ad, CountDownLatch latch, CountDownLatch profileLatch) {
            this.ad = ad;
            this.resourceLatch = latch;
            this.profileLatch = profileLatch;
        }

        public void setFailed(boolean failed) {
            this.failed = failed;
        }

        /**
         * Runs once all of this ad's resources are settled. Even if the wait is interrupted it
         * continues to save or log and then releases its share of profileLatch.
         */
        @Override
        public void run() {
            super.run();
            try {
                resourceLatch.await(); // 阻塞
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (failed) {
                Logger.log(TAG, ad.getLoc_id() + " - 广告位资源未全部加载完成");
            } else {
                AdCacheManager.getInstance().saveAd(ad);
                Logger.log(TAG, ad.getLoc_id() + " - 广告位资源全部加载完成");
            }
            profileLatch.countDown();
        }
    }

    // 全部用户资源下载完成
    class ProfileLoadWaiter extends Thread {
        private CountDownLatch latch;

        public ProfileLoadWaiter(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            super.run();
            // After the wait, or an interrupt, markProfileLoaded runs regardless of whether
            // individual ads failed to save.
            try {
                latch.await(); // 阻塞
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 标记更新完毕
            AdCacheManager.getInstance().markProfileLoaded();
            Logger.log(TAG, "Profile全部加载完成");
        }
    }

    @Override
    public void load() {

        // Nothing is requested until the manager is initialized. Network failures are ignored, so
        // existing caches stay as they were.
        if (!RecommendManager.getInstance().isInitialized()) {
            return;
        }

        Context context = RecommendManager.getInstance().getContext();
        NetRequest2 netRequest2 = new NetRequest2();
        netRequest2.setParams(new ProfileRequestBuilder(RecommendManager.getInstance().getContext()).buildRequest().toString());
        netRequest2.setUrl(NetConstants.getRecommendBaseUrl() + "AppUser/RetrieveUserProfile");
        LoggingInterceptor.logChunked(TAG + " req", netRequest2.getUrl());
        OkHttpUtil.getInstance(context).sendRawRequest(netRequest2, new ResultCallback<String>() {
            @Override
            public void onFailed(String errorMgs) {
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                LoggingInterceptor.logChunked(TAG, result);
                Gson gson = new Gson();
                RecommendResponse<Profile> response = gson.fromJson(result, new TypeToken<RecommendResponse<Profile>>() {
                }.getType());
                if (response == null) {
                    return;
                }

                Profile profile = response.getBody();
                if (profile != null && profile.getUser_data() != null) {
                    int total = profile.getUser_data().size();
                    // An empty ad list deletes all resource files and the cached user data, then
                    // returns without pruning expired records.
                    if (total == 0) {
                        AdCacheManager.getInstance().removeResource(null); // 移除所有资源
                        AdCacheManager.getInstance().clearCache(); // 清除原缓存中的广告
                        return;
                    }

                    // profileLatch counts one per ad and the waiter starts before the loop; each
                    // loadAdResources call eventually counts it down once.
                    CountDownLatch profileLatch = new CountDownLatch(total);
                    ProfileLoadWaiter waiter = new ProfileLoadWaiter(profileLatch);
                    waiter.start();

                    for (AdData adData : profile.getUser_data()) {
                        loadAdResources(profileLatch, adData);
                    }
                }
                // Pruning starts right after the downloads are launched, not after they finish.
                LocalAdCache.clearExpiredRecords(); // 移除所有缓存中的过期Record
            }
        });
    }
}
