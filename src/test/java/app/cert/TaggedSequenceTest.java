/*
 * Checks TaggedSequence using Bouncy Castle's ASN.1 types. A value with every part set is encoded
 * to DER, decoded back with getInstance, and compared part by part and byte for byte. A value
 * whose optional parts are null encodes to just two elements. Malformed input is refused with
 * IllegalArgumentException.
 */
package app.cert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.junit.Test;

/** DER encoding and decoding of the tagged sequence: optional parts tagged 0 to 4, left out when null. */
public class TaggedSequenceTest {
    /**
     * Any valid object identifier works here; only its equality after decoding is checked.
     */
    private static final ASN1ObjectIdentifier ID = new ASN1ObjectIdentifier("1.2.840.10045.2.1");

    /**
     * Parses the bytes as a generic ASN.1 sequence first, then reads the tagged parts out of it.
     */
    private static TaggedSequence decode(byte[] der) {
        return TaggedSequence.getInstance(ASN1Sequence.getInstance(der));
    }

    @Test
    public void everyPartRoundTrips() throws Exception {
        GeneralNames names = new GeneralNames(new GeneralName(GeneralName.dNSName, "robot.local"));
        GeneralNames ext = new GeneralNames(new GeneralName(GeneralName.rfc822Name, "a@b.c"));
        TaggedSequence written = new TaggedSequence(ID, BigInteger.valueOf(4711),
            new DERBitString(new byte[] {1, 2}), names, "K750", ext);
        byte[] der = written.getEncoded();

        TaggedSequence read = decode(der);
        assertEquals(ID, read.getIdentifier());
        assertEquals(BigInteger.valueOf(4711), read.getSerialNumber());
        assertArrayEquals(new byte[] {1, 2}, read.getIssuerUid().getBytes());
        assertEquals(names, read.getDigestInfo());
        assertEquals("K750", read.getText());
        assertEquals(ext, read.getExtensions());
        // Re-encoding the decoded value gives the same bytes, so decoding neither loses nor
        // reorders any part.
        assertArrayEquals(der, read.getEncoded());
    }

    @Test
    public void nullPartsAreLeftOutAndBadInputIsRefused() throws Exception {
        byte[] der = new TaggedSequence(ID, null, null, null, "x", null).getEncoded();
        // Only the identifier and the text remain: the serial number, issuer uid, digest info and
        // extensions are all null, and they add no element.
        assertEquals(2, ASN1Sequence.getInstance(der).size());
        TaggedSequence read = decode(der);
        assertNull(read.getSerialNumber());
        assertNull(read.getDigestInfo());
        assertEquals("x", read.getText());

        // Three inputs are refused: a sequence with no elements, a part tagged 5 (outside 0 to 4),
        // and an object that is not a sequence at all.
        assertThrows(IllegalArgumentException.class, () -> TaggedSequence.getInstance(new DERSequence()));
        assertThrows(IllegalArgumentException.class, () -> TaggedSequence.getInstance(new DERSequence(
            new org.bouncycastle.asn1.ASN1Encodable[] {ID, new DERTaggedObject(false, 5, new ASN1Integer(1))})));
        assertThrows(IllegalArgumentException.class, () -> TaggedSequence.getInstance("not a sequence"));
    }
}
