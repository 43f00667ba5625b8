/*
 * Feeds MapProtocol hand-built V2 map pieces, then checks what getMapInfoV2 returns and how often
 * onMapInfoV2Updated fires. Each info string is a JSON array of [id, text] pairs, LZMA-compressed
 * with the .lzma header's 8-byte size cut to 4 bytes, then Base64 without line breaks. The first
 * test sends the second half before the first; the second checks that dropping the map in use
 * clears the no-argument getMapInfoV2.
 */
package com.obrinex.k750.robotdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.map.MapProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A map's V2 info comes from the robot in pieces: they are joined in index order once their serial
 * count is in, the outline and rooms decoded, and the map listeners told once; serial 0 without
 * info drops the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RobotDataManagerTest {

    /**
     * Sets every field the handler reads; info holds this piece's slice of the packed text.
     */
    private static MultiMapDataInfoV2 piece(String mid, int index, int serial, String info) {
        MultiMapDataInfoV2 piece = new MultiMapDataInfoV2();
        piece.setMid(mid);
        piece.setIndex(index);
        piece.setSerial(serial);
        piece.setInfo(info);
        return piece;
    }

    @Test
    public void piecesAreJoinedInOrderDecodedAndDropped() throws Exception {
        // The first entry decodes to an outline of three points; the second becomes area 4, whose
        // point string is the text after "4;".
        byte[] raw = "[[\"1\",\"0;0,0,0;10,0,0;10,10,0\"],[\"2\",\"4;0,0;5,0;5,5;0,5\"]]".getBytes(StandardCharsets.UTF_8);
        LZMA2Options options = new LZMA2Options();
        options.setDictSize(1 << 18);
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        // Giving raw.length as the input size makes LZMAOutputStream record that size in the
        // header.
        try (LZMAOutputStream out = new LZMAOutputStream(lzma, options, raw.length)) {
            out.write(raw);
        }
        byte[] file = lzma.toByteArray();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // Bytes 0 to 4 of the .lzma header are the properties byte and the 4-byte dictionary size.
        packed.write(file, 0, 5);
        // The header's 8-byte size is replaced by 4 little-endian bytes that hold only
        // raw.length's low byte, so the JSON must stay under 256 bytes.
        packed.write(new byte[]{(byte) raw.length, 0, 0, 0});
        // The compressed body starts after the 13-byte .lzma header.
        packed.write(file, 13, file.length - 13);
        String info = Base64.encodeToString(packed.toByteArray(), Base64.NO_WRAP);
        // Each piece carries half of the Base64 text, not half of the bytes.
        int half = info.length() / 2;

        MapProtocol map = new MapProtocol(null);
        int[] told = {0};
        map.addMapCallback(new MapCallback() {
            @Override
            public void onMapInfoV2Updated() {
                told[0]++;
            }
        });
        // Index 1 of 2 arrives first; with one piece held, map 3 does not exist yet.
        map.handleMultiMapDataV2(piece("3", 1, 2, info.substring(half)), true);
        assertNull(map.getMapInfoV2("3"));
        // The index 0 piece completes the set, which must lead to exactly one callback.
        map.handleMultiMapDataV2(piece("3", 0, 2, info.substring(0, half)), true);
        assertEquals(1, told[0]);
        // With no id, getMapInfoV2 returns the map just completed.
        assertEquals("3", map.getMapInfoV2().getMid());
        assertEquals(3, map.getMapInfoV2("3").getOutLineSet().get(0).getPoints().size());
        assertEquals("0,0;5,0;5,5;0,5", map.getMapInfoV2("3").getAreaPointMap().get("4"));

        // Serial 0 with empty info drops map 3; the count stays 1, so the drop calls no listener.
        map.handleMultiMapDataV2(piece("3", 0, 0, ""), true);
        assertNull(map.getMapInfoV2("3"));
        assertEquals(1, told[0]);
    }

    @Test
    public void droppingTheMapInUseLeavesNoMapInUse() throws Exception {
        MapProtocol map = new MapProtocol(null);
        // Index 0 of serial 1 is a whole map in one piece.
        map.handleMultiMapDataV2(piece("3", 0, 1, packed("[[\"1\",\"0;0,0,0;10,0,0;10,10,0\"]]")), true);
        assertEquals("3", map.getMapInfoV2().getMid());

        map.handleMultiMapDataV2(piece("3", 0, 0, ""), true);
        // Dropping the current map leaves the no-argument lookup null as well.
        assertNull(map.getMapInfoV2());
    }

    /** The map's info as the robot packs it: LZMA with the raw size in its header, then Base64. */
    private static String packed(String json) throws Exception {
        byte[] raw = json.getBytes(StandardCharsets.UTF_8);
        LZMA2Options options = new LZMA2Options();
        options.setDictSize(1 << 18);
        ByteArrayOutputStream lzma = new ByteArrayOutputStream();
        try (LZMAOutputStream out = new LZMAOutputStream(lzma, options, raw.length)) {
            out.write(raw);
        }
        byte[] file = lzma.toByteArray();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        packed.write(file, 0, 5);
        packed.write(new byte[]{(byte) raw.length, 0, 0, 0});
        packed.write(file, 13, file.length - 13);
        return Base64.encodeToString(packed.toByteArray(), Base64.NO_WRAP);
    }
}
