/*
 * Checks TraceDataCodec.parseTracePoints on trace pieces built from raw bytes: a piece is LZMA
 * with the .lzma header's 8-byte size cut to its first 4 bytes, then Base64.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.obrinex.basic_map_v2.bean.TracePoint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TraceDataCodecTest {

    /** A trace piece as the robot sends it: 5 property bytes, a 4-byte size, the LZMA body. */
    private static String tracePiece(byte[] plain) throws Exception {
        LZMA2Options options = new LZMA2Options();
        options.setDictSize(1 << 18);
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        try (LZMAOutputStream out = new LZMAOutputStream(lzma, options, plain.length)) {
            out.write(plain);
        }
        byte[] file = lzma.toByteArray();
        // The piece is 4 bytes shorter than the file: bytes 0 to 8 keep the properties, the
        // dictionary size and the size's low 4 bytes, and the body follows from offset 13.
        byte[] piece = new byte[file.length - 4];
        System.arraycopy(file, 0, piece, 0, 9);
        System.arraycopy(file, 13, piece, 9, file.length - 13);
        return Base64.encodeToString(piece, Base64.NO_WRAP);
    }

    @Test
    public void tracePointsAreShiftedAndABreakFlagEndsTheLine() throws Exception {
        // y = -1000 (18 FC), x = 5; then y = 0, x = 1 with bit 7 (break) and bit 0 (type) set
        byte[] plain = {0x18, (byte) 0xFC, 5, 0, 0, 0, 0, 1, 0, (byte) 0x81};
        // Ten bytes give two points of five bytes each: a 2-byte y, a 2-byte x and a flag byte.
        ArrayList<TracePoint> points = TraceDataCodec.parseTracePoints(tracePiece(plain));
        assertEquals(2, points.size());
        assertEquals(1000f, points.get(0).y, 0f);
        // The first point's y of -1000 comes back as 1000, and its x of 5 as 2005.
        assertEquals(2005f, points.get(0).x, 0f);
        assertTrue(points.get(0).connectedWithPrevious);
        // The second point carries the break bit and is not connected to the previous one.
        assertFalse(points.get(1).connectedWithPrevious);
        assertEquals(1, points.get(1).type);
        // Three bytes are less than one five-byte point, so nothing is parsed.
        assertEquals(0, TraceDataCodec.parseTracePoints(tracePiece(new byte[]{1, 2, 3})).size());
    }
}
