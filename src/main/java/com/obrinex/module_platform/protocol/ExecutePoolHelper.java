/*
 * Process-wide serial dispatcher. submit appends a request map to a queue and, when no timer is
 * running, starts a 40 ms interval on the Android main thread. Each tick hands at most one queued
 * map to the callback's onRequest, so requests leave in submit order. A tick that finds the queue
 * empty disposes the timer, and the next submit starts a fresh one. submit and processNext check
 * the queue and the timer under the emptyArgs monitor.
 */
package com.obrinex.module_platform.protocol;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import logging.Logger;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 串行队列发送指令
 */
public class ExecutePoolHelper {
    private static final String TAG = "ExecutePoolHelper";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ExecutePoolHelper instance;
    private static final Object lock = new Object();
    private Disposable subscription;
    /**
     * With no callback set, ticks neither poll the queue nor stop the timer while requests wait.
     */
    private PoolCallback callback;
    /**
     * 待发送队列
     */
    private ArrayDeque<Map<String, Object>> requestQueue = new ArrayDeque<>();

    private ArrayDeque<Map<Integer, Object>> responseQueue = new ArrayDeque<>();

    private Object[] emptyArgs = new Object[0];

    public interface PoolCallback {
        /**
         * 定时回调
         */
        void onRequest(Map<String, Object> param);

        /**
         * 队列长度变化回调
         */
        void onQueueSizeChanged(int size);
    }

    //将参数按序号存入responseQueue
    private void enqueueResponse(Object... objects) {
        // Stores the arguments under indexes 0 to n-1 so pollResponse can rebuild them in order; a
        // null array adds nothing and reports no size change.
        if (responseQueue == null) {
            responseQueue = new ArrayDeque<>();
        }
        Map<Integer, Object> map = new HashMap<>();
        if (objects != null) {
            int index = 0;
            for (Object obj : objects) {
                map.put(index, obj);
                index++;
            }
            responseQueue.addLast(map);
            if (callback != null) {
                callback.onQueueSizeChanged(responseQueue.size());
            }
        }

    }

    private void enqueueRequest(Map<String, Object> requestMap) {
        if (requestQueue == null) {
            requestQueue = new ArrayDeque<>();
        }
        requestQueue.addLast(requestMap);
        if (callback != null) {
            // Size is reported after each add; polling in processNext reports nothing.
            callback.onQueueSizeChanged(requestQueue.size());
        }
    }


    public static ExecutePoolHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ExecutePoolHelper();
                }
            }
        }
        return instance;
    }

    private synchronized Object[] pollResponse() {
        if (responseQueue.size() >= 0) {
            Map<Integer, Object> map = responseQueue.pollFirst();
            if (map == null) return null;
            // Entries are read back by index, e.g. {0:a, 1:b} becomes [a, b].
            Object[] args = new Object[map.size()];
            for (int i = 0; i < map.size(); i++) {
                args[i] = map.get(i);
            }
            return args;
        }
        return null;
    }

    private void processNext(Long aLong) throws Exception {
        synchronized (emptyArgs) {
            if (requestQueue.size() > 0) {
                if (callback != null) {
                    Logger.debug(TAG, "doRequest " + aLong);
                    // Each tick takes at most one request: three queued maps go out at about 0, 40
                    // and 80 ms, and the tick at 120 ms disposes the timer.
                    callback.onRequest(requestQueue.pollFirst());
                }
            } else {
                subscription.dispose();
                Logger.debug(TAG, "size = 0. dispose");
            }
        }
    }

    private static void onComplete() throws Exception {
        Logger.debug(TAG, "doOnComplete");
    }

    /**
     * The request is queued before the timer check, so a running timer picks it up. emptyArgs only
     * serves as the monitor for the queue and this check.
     */
    public void submit(Map<String, Object> param) {
        synchronized (emptyArgs) {
            enqueueRequest(param);
            if (subscription == null || subscription.isDisposed()) {
                // The first tick fires at once, so a request submitted to an idle helper goes out
                // on the next main-thread pass.
                subscription = Flowable.interval(0, 40, TimeUnit.MILLISECONDS)
                        .onBackpressureBuffer(1000)
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(l -> processNext(l))
                        .doOnComplete(() -> onComplete())
                        .subscribe();
            }
        }
    }

    public void setCallback(PoolCallback callback) {
        this.callback = callback;
    }
}
