/*
 * Each test opens RxGallery on a FragmentActivity for an image cropped to a 1:1 ratio, and
 * subscribes a disposable that collects every ImageResultEvent. The gallery's ACTION_PICK request
 * is answered through the activity's shadow with either a 60×20 PNG or a cancel. The main looper
 * is then drained, and the test checks the events, the cropped image's size, or the file handed to
 * an intercepting MediaPickCallback.
 */
package com.elnolor.rxgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.elnolor.rxgallery.bus.event.ImageResultEvent;
import com.elnolor.rxgallery.imageloader.ImageLoaderType;
import com.elnolor.rxgallery.rxbus.RxBusResultDisposable;
import com.elnolor.rxgallery.ui.fragment.MediaGridFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import picker.MediaPickCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RxGalleryTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<ImageResultEvent> events = new ArrayList<>();

    @After
    public void clearCallback() {
        // The pick callback is static, so the interceptor from one test would otherwise reach the
        // tests after it.
        MediaGridFragment.setMediaPickCallback(null);
    }

    private ShadowActivity openSquareCrop(FragmentActivity activity) {
        RxGallery.with(activity).image().radio().crop().cropAspectRatio(1f, 1f)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageResultEvent>() {
                    @Override
                    protected void onEvent(ImageResultEvent event) {
                        events.add(event);
                    }
                })
                .openGallery();
        return shadowOf(activity);
    }

    private static Uri widePicture(FragmentActivity activity) throws Exception {
        File file = new File(activity.getFilesDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60 wide by 20 high picture, so a square crop has to cut its width.
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedImageReachesTheSubscriberCroppedToTheAskedRatio() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = openSquareCrop(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked picture's URI comes back as the result's data, as a gallery app would return
        // it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(widePicture(activity)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is read; no pixels are decoded.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(events.get(0).getResult().getPath())) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The square fits the shorter side: a 60×20 picture cropped to 1:1 gives 20×20.
        assertEquals(20, bounds.outWidth);
        assertEquals(20, bounds.outHeight);
    }

    @Test
    public void aCancelledPickGivesAnEventWithoutResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = openSquareCrop(activity);
        // A cancel with no data must still give one event, whose result is null.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertNull(events.get(0).getResult());
    }

    @Test
    public void anInterceptingCallbackTakesTheFileInsteadOfTheSubscriber() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> taken = new ArrayList<>();
        MediaGridFragment.setMediaPickCallback(new MediaPickCallback() {
            @Override
            public boolean shouldIntercept() {
                // Returning true routes the cropped file to onResult instead of to the subscriber.
                return true;
            }

            @Override
            public void onResult(Object data) {
                taken.add(data);
            }
        });
        ShadowActivity shadow = openSquareCrop(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(widePicture(activity)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, events.size());
        assertEquals(1, taken.size());
        // The single item taken is a File with content, and the subscriber got no event at all.
        assertTrue(((File) taken.get(0)).length() > 0);
    }
}
