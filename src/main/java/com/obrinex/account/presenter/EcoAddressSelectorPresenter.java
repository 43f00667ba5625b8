/*
 * Loads a province, city and district hierarchy for an address picker and keeps it as three
 * parallel nested lists. loadAreaData reads the version stored in the private file area.json, or 0
 * if that fails, and sends it to the server. If the reply has no URL, it rebuilds the lists from
 * the cached file. Otherwise it downloads the JSON from that URL, builds the lists on an IO
 * thread, and on the main thread notifies, then rewrites area.json on a new thread. Once lists are
 * stored under the lock, a callback registered before loading finished receives them once. A
 * LifecycleOwner context's destruction unsubscribes every request added so far.
 */
package com.obrinex.account.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AreaData;
import com.obrinex.econetwork.bean.AreaDataWithVersion;
import com.obrinex.econetwork.bean.AreaInfo;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EcoAddressSelectorPresenter implements LifecycleObserver {
    private static final String TAG = "EcoAddressSelectorPr";

    /**
     * A zero-length array used only as a monitor; it guards writes to the three list fields and
     * the null check in isAreaLoaded.
     */
    private final byte[] lock = new byte[0];
    private Context context;
    private Gson gson;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Created without a looper, so it posts to the looper of the thread that constructed the
     * presenter; the cache path in loadAreaData uses it to deliver the callback there.
     */
    private Handler handler;
    /**
     * Only one waiting callback is held, so a second registerCallback before the data arrives
     * replaces the first; notifyPendingCallback clears it after one delivery.
     */
    private AreaDataCallback pendingCallback;

    /**
     * Indexed in parallel: cityList.get(p) holds province p's cities and
     * districtList.get(p).get(c) holds the districts of city c in province p; all three stay null
     * until storeAreaLists runs.
     */
    private List<AreaData> provinceList;
    private List<List<AreaData>> cityList;
    private List<List<List<AreaData>>> districtList;

    public EcoAddressSelectorPresenter(Context context) {
        this.context = context;
        // onDestroy is called automatically only for a LifecycleOwner context; with any other
        // context the subscriptions stay active unless onDestroy is called directly.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(this);
        }
        gson = new GsonBuilder().create();
        subscriptions = new rx.subscriptions.CompositeSubscription();
        handler = new Handler();
    }

    @WorkerThread
    private void buildAreaLists(AreaData areaData) {
        // The root's children are the provinces. For example, two provinces with 3 and 1 cities
        // give cityList entries of size 3 and 1, and districtList holds one district list per city
        // under each province.
        List<AreaData> provinceList = areaData.getChildrenList();
        List<List<AreaData>> cityList = new ArrayList<>(provinceList.size());
        List<List<List<AreaData>>> districtList = new ArrayList<>();
        for (AreaData province : provinceList) {
            cityList.add(province.getChildrenList());

            List<List<AreaData>> districtListUnderProvince = new ArrayList<>();
            for (AreaData city : province.getChildrenList()) {
                districtListUnderProvince.add(city.getChildrenList());
            }
            districtList.add(districtListUnderProvince);
        }
        // The lists are stored only after all three are complete, so isAreaLoaded never reports a
        // partly built set as loaded.
        storeAreaLists(provinceList, cityList, districtList);
    }

    /**
     * Fetches the full area JSON from url on an IO thread and builds the lists there before
     * switching to the main thread to notify and cache the result.
     */
    private void downloadAreaJson(String url) {
        Subscription subscription = ApiFactory.createNormalApi()
                .getAreaData(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new rx.functions.Action1<NetWorkResponse<AreaDataWithVersion>>() {
                    @Override
                    public void call(NetWorkResponse<AreaDataWithVersion> areaDataWithVersionNetWorkResponse) {
                        // The response data is dereferenced without checks; if the reply carries
                        // no data, the exception thrown inside doOnNext is delivered to onError
                        // below.
                        AreaData areaData = areaDataWithVersionNetWorkResponse.getData().getAreaData();
                        buildAreaLists(areaData);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<NetWorkResponse<AreaDataWithVersion>>() {
                    private void handleVersion(NetWorkResponse<AreaDataWithVersion> areaDataWithVersionNetWorkResponse) {
                        writeAreaJsonToFile(areaDataWithVersionNetWorkResponse.getData());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and any pending callback stays registered
                        // without being called.
                        LogUtil.ErrorLogger.error(e);
                    }

                    @Override
                    public void onNext(NetWorkResponse<AreaDataWithVersion> areaDataWithVersionNetWorkResponse) {
                        // The lists were already stored in doOnNext, so the callback can run
                        // first; the file write is moved to a new thread to keep it off the main
                        // thread.
                        notifyPendingCallback();
                        // Cache the downloaded data to a file off the main thread
                        new Thread(() -> handleVersion(areaDataWithVersionNetWorkResponse)).start();

                    }
                });
        subscriptions.add(subscription);
    }

    @WorkerThread
    private int readCachedVersion() {
        // Stays 0 when the file is missing, empty or cannot be parsed, and 0 is then the version
        // sent to the server.
        int cachedVersion = 0;
        try (FileInputStream fis = context.openFileInput("area.json");
             InputStreamReader inputStreamReader = new InputStreamReader(fis)) {
            JsonObject jsonObject = gson.fromJson(inputStreamReader, JsonObject.class);
            if (null != jsonObject) {
                cachedVersion = jsonObject.get("version").getAsInt();
            }
        } catch (FileNotFoundException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (JsonSyntaxException | JsonIOException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (IOException e) {
            LogUtil.ErrorLogger.error(e);
        }
        return cachedVersion;
    }

    private boolean isAreaLoaded() {
        synchronized (lock) {
            return null != provinceList && null != cityList && null != districtList;
        }
    }

    /**
     * Delivers at most once, because the callback is cleared right after it is called.
     */
    @UiThread
    private void notifyPendingCallback() {
        if (null != pendingCallback) {
            pendingCallback.onAreaDataLoaded(provinceList, cityList, districtList);
            pendingCallback = null;
        }
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed; loadAreaData then leaves
     * the lists unset and notifies no one.
     */
    private AreaDataWithVersion readCachedAreaData() {
        try (FileInputStream fis = context.openFileInput("area.json");
             InputStreamReader inputStreamReader = new InputStreamReader(fis)) {
            return gson.fromJson(inputStreamReader, AreaDataWithVersion.class);
        } catch (FileNotFoundException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (JsonSyntaxException | JsonIOException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (Exception e) {
            LogUtil.ErrorLogger.error(e);
        }
        return null;
    }

    @WorkerThread
    private void storeAreaLists(List<AreaData> provinceList, List<List<AreaData>> cityList, List<List<List<AreaData>>> districtList) {
        synchronized (lock) {
            this.provinceList = provinceList;
            this.cityList = cityList;
            this.districtList = districtList;
        }
    }

    private void writeAreaJsonToFile(AreaDataWithVersion areaDataWithVersion) {
        LogUtil.ErrorLogger.debug(TAG, "++writeJson2File");
        // MODE_PRIVATE replaces any existing area.json, so the next readCachedVersion reads the
        // version of this download.
        try (FileOutputStream fos = context.openFileOutput("area.json", Context.MODE_PRIVATE);
             OutputStreamWriter writer = new OutputStreamWriter(fos);
             BufferedWriter bufferedWriter = new BufferedWriter(writer);) {
            gson.toJson(areaDataWithVersion, bufferedWriter);
        } catch (FileNotFoundException e) {
            LogUtil.ErrorLogger.error(e);
        } catch (IOException e) {
            LogUtil.ErrorLogger.error(e);
        }
        LogUtil.ErrorLogger.debug(TAG, "--writeJson2File");
    }

    public void loadAreaData() {
        // defer postpones the file read until subscription, so it runs on the IO scheduler given
        // below and not on the caller's thread.
        Subscription subscription = Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                return Observable.just(readCachedVersion());
            }
        })
                .flatMap(new Func1<Integer, Observable<NetWorkResponse<AreaInfo>>>() {
                    @Override
                    public Observable<NetWorkResponse<AreaInfo>> call(Integer cachedVersion) {
                        // The server receives the cached version, and its reply decides between
                        // reusing the cache and downloading.
                        return ApiFactory.createNormalApi().getAreaInfo(cachedVersion);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ToastErrorSubscriber<NetWorkResponse<AreaInfo>>(context, false) {
                    @Override
                    public void onSuccess(NetWorkResponse<AreaInfo> areaInfoNetWorkResponse) {
                        AreaInfo areaInfo = areaInfoNetWorkResponse.getData();
                        // A null reply or an empty URL leads to rebuilding from area.json in place
                        // of a download.
                        if (null == areaInfo || TextUtils.isEmpty(areaInfo.getUrl())) {
                            AreaDataWithVersion cachedDataWithVersion = readCachedAreaData();
                            if (null != cachedDataWithVersion) {
                                final AreaData areaData = cachedDataWithVersion.getAreaData();
                                buildAreaLists(areaData);
                                // No observeOn is applied on this path, so the callback is posted
                                // through the handler to reach the thread that built the
                                // presenter.
                                handler.post(() -> {
                                    onDone();
                                });
                            }
                        } else {
                            downloadAreaJson(areaInfo.getUrl());
                        }
                    }

                    private void onDone() {
                        notifyPendingCallback();
                    }
                });
        subscriptions.add(subscription);
    }

    @UiThread
    public AreaData getCity(int selectedProvince, int selectedCity) {
        // Unlike getProvince, this has no null or bounds check: the lists must be loaded and both
        // indices valid, or the call throws.
        return cityList.get(selectedProvince).get(selectedCity);
    }

    @UiThread
    public AreaData getDistrict(int selectedProvince, int selectedCity, int selectedDistrict) {
        return districtList.get(selectedProvince).get(selectedCity).get(selectedDistrict);
    }

    @UiThread
    public AreaData getProvince(int selectedProvince) {
        // Returns null instead of throwing when the data is not loaded or the index is out of
        // range; for example, index 5 with 5 provinces fails the size minus one test.
        if (null != provinceList && selectedProvince >= 0 && selectedProvince <= provinceList.size() - 1) {
            return provinceList.get(selectedProvince);
        } else {
            return null;
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (null != subscriptions) {
            // A CompositeSubscription that has been unsubscribed also unsubscribes anything added
            // to it later, so loading cannot resume after this.
            subscriptions.unsubscribe();
        }
    }

    @UiThread
    public void registerCallback(AreaDataCallback areaDataCallback) {
        // If the data is already loaded, the callback runs at once on the calling thread;
        // otherwise it waits for notifyPendingCallback.
        if (isAreaLoaded()) {
            areaDataCallback.onAreaDataLoaded(provinceList, cityList, districtList);
        } else {
            pendingCallback = areaDataCallback;
        }
    }

    public interface AreaDataCallback {
        void onAreaDataLoaded(List<AreaData> provinceList, List<List<AreaData>> cityList, List<List<List<AreaData>>> districtList);
    }

}
