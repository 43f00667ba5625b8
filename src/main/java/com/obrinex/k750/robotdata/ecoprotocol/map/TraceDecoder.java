/*
 * Turns a Base64 string into cleaning-trace points. It Base64-decodes the text, LZMA-decompresses
 * it behind a fixed 9-byte header, then reads 5-byte point records. Failures at any stage are
 * logged or cause an early stop, and they end up as a null byte array or an empty point list. The
 * decoder stream is held in a static field, which is why `decompressLzma` is synchronized.
 */
package com.obrinex.k750.robotdata.ecoprotocol.map;

import org.tukaani.xz.LZMAInputStream;
import android.util.Base64;

import com.obrinex.basic_map_v2.bean.TracePoint;

import logging.ErrorLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TraceDecoder {

    static LZMAInputStream decoder;

    /**
     * Little-endian 32-bit read; bytes 0x10, 0x00, 0x00, 0x00 give 16.
     */
    private static int readInt(byte[] src, int offset) {
        int result = 0;
        result = (src[offset] & 0xff) | ((src[offset + 1] << 8) & 0xff00) | ((src[offset + 2] << 16) & 0xff0000) | ((src[offset + 3] << 24) & 0xff000000);
        return result;
    }

    /**
     * Little-endian signed 16-bit read; the cast drops the sign-extended upper bits, so 0xFE, 0xFF
     * gives -2.
     */
    private static short readShort(byte[] src, int offset) {
        short result = (short) ((src[offset] & 0xff) | ((src[offset + 1] << 8)));
        return result;
    }

    /**
     * Returns null for null input or when decoding throws, after logging the exception.
     */
    public static byte[] decodeBase64(String value) {
        byte[] result = null;
        if (value != null) {
            try {
                result = Base64.decode(value, Base64.DEFAULT);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
        return result;
    }

    public static synchronized byte[] decompressLzma(String value) {
        byte[] encoded = decodeBase64(value);
        if (encoded == null) {
            return null;
        }
        byte[] decoded;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(encoded);
        byte[] properties = new byte[5];
        // Header layout: 5 LZMA property bytes, then a 4-byte little-endian uncompressed length.
        inStream.read(properties, 0, 5);
        byte[] fileLengthStr = new byte[4];
        inStream.read(fileLengthStr, 0, 4);
        int length = readInt(fileLengthStr, 0);
        try {
            // only the expected LZMA header is accepted
            if (93 != properties[0] || properties[1] != 0 || properties[2] != 0 || 4 != properties[3] || properties[4] != 0) {
                return null;
            }
            // Byte 0 is passed as the props byte and bytes 1–4 as the little-endian dictionary
            // size.
            decoder = new LZMAInputStream(inStream, length, properties[0], readInt(properties, 1));
            byte[] buffer = new byte[8192];
            for (int n; (n = decoder.read(buffer)) != -1; ) outStream.write(buffer, 0, n);
            decoded = outStream.toByteArray();
        } catch (IOException ex) {
            ErrorLogger.log(ex);
            decoded = null;
        }
        try {
            outStream.close();
            inStream.close();
            // Clearing the static field stops it from holding the finished stream until the next
            // call.
            decoder = null;
        } catch (IOException ex) {
            ErrorLogger.log(ex);
        }
        return decoded;
    }


    /**
     * Always returns a list and never null; it is empty when decompression fails or the length is
     * zero or not a multiple of 5.
     */
    public static ArrayList<TracePoint> parseTracePoints(String value) {
        ArrayList<TracePoint> tracePoints = new ArrayList<>();
        do {
            byte[] bytes = decompressLzma(value);
            if (bytes == null || bytes.length == 0 || bytes.length % 5 != 0) {
                break;
            }
            int pointsCount = bytes.length / 5;
            for (int i = 0; i < pointsCount; i++) {
                int offset = i * 5;
                byte[] yBuf = new byte[2];
                yBuf[0] = bytes[offset];
                yBuf[1] = bytes[offset + 1];
                byte[] xBuf = new byte[2];
                xBuf[0] = bytes[offset + 2];
                xBuf[1] = bytes[offset + 3];
                byte settings = bytes[offset + 4];
                TracePoint point = new TracePoint();
                // Coordinates are shifted by 2000, so y bytes 0x0A, 0x00 give 10 + 2000 = 2010.
                point.y = readShort(yBuf, 0) + 2000;
                point.x = readShort(xBuf, 0) + 2000;
                // Bit 7 clear means the point joins the previous one, and bit 0 becomes `type`;
                // settings 0x81 gives flag 1, not connected, and type 1.
                int flag = settings >>> 7 & 1;
                point.connectedWithPrevious = flag == 0;
                point.type = (byte) (settings & 1);
                tracePoints.add(point);
            }

        } while (false);
        return tracePoints;
    }
}
