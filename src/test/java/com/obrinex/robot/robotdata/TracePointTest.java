/*
 * Builds trace payloads with the xz library's LZMA encoder and checks that
 * TracePoint.parseTracePoints reads them back. pack re-frames the encoder's output the way the
 * robot sends it. By the expectations, each five-byte point is a little-endian y and a
 * little-endian x, each shifted by 2000. A flag byte follows, whose high bit marks a break before
 * the point and whose low bits give its type.
 */
package com.obrinex.robot.robotdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.obrinex.robot.robotdata.ecoprotocol.map.TracePoint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

/** The cleaning trace as the robot reports it: LZMA-packed points, five bytes each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TracePointTest {

    /** The robot's framing: five LZMA property bytes, the unpacked length, then the raw stream. */
    private static String pack(byte[] raw) throws Exception {
        LZMA2Options options = new LZMA2Options();
        // 1 << 18 is 262144 bytes; the second test shows that another dictionary size yields no
        // points.
        options.setDictSize(1 << 18);
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        LZMAOutputStream out = new LZMAOutputStream(lzma, options, raw.length);
        out.write(raw);
        out.finish();
        byte[] file = lzma.toByteArray(); // props(1) dict(4) size(8) stream
        ByteArrayOutputStream framed = new ByteArrayOutputStream();
        framed.write(file, 0, 5);
        // The header's 8-byte length becomes four little-endian bytes with only the low two
        // filled, so raw must stay under 65536 bytes; 10 bytes give 0A 00 00 00.
        framed.write(new byte[]{(byte) raw.length, (byte) (raw.length >> 8), 0, 0});
        framed.write(file, 13, file.length - 13);
        return Base64.encodeToString(framed.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void pointsAreUnpackedShiftedAndSplitAtBreaks() throws Exception {
        // y=-1000 x=10 connected type 0; y=5 x=-3 after a break, type 1
        byte[] raw = {0x18, (byte) 0xFC, 10, 0, 0x00, 5, 0, (byte) 0xFD, (byte) 0xFF, (byte) 0x81};
        ArrayList<TracePoint> points = TracePoint.parseTracePoints(pack(raw));
        assertEquals(2, points.size());
        assertEquals(1000f, points.get(0).y, 0f);
        // y bytes FC18 read -1000, and plus 2000 gives 1000; x is 10, plus 2000 gives 2010.
        assertEquals(2010f, points.get(0).x, 0f);
        assertTrue(points.get(0).connectedWithPrevious);
        assertEquals(0, points.get(0).type);
        assertEquals(2005f, points.get(1).y, 0f);
        assertEquals(1997f, points.get(1).x, 0f);
        // Flag 0x81 has the high bit set, which means a break, and its low bits give type 1.
        assertFalse(points.get(1).connectedWithPrevious);
        assertEquals(1, points.get(1).type);
    }

    @Test
    public void otherPropertiesOrAPartialPointGiveNoPoints() throws Exception {
        byte[] packed = Base64.decode(pack(new byte[]{1, 2, 3, 4, 5}), Base64.NO_WRAP);
        // Byte 3 lies inside the little-endian dictionary size at offsets 1 to 4, which reads 00
        // 00 04 00 for 262144; an 8 there makes it 524288.
        packed[3] = 8; // another dictionary size
        assertTrue(TracePoint.parseTracePoints(Base64.encodeToString(packed, Base64.NO_WRAP)).isEmpty());
        // Four bytes are less than one point, and the result is an empty list rather than an
        // error.
        assertTrue(TracePoint.parseTracePoints(pack(new byte[]{1, 2, 3, 4})).isEmpty());
    }
}
