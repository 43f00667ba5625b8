/*
 * Holds a key record of a type number, four byte arrays and an optional extra array, and converts
 * it to and from a DER sequence with Bouncy Castle's ASN.1 classes. toASN1Primitive encodes it.
 * getInstance decodes it through the private constructor, which checks the version and size and
 * reads the fields in the same order. Every array is cloned on the way in and out.
 */
package crypto.keydata;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.Arrays;

public class KeyBundle
    extends ASN1Object
{
    private final int      keyType;
    private final byte[]   keyData;
    private final byte[]   iv;
    private final byte[]   salt;
    private final byte[]   checksum;
    private final byte[]   extra;

    public KeyBundle(int keyType, byte[] keyData, byte[] iv, byte[] salt, byte[] checksum, byte[] extra)
    {
        this.keyType = keyType;
        this.keyData = Arrays.clone(keyData);
        this.iv = Arrays.clone(iv);
        this.salt = Arrays.clone(salt);
        this.checksum = Arrays.clone(checksum);
        this.extra = Arrays.clone(extra);
    }

    /**
     * Returns obj itself when it is already a KeyBundle and null for null; anything else is parsed
     * as an ASN1Sequence.
     */
    public static KeyBundle getInstance(Object obj)
    {
        if (obj instanceof KeyBundle)
        {
            return (KeyBundle)obj;
        }
        if (obj != null)
        {
            return new KeyBundle(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    // SEQUENCE { version 0, SEQUENCE { keyType, keyData, iv, salt, checksum }, [0] EXPLICIT extra }
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Version 0 goes first, and the parsing constructor rejects any other version.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(0L));

        ASN1EncodableVector params = new ASN1EncodableVector();
        params.add(new ASN1Integer(keyType));
        params.add(new DEROctetString(keyData));
        params.add(new DEROctetString(iv));
        params.add(new DEROctetString(salt));
        params.add(new DEROctetString(checksum));

        v.add(new DERSequence(params));

        // A null extra is left out, giving a two-element sequence; the decoder uses that size to
        // decide whether to read the tagged field.
        if (extra != null)
        {
            // Tag 0 is explicit (true), which matches the explicit read in the parsing
            // constructor.
            v.add(new DERTaggedObject(true, 0, new DEROctetString(extra)));
        }

        return new DERSequence(v);
    }

    public byte[] getExtra()
    {
        return Arrays.clone(extra);
    }

    public int getKeyType()
    {
        return keyType;
    }

    public byte[] getSalt()
    {
        return Arrays.clone(salt);
    }

    public byte[] getChecksum()
    {
        return Arrays.clone(checksum);
    }

    public byte[] getIv()
    {
        return Arrays.clone(iv);
    }

    public byte[] getKeyData()
    {
        return Arrays.clone(keyData);
    }

    private KeyBundle(ASN1Sequence seq)
    {
        // The version is read before the size is checked, so a sequence with no elements fails
        // here rather than with the size message.
        if (!ASN1Integer.getInstance(seq.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0L)))
        {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        if (seq.size() != 2 && seq.size() != 3)
        {
            throw new IllegalArgumentException("key sequence wrong size");
        }

        // Only the first five entries of the inner sequence are read. Further entries are ignored,
        // and fewer than five make getObjectAt fail.
        ASN1Sequence params = ASN1Sequence.getInstance(seq.getObjectAt(1));
        // intValue keeps the low 32 bits, so a type of 2^32 + 1 decodes as 1.
        keyType = ASN1Integer.getInstance(params.getObjectAt(0)).getValue().intValue();
        keyData = Arrays.clone(ASN1OctetString.getInstance(params.getObjectAt(1)).getOctets());
        iv = Arrays.clone(ASN1OctetString.getInstance(params.getObjectAt(2)).getOctets());
        salt = Arrays.clone(ASN1OctetString.getInstance(params.getObjectAt(3)).getOctets());
        checksum = Arrays.clone(ASN1OctetString.getInstance(params.getObjectAt(4)).getOctets());

        if (seq.size() == 3)
        {
            extra = Arrays.clone(ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(seq.getObjectAt(2)), true).getOctets());
        }
        else
        {
            extra = null;
        }
    }
}
