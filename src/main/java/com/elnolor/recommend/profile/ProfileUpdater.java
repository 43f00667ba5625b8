/*
 * Refreshes the user's ad profile from the server and downloads the images each ad slot needs into
 * a per-user cache directory. onAdClosed fetches the profile and calls loadAdResources once per
 * slot. Each slot gets an AdResourceWaiter that blocks on a latch counting that slot's resources,
 * and one ProfileLoadWaiter blocks on a second latch counting slots. Every resource path
 * (unsupported, reused, downloaded, failed) counts its slot latch down once, and every slot counts
 * the profile latch down once, so persistActive runs only after all slots finish. Downloads run on
 * new RxJava threads and write the local path back into the Resource.
 */
package com.elnolor.recommend.profile;

import fileutils.FileUtils2;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.elnolor.recommend.bean.AdData;
import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.RecommendResponse;
import com.elnolor.recommend.bean.Resource;
import com.elnolor.recommend.common.CommonConstants;
import com.elnolor.recommend.net.LoggingInterceptor;
import com.elnolor.recommend.net.RequestPayloadBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import app.log.LogManager;
import app.ads.AdManager;
import logging.ErrorLogger;

/**
 * Profile Loader
 * 更新Profile文件，依据获取到的配置信息下载资源图片
 */

public class ProfileUpdater extends ResourceUrlBase {
    public static final String TAG = "UpdateProfile";


    @Override
    protected String getBaseUrl() {
        // Used as the prefix when a reused resource's download URL is rebuilt from its first image
        // path.
        return NetConstants.getDownloadFileUrl();
    }

    /**
     * A null or empty type is rejected; the lowercased copy only feeds the emptiness check, while
     * membership in SUPPORTED uses the type with its original case.
     */
    private boolean isSupportedImageType(Resource resource) {
        final String type = resource.getImage_type();
        if(type == null) return false;
        if(TextUtils.isEmpty(type.toLowerCase())) return false;
        return CommonConstants.MediaTypes.SUPPORTED.contains(type);
    }

    /**
     * 下载资源图片
     * @param resource
     * @param latch 用于通知一个资源下载完成，加上 ProfileLoadWaiter 就实现了全部加载完成回调
     * @param handler 用于在资源加载完成时更新资源信息
     */
    private void downloadResource(Resource resource, CountDownLatch latch, AdResourceWaiter handler) {
        final String url = resource.getDownload_url();
        // Glide's blocking fetch runs on its own new thread and the result is handled on another;
        // each outcome reaches the latch through exactly one countDown, from onNext or from
        // onError.
        Observable.<File>create(emitter -> downloadFileSync(url, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<File>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        // A file shorter than 200 bytes is treated as a failed download, like a
                        // missing one; the slot is then marked failed, so its ad is not added to
                        // ProfileManager.
                        if (file == null || !file.exists() || file.length() < 200) {
                            LogManager.debug(TAG, "资源下载失败 ：" + url);
                            handler.setFailed(true);
                        } else {// 下载成功
                            LogManager.debug(TAG, "资源下载完成 ：" + url);
                            // The Glide cache file is copied into the resource directory under its
                            // own name and then deleted, and its new absolute path becomes the
                            // resource's real_url that the ad views load from.
                            final String dest = getResourceDir() + file.getName();
                            File output = new File(dest);
                            FileUtils2.createFile(output);
                            FileUtils2.copyFile(file, output);
                            file.delete();
                            resource.setReal_url(output.getAbsolutePath());
                        }
                        // Counted down on both branches so a failed resource never leaves the
                        // slot's waiter blocked.
                        latch.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogManager.debug(TAG, "资源下载异常 ：" + url);
                        handler.setFailed(true);
                        latch.countDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The path is per user: <external cache>/elnolor/globalapp/profile/<userId>/resource/. It ends
     * in a separator so a file name can be appended directly.
     */
    private String getResourceDir() {
        String cacheDir = AdManager.getInstance().getContext()
                .getExternalCacheDir().getAbsolutePath();
        String userId = AdManager.getInstance().getUserId();
        return cacheDir + "/elnolor/globalapp/profile/" + userId + File.separator + "resource"
                + File.separator;
    }

    /**
     * Blocks the calling thread on Glide's future; Integer.MIN_VALUE for both sizes is Glide's
     * original-size value, so the file is fetched unscaled. Any exception is logged and turned
     * into onError instead of propagating.
     */
    private static void downloadFileSync(String url, ObservableEmitter subscriber) throws Exception {
        Future future = Glide.with(AdManager.getInstance().getContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

        try {
            File file = (File) future.get();
            subscriber.onNext(file);
            subscriber.onComplete();
        } catch (Exception e) {
            ErrorLogger.logException(e);
            subscriber.onError(e);
        }
    }

    /**
     * This class serves no ads itself: onAdLoaded does nothing and getAd always returns null.
     */
    @Override
    public void onAdLoaded(AdData ad) {

    }

    @Override
    public void onAdClosed() {
        // A profile refresh on close needs a logged-in user; otherwise nothing is requested.
        if(!AdManager.getInstance().isLoggedIn())
            return;
        Context context = AdManager.getInstance().getContext();
        RequestData requestData = new RequestData();
        RequestPayloadBuilder payloadBuilder = new RequestPayloadBuilder(AdManager.getInstance().getContext());
        // The body is the shared JSON payload from RequestPayloadBuilder, sent as a raw string.
        requestData.setBody(payloadBuilder.buildRequestBody().toString());
        requestData.setUrl(NetConstants.getRecommendBaseUrl() + "AppUser/RetrieveUserProfile");
        LoggingInterceptor.logLong("UpdateProfile req", requestData.getUrl());
        OkHttpUtil.getInstance(context).sendRawRequest(requestData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result)) return;
                LoggingInterceptor.logLong(TAG, result);
                // The reply is parsed as a generic RecommendResponse whose body is a Profile; an
                // empty reply or a null parse ends the callback quietly.
                RecommendResponse<Profile> response = new Gson().fromJson(result, new TypeToken<RecommendResponse<Profile>>() {}.getType());
                if(response == null) return;
                final Profile profile = response.getBody();
                // A missing profile or user_data list skips the downloads but still clears expired
                // prefs below.
                if(profile != null && profile.getUser_data() != null) {
                    int size = profile.getUser_data().size();// 广告位数量
                    // With no slots there is nothing to download; ProfileManager is told to drop
                    // resources (null argument) and active ads, and the early return skips
                    // clearExpiredPrefs.
                    if(size == 0) {
                        ProfileManager.getInstance().deleteResource(null);
                        ProfileManager.getInstance().clearActiveAds();
                        return;
                    }
                    // One count per slot: with 3 slots, persistActive waits for 3 countDowns, one
                    // from each slot's waiter or from a slot without resources.
                    CountDownLatch profileLatch = new CountDownLatch(size);
                    ProfileLoadWaiter handler = new ProfileLoadWaiter(profileLatch);
                    handler.start();
                    for (AdData ad : profile.getUser_data()) {
                        // 加载广告位的资源
                        ProfileUpdater.this.loadAdResources(profileLatch, ad);
                    }
                }
                ProfileBase.clearExpiredPrefs();
            }

            @Override
            public void onFailed(String errorInfo) {

            }
        });
    }

    @Override
    public AdData getAd(String locId) {
        return null;
    }


    /**
     * A null resource wipes the whole per-user resource directory; otherwise only the file at its
     * real_url is deleted, and a resource with an empty path is left alone.
     */
    public void clearResourceCache(Resource resource) {
        if (resource == null) {
            FileUtils2.deleteDirectory(getResourceDir());
        } else {
            String filePath = resource.getReal_url();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            FileUtils2.deleteFile(filePath);
        }
    }


    /**
     * 加载一个广告位的资源
     *
     * @param profileLatch 通知所有广告位资源加载完成
     * @param ad           广告
     */
    public void loadAdResources(CountDownLatch profileLatch, AdData ad) {
        // A slot without resources counts the profile latch down at once and is never handed to
        // addAd, since no AdResourceWaiter is created for it.
        List<Resource> resourceList = ad.getResource();
        if (resourceList == null || resourceList.isEmpty()) {// 没有资源
            profileLatch.countDown();
            return;
        }
        // Example: 3 resources, one of unsupported type and one unchanged: those two count down
        // inside the loop and only the third waits on its download, so the waiter wakes after that
        // download's callback.
        CountDownLatch latch = new CountDownLatch(resourceList.size());// 该广告位资源数
        AdResourceWaiter handler = new AdResourceWaiter(ad, latch, profileLatch);
        handler.start();
        LogManager.debug(TAG, ad.getLoc_id() + " - 广告位资源开始下载");
        for (Resource resource : resourceList) {
            // Unsupported types are skipped without marking a failure, so they don't keep the slot
            // out of ProfileManager.
            if (!isSupportedImageType(resource)) {
                latch.countDown();
                continue;
            }
            Resource oldRes = ProfileManager.getInstance().findResource(ad.getLoc_id(), resource.getResource_id());
            // Reuse needs a stored resource with the same id in this slot, the same checksum, the
            // same image path list and a file still on disk; the new resource then inherits the
            // local path and the show and close counters and days, so they carry over the refresh.
            if (oldRes != null && resource.getChecksum().equals(oldRes.getChecksum()) &&
                    (oldRes.getImage_dl_url().equals(resource.getImage_dl_url())) && FileUtils2.fileExists(oldRes.getReal_url())) {// 资源未变且已下载
                // 资源已下载 在线配置中复用显示计数字段
                resource.setReal_url(oldRes.getReal_url());
                resource.setShow_count(oldRes.getShow_count());
                resource.setShow_day(oldRes.getShow_day());
                resource.setClose_count(oldRes.getClose_count());
                resource.setClose_day(oldRes.getClose_day());
                resource.setDownload_url(getBaseUrl() + resource.getImage_dl_url().get(0));
                latch.countDown();
                continue;
            } else if (oldRes != null && !resource.getChecksum().equals(oldRes.getChecksum())) {
                ProfileManager.getInstance().deleteResource(oldRes);// 清理旧资源文件
            }
            // resolveDownloadUrl from the base class runs first; downloadResource reads
            // getDownload_url when it starts.
            resolveDownloadUrl(resource);
            downloadResource(resource, latch, handler);
        }
    }

    /**
     * 等待一个广告位所有资源下载完成
     */
    class AdResourceWaiter extends Thread {
        /**
         * Set from download callback threads and read here after the latch opens; one failure is
         * enough to keep the slot out of ProfileManager.
         */
        private boolean hasFailure = false;// 有资源加载失败
        private AdData adData;// 广告信息
        private CountDownLatch resourceLatch;// 新下载资源通知锁存器
        private CountDownLatch profileLatch;// 广告位通知锁存器

        public AdResourceWaiter(AdData ad, CountDownLatch latch1, CountDownLatch latch2) {
            this.adData = ad;
            this.resourceLatch = latch1;
            this.profileLatch = latch2;
        }

        public void setFailed(boolean value) {
            this.hasFailure = value;
        }

        @Override
        public void run() {
            super.run();
            // If interrupted, the wait ends early and the slot is judged by whatever hasFailure
            // holds at that moment.
            try {
                // 等待所有资源加载完成
                resourceLatch.await();
            } catch (InterruptedException e) {
                ErrorLogger.logException(e);
            }
            // Either way the profile latch is counted down afterwards, so a failed slot never
            // holds up persistActive; it is only left out of addAd.
            if (hasFailure) {
                LogManager.debug(TAG, adData.getLoc_id() + " - 广告位资源未全部加载完成");
            } else {
                // 资源加载完成通知Profile加载完成
                ProfileManager.getInstance().addAd(adData);
                LogManager.debug(TAG, adData.getLoc_id() + " - 广告位资源全部加载完成");
            }
            // 通知广告位加载完成
            profileLatch.countDown();
        }
    }

    /**
     * 等待所有广告位加载完成
     */
    class ProfileLoadWaiter extends Thread {
        private CountDownLatch latch;

        public ProfileLoadWaiter(CountDownLatch cdl) {
            this.latch = cdl;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Released once every slot has counted down, whether it succeeded, failed or had
                // no resources; an interrupt also lets persistActive run early.
                latch.await();
            } catch (InterruptedException e) {
                ErrorLogger.logException(e);
            }
            ProfileManager.getInstance().persistActive();
            LogManager.debug(TAG, "Profile全部加载完成");
        }
    }
}
