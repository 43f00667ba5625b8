package crypto.engine;

import org.bouncycastle.crypto.params.b_2;
import org.bouncycastle.crypto.q_2;

/**
 * An engine that keeps a typed reference to its signer, so the key parameters stay reachable.
 */
public class KeyedSignerEngine
    extends BleLocalDevice
{
    private final KeyedSigner signer;

    public KeyedSignerEngine(KeyedSigner keyedSigner, q_2 random)
    {
        super(keyedSigner, random);

        // Kept separately because the superclass sees only the constructor argument.
        this.signer = keyedSigner;
    }

    public b_2 getKeyParameters()
    {
        return signer.getKey();
    }
}
