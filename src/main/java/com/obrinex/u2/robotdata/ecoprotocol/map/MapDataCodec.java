/*
 * Decodes map data sent as Base64 text. decompress Base64-decodes the text, checks a 9-byte LZMA
 * header and inflates the rest, and parsePoints cuts the result into 5-byte trace records. readInt
 * and readShort supply little-endian values. decompress is synchronized and keeps its decoder in a
 * static field, so calls run one at a time.
 */
package com.obrinex.u2.robotdata.ecoprotocol.map;

import android.util.Base64;

import com.obrinex.basic_map.bean.TracePoint2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MapDataCodec {
    static org.tukaani.xz.LZMAInputStream decoder;

    // little-endian 32-bit integer
    static private int readInt(byte[] b, int start) {
        int iOutcome = 0;
        byte bLoop;
        bLoop = b[start];
        iOutcome |= (bLoop & 0xFF);
        bLoop = b[start + 1];
        // Masking drops the sign extension of a negative byte: 0x80 << 8 gives 0xFFFF8000, and the
        // mask keeps 0x8000.
        iOutcome |= (bLoop << 8) & 0xFF00;
        bLoop = b[start + 2];
        iOutcome |= (bLoop << 16) & 0xFF0000;
        bLoop = b[start + 3];
        iOutcome |= (bLoop << 24) & 0xFF000000;
        return iOutcome;
    }

    public synchronized static byte[] decompress(String bytes) {
        byte[] decryptData;
        byte[] decompress = base64Decode(bytes);
        // A null string or invalid Base64 makes base64Decode return null, so this method returns
        // null.
        if (decompress == null)
            return null;
        // LZMA-compressed content
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(decompress);

        // header: 5 property bytes followed by a 4-byte output size
        byte[] properties = new byte[5];
        inputStream.read(properties, 0, 5);
        byte[] sizeBytes = new byte[4];
        inputStream.read(sizeBytes, 0, 4);

        // Input shorter than 9 bytes leaves zeros in these arrays, so the header check fails and
        // null is returned.
        int outSize = readInt(sizeBytes, 0);
        // Only the properties 5D 00 00 04 00 pass; bytes 1 to 4, read little-endian, give the
        // dictionary size 0x00040000, that is 262144.
        if (0X5D != properties[0] || 0X00 != properties[1] || 0X00 != properties[2]
                || 0X04 != properties[3] || 0X00 != properties[4]) {
            return null; // unsupported header
        }
        try {
            // The 4-byte size is passed as the expected decompressed length, and reading copies
            // 8192-byte chunks until read returns -1.
            decoder = new org.tukaani.xz.LZMAInputStream(inputStream, outSize, properties[0], readInt(properties, 1));
            byte[] buffer = new byte[8192];
            for (int n; (n = decoder.read(buffer)) != -1; ) outputStream.write(buffer, 0, n);
            decryptData = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            decryptData = null;
        }
        try {
            outputStream.close();
            inputStream.close();
            decoder = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decryptData;
    }

    public static byte[] base64Decode(String bytes) {
        byte b[] = null;
        if (bytes != null) {
            try {
                b = Base64.decode(bytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;

    }

    // little-endian 16-bit integer
    private static short readShort(byte[] b, int start) {
        short iOutcome = 0;
        byte bLoop;
        bLoop = b[start];
        iOutcome |= (bLoop & 0xFF);
        bLoop = b[start + 1];
        iOutcome |= (bLoop << 8) & 0xFF00;
        return iOutcome;
    }


    public static ArrayList<TracePoint2> parsePoints(String traceStr) {
        ArrayList<TracePoint2> points = new ArrayList<>();
        byte[] pathTrace = decompress(traceStr);
        if (pathTrace == null || pathTrace.length == 0)
            return points;
        // A length not divisible by 5 rejects the whole trace rather than parsing the complete
        // records.
        if (pathTrace.length % 5 != 0)
            return points;
        int pointCount = pathTrace.length / 5;
        for (int i = 0; i < pointCount; i++) {
            byte[] yarr = new byte[2];
            byte[] xarr = new byte[2];
            yarr[0] = pathTrace[i * 5];
            yarr[1] = pathTrace[i * 5 + 1];
            xarr[0] = pathTrace[i * 5 + 2];
            xarr[1] = pathTrace[i * 5 + 3];
            int y = readShort(yarr, 0);
            int x = readShort(xarr, 0);
            byte sate = pathTrace[i * 5 + 4];
            // y comes first and then x, each signed little-endian plus 2000: the record 18 FC 64
            // 00 81 gives y = -1000 + 2000 = 1000 and x = 100 + 2000 = 2100.
            y += 2000;
            x += 2000;

            TracePoint2 point = new TracePoint2();
            point.y = y;
            point.x = x;
            // A clear bit 7 means enabled and bit 0 is the kind, so flags 0x81 give enabled false
            // and kind 1.
            point.enabled = (((sate >>> 7) & 1) == 0);
            point.kind = (byte) (sate & 1);
            points.add(point);
        }

        return points;
    }
}
