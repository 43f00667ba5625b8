package Z7;

import codec.der.ObjectId;

/**
 * The ANSI X9.62 prime curves that SEC names again: prime192v1 (secp192r1) and prime256v1
 * (secp256r1).
 */
public interface CurveObjectIdentifiers {
    ObjectId FIRST_ALIASED_CURVE = new ObjectId("1.2.840.10045.3.1.1");
    ObjectId SECOND_ALIASED_CURVE = new ObjectId("1.2.840.10045.3.1.7");
}
