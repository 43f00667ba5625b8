/*
 * Builds and reads a DER SEQUENCE holding an elliptic-curve private key: version 1, the private
 * value as fixed-width octets, then optional [0] parameters and [1] public key. The encoding
 * constructors fill a DerVector and wrap it once in a DerSequence. The wrapping constructor stores
 * any given constructed value without checking its layout, yet getKey expects the octet string at
 * index 1 and getPublicKey scans for tag 1.
 */
package asn1.oid;

import java.math.BigInteger;
import java.util.Enumeration;

import codec.der.AbstractTaggedObject;
import codec.der.DerBaseObject;
import codec.der.DerBitString;
import codec.der.DerConstructed;
import codec.der.DerInteger;
import codec.der.DerObject;
import codec.der.DerOctetString;
import codec.der.DerOctetStringBase;
import codec.der.DerPrimitive;
import codec.der.DerSequence;
import codec.der.DerTaggable;
import codec.der.DerVector;

import org.bouncycastle.util.BigIntegers;

public class ECPrivateKey
    extends DerBaseObject
{
    public DerConstructed sequence;
    
    public ECPrivateKey(
        int             orderBitLength,
        BigInteger      key,
        DerTaggable    parameters)
    {
        this(orderBitLength, key, null, parameters);
    }

    public ECPrivateKey(
        int             orderBitLength,
        BigInteger      key,
        DerBitString    publicKey,
        DerTaggable    parameters)
    {
        // Width is the order length rounded up to whole bytes: 256 bits gives (256+7)/8 = 32 bytes
        // and 521 gives 66, with leading zero bytes padding a shorter key.
        byte[] bytes = BigIntegers.asUnsignedByteArray((orderBitLength + 7) / 8, key);

        DerVector    v = new DerVector();

        v.add(new DerInteger(1L));
        v.add(new DerOctetString(bytes));

        if (parameters != null)
        {
            v.add(new DerPrimitive(true, 0, parameters));
        }

        if (publicKey != null)
        {
            v.add(new DerPrimitive(true, 1, publicKey));
        }

        sequence = new DerSequence(v);
    }

    @Override
    public DerObject toDerObject()
    {
        return sequence;
    }

    public final DerObject getTaggedObject(
        int tagNo)
    {
        // The first tagged element with a matching number wins, and untagged elements such as the
        // version and key are skipped; with no match the result is null, which getPublicKey passes
        // on.
        for (Enumeration en = sequence.getObjects(); en.hasMoreElements();)
        {
            DerTaggable obj = (DerTaggable)en.nextElement();

            if (obj instanceof AbstractTaggedObject)
            {
                AbstractTaggedObject tag = (AbstractTaggedObject)obj;

                if (tag.getTagNo() == tagNo)
                {
                    return tag.getTaggedObject().toDerObject();
                }
            }
        }

        return null;
    }

    public static ECPrivateKey getInstance(Object obj)
    {
        if (obj instanceof ECPrivateKey)
        {
            return (ECPrivateKey)obj;
        }

        if (obj != null)
        {
            return new ECPrivateKey(DerConstructed.getInstance(obj));
        }

        return null;
    }

    public ECPrivateKey(
        DerConstructed  sequence)
    {
        this.sequence = sequence;
    }

    public BigInteger getKey()
    {
        DerOctetStringBase        octs = (DerOctetStringBase)sequence.getObjectAt(1);

        // Signum 1 reads the octets as an unsigned magnitude, so leading zero padding is dropped
        // and a set high bit cannot make the key negative.
        return new BigInteger(1, octs.getOctets());
    }

    public DerBitString getPublicKey()
    {
        return (DerBitString)getTaggedObject(1);
    }
}
