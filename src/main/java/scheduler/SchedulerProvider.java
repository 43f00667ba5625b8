/*
 * Gives RxJava 1 transformers that run a stream's subscription on Schedulers.io() and deliver its
 * items, errors and completion on the main thread through a Handler-backed scheduler. Every
 * transformer method returns that same composition under a different name. ui() hands out the
 * main-thread scheduler on its own.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The RxJava schedulers of the app's requests: the work runs on the io scheduler and its result
 * is delivered on the main thread.
 */
public class SchedulerProvider {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Schedulers.from takes an Executor, and MAIN::post fits that shape, so each action is queued
     * on the main looper in the order posted. One shared instance serves all calls.
     */
    private static final Scheduler UI = Schedulers.from(MAIN::post);

    /** The main thread. */
    public static Scheduler ui() {
        return UI;
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn moves the upstream work, such as a network call, onto an io thread.
        // observeOn then switches delivery to the main thread for the subscriber.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    /**
     * Same composition as applySchedulers; delivery is on the main thread here too.
     */
    public static <T> Observable.Transformer<T, T> ioScheduler() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> background() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> io() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> scheduler() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> getScheduler() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> provide() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }

    public static <T> Observable.Transformer<T, T> get() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(UI);
    }
}
