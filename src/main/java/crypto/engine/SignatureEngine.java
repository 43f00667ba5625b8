/*
 * Signing contract: init picks signing or verifying and the key, then sign or verifySignature
 * works on message bytes.
 */
package crypto.engine;

import org.bouncycastle.crypto.CipherParameters;

public interface SignatureEngine
{
    public void init(boolean signing, CipherParameters params);

    public byte[] sign(byte[] message);

    public boolean verifySignature(byte[] message, byte[] signature);
}
