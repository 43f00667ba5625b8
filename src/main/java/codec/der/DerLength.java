/*
 * Computes, writes and reads DER length octets: lengthOf counts them, write emits them, and read
 * parses and checks them.
 */
package codec.der;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * DER length octets: one octet below 128, else 0x80 plus the count of the big-endian octets that
 * follow.
 */
final class DerLength {
    private DerLength() {
    }

    static int lengthOf(int length) {
        int count = 1;
        // Example: 300 is 0x012C, two octets after the 0x82 head, so the count is 3; lengths of
        // 127 and below count 1.
        if (length > 127) {
            for (int v = length; v != 0; v >>>= 8) {
                count++;
            }
        }
        return count;
    }

    static void write(OutputStream out, int length) throws IOException {
        if (length < 128) {
            out.write(length);
            return;
        }
        int octets = lengthOf(length) - 1;
        out.write(0x80 | octets);
        for (int shift = (octets - 1) * 8; shift >= 0; shift -= 8) {
            // OutputStream.write keeps only the low eight bits, so this emits each octet high
            // first: 300 becomes 82 01 2C.
            out.write(length >>> shift);
        }
    }

    static int read(InputStream in) throws IOException {
        int first = in.read();
        if (first < 0) {
            throw new IOException("EOF found when length expected");
        }
        if (first < 128) {
            return first;
        }
        int octets = first & 0x7f;
        // Indefinite (0x80) and lengths past an int have no DER form.
        if (octets == 0 || octets > 4) {
            throw new IOException("invalid DER length octets: " + first);
        }
        int length = 0;
        for (int i = 0; i < octets; i++) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("EOF found reading length");
            }
            length = (length << 8) | b;
        }
        // Four octets with the top bit set overflow into a negative int, which is refused here.
        if (length < 0) {
            throw new IOException("corrupted stream - negative length found");
        }
        return length;
    }
}
