/*
 * Builds ShareParam objects from JSON with Gson, the way a page would send them, and checks the
 * picture field. Test pictures are real PNGs made in native graphics mode and Base64-encoded
 * without line wraps. The bitmap getter must decode both plain Base64 and the data-URL form, and
 * must give null for a link or for text that is not Base64.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What a web page asks to share: a picture sent as Base64, with or without its data: prefix. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareParamTest {

    /**
     * Compresses an empty ARGB bitmap of the given size to PNG. Width and height differ, so the
     * decoded size shows which image came back.
     */
    private static String png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static ShareParam parse(String json) {
        return new Gson().fromJson(json, ShareParam.class);
    }

    @Test
    public void pictureDecodesFromPlainOrDataUrlBase64() {
        // A 4 by 3 picture in plain Base64; a width of 4 proves the picture decoded.
        ShareParam plain = parse("{\"type\":\"IMG\",\"sharingCode\":\"s1\",\"bitmap\":\"" + png(4, 3) + "\"}");
        assertEquals("IMG", plain.getType());
        assertEquals(4, plain.getBitmap().getWidth());
        // Data-URL form: the part up to the comma must be dropped before decoding, and the height
        // 5 of the 2 by 5 image confirms it was.
        ShareParam dataUrl = parse("{\"type\":\"IMG\",\"bitmap\":\"data:image/png;base64," + png(2, 5) + "\"}");
        assertEquals(5, dataUrl.getBitmap().getHeight());
    }

    @Test
    public void linkOrBrokenPictureHasNoBitmap() {
        ShareParam link = parse("{\"type\":\"URL\",\"url\":\"https://example.org/a\",\"title\":\"t\"}");
        assertEquals("https://example.org/a", link.getUrl());
        assertNull(link.getBitmap());
        // Characters outside the Base64 alphabet give a null bitmap rather than an exception.
        assertNull(parse("{\"type\":\"IMG\",\"bitmap\":\"@@not base64@@\"}").getBitmap());
    }
}
