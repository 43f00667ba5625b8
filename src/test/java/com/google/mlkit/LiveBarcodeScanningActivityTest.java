package com.google.mlkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.google.mlkit.barcodedetection.BarcodeProcessor;
import com.google.mlkit.camera.WorkflowModel;
import com.google.zxing.utils.EncodingHandler;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A code in a camera frame is read and, for a web page's scan request, handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveBarcodeScanningActivityTest {

    /** The frame as the camera gives it: NV21, luminance first (chroma left grey). */
    private static byte[] nv21(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                frame[y * w + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
            }
        }
        for (int i = w * h; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }

    @Test
    public void readsTheCodeInAFrameAndHandsItBack() {
        MultiLangBuilder.init("en", "US");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LiveBarcodeScanningActivity.class)
                .putExtra("key", "scanCode");
        LiveBarcodeScanningActivity activity =
                Robolectric.buildActivity(LiveBarcodeScanningActivity.class, start).setup().get();
        WorkflowModel model = new ViewModelProvider(activity).get(WorkflowModel.class);

        new BarcodeProcessor(model).process(nv21(EncodingHandler.create2DCode("{\"sn\":\"E0001\"}", 240, 240)),
                240, 240, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("{\"sn\":\"E0001\"}", shadow.getResultIntent().getStringExtra("result"));
    }
}
