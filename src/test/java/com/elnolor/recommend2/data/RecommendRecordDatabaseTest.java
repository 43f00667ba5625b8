/*
 * All DAO calls run on one worker thread against the database singleton. Three records are
 * inserted, the close flag is set by resource id, a record is moved to another location under the
 * same row id, and rows older than a timestamp are deleted.
 */
package com.elnolor.recommend2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad record store that the show/close frequency rules read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecommendRecordDatabaseTest {

    /** Room refuses the main thread, as the app's callers run it off it. */
    private static void offMain(Runnable work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the work ends and rethrows any failed assertion from the worker
            // wrapped in an ExecutionException, so the test still fails.
            executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void closeMarksTheNewestShowAndOldRecordsExpireBeforeTheCutoff() throws Exception {
        offMain(() -> {
            RecordDao dao = RecommendRecordDatabase.Companion
                    .getInstance(RuntimeEnvironment.getApplication()).recommendDao();
            dao.insertRecord(new RecommendRecord("res1", "main", 100L, 0));
            dao.insertRecord(new RecommendRecord("res1", "main", 200L, 0));
            dao.insertRecord(new RecommendRecord("res2", "pop", 150L, 0));

            // Only the newer res1 row (ts 200) is marked. An id with no rows changes nothing and
            // creates no row, as the null lookup below confirms.
            dao.updateClose("res1", 1);
            dao.updateClose("none", 1);

            List<RecommendRecord> home = dao.findByLocation("main");
            assertEquals(2, home.size());
            for (RecommendRecord r : home) {
                assertEquals(r.getTs() == 200L ? 1 : 0, r.getClose());
            }
            assertNull(dao.findByResId("none"));

            RecommendRecord moved = new RecommendRecord("res2", "float", 150L, 1);
            // The copy takes the stored row id, so updateRecord rewrites that row: location pop
            // becomes float and close becomes 1.
            moved.setRid(dao.findByResId("res2").getRid());
            dao.updateRecord(moved);
            // Rows at ts 100, 150 and 200 exist. Only ts 100 is removed, so the cutoff is strict:
            // main keeps its ts-200 row and float keeps its ts-150 row.
            dao.deleteBefore(150L);

            assertEquals(1, dao.findByLocation("main").size());
            assertEquals(1, dao.findByLocation("float").size());
            assertEquals(moved.getRid(), dao.findByResId("res2").getRid());
        });
    }
}
