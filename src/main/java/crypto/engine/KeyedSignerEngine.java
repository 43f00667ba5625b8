/*
 * Wraps a KeyedSigner as a BleLocalDevice, handing the signer and the Digest to the superclass and
 * keeping a typed reference so getKeyParameters can return the signer's key.
 */
package crypto.engine;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.Digest;

public class KeyedSignerEngine
    extends BleLocalDevice
{
    private final KeyedSigner signer;

    public KeyedSignerEngine(KeyedSigner keyedSigner, Digest random)
    {
        super(keyedSigner, random);

        this.signer = keyedSigner;
    }

    public AsymmetricKeyParameter getKeyParameters()
    {
        return signer.getKey();
    }
}
