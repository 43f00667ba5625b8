/*
 * Turns a Base64 string into trace points. It decodes the Base64, then unpacks an LZMA stream
 * whose 9-byte header holds 5 property bytes and a little-endian 32-bit output size. The output is
 * split into 5-byte records, each holding little-endian 16-bit y and x offsets shifted by 2000 and
 * a flag byte. In the flag byte, the high bit marks a break in the line and the low bit sets the
 * point type. A decode or format failure makes decompressMapData return null and parseTracePoints
 * return an empty list.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import android.util.Base64;

import com.obrinex.basic_map_v2.bean.TracePoint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.tukaani.xz.LZMAInputStream;

public class TraceDataCodec {
    /**
     * Static and shared, so decompressMapData is synchronized to let only one call use it at a
     * time, and the field is reset to null after a run.
     */
    static LZMAInputStream decompressor;

    /**
     * Each byte is masked after shifting so sign extension cannot spill into higher bits; bytes 01
     * 02 00 00 give 0x0201 = 513.
     */
    private static int readInt32LE(byte[] data, int offset) {
        return data[offset] & 0xff | ((data[offset + 1] << 8) & 0xff00) | ((data[offset + 2] << 16) & 0xff0000) | ((data[offset + 3] << 24) & 0xff000000);
    }

    public static synchronized byte[] decompressMapData(String mapData) {
        byte[] compressed = decodeBase64(mapData);
        if (compressed == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(compressed);
        byte[] properties = new byte[5];
        // On short input these reads return fewer bytes without throwing, which leaves zeros in
        // the arrays.
        byteArrayInputStream.read(properties, 0, 5);
        byte[] sizeBytes = new byte[4];
        byteArrayInputStream.read(sizeBytes, 0, 4);
        int outSize = readInt32LE(sizeBytes, 0);
        byte[] result;
        try {
            // only the fixed properties header 5D 00 00 04 00 is accepted
            if (93 != properties[0] || properties[1] != 0 || properties[2] != 0 || 4 != properties[3] || properties[4] != 0) {
                return null;
            }
            // The dictionary size comes from property bytes 1 to 4 as a little-endian int, and
            // outSize bounds how many bytes the stream yields.
            decompressor = new LZMAInputStream(byteArrayInputStream, outSize, properties[0], readInt32LE(properties, 1));
            byte[] buffer = new byte[8192];
            for (int n; (n = decompressor.read(buffer)) != -1; ) byteArrayOutputStream.write(buffer, 0, n);
            result = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        // Runs after both the success and IOException paths; the header-mismatch return exits
        // before reaching it.
        try {
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
            decompressor = null;
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return result;
    }

    public static byte[] decodeBase64(String str) {
        if (str != null) {
            try {
                // Flag 0 is Base64.DEFAULT, and malformed input throws IllegalArgumentException,
                // which is caught below so null is returned.
                return Base64.decode(str, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static short readInt16LE(byte[] data, int offset) {
        // The high byte is shifted without masking, so its sign carries into the result; bytes FE
        // FF give -2.
        return (short) (data[offset + 0] & 0xff | (data[offset + 1] << 8));
    }

    public static ArrayList<TracePoint> parseTracePoints(String mapData) {
        ArrayList<TracePoint> mapList = new ArrayList<>();
        byte[] decompressMapData = decompressMapData(mapData);
        if (decompressMapData != null) {
            // Only whole 5-byte records are accepted, so a length of 0 or one not divisible by 5
            // returns the empty list.
            if (decompressMapData.length == 0 || decompressMapData.length % 5 != 0) {
                return mapList;
            }
            int length = decompressMapData.length / 5;
            for (int i = 0; i < length; i++) {
                byte[] yBytes = new byte[2];
                byte[] xBytes = new byte[2];
                int offset = i * 5;
                yBytes[0] = decompressMapData[offset + 0];
                yBytes[1] = decompressMapData[offset + 1];
                xBytes[0] = decompressMapData[offset + 2];
                xBytes[1] = decompressMapData[offset + 3];
                byte flags = decompressMapData[offset + 4];
                TracePoint mapPoint = new TracePoint();
                // Stored offsets are signed around zero, and adding 2000 shifts them; for example
                // raw -2 becomes 1998.
                mapPoint.y = readInt16LE(yBytes, 0) + 2000;
                mapPoint.x = readInt16LE(xBytes, 0) + 2000;
                // A clear high bit means this point joins the previous one; flag 0x80 gives false,
                // and flag 0x01 gives true with type 1.
                mapPoint.connectedWithPrevious = ((flags >>> 7) & 1) == 0;
                mapPoint.type = (byte) (flags & 1);
                mapList.add(mapPoint);
            }
        }
        return mapList;
    }
}
