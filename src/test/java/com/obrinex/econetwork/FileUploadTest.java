/*
 * Registers a user against a CloudServer and puts the user's id and token into the static
 * UserSession fields. It then uploads a short byte array through the DefaultFileUploader singleton
 * and waits for the callback. Finally it downloads the returned file URL with a plain OkHttpClient
 * and compares the bytes. The uploader runs asynchronously, so the test polls, idling the main
 * looper between sleeps until a result arrives.
 */
package com.obrinex.econetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.config3.UserSession;

import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.file.upload.DefaultFileUploader;
import com.obrinex.econetwork.file.upload.UploadCallback;
import com.obrinex.econetwork.file.upload.UploadError;
import com.obrinex.econetwork.file.upload.UploadParams;
import com.obrinex.econetwork.file.upload.UploadResult;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.stub.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A signed-in user's picture goes up through the uploader and can be fetched back at the url the
 * cloud answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadTest {

    @Test
    public void anUploadedPictureComesBackFromItsUrl() throws Exception {
        // Port 0 takes any free port; the finally block stops the server even when an assertion
        // fails.
        CloudServer server = new CloudServer(0);
        try {
            // A started Activity serves both as the Retrofit context and as the uploader's
            // context.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ApiFactory.initRetrofit(activity, Application.class, "APP_CHANNEL", "yd_global_e", server.url(), "test");
            UserLoginBean user = ApiFactory.createNormalApi().registerByEmail("Y", "dee@example.org", "secret", "N")
                    .map(new ResponseDataMapper<>()).toBlocking().first();
            // The upload takes the signed-in user from these static fields, so they must be set
            // before uploadBytes is called.
            UserSession.userId = user.getUid();
            UserSession.accessToken = user.getAccessToken();

            // Arbitrary bytes whose only role is to come back unchanged from the file URL.
            byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2};
            List<UploadResult> results = new ArrayList<>();
            DefaultFileUploader.getInstance().uploadBytes(activity, picture, new UploadCallback() {
                @Override
                public void onSuccess(UploadResult result) {
                    results.add(result);
                }

                @Override
                public void onProgress(String localPath, int progress) {
                }

                @Override
                public void onError(UploadError error) {
                    // Throwing from the callback turns an upload error into a test failure rather
                    // than an empty results list.
                    throw new AssertionError(error.toString());
                }
            }, new UploadParams(user.getUid(), "user", "head.png", UploadParams.FileScene.USER_HEAD_IMG));
            // Up to 100 rounds of 50 ms sleep and 50 ms of main-looper time give about five
            // seconds. Work the uploader posts to the main looper only runs during these idles.
            for (int wait = 0; wait < 100 && results.isEmpty(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }

            assertEquals(1, results.size());
            assertNotNull(results.get(0).getFileNo());
            // The file URL is fetched without any signing, so it must be readable as returned.
            byte[] fetched = new OkHttpClient().newCall(new Request.Builder().url(results.get(0).getFileUrl()).build())
                    .execute().body().bytes();
            assertArrayEquals(picture, fetched);
        } finally {
            server.stop();
        }
    }
}
