/*
 * Checks that DeviceIdUtils returns 32 lowercase hex characters and the same value on a second
 * call. It also checks that the union id keeps that form after a fixed ANDROID_ID is set in secure
 * settings.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.obrinex.utils.DeviceIdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device id the cloud calls carry: a digest in hex, made once and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceIdTest {
    @Test
    public void deviceIdIsHexDigestAndStable() {
        Context context = RuntimeEnvironment.getApplication();
        String id = DeviceIdUtils.getDeviceId(context);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        // The second call must equal the first, so the id is kept rather than made again.
        assertEquals(id, DeviceIdUtils.getDeviceId(context));
        // Puts a fixed ANDROID_ID into Robolectric's secure settings before the union id is read.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertTrue(DeviceIdUtils.getUnionDeviceId(context).matches("[0-9a-f]{32}"));
    }
}
