/*
 * Pairs an asymmetric key with a byte array, copying the bytes on construction and on every
 * getData call so no caller can change the stored array; the key is shared by reference.
 */
package crypto.engine;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public class KeyMaterial
{
    private final AsymmetricKeyParameter key;
    private final byte[] data;

    public KeyMaterial(AsymmetricKeyParameter key, byte[] data)
    {
        this.key = key;
        this.data = Arrays.clone(data);
    }

    public AsymmetricKeyParameter getKey()
    {
        return key;
    }

    public byte[] getData()
    {
        return Arrays.clone(data);
    }
}
