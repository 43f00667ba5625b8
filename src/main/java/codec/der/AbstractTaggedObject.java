/*
 * Represents a DER value wrapped in a context tag. It holds the tag number, the explicit and
 * indefinite flags and the wrapped DerTaggable, and derives hashing, matching, conversion and
 * printing from those fields. The constructor sets the explicit flag once. matches then compares
 * the three header fields before it compares the wrapped content through toDerObject.
 */
package codec.der;

public abstract class AbstractTaggedObject
    extends DerObject
    implements TaggedDerValue
{
    public int tagNo;
    /**
     * The constructor never sets this, so it stays false unless assigned directly, yet matches
     * requires it to agree between the two objects.
     */
    public boolean indefinite = false;
    public boolean explicit   = true;
    public DerTaggable content  = null;

    /**
     * @param explicit true if an explicitly tagged object.
     * @param tagNo the tag number for this object.
     * @param obj the tagged object.
     */
    public AbstractTaggedObject(
        boolean      explicit,
        int          tagNo,
        DerTaggable obj)
    {
        // A DerImplicitMarker always forces explicit tagging: passing false, 3 and a marker still
        // ends with explicit true and tag number 3.
        if (obj instanceof DerImplicitMarker)
        {
            this.explicit = true;
        }
        else
        {
            this.explicit = explicit;
        }

        this.tagNo = tagNo;
        
        if (this.explicit)
        {
            content = obj;
        }
        else
        {
            // the result is not used; the content is kept either way
            boolean constructed = obj.toDerObject() instanceof DerConstructedType;
            content = obj;
        }
    }

    @Override
    public DerObject toBaseObject()
    {
        return toDerObject();
    }

    @Override
    public int hashCode()
    {
        // XORs the tag number with the content hash; with null content the hash is just tagNo, so
        // tag 4 hashes to 4.
        int code = tagNo;
        
        if (content != null)
        {
            code ^= content.hashCode();
        }

        return code;
    }

    @Override
    public boolean matches(DerObject o)
    {
        if (!(o instanceof AbstractTaggedObject))
        {
            return false;
        }

        AbstractTaggedObject other = (AbstractTaggedObject)o;

        if (tagNo != other.tagNo
            || indefinite != other.indefinite
            || explicit != other.explicit)
        {
            return false;
        }

        if (content == null)
        {
            if (other.content != null)
            {
                return false;
            }
        }
        else 
        {
            // Content equality is decided on the converted DER objects, not on the wrapped
            // DerTaggable instances themselves.
            if (other.content == null || !content.toDerObject().equals(other.content.toDerObject()))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public DerObject toDerPrimitive()
    {
        return new DerPrimitive(explicit, tagNo, content);
    }

    @Override
    public DerObject toDerSequence()
    {
        return new DerPrimitive(explicit, tagNo, content);
    }

    public DerObject getTaggedObject()
    {
        return (content != null) ? content.toDerObject() : null;
    }

    /**
     * @return the tag number for this object.
     */
    public int getTagNo()
    {
        return tagNo;
    }
    
    public boolean isExplicit()
    {
        return explicit;
    }

    @Override
    public String toString()
    {
        // String concatenation prints tag 3 with null content as "[3]null".
        return "[" + tagNo + "]" + content;
    }
}
