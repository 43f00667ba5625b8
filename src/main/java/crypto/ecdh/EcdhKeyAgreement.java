package crypto.ecdh;

import params.EcPrivateKey;
import params.EcPublicKey;

import ec.EcPoint;

import java.math.BigInteger;

import crypto.KeyAgreement;
import crypto.KeyParameters;

public class EcdhKeyAgreement implements KeyAgreement {
    public EcPrivateKey privateKey;

    @Override
    public void init(KeyParameters key) {
        this.privateKey = (EcPrivateKey) key;
    }

    @Override
    public BigInteger calculateAgreement(KeyParameters pubKey) {
        EcPublicKey pub = (EcPublicKey) pubKey;
        // Both keys must use the same domain parameters, so a public point from another curve is
        // rejected before any multiplication.
        if (!pub.getDomain().equals(this.privateKey.getDomain())) {
            throw new IllegalStateException("ECDH public key has wrong domain parameters");
        }
        // Normalizing converts to affine coordinates, which getAffineX requires.
        EcPoint agreement = pub.getPoint().multiply(this.privateKey.getScalar()).normalize();
        // The point at infinity has no x-coordinate, so it cannot yield an agreement value.
        if (agreement.isInfinity()) {
            throw new IllegalStateException("Infinity is not a valid agreement value for ECDH");
        }
        // Only the affine x-coordinate is returned; y is discarded.
        return agreement.getAffineX().toBigInteger();
    }
}
