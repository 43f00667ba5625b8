/*
 * A concrete OCTET STRING over DerOctetStringBase, built from its contents.
 */
package codec.der;

public class DerOctetString extends DerOctetStringBase {
    public DerOctetString(byte[] string) {
        super(string);
    }
}
