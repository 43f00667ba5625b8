/*
 * A SignatureEngine that also exposes the asymmetric key it uses.
 */
package crypto.engine;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public interface KeyedSigner
    extends SignatureEngine
{
    AsymmetricKeyParameter getKey();
}
