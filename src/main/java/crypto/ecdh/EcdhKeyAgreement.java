/*
 * Computes an ECDH shared secret. init stores the private key, and calculateAgreement multiplies
 * the peer's public point by the private scalar and returns its x coordinate. init must run first,
 * or the other methods fail on a null key.
 */
package crypto.ecdh;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;

public class EcdhKeyAgreement implements BasicAgreement {
    public ECPrivateKeyParameters privateKey;

    @Override
    public void init(CipherParameters key) {
        this.privateKey = (ECPrivateKeyParameters) key;
    }

    @Override
    public int getFieldSize() {
        // Field size in bytes, rounded up: a 256-bit field gives (256+7)/8 = 32, and a 521-bit
        // field gives 66.
        return (privateKey.getParameters().getCurve().getFieldSize() + 7) / 8;
    }

    @Override
    public BigInteger calculateAgreement(CipherParameters pubKey) {
        ECPublicKeyParameters pub = (ECPublicKeyParameters) pubKey;
        if (!pub.getParameters().equals(this.privateKey.getParameters())) {
            throw new IllegalStateException("ECDH public key has wrong domain parameters");
        }
        // normalize converts the point to affine form so the x coordinate read below is valid.
        ECPoint agreement = pub.getQ().multiply(this.privateKey.getD()).normalize();
        if (agreement.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }
        return agreement.getAffineXCoord().toBigInteger();
    }
}
