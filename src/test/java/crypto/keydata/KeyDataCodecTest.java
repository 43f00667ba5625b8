/*
 * Round-trips KeyPairData and KeyBundle through getEncoded and getInstance and compares every
 * field. It then feeds both parsers a hand-built DER sequence that starts with version 1, and each
 * must reject it with IllegalArgumentException.
 */
package crypto.keydata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.junit.Test;

/** DER encoding and decoding of the stored key pair and key bundle; another version is refused. */
public class KeyDataCodecTest {
    @Test
    public void keyPairAndBundleRoundTrip() throws Exception {
        // Encodes and then parses back. The two parts have different lengths, so each part must
        // keep its own bounds.
        KeyPairData pair = KeyPairData.getInstance(new KeyPairData(new byte[] {4, 1, 2}, new byte[] {9, 8}).getEncoded());
        assertArrayEquals(new byte[] {4, 1, 2}, pair.getPublicPart());
        assertArrayEquals(new byte[] {9, 8}, pair.getPrivatePart());

        // Six fields with distinct values, so swapping any two fields would fail an assertion.
        KeyBundle bundle = KeyBundle.getInstance(new KeyBundle(3, new byte[] {1}, new byte[] {2, 2},
            new byte[] {3}, new byte[] {4}, new byte[] {5, 5}).getEncoded());
        assertEquals(3, bundle.getKeyType());
        assertArrayEquals(new byte[] {1}, bundle.getKeyData());
        assertArrayEquals(new byte[] {2, 2}, bundle.getIv());
        assertArrayEquals(new byte[] {3}, bundle.getSalt());
        assertArrayEquals(new byte[] {4}, bundle.getChecksum());
        assertArrayEquals(new byte[] {5, 5}, bundle.getExtra());
    }

    @Test
    public void otherVersionsAreRefused() {
        // A DER sequence made of INTEGER 1 and two one-byte octet strings, which both parsers must
        // reject.
        DERSequence v1 = new DERSequence(new ASN1Encodable[] {
            new ASN1Integer(1), new DEROctetString(new byte[1]), new DEROctetString(new byte[1])});
        assertThrows(IllegalArgumentException.class, () -> KeyPairData.getInstance(v1));
        assertThrows(IllegalArgumentException.class, () -> KeyBundle.getInstance(v1));
    }
}
