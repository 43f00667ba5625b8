/*
 * Checks the SpUtils round trip for Base64-encoded preferences on the Robolectric application
 * context, and Base64Utils' encode and decode directly.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obrinex.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Values kept Base64-encoded in the preferences through SpUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Base64UtilsTest {
    @Test
    public void encryptedPreferenceComesBackAsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // Non-ASCII text and Base64-like characters (=, /, +) check that storing and reading give
        // back the text unchanged.
        SpUtils.putEncryptedString(context, "token", "héllo=&/+");
        assertEquals("héllo=&/+", SpUtils.getDecryptedString(context, "token"));
    }

    @Test
    public void encodingHasNoLineBreaksAndBadTextDecodesToNull() {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            // Multiplying by 7 spreads the 100 bytes over many values, wrapping past 127 into
            // negatives.
            data[i] = (byte) (i * 7);
        }
        String text = Base64Utils.encode(data);
        // No newline anywhere, so the encoded text is a single line.
        assertEquals(-1, text.indexOf('\n'));
        assertEquals(java.util.Arrays.toString(data), java.util.Arrays.toString(Base64Utils.decode(text)));
        // Text with a space and '!' is not Base64, and decode returns null instead of throwing.
        assertNull(Base64Utils.decode("not base64 !"));
    }
}
