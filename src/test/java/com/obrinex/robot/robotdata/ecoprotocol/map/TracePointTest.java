/*
 * Frames an LZMA-packed trace as the robot sends it and checks both TracePoint.parseTracePoints
 * and TracePoint.decode7zData. The last assertion shows that decode7zData returns the unpacked
 * bytes unchanged. pack takes the dictionary size as a parameter, so a test can build a header
 * that the decoder turns away.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

/** The robot's cleaning trace arrives LZMA-packed in Base64: five property bytes, its length, the stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TracePointTest {

    private static String pack(byte[] raw, int dictSize) throws Exception {
        LZMA2Options options = new LZMA2Options();
        options.setDictSize(dictSize);
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        // Closing the stream finishes it, so afterwards the buffer holds the whole .lzma file.
        try (LZMAOutputStream out = new LZMAOutputStream(lzma, options, raw.length)) {
            out.write(raw);
        }
        byte[] file = lzma.toByteArray(); // props, dict size (4), length (8), stream
        ByteArrayOutputStream robot = new ByteArrayOutputStream();
        robot.write(file, 0, 5);
        // The 8-byte length is cut to four little-endian bytes with the low two filled, so lengths
        // above 65535 would not fit.
        robot.write(new byte[] {(byte) raw.length, (byte) (raw.length >> 8), 0, 0});
        robot.write(file, 13, file.length - 13);
        return Base64.encodeToString(robot.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void traceUnpacksIntoPoints() throws Exception {
        // y = -1000 (18 FC), x = 500 (F4 01), connected, type 1; then y = 0, x = 0 with a break
        byte[] raw = {0x18, (byte) 0xFC, (byte) 0xF4, 0x01, 0x01, 0, 0, 0, 0, (byte) 0x80};
        List<TracePoint> points = TracePoint.parseTracePoints(pack(raw, 1 << 18));
        assertEquals(2, points.size());
        assertEquals(1000f, points.get(0).y, 0f);
        // x bytes F4 01 read 500 little-endian, and plus 2000 gives 2500, just as y -1000 gives
        // 1000.
        assertEquals(2500f, points.get(0).x, 0f);
        assertTrue(points.get(0).connectedWithPrevious);
        // Flag 0x01 has the high bit clear, so the point is connected, and its low bits give type
        // 1; the second point's 0x80 sets the break bit.
        assertEquals(1, points.get(0).type);
        assertFalse(points.get(1).connectedWithPrevious);
        assertTrue(Arrays.equals(raw, TracePoint.decode7zData(pack(raw, 1 << 18))));
    }

    @Test
    public void otherPropertiesOrBrokenLengthGiveNothing() throws Exception {
        byte[] raw = {1, 2, 3, 4, 5};
        // A 1 << 20 dictionary gets null, not an exception.
        assertEquals(null, TracePoint.decode7zData(pack(raw, 1 << 20)));
        // Four bytes make no whole point, so the list is empty.
        assertTrue(TracePoint.parseTracePoints(pack(new byte[] {1, 2, 3, 4}, 1 << 18)).isEmpty());
    }
}
