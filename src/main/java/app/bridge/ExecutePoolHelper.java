/*
 * Feeds queued request maps to a single callback at a fixed pace on the Android main thread.
 * submit appends a map and, when no timer is active, starts a 40 ms interval whose first tick
 * fires at once. Each tick hands the oldest map to the callback. The first tick that finds the
 * queue empty disposes the timer, so the next submit starts a new one. The request queue and the
 * timer reference are guarded by queueLock.
 */
package app.bridge;

import com.obrinex.log_system.logging.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExecutePoolHelper {

    private static final String TAG = "ExecutePoolHelper";
    private static volatile ExecutePoolHelper instance;
    private static final Object instanceLock = new Object();
    private Disposable subscription;

    private ArrayDeque<Map<String, Object>> pendingRequests = new ArrayDeque<>();
    private ArrayDeque<Map<Integer, Object>> pendingArgs = new ArrayDeque<>();
    private Object[] queueLock = new Object[0];

    private void enqueueArgs(Object... args) {
        if (pendingArgs == null) {
            pendingArgs = new ArrayDeque<>();
        }
        Map<Integer, Object> tmp = new HashMap<>();
        if (args != null) {
            int i = 0;
            for (Object a : args) {
                tmp.put(i++, a);
            }
            pendingArgs.addLast(tmp);
            if (callback != null) {
                callback.onQueueSize(pendingArgs.size());
            }
        }
    }

    private void enqueueRequest(Map<String, Object> m) {
        synchronized (queueLock) {
            if (pendingRequests == null) {
                pendingRequests = new ArrayDeque<>();
            }
            pendingRequests.addLast(m);
            // onQueueSize receives the size after the add, while the lock is still held.
            if (callback != null) {
                callback.onQueueSize(pendingRequests.size());
            }
        }
    }

    /**
     * Double-checked locking on the volatile field creates the single shared instance.
     */
    public static ExecutePoolHelper getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ExecutePoolHelper();
                }
            }
        }
        return instance;
    }

    private synchronized Object[] dequeueArgs() {
        if (pendingArgs.size() >= 0) {
            Map<Integer, Object> tmp = pendingArgs.pollFirst();
            if (tmp == null) {
                return null;
            } else {
                Object[] r = new Object[tmp.size()];
                for (int i = 0; i < tmp.size(); i++) {
                    r[i] = tmp.get(i);
                }
                return r;
            }
        }
        return null;
    }

    private void doRequest(Long l) throws Exception {
        synchronized (queueLock) {
            if (pendingRequests.size() <= 0) {
                subscription.dispose();
                Logger.trace(TAG, "size = 0. dispose");
                return;
            }
            // Without a callback nothing is polled, so the map stays queued and the timer keeps
            // ticking until a callback is set. onRequest runs while queueLock is held; Java
            // monitors are reentrant, so the callback may call submit.
            if (callback != null) {
                Logger.trace(TAG, "doRequest " + l);
                callback.onRequest(pendingRequests.pollFirst());
            }
        }
    }

    // queues the request and starts the 40 ms polling loop if it is not running
    public void submit(Map<String, Object> m) {
        enqueueRequest(m);
        synchronized (queueLock) {
            if (subscription == null || subscription.isDisposed()) {
                // One map goes out per tick; for example, ten maps submitted together go out at 0,
                // 40, ... 360 ms, and the timer stops at the 400 ms tick.
                subscription = Flowable.interval(0, 40, TimeUnit.MILLISECONDS)
                        .onBackpressureBuffer(1000)
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(l -> doRequest(l))
                        .doOnComplete(() -> {
                            Logger.trace(TAG, "doOnComplete");
                        })
                        .subscribe();
            }
        }
    }

    public interface PoolCallback {
        void onRequest(Map<String, Object> v);
        void onQueueSize(int size);
    }

    private PoolCallback callback;

    /**
     * Only one callback is kept, and setting another replaces it for every map still queued.
     */
    public void setCallback(PoolCallback callback) {
        this.callback = callback;
    }
}
