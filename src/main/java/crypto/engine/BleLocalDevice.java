/*
 * Implements Bouncy Castle's Signer by feeding every byte into the digest and handing only the
 * finished hash to the SignatureEngine. init must come first: it fixes the mode, checks the key
 * kind and clears the digest. Update calls follow, then generateSignature or verifySignature.
 */
package crypto.engine;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;

/**
 * Signs and verifies the digest of the data fed in, through a SignatureEngine: the message is
 * hashed with the digest, and the engine signs or checks that hash.
 */
public class BleLocalDevice implements Signer {
    private final SignatureEngine engine;
    private final Digest digest;
    /**
     * Starts as false, so generateSignature throws until init(true) has run.
     */
    private boolean forSigning;

    public BleLocalDevice(SignatureEngine engine, Digest digest) {
        this.engine = engine;
        this.digest = digest;
    }

    @Override
    public void init(boolean forSigning, CipherParameters param) {
        this.forSigning = forSigning;
        // The key check looks through a ParametersWithRandom wrapper, but the engine still
        // receives the wrapped param with its random source.
        CipherParameters key = param instanceof ParametersWithRandom
            ? ((ParametersWithRandom) param).getParameters() : param;
        // A private key signs and a public key verifies.
        if (forSigning && !((AsymmetricKeyParameter) key).isPrivate()) {
            throw new IllegalArgumentException("Signing requires private key.");
        }
        if (!forSigning && ((AsymmetricKeyParameter) key).isPrivate()) {
            throw new IllegalArgumentException("Verification requires public key.");
        }
        // Discards bytes fed before init, so the hash covers only data supplied afterwards.
        reset();
        engine.init(forSigning, param);
    }

    @Override
    public void update(byte b) {
        digest.update(b);
    }

    @Override
    public void update(byte[] in, int off, int len) {
        digest.update(in, off, len);
    }

    @Override
    public byte[] generateSignature() {
        if (!forSigning) {
            throw new IllegalStateException("not initialised for signing");
        }
        return engine.sign(hash());
    }

    @Override
    public boolean verifySignature(byte[] signature) {
        if (forSigning) {
            throw new IllegalStateException("not initialised for verifying");
        }
        return engine.verifySignature(hash(), signature);
    }

    @Override
    public void reset() {
        digest.reset();
    }

    /**
     * doFinal writes getDigestSize bytes and leaves the digest reset, so the next message starts
     * empty.
     */
    private byte[] hash() {
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }
}
