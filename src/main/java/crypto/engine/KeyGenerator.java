/*
 * Contract that derives private or public KeyMaterial from a BouncyCastle asymmetric key
 * parameter.
 */
package crypto.engine;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public interface KeyGenerator
{
    public KeyMaterial generatePrivate(AsymmetricKeyParameter key);

    public KeyMaterial generatePublic(AsymmetricKeyParameter key);
}
