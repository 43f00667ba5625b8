/*
 * Generates key pairs on named curves with Bouncy Castle and runs EcdhKeyAgreement from each side.
 * Pairs on the same curve must give the same BigInteger secret in both directions. A public key
 * from another curve must make calculateAgreement throw IllegalStateException.
 */
package crypto.ecdh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.junit.Test;

/** Both sides of an ECDH exchange reach the same secret; a key of another curve is refused. */
public class EcdhKeyAgreementTest {
    /**
     * Makes a random key pair on the named curve, with a fresh generator and SecureRandom for each
     * call.
     */
    private static AsymmetricCipherKeyPair keyPair(String curve) {
        X9ECParameters x9 = CustomNamedCurves.getByName(curve);
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        gen.init(new ECKeyGenerationParameters(new ECDomainParameters(x9), new SecureRandom()));
        return gen.generateKeyPair();
    }

    /**
     * One agreement object per call: it is initialized with this side's private key, then combined
     * with the other side's public key.
     */
    private static BigInteger agree(AsymmetricCipherKeyPair mine, AsymmetricCipherKeyPair theirs) {
        EcdhKeyAgreement agreement = new EcdhKeyAgreement();
        agreement.init(mine.getPrivate());
        return agreement.calculateAgreement(theirs.getPublic());
    }

    @Test
    public void bothSidesAgreeAndOtherCurvesAreRefused() {
        AsymmetricCipherKeyPair alice = keyPair("secp256r1");
        AsymmetricCipherKeyPair bob = keyPair("secp256r1");
        BigInteger secret = agree(alice, bob);
        assertEquals(secret, agree(bob, alice));
        // The double-brace subclass calls init while it is constructed. A 256-bit curve gives (256
        // + 7) / 8 = 32 bytes of field size.
        assertEquals(32, new EcdhKeyAgreement() {{ init(alice.getPrivate()); }}.getFieldSize());

        AsymmetricCipherKeyPair other = keyPair("secp384r1");
        // A P-384 public key is set against a P-256 private key.
        assertThrows(IllegalStateException.class, () -> agree(alice, other));
    }
}
