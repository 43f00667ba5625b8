/*
 * Validates a dotted identifier when it is built and converts between it and its contents octets.
 * contents packs the first two arcs into one value and writes each value through writeArc.
 * fromContents reverses this, rebuilding the text and validating it again through the constructor.
 */
package codec.der;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * OBJECT IDENTIFIER (tag 6): dotted arcs; the first two share one value (40 * first + second),
 * and each value is written in base 128, high groups flagged with 0x80.
 */
public class ObjectId extends DerObject {
    private final String identifier;

    public ObjectId(String identifier) {
        if (!isValid(identifier)) {
            throw new IllegalArgumentException("string " + identifier + " not an OID");
        }
        this.identifier = identifier;
    }

    /**
     * The new identifier is validated too, so a non-numeric branch throws.
     */
    public ObjectId branch(String branchId) {
        return new ObjectId(identifier + "." + branchId);
    }

    public String getId() {
        return identifier;
    }

    private static boolean isValid(String id) {
        // Needs at least two arcs, a first arc of 0 to 2 and no leading zeros; under a first arc
        // of 0 or 1 the second must be below 40, or the packed first value would split back
        // wrongly (1.45 packs to 85, which reads as 2.5).
        if (id == null || !id.matches("[0-2](\\.(0|[1-9][0-9]*))+")) {
            return false;
        }
        String[] arcs = id.split("\\.");
        return arcs[0].equals("2") || new BigInteger(arcs[1]).compareTo(BigInteger.valueOf(40)) < 0;
    }

    static ObjectId fromContents(byte[] contents) throws IOException {
        // Empty contents, or a last octet still flagged 0x80, would leave the final value
        // unfinished.
        if (contents.length == 0 || (contents[contents.length - 1] & 0x80) != 0) {
            throw new IOException("malformed object identifier");
        }
        StringBuilder id = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (byte b : contents) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) != 0) {
                continue;
            }
            if (first) {
                // The first value splits into two arcs: below 80 the head is value / 40, and from
                // 80 up it is 2. Example: 0x2A is 42, giving 1.2; 0x88 0x37 is 1079, giving 2.999.
                int head = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                id.append(head).append('.').append(value.subtract(BigInteger.valueOf(40L * head)));
                first = false;
            } else {
                id.append('.').append(value);
            }
            value = BigInteger.ZERO;
        }
        return new ObjectId(id.toString());
    }

    private byte[] contents() {
        String[] arcs = identifier.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeArc(out, new BigInteger(arcs[1]).add(BigInteger.valueOf(40L * Integer.parseInt(arcs[0]))));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, new BigInteger(arcs[i]));
        }
        return out.toByteArray();
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger value) {
        // Seven bits go in each group, with at least one group, so zero writes a single 0 octet.
        // Example: 840 has 10 bits, so two groups, written 86 48.
        int groups = Math.max(1, (value.bitLength() + 6) / 7);
        for (int i = groups - 1; i >= 0; i--) {
            int group = value.shiftRight(7 * i).intValue() & 0x7f;
            out.write(i > 0 ? group | 0x80 : group);
        }
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public void encode(DerOutputStream derOut) throws IOException {
        derOut.write(6, contents());
    }

    @Override
    public int encodedLength() {
        int length = contents().length;
        return 1 + DerLength.lengthOf(length) + length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean matches(DerObject other) {
        return other instanceof ObjectId && identifier.equals(((ObjectId) other).identifier);
    }

    @Override
    public String toString() {
        return identifier;
    }
}
