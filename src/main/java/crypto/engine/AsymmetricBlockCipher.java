/*
 * Asymmetric cipher contract: init chooses encryption or decryption and the key, then encrypt or
 * decrypt maps bytes; only decrypt declares InvalidCipherTextException.
 */
package crypto.engine;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface AsymmetricBlockCipher
{
    public void init(boolean forEncryption, CipherParameters params);

    public byte[]  encrypt(byte[] data);
    
    public byte[]      decrypt(byte[] data)
        throws InvalidCipherTextException;
}
