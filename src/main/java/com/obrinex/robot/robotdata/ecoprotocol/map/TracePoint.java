/*
 * One point of a trace, plus the static decoding that builds a trace from text. parseTracePoints
 * passes Base64 text to decode7zData, which checks a fixed header and unpacks LZMA data with the
 * tukaani xz stream. The result is then split into five-byte records giving y, x, a break flag and
 * a type bit.
 */
package com.obrinex.robot.robotdata.ecoprotocol.map;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class TracePoint
  implements Serializable
{
  /**
   * Shared by every call, which is why decode7zData is synchronized. It holds a stream only during
   * a decode and is reset to null afterwards.
   */
  static org.tukaani.xz.LZMAInputStream dec = null;
  public boolean connectedWithPrevious;
  public byte type;
  public float x;
  public float y;

  /**
   * Little-endian, lowest byte first, with each shifted byte masked so sign extension cannot leak.
   * Bytes 0x10, 0x27, 0, 0 give 10000.
   */
  private static int bytesToInt(byte[] src, int offset) {
    return src[(offset + 0)] & 0xFF | src[(offset + 1)] << 8 & 0xFF00 | src[(offset + 2)] << 16 & 0xFF0000 | src[(offset + 3)] << 24 & 0xFF000000;
  }

  public static synchronized byte[] decode7zData(String s) {
    byte[] buff = getFromBase64(s);
    if (buff == null) {
      return null;
    }

    ByteArrayOutputStream decodeStream = new ByteArrayOutputStream();
    ByteArrayInputStream bis = new ByteArrayInputStream(buff);

    byte[] properties = new byte[5];
    bis.read(properties, 0, 5);

    // After the five header bytes come four little-endian bytes giving the decoded length, then
    // the compressed stream.
    byte[] small_decode_length = new byte[4];
    bis.read(small_decode_length, 0, 4);

    int decode_length = bytesToInt(small_decode_length, 0);
    try
    {
      // Any header other than this fixed pattern returns null before decoding starts.
      if ((93 != properties[0]) || (properties[1] != 0) || (properties[2] != 0) || (4 != properties[3]) || (properties[4] != 0)) {
        return null;
      }

      // The first header byte is the properties byte, and the next four, read little-endian, are
      // the dictionary size.
      dec = new org.tukaani.xz.LZMAInputStream(bis, decode_length, properties[0], bytesToInt(properties, 1));
      byte[] buffer = new byte[8192];
      // Reads in 8 KB chunks until end of stream; a malformed stream raises an IOException and
      // yields null.
      for (int n; (n = dec.read(buffer)) != -1; ) decodeStream.write(buffer, 0, n);

      byte[] decoded = decodeStream.toByteArray();
      return decoded;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    finally {
      try {
        decodeStream.close();
        bis.close();

        dec = null;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Uses Android's default Base64 flags. Null input, or text that fails to decode, gives null
   * instead of an exception.
   */
  public static byte[] getFromBase64(String s) {
    byte[] decoded = null;
    if (s != null) {
      try {
        decoded = Base64.decode(s, 0);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return decoded;
  }

  /**
   * Little-endian signed 16-bit: only the low byte is masked, so the high byte keeps the sign.
   * Bytes 0x18, 0xFC give -1000.
   */
  private static short getShort(byte[] src, int offset) {
    return (short)(src[(offset + 0)] & 0xFF | src[(offset + 1)] << 8);
  }

  // each point takes 5 bytes: y (2), x (2), flags (1)
  public static ArrayList<TracePoint> parseTracePoints(String data) {
    ArrayList<TracePoint> points = new ArrayList<>();
    byte[] decoded = decode7zData(data);
    // Never returns null: failed or empty decoding, or a length that is not a multiple of five,
    // gives an empty list.
    if ((decoded == null) || (decoded.length == 0) || (decoded.length % 5 != 0)) {
      return points;
    }
    int count = decoded.length / 5;
    int j = 0;
    while (true) {
      if (j >= count) {
        return points;
      }
      byte[] yBytes = new byte[2];
      byte[] xBytes = new byte[2];
      int offset = j * 5;
      yBytes[0] = decoded[(offset + 0)];
      yBytes[1] = decoded[(offset + 1)];
      xBytes[0] = decoded[(offset + 2)];
      xBytes[1] = decoded[(offset + 3)];
      byte flags = decoded[(offset + 4)];
      TracePoint point = new TracePoint();
      // Adds 2000 to each signed value, so a stored -1000 becomes 1000.
      point.y = (getShort(yBytes, 0) + 2000);
      point.x = (getShort(xBytes, 0) + 2000);
      // Bit 7 set means no link to the previous point, and bit 0 is the type; other bits are
      // ignored. Flags 0x81 give connectedWithPrevious false and type 1.
      int breakBit = flags >>> 7 & 0x1;
      boolean connected;
      if (breakBit != 0)
        connected = false;
      else
        connected = true;
      point.connectedWithPrevious = connected;
      point.type = ((byte)(flags & 0x1));
      points.add(point);

      j++;

    }
  }
}
