/*
 * Drives DownloadService directly through onHandleIntent on a service built by Robolectric. It
 * runs once against a local HTTP server and once against a port with nothing behind it. The URL
 * goes in the intent extra "u". Success is judged by the bytes found at Constants2.apkFilePath and
 * by the next activity the application started, which must be a package-install view intent.
 */
package com.obrinex.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The update download: DownloadService fetches the apk that the update check names, writes it
 * where the installer looks and hands it to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    @Test
    public void theApkIsFetchedAndHandedToTheInstaller() throws Exception {
        // Each byte is the low eight bits of its index, a pattern that repeats every 256 bytes, so
        // a truncated or shifted copy fails the byte-for-byte comparison.
        byte[] apk = new byte[25000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and the URL below reads the real port back from
        // getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/acme.apk", exchange -> {
            // The length is declared before the body is written, so the response goes out with a
            // fixed Content-Length of 25000.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        http.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                    .putExtra("u", "http://127.0.0.1:" + http.getAddress().getPort() + "/acme.apk");
            DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
            // onHandleIntent runs on the test thread, and the assertions right after it do not
            // wait, so the test expects the file and the install intent to exist when the call
            // returns.
            service.onHandleIntent(intent);

            assertArrayEquals(apk, Files.readAllBytes(new File(Constants2.apkFilePath).toPath()));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Stopped in finally so the listening socket is released even when an assertion fails.
            http.stop(0);
        }
    }

    @Test
    public void aFailedDownloadInstallsNothing() {
        // Loopback port 1 has no server started by this test, so the fetch is expected to fail and
        // no install activity may follow.
        Intent intent = new Intent().putExtra("u", "http://127.0.0.1:1/none.apk");
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        service.onHandleIntent(intent);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
