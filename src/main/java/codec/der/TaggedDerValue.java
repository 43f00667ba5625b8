/*
 * Combines DerTaggable and DerSerializable into one type with no members of its own.
 */
package codec.der;

public interface TaggedDerValue
    extends DerTaggable, DerSerializable
{
}
