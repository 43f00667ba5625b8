/*
 * Wraps Bouncy Castle's Ed25519Signer in a small KeyedSigner and hands it, together with a SHA-256
 * digest, to KeyedSignerEngine. The engine helper initializes the engine and feeds it the data.
 * The test signs with the private key and verifies with the public key. It also checks that a
 * changed message fails verification and that a mismatched key or mode throws.
 */
package crypto.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.junit.Test;

/** The engine signs the digest of what it is fed, and verifies it with the public key. */
public class KeyedSignerEngineTest {
    /** A KeyedSigner over Ed25519, made for the test. */
    private static class Ed25519KeyedSigner implements KeyedSigner {
        /**
         * One signer per instance; each sign or verify call feeds the whole message into it and
         * then finishes.
         */
        private final Ed25519Signer signer = new Ed25519Signer();
        private AsymmetricKeyParameter key;

        @Override
        public void init(boolean signing, CipherParameters params) {
            // Kept so getKey can hand back exactly the parameter given to init.
            key = (AsymmetricKeyParameter) params;
            signer.init(signing, params);
        }

        @Override
        public byte[] sign(byte[] message) {
            signer.update(message, 0, message.length);
            return signer.generateSignature();
        }

        @Override
        public boolean verifySignature(byte[] message, byte[] signature) {
            signer.update(message, 0, message.length);
            return signer.verifySignature(signature);
        }

        @Override
        public AsymmetricKeyParameter getKey() {
            return key;
        }
    }

    private static KeyedSignerEngine engine(boolean signing, CipherParameters key, byte[] data) {
        // A new signer and digest each time, so no state carries over from one engine to the next.
        KeyedSignerEngine engine = new KeyedSignerEngine(new Ed25519KeyedSigner(), new SHA256Digest());
        engine.init(signing, key);
        engine.update(data, 0, data.length);
        return engine;
    }

    @Test
    public void signsAndVerifiesTheDigest() {
        Ed25519KeyPairGenerator gen = new Ed25519KeyPairGenerator();
        gen.init(new Ed25519KeyGenerationParameters(new SecureRandom()));
        AsymmetricCipherKeyPair pair = gen.generateKeyPair();
        byte[] data = "clean the kitchen".getBytes(StandardCharsets.UTF_8);

        KeyedSignerEngine signing = engine(true, pair.getPrivate(), data);
        // assertSame: the engine returns the very key object it was given.
        assertSame(pair.getPrivate(), signing.getKeyParameters());
        byte[] signature = signing.generateSignature();

        assertTrue(engine(false, pair.getPublic(), data).verifySignature(signature));
        // Same signature over different text: the digest differs, so verification must fail.
        assertFalse(engine(false, pair.getPublic(), "clean the hall".getBytes(StandardCharsets.UTF_8))
            .verifySignature(signature));
        // Signing needs the private key, verifying the public one, and each mode only does its own.
        assertThrows(IllegalArgumentException.class, () -> engine(true, pair.getPublic(), data));
        assertThrows(IllegalArgumentException.class, () -> engine(false, pair.getPrivate(), data));
        // A verifying engine refuses to produce a signature.
        assertThrows(IllegalStateException.class, () -> engine(false, pair.getPublic(), data).generateSignature());
    }
}
