/*
 * Checks DataParseUtil's decoding of compressed map pieces and its IoT URL fallback. The helper
 * builds pieces with the xz library's LZMA encoder and reshapes them to the layout decode7zData
 * expects, so each test controls the dictionary size and the body bytes.
 */
package com.elnolor.lib_iot_client.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataParseUtilTest {

    /** A map piece as the robot sends it: 5 property bytes, a 4-byte size, the LZMA body. */
    private static String mapPiece(byte[] plain, int dictSize) throws Exception {
        LZMA2Options options = new LZMA2Options();
        options.setDictSize(dictSize);
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        try (LZMAOutputStream out = new LZMAOutputStream(lzma, options, plain.length)) {
            out.write(plain);
        }
        byte[] file = lzma.toByteArray(); // props(5) + 8-byte size + body
        // The piece keeps the 5 property bytes and only the low 4 bytes of the 8-byte size, so it
        // is 4 bytes shorter than the stream.
        byte[] piece = new byte[file.length - 4];
        System.arraycopy(file, 0, piece, 0, 9);
        // Bytes 9 to 12, the high half of the size, are skipped, and the body is copied right
        // after the 9 kept header bytes.
        System.arraycopy(file, 13, piece, 9, file.length - 13);
        return Base64.encodeToString(piece, Base64.NO_WRAP);
    }

    @Test
    public void decode7zDataInflatesLzmaMapPiece() throws Exception {
        byte[] plain = new byte[10000];
        // Repeated runs with a 1 every seventh byte give a body that is neither empty nor a single
        // value.
        for (int i = 0; i < plain.length; i++) plain[i] = (byte) (i % 7 == 0 ? 1 : i / 500);
        assertArrayEquals(plain, DataParseUtil.decode7zData(mapPiece(plain, 1 << 18)));
    }

    @Test
    public void decode7zDataRejectsOtherHeaderAndBrokenBody() throws Exception {
        byte[] plain = "1,2,3,4".getBytes(StandardCharsets.UTF_8);
        // The dictionary size is written into the property bytes, so a 64 KiB dictionary gives a
        // header the decoder rejects, and it returns null.
        assertNull(DataParseUtil.decode7zData(mapPiece(plain, 1 << 16)));
        byte[] piece = Base64.decode(mapPiece(plain, 1 << 18), Base64.DEFAULT);
        // Cut to 11 bytes, the 9 header bytes plus 2 body bytes cannot decode to the stated size,
        // so the result is null again.
        assertNull(DataParseUtil.decode7zData(Base64.encodeToString(Arrays.copyOf(piece, 11), Base64.NO_WRAP)));
    }

    @Test
    public void withNoHostStoredTheIotUrlFallsBackToTheRegionalPortal() {
        // Clears the static host so getIotUrl has nothing stored and must use its fallback.
        DataParseUtil.iotDynamicHost = null;
        assertEquals("https://portal-ww.iot-cloud.example/api/iot/devmanager.do",
                DataParseUtil.getIotUrl(RuntimeEnvironment.getApplication()));
    }
}
