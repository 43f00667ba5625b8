/*
 * A record for resource "listened" at location "home" is inserted off the main thread. An ad and a
 * resource whose location and resId match it are parsed from JSON. DefaultAdListener is told of a
 * click and then a close, and after each the test polls the record's close flag until it holds the
 * expected value.
 */
package com.elnolor.recommend2.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.data.RecommendRecord;
import com.elnolor.recommend2.data.RecommendRecordDatabase;
import com.elnolor.recommend2.data.RecordDao;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A click and a close on an ad are written to its newest record, which the frequency rules read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultAdListenerTest {

    /**
     * Runs the work on its own single thread and returns its result; get() waits for it and
     * rethrows its failures.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * The listener's write is not awaited here, so this reads the flag up to 100 times, 20 ms
     * apart (about two seconds). It returns the last value read, so a timeout shows the actual
     * flag in the assertion. Starting at -1 makes the loop read at least once.
     */
    private static int closeFlagOnceWritten(RecordDao dao, int expected) throws Exception {
        int close = -1;
        for (int i = 0; i < 100 && close != expected; i++) {
            Thread.sleep(20);
            // The record must already exist: a null lookup would throw here instead of returning a
            // flag.
            close = offMain(() -> dao.findByResId("listened").getClose());
        }
        return close;
    }

    @Test
    public void clickRecordsOneAndCloseRecordsZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordDao dao = RecommendRecordDatabase.Companion.getInstance(context).recommendDao();
        offMain(() -> {
            dao.insertRecord(new RecommendRecord("listened", "home", 10L, 0));
            return null;
        });
        Data ad = new Gson().fromJson("{\"location\":\"home\"}", Data.class);
        Data.ResourcesBean resource = new Gson().fromJson("{\"resId\":\"listened\"}", Data.ResourcesBean.class);
        DefaultAdListener listener = new DefaultAdListener(context);

        // A click must set the flag to 1 on that record, and the close after it must set it back
        // to 0.
        listener.onAdClick(ad, resource);
        assertEquals(1, closeFlagOnceWritten(dao, 1));

        listener.onAdClose(ad, resource);
        assertEquals(0, closeFlagOnceWritten(dao, 0));
    }
}
