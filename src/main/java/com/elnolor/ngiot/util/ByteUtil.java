/*
 * Joins byte arrays end to end: concat puts the first array ahead of the varargs, and concatAll
 * sizes the result in one pass, then copies into it in a second.
 */
package com.elnolor.ngiot.util;

public class ByteUtil {

    public static byte[] concat(byte[] a, byte[]...b) {
        // A null first array returns an empty array even when the later arrays hold bytes.
        if (a != null) {
            byte[][] all = new byte[b.length + 1][];
            all[0] = a;
            System.arraycopy(b, 0, all, 1, b.length);

            return concatAll(all);
        } else {
            return new byte[0];
        }
    }

    private static byte[] concatAll(byte[][] all) {
        if (all != null) {
            int totalLength = 0;
            for (byte[] array : all) {
                // Null entries add no length and are skipped in the copy, so they drop out.
                if (array != null) {
                    totalLength += array.length;
                }
            }

            byte[] result = new byte[totalLength];
            int offset = 0;
            for (byte[] array : all) {
                if (array != null) {
                    System.arraycopy(array, 0, result, offset, array.length);
                    offset += array.length;
                }
            }

            return result;
        } else {
            return new byte[0];
        }
    }

}
