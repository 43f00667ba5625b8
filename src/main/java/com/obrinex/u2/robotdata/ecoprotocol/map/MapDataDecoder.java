package com.obrinex.u2.robotdata.ecoprotocol.map;

import org.tukaani.xz.LZMAInputStream;
import android.util.Base64;

import com.obrinex.basic_map.bean.TracePoint2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 地图轨迹数据解析。
 */
public class MapDataDecoder {

    /**
     * Shared static field. decompress is synchronized, so only one call uses it at a time. It is
     * created for a matching header and set to null once the streams close.
     */
    static LZMAInputStream lzmaDecoder;

    /**
     * Private method to convert bytes to int
     *
     * @param bytes Byte array containing byte sequence
     * @param offset Index offset pointing to the start of a 4-byte little-endian sequence in the byte array
     * @return int
     */
    private static int bytesToInt(byte[] bytes, int offset) {
        // Little-endian: bytes 01 02 00 00 give 0x0201 = 513. The top byte shifted by 24 can make
        // the result negative.
        return 0xFF & bytes[offset] |
                (0xFF & bytes[offset + 1]) << 8 |
                (0xFF & bytes[offset + 2]) << 16 |
                (0xFF & bytes[offset + 3]) << 24;
    }

    /**
     * Private method to convert bytes to short
     *
     * @param bytes Byte array containing byte sequence
     * @param offset Index offset pointing to the start of a 2-byte sequence in the byte array
     * @return short
     */
    private static short bytesToShort(byte[] bytes, int offset) {
        // Little-endian and signed after the cast: FB FF gives -5, and 05 00 gives 5.
        return (short) (0xFF & bytes[offset] |
                (0xFF & bytes[offset + 1]) << 8);
    }

    /**
     * LZMA Decompression method.
     *
     * @param encodeEqp Base64 encoded String
     * @return Decompressed byte array
     */
    public synchronized static byte[] decompress(String encodeEqp) {
        byte[] original;
        byte[] decoded = base64Decode(encodeEqp);
        if (decoded == null) {
            return null;
        }
        byte retval[]; // Will be the return value
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(decoded);

        // Payload layout is 5 header bytes, then a 4-byte little-endian uncompressed size, then
        // the compressed stream. The reads below consume these in that order.
        byte properties[] = new byte[5];
        in.read(properties, 0, 5);

        byte[] deCompressSize = new byte[4];
        in.read(deCompressSize, 0, 4);
        int size = bytesToInt(deCompressSize, 0);
        try {
            // 校验 LZMA 属性头
            if (93 == properties[0] && (0x00) == properties[1]
                    && (0x00) == properties[2] && (0x04) == properties[3]
                    && (0x00) == properties[4]) {
                // Reached only when the header equals the exact bytes checked above. Any other
                // header returns null without decoding.
                lzmaDecoder = new LZMAInputStream(in, size, properties[0], bytesToInt(properties, 1));
                byte[] buffer = new byte[8192];
                for (int n; (n = lzmaDecoder.read(buffer)) != -1; ) out.write(buffer, 0, n);

                original = out.toByteArray();
                retval = original;
            } else {
                return null;
            }
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
            retval = null;
        }
        try {
            out.close();
            in.close();
            lzmaDecoder = null;
        } catch (IOException e) {
            LogUtil.ErrorLogger.log(e);
        }

        return retval;
    }

    /**
     * Base64 解码，失败时返回 null。
     */
    public static byte[] base64Decode(String in) {
        byte[] bt = null;
        try {
            if (in != null) {
                bt = Base64.decode(in, 0);
            }
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
        return bt;
    }

    /**
     * Parse encoded string to a TracePoint2 array
     *
     * @param encodeEqp Encoded String
     * @return TracePoint2 Array
     */
    public static ArrayList<TracePoint2> parsePoints(String encodeEqp) {
        ArrayList<TracePoint2> points = new ArrayList<>();
        byte[] decompressByte = decompress(encodeEqp);
        // Always returns a list, never null. Any decode failure gives an empty list.
        if (decompressByte == null || decompressByte.length == 0) {
            return points;
        }

        // Records are a fixed 5 bytes each. A trailing partial record drops the whole result
        // instead of parsing part of it.
        if (decompressByte.length % 5 != 0) {
            return points;
        }

        int cnt = decompressByte.length / 5;

        for (int i = 0; i < cnt; i++) {
            int pl = i * 5;
            byte[] a1 = new byte[]{decompressByte[pl], decompressByte[pl + 1]};
            byte[] a2 = new byte[]{decompressByte[pl + 2], decompressByte[pl + 3]};
            byte b3 = decompressByte[pl + 4];

            TracePoint2 point = new TracePoint2();
            // 每个点 5 字节：两个坐标（各 2 字节）+ 1 字节标志位
            point.x = bytesToShort(a1, 0) + 2000;
            point.y = bytesToShort(a2, 0) + 2000;
            // A clear top bit means connected. Flag 0x81 gives connected=false and type=1. Bits 1
            // to 6 are ignored.
            point.enabled = (((b3 >>> 0x7) & 0x1)) == 0;
            point.kind = (byte) (b3 & 0x1);
            points.add(point);
        }

        return points;
    }
}
