package crypto.engine;

import org.bouncycastle.crypto.params.b_2;

/**
 * A signature engine that also exposes the key it holds.
 */
public interface KeyedSigner
    extends SignatureEngine
{
    b_2 getKey();
}
