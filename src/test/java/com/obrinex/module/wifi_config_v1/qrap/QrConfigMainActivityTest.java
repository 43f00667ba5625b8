/*
 * Runs the QR set-up flow from start to end under Robolectric, against an AddingRobot fixture
 * whose cloud offers model t9mid with set-up type QRP. The test ticks the box and presses next on
 * each guide page, then types the Wi-Fi password. It decodes the bitmap shown on the code page and
 * passes its text to the fixture's robot, standing in for the robot's camera. It then idles the
 * main looper until the scanner page is left, expects the success page, and checks that the
 * activity finishes and the device list shows the model.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import static com.obrinex.module.wifi_config_v1.AddingRobot.await;
import static com.obrinex.module.wifi_config_v1.AddingRobot.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.AddingRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A model set up by a QR code (QRP): the home Wi-Fi typed in, the phone shows the code, the robot's
 * camera reads it, and the robot comes online bound to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class QrConfigMainActivityTest {
    /**
     * Built in setUp and closed in tearDown, so no cloud or robot state carries from one test to
     * the next.
     */
    private AddingRobot adding;

    @Before
    public void setUp() throws Exception {
        adding = new AddingRobot();
        // Done before openSetUp, so the set-up sees this model and type from its start.
        adding.cloud.products.setUp("t9mid", "QRP");
    }

    @After
    public void tearDown() {
        adding.close();
    }

    @Test
    public void theRobotReadsTheCodeAndComesOnline() throws Exception {
        QrConfigMainActivity setUp = adding.openSetUp(QrConfigMainActivity.class);
        // On each guide page the box is ticked before next is pressed, in that order.
        for (Class<? extends Fragment> guide : List.of(QrGuideFragment.class, QrGuide2Fragment.class)) {
            View page = page(setUp, guide);
            ((CheckBox) page.findViewById(R.id.config_switch)).setChecked(true);
            page.findViewById(R.id.btn_next).performClick();
        }
        View wifi = page(setUp, QrWifiFragment.class);
        assertFalse("Replay shows over the animation, and nothing on this page replays it", wifi.findViewById(R.id.btn_replay).isShown());
        // The name field is already filled, so only the password is typed.
        assertEquals("Home", ((EditText) wifi.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("secret12");
        wifi.findViewById(R.id.next_step).performClick();
        page(setUp, QrGuide3Fragment.class).findViewById(R.id.btn_next).performClick();
        View code = page(setUp, QrCodeFragment.class);
        // The code's bitmap is decoded here and its text handed to the fixture robot before next
        // is pressed on the code page.
        adding.robot.scan(read(((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_qr)).getDrawable()).getBitmap()));
        ((CheckBox) code.findViewById(R.id.config_switch)).setChecked(true);
        code.findViewById(R.id.btn_next).performClick();
        // Each poll moves the main looper one second of virtual time, so timers on the scanner
        // page can fire. The loop stops on any page other than the scanner, and the next line
        // checks that the page is the success page.
        await("the run ends", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return setUp.currentPageClass != QrScannerFragment.class;
        });
        assertEquals(QrSuccessFragment.class, setUp.currentPageClass);
        page(setUp, QrSuccessFragment.class).findViewById(R.id.btn_success).performClick();
        await("the set-up ends", setUp::isFinishing);
        await("the device list shows the new robot", () -> adding.shows("T9"));
    }

    private static String read(Bitmap code) throws Exception {
        // One int per pixel, row after row with a stride equal to the width, which is the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // the code as drawn, not a photo of it: read whole (the finder search misses about one code in fifty)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
