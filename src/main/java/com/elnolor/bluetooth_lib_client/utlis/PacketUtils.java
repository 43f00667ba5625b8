/*
 * Builds and parses frames that start with a backtick and end with '\n', plus byte, hex and
 * characteristic-property helpers. buildPacket writes one frame. The three multi-packet builders
 * wrap a JSON payload as {"body":{"data":...}} via buildJsonBody, encrypt it through
 * AesEncryptUtils, and cut the result into frames. Each of those frames carries its index and the
 * frame count as four hex digits. On receipt, appendFrame gathers fragments into a caller-owned
 * ByteBuffer until a frame ends. The only shared state is the cache of recent strings used by
 * generateUniqueString.
 */
package com.elnolor.bluetooth_lib_client.utlis;

import android.text.TextUtils;

import com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType;
import com.elnolor.bluetooth_lib_client.client.TypedPayload;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import app.log.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PacketUtils {

    private static final String TAG = "b";

    /**
     * Each byte is masked to 0..255 and printed without zero padding and followed by a space, e.g.
     * {0x0A, -1} gives "a ff " with a trailing space.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            sb.append(Integer.toHexString(b & 0xFF)).append(" ");
        }
        return sb.toString();
    }


    /**
     * Fast copy of the specified range
     */

    public static byte[] copyRange(byte[] source, int start, int count) {
        // System.arraycopy throws when start or count reach outside source, and a negative count
        // fails at the allocation.
        byte[] result = new byte[count];
        System.arraycopy(source, start, result, 0, count);
        return result;

    }

    /**
     * Read file bytes
     */

    public static byte[] readFileBytes(File file) throws IOException {
        // The file is read in 1024-byte chunks until read returns -1, and the whole content is
        // returned, an empty file giving an empty array; try-with-resources closes both streams on
        // return or IOException.
        try (FileInputStream input = new FileInputStream(file);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] chunk = new byte[1024];
            while (true) {
                int read = input.read(chunk);
                if (read != -1) {
                    output.write(chunk, 0, read);
                } else {
                    byte[] byteArray = output.toByteArray();
                    return byteArray;
                }
            }
        }
    }

    /**
     * Returns the subscript of byte
     */

    public static int indexOfByte(byte[] data, byte b) {
        // Returns the first match only, scanning from index 0.
        for (int i = 0; i < data.length; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the n-th zero byte at or after pos, -1 if there is none
     *
     * @param data The byte array to search for
     * @param pos  Position to start searching from
     * @param n    Which zero byte to find, counting from 1
     */

    public static int indexOfNthZero(byte[] data, int pos, int n) {
        // Zeros before pos are not counted; e.g. data {5,0,7,0} with pos 0 and n 2 returns 3,
        // while pos 2 with n 2 returns -1 as only one zero remains; n of 0 or less never matches.
        int i = 0;
        int txCount = 0;
        for (i = pos; i < data.length; i++) {
            if (data[i] == 0) {
                txCount++;
                if (txCount == n) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Hexadecimal character is converted to hexadecimal value
     */

    public static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') {
            return Integer.parseInt(String.valueOf(c));
        }
        // Anything outside 0-9, a-f and A-F returns -1, which hexStringToInt treats as failure.
        if ((c < 'a' || c > 'f') && (c < 'A' || c > 'F')) {
            return -1;
        }
        switch (c) {
            case 'A':
            case 'a':
                return 10;
            case 'B':
            case 'b':
                return 11;
            case 'C':
            case 'c':
                return 12;
            case 'D':
            case 'd':
                return 13;
            case 'E':
            case 'e':
                return 14;
            case 'F':
            case 'f':
                return 15;
            default:
                return -1;
        }
    }

    /**
     * Maps characteristic property flags to a PropertiesType
     */

    public static PropertiesType toPropertiesType(int property) {
        // Checks run in order, so bit 0x02 wins: 0x0A gives READ, 0x0C gives WRITE, and a value
        // with none of 0x02, 0x04, 0x08, 0x10 or 0x20 gives null.
        if ((property & 0x02) > 0) {
            return PropertiesType.READ;
        } else if ((property & 0x04) > 0 || (property & 0x08) > 0) {
            return PropertiesType.WRITE;
        } else if ((property & 0x10) > 0 || (property & 0x20) > 0) {
            return PropertiesType.NOTIFY;
        } else {
            return null;
        }
    }

    /**
     * Property description
     */

    public static String propertiesToString(int property) {
        // Appends one label per set bit in the order 0x02, 0x08, 0x04, 0x10, 0x20; all labels but
        // the 0x20 one end with '|', so the text ends with '|' unless 0x20 is set, and is empty
        // with no bits.
        StringBuffer rst = new StringBuffer();
        if ((property & 0x02) > 0) {
            rst.append("可读|");
        }
        if ((property & 0x08) > 0) {
            rst.append("可写|");
        }
        if ((property & 0x04) > 0) {
            rst.append("可连续写|");
        }
        if ((property & 0x10) > 0) {
            rst.append("可通知|");
        }
        if ((property & 0x20) > 0) {
            rst.append("可指示");
        }

        return rst.toString();
    }

    /**
     * Number of strings in the cache
     */

    private static final int MAX_SIZE_CACHE_STRING = 50;

    /**
     * This is a cache for recently generated random strings that will not be duplicated in a short period of time
     */

    private static volatile List<String> recentRandomStrings = new ArrayList<>();

    /**
     * Generate a unique random string of length len
     */

    public static String generateUniqueString(int len) {

        // The oldest entries are dropped until 50 remain before generating, and the new string is
        // added afterwards, so the cache holds at most 51 entries after a call.
        if (recentRandomStrings.size() > MAX_SIZE_CACHE_STRING) {
            int i = recentRandomStrings.size() - MAX_SIZE_CACHE_STRING;
            for (; i > 0; i--) {
                recentRandomStrings.remove(0);
            }
        }

        byte[] bytes = new byte[len];
        Random random = new Random();
        // Each character first picks one of three classes with equal odds, then a character within
        // it, so a given digit (1/30) is likelier than a given letter (1/78); nextInt(3) yields
        // only 0 to 2, so ch is always set.
        for (int i = len - 1; i >= 0; i--) {

            int ch = -1;
            switch (random.nextInt(3)) {
                case 0:
                    // a-z
                    ch = 97 + random.nextInt(26);
                    break;
                case 1:
                    // A-Z
                    ch = 65 + random.nextInt(26);
                    break;
                case 2:
                    // 0-9
                    ch = 48 + random.nextInt(10);
                    break;
            }

            bytes[i] = (byte) ch;
        }
        String randomStr = new String(bytes);
        //If the string exists in recently generated random strings
        if (recentRandomStrings.contains(randomStr)) {
            // A string already in the cache is discarded and generation retried by recursion, so
            // only strings not in the cache are returned.
            return generateUniqueString(len);
        } else {//Put into the recently generated string cache
            recentRandomStrings.add(randomStr);
        }
        return randomStr;
    }

    /**
     * Search for a line break before the last byte (a frame's end), -1 means there is no one
     */

    public static int indexOfNewline(byte[] data) {
        // The bound length - 1 skips the last byte, where a frame's '\n' sits; e.g. {'a','\n'}
        // returns -1 and {'\n','a'} returns 0.
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == '\n') {
                return i;
            }
        }
        return -1;
    }

    /**
     * hexadecimal to int
     */

    public static int hexStringToInt(String hexStr) {
        // Accumulates from the most significant digit, e.g. "1A" gives 1*16 + 10 = 26; any non-hex
        // character returns -1, and an empty string returns 0.
        char[] charArray = hexStr.toCharArray();
        int rst = 0;
        for (int i = 0; i < charArray.length; i++) {
            if (hexCharToInt(charArray[i]) == -1) {
                return -1;
            } else {
                rst += hexCharToInt(charArray[i]) * Math.pow(16, charArray.length - i - 1);
            }
        }
        return rst;

    }

    /**
     * Convert int to byte
     */

    public static byte toByte(int i) {
        // Keeps only the low 8 bits, e.g. 0x1FF becomes (byte) 0xFF, which is -1.
        return (byte) (i & 0xFF);
    }

    /**
     * Appends a received fragment to the buffer; returns true once the frame ends with '\n'.
     */

    public static boolean appendFrame(ByteBuffer byteBuffer, byte[] frame) {

        // Bytes before the first backtick are dropped, so a fragment holding a frame start
        // mid-array is handled as a first frame.
        int indexStart = indexOfByte(frame, (byte) '`');

        if (indexStart != -1) {
            frame = copyRange(frame, indexStart, frame.length - indexStart);
        }

        // A first frame clears whatever was gathered, so an unfinished frame is discarded when a
        // new start arrives; the buffer must have room for the whole frame, or put throws
        // BufferOverflowException.
        if (frame[0] == '`') {//The first frame
            ((Buffer) byteBuffer).clear();
            byteBuffer.put(frame);
            if (frame[frame.length - 1] == '\n') {//Only one
                return true;
            } else {//multi frame
                return false;
            }
        } else if (frame[frame.length - 1] == '\n') {//The last frame
            byteBuffer.put(frame);
            return true;
        } else {//Intermediate frame
            byteBuffer.put(frame);
            return false;
        }
    }

    /**
     * Escapes '\\', '`' and '\n' as a backslash followed by 1, 2 or 3
     */

    private static byte[] escapeBytes(byte[] data) {
        // Output can be up to twice the input, since each special byte becomes two, and must fit
        // the 2048-byte buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            switch (b) {
                // A backtick becomes 0x5C 0x02, a backslash 0x5C 0x01 and '\n' 0x5C 0x03, so no
                // frame delimiter appears raw, and escaping the backslash itself keeps the escape
                // unambiguous.
                case '`':
                    byteBuffer.put(PacketUtils.toByte('\\'));
                    byteBuffer.put(PacketUtils.toByte(2));
                    break;
                case '\\':
                    byteBuffer.put(PacketUtils.toByte('\\'));
                    byteBuffer.put(PacketUtils.toByte(1));
                    break;
                case '\n':
                    byteBuffer.put(PacketUtils.toByte('\\'));
                    byteBuffer.put(PacketUtils.toByte(3));
                    break;
                default:
                    byteBuffer.put(b);
                    break;
            }
        }
        byte[] result = new byte[byteBuffer.position()];
        System.arraycopy(byteBuffer.array(), 0, result, 0, byteBuffer.position());
        ((Buffer) byteBuffer).clear();
        return result;
    }

    /**
     * Divide the byte array by the specified byte
     */

    public static List<byte[]> splitBytes(byte[] data, byte b) {
        // Splits on each separator, but once seven parts are collected the scan stops, and the
        // rest of the array, separators included, becomes the eighth and last part.
        List<byte[]> list = new ArrayList<>();
        int i = 0;
        for (int i2 = 0; i2 < data.length; i2++) {
            if (data[i2] == b) {
                byte[] part = copyRange(data, i, i2 - i);
                list.add(part);
                i = i2 + 1;
                if (list.size() == 7) {
                    break;
                }
            }
        }
        // The tail after the last separator is always added, so with no separator the whole array
        // is one part, and a trailing separator yields an empty last part.
        list.add(copyRange(data, i, data.length - i));
        return list;
    }

    /**
     * little-endian int
     */

    public static int readLittleEndianInt(byte[] data) {
        // Reads four bytes, lowest first, e.g. {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513; the
        // array needs at least four bytes, and a top byte of 0x80 or more gives a negative int.
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result += (data[i] & 0xFF) << (i * 8);
        }
        return result;
    }

    /**
     * Wraps the payload as {"body":{"data":...}}; a null or empty payload becomes a plain Object,
     * which Gson writes as {}, and text the parser rejects throws out of this method.
     */
    private static String buildJsonBody(com.elnolor.bluetooth_lib_client.client.TypedPayload<String> payload) {
        String jsonElement;
        HashMap<String, Object> root = new HashMap<>();
        HashMap<String, Object> body = new HashMap<>();
        if (TextUtils.isEmpty(payload.getPayload())) {
            body.put("data", new Object());
        } else {
            body.put("data", new JsonParser().parse(payload.getPayload()));
        }
        root.put("body", body);
        jsonElement = new Gson().toJson(root);
        return jsonElement;
    }

    /**
     * Assembly package
     */

    public static byte[] buildPacket(String topName, com.elnolor.bluetooth_lib_client.client.TypedPayload payload, String random, String pn, String sn) {
        String jsonElement;
        // The type string is written just before the payload in both branches; a type other than
        // JSON or BYTE writes no type, payload or checksum, only the header and '\n'.
        String strTypeStr = payload.getType().getValue();

        // The whole frame, header included, must fit 2048 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(2048);

        // Header: a backtick, "FP" plus topName, random, then sn and pn joined with no separator,
        // each field ended by a zero byte.
        byteBuffer.put("`".getBytes());
        byteBuffer.put(("FP" + topName).getBytes());
        byteBuffer.put(toByte(0));

        byteBuffer.put(random.getBytes());
        byteBuffer.put(toByte(0));
        byteBuffer.put((sn + pn).getBytes());
        byteBuffer.put(toByte(0));
        //Type, payload and checksum follow
        if (payload.getType() == com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType.JSON) {
            HashMap<String, Object> root = new HashMap<>();
            HashMap<String, Object> body = new HashMap<>();
            if (TextUtils.isEmpty((String) payload.getPayload())) {
                body.put("data", new Object());
            } else {
                body.put("data", new JsonParser().parse((String) payload.getPayload()));
            }
            root.put("body", body);
            jsonElement = new Gson().toJson(root).replace("`", "\\u0060");

            //Write type
            byteBuffer.put(strTypeStr.getBytes());
            byte[] tempPayloadByte = jsonElement.getBytes();

            ((Buffer) byteBuffer).mark();

            byteBuffer.put(tempPayloadByte);

            // Checksum.compute gets the backing array, 3 and the current position; index 3 is the
            // first byte after the backtick, 'F' and 'P'.
            byte tempCheckSum = Checksum.compute(byteBuffer.array(), 3, byteBuffer.position());
            byteBuffer.put(tempCheckSum);
        } else if (payload.getType() == com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType.BYTE) {
            //Write type
            byteBuffer.put(strTypeStr.getBytes());
            byte[] tempPayloadByte = (byte[]) payload.getPayload();
            ((Buffer) byteBuffer).mark();

            byteBuffer.put(tempPayloadByte);
            // The checksum is taken over the raw payload; reset then returns to the mark before
            // it, and the escaped form overwrites it, so the checksum covers the unescaped bytes
            // while the frame carries the escaped ones.
            byte tempCheckSum = Checksum.compute(byteBuffer.array(), 3, byteBuffer.position());

            ((Buffer) byteBuffer).reset();
            byte[] escapeBytes = escapeBytes(tempPayloadByte);
            byteBuffer.put(escapeBytes);
            byteBuffer.put(tempCheckSum);
        }
        // This trailing '\n' is what appendFrame treats as the end of a frame.
        byteBuffer.put("\n".getBytes());

        byte[] byteArray = new byte[byteBuffer.position()];
        System.arraycopy(byteBuffer.array(), 0, byteArray, 0, byteBuffer.position());
        ((Buffer) byteBuffer).clear();
        return byteArray;
    }

    /**
     * Build encryption packet
     */

    public static byte[] buildEncryptedJsonPackets(String topName, com.elnolor.bluetooth_lib_client.client.TypedPayload payload, String random,
                                                   String pn, String sn, Encryption encrypt) {
        // Only JSON payloads are handled; any other type, or a failed encryption, returns null.
        byte[] byteArray;
        //Only supports external communication with Json structure data

        if (payload.getType() == com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType.JSON) {
            LogManager.debug(TAG, "topName:" + topName);
            //Build json
            String jsonName = buildJsonBody(payload);
            LogManager.debug(TAG, "payloadStr:" + jsonName);

            //AES encryption, here refer to content data encryption, not package encryption
            byte[] bytes = AesEncryptUtils.encryptToBytes(jsonName);

            LogManager.debug(TAG, "bytes:" + Arrays.toString(bytes));

            if (bytes != null) {
                // onePackSize is 151 minus the byte length of topName: with "ab" each frame
                // carries 149 cipher bytes, so 300 bytes need ceil(300/149) = 3 frames, the last
                // holding 300 - 2*149 = 2 bytes.
                final int contentSize = bytes.length;
                //Payload bytes per packet
                final int onePackSize = 151 - topName.getBytes().length;
                //Decoded length / packet size
                int tempPackCount = (int) Math.ceil((float) contentSize / onePackSize);
                // The count is capped at 0xffff so it fits four hex digits; nn holds the count and
                // mm the zero-based index, e.g. "0003" with "0000" to "0002".
                final int packCount = Math.min(tempPackCount, 0xffff);

                String nn = String.format("%04x", packCount);
                //build packet
                ByteBuffer byteBuffer = ByteBuffer.allocate(packCount * 1024);
                // The buffer reserves 1024 bytes per frame, which each header and slice must fit
                // within.
                for (int i = 0; i < packCount; i++) {
                    String mm = String.format("%04x", i);
                    // packStart marks this frame's start so that the checksum offset packStart + 3
                    // skips its backtick, 'F' and 'P'.
                    int packStart = byteBuffer.position();
                    // Header order: backtick, "FP" plus topName, the encrypt value, index, count,
                    // random, sn, pn, each ended by a zero byte, then the type string with no
                    // separator.
                    byteBuffer.put("`".getBytes());
                    byteBuffer.put(("FP" + topName).getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(encrypt.getValue().getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(mm.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(nn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(random.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(sn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(pn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(payload.getType().getValue().getBytes());

                    //The last packet takes the remainder
                    if (i == (packCount - 1)) {
                        // The last slice takes what remains after the full slices, between 1 and
                        // onePackSize bytes.
                        int lastPackageLength = contentSize - (packCount - 1) * onePackSize;
                        byte[] subPack = new byte[lastPackageLength];
                        System.arraycopy(bytes, i * onePackSize, subPack, 0, lastPackageLength);
                        LogManager.debug(TAG, "subPack : " + Arrays.toString(subPack));
                        ((Buffer) byteBuffer).mark();
                        byteBuffer.put(subPack);
                        //计算校验和
                        byte tempCheckSumByte = Checksum.compute(byteBuffer.array(), packStart + 3, byteBuffer.position());
                        byteBuffer.put(tempCheckSumByte);
                    } else {
                        byte[] subPack = new byte[onePackSize];
                        System.arraycopy(bytes, i * onePackSize, subPack, 0, onePackSize);
                        LogManager.debug(TAG, "subPack : " + Arrays.toString(subPack));
                        ((Buffer) byteBuffer).mark();
                        byteBuffer.put(subPack);
                        //计算校验和
                        byte tempCheckSumByte = Checksum.compute(byteBuffer.array(), packStart + 3, byteBuffer.position());
                        byteBuffer.put(tempCheckSumByte);
                    }

                    // Every frame ends with '\n', and all frames are joined into the single
                    // returned array.
                    byteBuffer.put("\n".getBytes());
                }
                byteArray = new byte[byteBuffer.position()];

                System.arraycopy(byteBuffer.array(), 0, byteArray, 0, byteBuffer.position());
                ((Buffer) byteBuffer).clear();
                LogManager.debug(TAG, "待发送byteString:" + new String(byteArray));
                return byteArray;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Build key packet
     *
     * @param key The key used to encrypt the payload
     */

    public static byte[] buildKeyedJsonPackets(String topName, com.elnolor.bluetooth_lib_client.client.TypedPayload payload, String random,
                                               String pn, String sn, Encryption encrypt, String key) {
        // Same layout and slicing as buildEncryptedJsonPackets, but the JSON is encrypted with the
        // caller's key through encryptWithKey, so a key not encoding to 16, 24 or 32 bytes makes
        // encryption fail and this return null.
        byte[] byteArray;
        //Only supports external communication with Json structure data

        if (payload.getType() == com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType.JSON) {
            LogManager.debug(TAG, "topName:" + topName);
            //Build json
            String jsonName = buildJsonBody(payload);
            LogManager.debug(TAG, "payloadStr:" + jsonName);

            //AES encryption, here refer to content data encryption, not package encryption
            byte[] bytes = AesEncryptUtils.encryptWithKey(jsonName, key);

            LogManager.debug(TAG, "bytes:" + Arrays.toString(bytes));

            if (bytes != null) {
                final int contentSize = bytes.length;
                //Payload bytes per packet
                final int onePackSize = 151 - topName.getBytes().length;
                //Decoded length / packet size
                int tempPackCount = (int) Math.ceil((float) contentSize / onePackSize);
                final int packCount = Math.min(tempPackCount, 0xffff);

                String nn = String.format("%04x", packCount);
                //build packet
                ByteBuffer byteBuffer = ByteBuffer.allocate(packCount * 1024);
                for (int i = 0; i < packCount; i++) {
                    String mm = String.format("%04x", i);
                    int packStart = byteBuffer.position();
                    byteBuffer.put("`".getBytes());
                    byteBuffer.put(("FP" + topName).getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(encrypt.getValue().getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(mm.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(nn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(random.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(sn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(pn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(payload.getType().getValue().getBytes());

                    //The last packet takes the remainder
                    if (i == (packCount - 1)) {
                        int lastPackageLength = contentSize - (packCount - 1) * onePackSize;
                        byte[] subPack = new byte[lastPackageLength];
                        System.arraycopy(bytes, i * onePackSize, subPack, 0, lastPackageLength);
                        LogManager.debug(TAG, "subPack : " + Arrays.toString(subPack));
                        ((Buffer) byteBuffer).mark();
                        byteBuffer.put(subPack);
                        //计算校验和
                        byte tempCheckSumByte = Checksum.compute(byteBuffer.array(), packStart + 3, byteBuffer.position());
                        byteBuffer.put(tempCheckSumByte);
                    } else {
                        byte[] subPack = new byte[onePackSize];
                        System.arraycopy(bytes, i * onePackSize, subPack, 0, onePackSize);
                        LogManager.debug(TAG, "subPack : " + Arrays.toString(subPack));
                        ((Buffer) byteBuffer).mark();
                        byteBuffer.put(subPack);
                        //计算校验和
                        byte tempCheckSumByte = Checksum.compute(byteBuffer.array(), packStart + 3, byteBuffer.position());
                        byteBuffer.put(tempCheckSumByte);
                    }

                    byteBuffer.put("\n".getBytes());
                }
                byteArray = new byte[byteBuffer.position()];

                System.arraycopy(byteBuffer.array(), 0, byteArray, 0, byteBuffer.position());
                ((Buffer) byteBuffer).clear();
                LogManager.debug(TAG, "待发送byteString:" + new String(byteArray));
                return byteArray;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Build hexadecimal packages for byte transmission
     */

    public static byte[] buildHexPackets(String topName, com.elnolor.bluetooth_lib_client.client.TypedPayload payload, String random,
                                         String pn, String sn, Encryption encrypt) {

        // Encrypts the JSON with the default key as buildEncryptedJsonPackets does, but slices the
        // text returned by HexCodec rather than the cipher bytes, so sizes here count String
        // characters.
        if (payload.getType() == com.elnolor.bluetooth_lib_client.client.BluetoohtPayloadType.JSON) {
            //Build json
            String payloadStr = buildJsonBody(payload);

            LogManager.debug("BluetoothDevice", "发送加密前：" + payloadStr);
            //AES encryption, here refer to content data encryption, not package encryption
            byte[] bytes = AesEncryptUtils.encryptToBytes(payloadStr);

            if (bytes != null) {
                //将bytes转换成16进制的字符串
                String bytesVar2Str = HexCodec.toHexLowerString(bytes);

                LogManager.info(TAG, "hex:" + bytesVar2Str);

                // With topName "ab" and 300 characters, this gives 3 frames of 149, 149 and 2
                // characters.
                int payloadByteLength = bytesVar2Str.length();
                //Payload characters per packet
                final int onePackSize = 151 - topName.getBytes().length;
                //Decoded length / packet size
                int tempPackCount = (int) Math.ceil((float) payloadByteLength / onePackSize);
                final int packCount = Math.min(tempPackCount, 0xffff);

                String nn = String.format("%04x", packCount);
                //build packet
                ByteBuffer byteBuffer = ByteBuffer.allocate(packCount * 1024);
                for (int i = 0; i < packCount; i++) {
                    String mm = String.format("%04x", i);
                    int packStart = byteBuffer.position();
                    byteBuffer.put("`".getBytes());
                    byteBuffer.put(("FP" + topName).getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(encrypt.getValue().getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(mm.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(nn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(random.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(sn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(pn.getBytes());
                    byteBuffer.put(toByte(0));
                    byteBuffer.put(payload.getType().getValue().getBytes());

                    //The last packet takes the remainder
                    if (i == (packCount - 1)) {
                        // The last slice runs from i * onePackSize to the end of the text; the
                        // earlier ones are exactly onePackSize characters.
                        String hexStr = bytesVar2Str.substring((i * onePackSize), payloadByteLength);
                        ((Buffer) byteBuffer).mark();
                        byteBuffer.put(hexStr.getBytes());
                        //计算校验和
                        byte tempCheckSumByte = Checksum.compute(byteBuffer.array(), packStart + 3, byteBuffer.position());
                        byteBuffer.put(tempCheckSumByte);
                    } else {
                        String hexStr = bytesVar2Str.substring((i * onePackSize), ((i + 1) * onePackSize));
                        ((Buffer) byteBuffer).mark();
                        byteBuffer.put(hexStr.getBytes());
                        //计算校验和
                        byte tempCheckSumByte = Checksum.compute(byteBuffer.array(), packStart + 3, byteBuffer.position());
                        byteBuffer.put(tempCheckSumByte);
                    }

                    byteBuffer.put("\n".getBytes());
                }
                byte[] byteArray = new byte[byteBuffer.position()];

                System.arraycopy(byteBuffer.array(), 0, byteArray, 0, byteBuffer.position());
                ((Buffer) byteBuffer).clear();
                LogManager.error(TAG, "待发送byteString:" + new String(byteArray));
                return byteArray;
            }
            // Null here means encryption failed; the else branch returns null for any payload type
            // other than JSON.
            return null;
        } else {
            return null;
        }
    }

}
