/*
 * Downloads a file through the ApiClient for a base URL on a CloudServer. FileDownloadCallback is
 * given the target folder and file name. The subclass keeps super's onDownloaded and records the
 * file it receives, while the test polls the main looper until that happens. It then checks the
 * path and that the saved text holds a version key.
 */
package com.obrinex.econetwork.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.econetwork.stub.CloudServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A file fetched through the download client is written to the folder and under the name that its
 * callback was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDownloadedFileIsSavedWithItsProgress() throws Exception {
        // Port 0 picks a free port; the finally block stops the server whatever the outcome.
        CloudServer server = new CloudServer(0);
        try {
            // The ota folder does not exist beforehand; the download has to produce it inside the
            // temporary root.
            File dir = new File(folder.getRoot(), "ota");
            List<File> saved = new ArrayList<>();
            // The base URL ends in a slash, as Retrofit requires, and latest.json is resolved
            // relative to it.
            ApiClient.getInstance(server.url() + "/api/ota/products/wukong/class/ls1ok3/firmware/")
                    .download("latest.json", new FileDownloadCallback(dir.getPath(), "firmware.json") {
                        @Override
                        public void onProgress(long current, long total) {
                        }

                        @Override
                        public void onDownloaded(File file) {
                            // super runs first and the test only adds to the list, so the file the
                            // callback received is kept as is.
                            super.onDownloaded(file);
                            saved.add(file);
                        }

                        @Override
                        public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                            throw new AssertionError(t);
                        }
                    });
            // Up to 100 rounds of 50 ms give about five seconds for the callback, which only runs
            // while the main looper is idled.
            for (int wait = 0; wait < 100 && saved.isEmpty(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }

            assertEquals(1, saved.size());
            // The saved file takes the name given to the callback, firmware.json, not the
            // requested latest.json.
            assertEquals(new File(dir, "firmware.json"), saved.get(0));
            String text = new String(Files.readAllBytes(saved.get(0).toPath()), StandardCharsets.UTF_8);
            // The text is passed as the failure message, so a wrong body shows in the report.
            assertTrue(text, text.contains("\"version\""));
        } finally {
            server.stop();
        }
    }
}
