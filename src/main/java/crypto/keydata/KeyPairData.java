/*
 * Wraps a public and a private byte array and converts them to and from a DER sequence: version 0
 * followed by the two octet strings. getInstance passes non-null input that is not already a
 * KeyPairData to the private constructor. Both constructors and both getters clone the arrays.
 */
package crypto.keydata;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class KeyPairData
    extends ASN1Object
{
    private final byte[]   publicPart;
    private final byte[]   privatePart;

    /**
     * Reads elements 0 to 2 only, so any trailing elements are ignored and fewer than three make
     * getObjectAt fail.
     */
    private KeyPairData(ASN1Sequence seq)
    {
        if (!ASN1Integer.getInstance(seq.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0L)))
        {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        this.publicPart = Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets());
        this.privatePart = Arrays.clone(ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets());
    }

    public static KeyPairData getInstance(Object obj)
    {
        if (obj instanceof KeyPairData)
        {
            return (KeyPairData)obj;
        }
        else if (obj != null)
        {
            return new KeyPairData(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The element order here must match the indices the parsing constructor reads.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(0L));
        v.add(new DEROctetString(publicPart));
        v.add(new DEROctetString(privatePart));

        return new DERSequence(v);
    }

    public byte[] getPublicPart()
    {
        return Arrays.clone(publicPart);
    }

    public byte[] getPrivatePart()
    {
        return Arrays.clone(privatePart);
    }

    public KeyPairData(byte[] publicPart, byte[] privatePart)
    {
        this.publicPart = Arrays.clone(publicPart);
        this.privatePart = Arrays.clone(privatePart);
    }
}
