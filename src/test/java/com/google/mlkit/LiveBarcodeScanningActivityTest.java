/*
 * Runs the scanner activity under Robolectric and feeds it frames built from generated QR images,
 * rather than camera input. Each frame goes through a BarcodeProcessor that shares the activity's
 * WorkflowModel. The first test expects a started-with-a-request scanner to finish with the
 * decoded text. The other two drive an AddingRobot helper that opens the scanner from the main
 * screen's card. They check that a robot label opens the matching set-up page, or asks to switch
 * region.
 */
package com.google.mlkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brironia.app.main.GlobalApplication;
import com.google.mlkit.barcodedetection.BarcodeProcessor;
import com.google.mlkit.camera.WorkflowModel;
import com.google.zxing.utils.EncodingHandler;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.wifi_config_v1.AddingRobot;
import com.obrinex.module.wifi_config_v1.mqap.ApConfigMainActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A code in a camera frame is read and, for a web page's scan request, handed back; a robot's label
 * scanned from the main screen's add-robot card is decoded by the cloud and opens its set-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveBarcodeScanningActivityTest {

    /** The frame as the camera gives it: NV21, luminance first (chroma left grey). */
    private static byte[] nv21(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // NV21 holds a full luma plane of w*h bytes followed by interleaved chroma at half the
        // size, so a 240×240 image gives 57,600 + 28,800 = 86,400 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                // Luma is the plain mean of the three channels: a white pixel gives 255, stored as
                // the byte -1, and a black pixel gives 0, which is the contrast a decoder reads.
                frame[y * w + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
            }
        }
        // 128 is the midpoint of a chroma byte, so every pixel reads as colourless grey and only
        // the luma plane carries the code.
        for (int i = w * h; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }

    @Test
    public void readsTheCodeInAFrameAndHandsItBack() {
        MultiLangBuilder.init("en", "US");
        // The scanner is started with the extra key=scanCode, and the assertions below expect it
        // to answer with a result for its caller.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LiveBarcodeScanningActivity.class)
                .putExtra("key", "scanCode");
        LiveBarcodeScanningActivity activity =
                Robolectric.buildActivity(LiveBarcodeScanningActivity.class, start).setup().get();
        // A ViewModelProvider owned by the activity returns the same WorkflowModel instance the
        // activity uses, so detections the processor reports reach the activity.
        WorkflowModel model = new ViewModelProvider(activity).get(WorkflowModel.class);

        // The payload makes a round trip: encoded into a 240×240 image, turned into a frame of
        // those same dimensions and processed, it must come back unchanged as the "result" extra.
        new BarcodeProcessor(model).process(nv21(EncodingHandler.create2DCode("{\"sn\":\"E0001\"}", 240, 240)),
                240, 240, 0);
        // Runs what the detection posted to the main thread, so the activity has finished and set
        // its result before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("{\"sn\":\"E0001\"}", shadow.getResultIntent().getStringExtra("result"));
    }

    /** The scanner, opened from the main screen's add-robot card, handed a frame with the code. */
    private static void scanFromTheMainScreen(AddingRobot adding, String code) throws Exception {
        LiveBarcodeScanningActivity scanner = adding.openScanner();
        // the pages asked for on the way (its camera permission) are not the scan's
        shadowOf(adding.app).clearNextStartedActivities();
        // As in the first test, the processor is given the scanner's own model, so its detection
        // drives that scanner.
        new BarcodeProcessor(new ViewModelProvider(scanner).get(WorkflowModel.class))
                .process(nv21(EncodingHandler.create2DCode(code, 240, 240)), 240, 240, 0);
    }

    @Test
    @Config(application = GlobalApplication.class, qualifiers = "w393dp-h873dp")
    public void aRobotsLabelOpensItsModelsSetUpWithItsSerial() throws Exception {
        try (AddingRobot adding = new AddingRobot()) {
            // The label carries mid, sn and region as query parameters, and with region
            // International the set-up page is expected to receive mid t9mid and serial E0001.
            scanFromTheMainScreen(adding, "brironia-robot?mid=t9mid&sn=E0001&region=International");
            // Peeking leaves the started intent in place, so adding.next can still take it on the
            // next line.
            AddingRobot.await("a page opens", () -> shadowOf(adding.app).peekNextStartedActivity() != null);
            ApConfigMainActivity setUp = adding.next(ApConfigMainActivity.class);
            assertEquals("t9mid", setUp.robotInfo.getMid());
            assertEquals("E0001", setUp.robotInfo.getSnCode());
        }
    }

    @Test
    @Config(application = GlobalApplication.class, qualifiers = "w393dp-h873dp")
    public void aLabelOfTheOtherRegionAsksToSwitchTheRegion() throws Exception {
        try (AddingRobot adding = new AddingRobot()) {
            // The same label with region China is expected to bring up a dialog offering the
            // region switch instead of a set-up page.
            scanFromTheMainScreen(adding, "brironia-robot?mid=t9mid&sn=E0001&region=China");
            // The expected text comes from the app's own string loader under that key, so the
            // check does not depend on one fixed wording.
            String ask = MultiLangBuilder.getLoader().getString("addrobot_switch_to_china");
            // The wait ends only when the latest dialog is a CommonDialog and is on screen.
            AddingRobot.await("a dialog shows", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(ask, ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(com.obrinex.global_common_tools.ui.R.id.tv_content)).getText().toString());
        }
    }
}
