/*
 * Gathers byte hashing, comparison and copying, and lowercase hex text, as two shared helper
 * instances that the DER types call.
 */
package codec.der;

import java.util.Arrays;

/**
 * Byte and text helpers shared by the DER types.
 */
public final class DerCodec {
    public static final Bytes bleLocalDevice = new Bytes();
    public static final Strings strings = new Strings();

    private DerCodec() {
    }

    public static final class Bytes {
        public int hashBytes(byte[] data) {
            return Arrays.hashCode(data);
        }

        public boolean bytesEqual(byte[] a, byte[] b) {
            return Arrays.equals(a, b);
        }

        public byte[] copyBytes(byte[] data) {
            // A null array gives null rather than failing.
            return data == null ? null : data.clone();
        }
    }

    public static final class Strings {
        private static final char[] HEX = "0123456789abcdef".toCharArray();

        public String toHex(byte[] data) {
            // Shifting, then masking with 0xf, undoes sign extension and turns each half of the
            // byte into one digit: (byte) 0xAB gives "ab".
            char[] out = new char[data.length * 2];
            for (int i = 0; i < data.length; i++) {
                out[2 * i] = HEX[(data[i] >> 4) & 0xf];
                out[2 * i + 1] = HEX[data[i] & 0xf];
            }
            return new String(out);
        }
    }
}
