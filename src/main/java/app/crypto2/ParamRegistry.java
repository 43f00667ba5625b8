/*
 * Keeps a static registry of elliptic-curve domain parameter sets over prime fields. Each set is
 * indexed by a case-insensitive name and by object identifier, and each identifier maps to a
 * holder that builds its X9ECParameters. Static initializers register two holders when the class
 * loads. Lookups by name go from name to identifier to holder to parameters. The three tables are
 * shared public state, so any later put is visible to every caller.
 */
package app.crypto2;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

import codec.der.ObjectId;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;

public class ParamRegistry {

    /**
     * Keys are names lowered with Strings.toLowerCase, so "ABC" and "abc" find the same
     * identifier; oidToName keeps the name as it was registered.
     */
    public static final Hashtable nameToOid      = new Hashtable();
    public static final Hashtable oidToFactory   = new Hashtable();
    public static final Hashtable oidToName      = new Hashtable();

    /**
     * Returns null when no holder is registered for the identifier; otherwise the holder supplies
     * the parameters, running createParameters on demand.
     */
    public static X9ECParameters lookupParams(ObjectId oid) {
        X9ECParametersHolder f = (X9ECParametersHolder) oidToFactory.get(oid);
        return f == null ? null : f.getParameters();
    }

    public static X9ECParametersHolder alternateFactory = new X9ECParametersHolder() {
        @Override
        protected X9ECParameters createParameters() {
            // Each hex string is read by parseInteger as an unsigned big-endian integer; the curve
            // is then built from prime p, coefficients a and b, order n and cofactor 1.
            BigInteger p = ParamRegistry.parseInteger("");
            BigInteger a = ParamRegistry.parseInteger("");
            BigInteger b = ParamRegistry.parseInteger("");
            BigInteger n = ParamRegistry.parseInteger("");
            BigInteger h = BigInteger.valueOf(1L);

            ECCurve curve = ParamRegistry.checkCurve(
                new ECCurve.Fp(p, a, b, n, h));
            byte[] gBytes = Hex.decode("");
            // The generator is decoded from its encoded point bytes against the curve just built,
            // so those bytes must be a valid point encoding for that curve; the seed given to
            // X9ECParameters is null.
            X9ECPoint gPoint = new X9ECPoint(curve, gBytes);
            return new X9ECParameters(curve, gPoint, n, h, null);
        }
    };

    static {
        // This block sits after the alternateFactory field, so that field is already assigned when
        // it runs; placed above it, register would hand Hashtable a null value and throw.
        register("", ObjectIds.oidEmptyJ, alternateFactory);
    }

    public static ECCurve checkCurve(ECCurve curve) {
        return normalizeCurve(curve);
    }

    /**
     * Returns the curve unchanged; checkCurve delegates here, so both holders use each curve
     * exactly as constructed.
     */
    public static ECCurve normalizeCurve(ECCurve curve) {
        return curve;
    }

    /**
     * A second call with the same identifier replaces its name and holder, while nameToOid keeps
     * the old lowered name pointing at that identifier. Hashtable throws on a null key or value,
     * so each argument must be non-null.
     */
    public static void register(String name, ObjectId oid, X9ECParametersHolder factory) {
        nameToOid.put(Strings.toLowerCase(name), oid);
        oidToName.put(oid, name);
        oidToFactory.put(oid, factory);
    }

    /**
     * Enumerates the registered names in their original case, one per identifier, in no defined
     * order.
     */
    public static Enumeration getNames() {
        return oidToName.elements();
    }

    public static String nameOf(ObjectId oid) {
        return (String) oidToName.get(oid);
    }

    public static X9ECParameters createParamsByName(String name) {
        ObjectId oid = oidByName(name);
        return oid == null ? null : lookupParams(oid);
    }

    public static ObjectId oidByName(String name) {
        return (ObjectId) nameToOid.get(Strings.toLowerCase(name));
    }

    public static BigInteger parseInteger(String hex) {
        return decodeHexInt(hex);
    }

    public static BigInteger decodeHexInt(String hex) {
        // Signum 1 makes the bytes a non-negative magnitude: "ff" gives 255 rather than -1, and
        // "0100" gives 256.
        return new BigInteger(1, Hex.decode(hex));
    }

    public static X9ECParametersHolder standardFactory = new X9ECParametersHolder() {
        @Override
        protected X9ECParameters createParameters() {
            BigInteger p = ParamRegistry.parseInteger("");
            BigInteger a = ParamRegistry.parseInteger("");
            BigInteger b = ParamRegistry.parseInteger("");
            BigInteger n = ParamRegistry.parseInteger("");
            BigInteger h = BigInteger.valueOf(1L);

            ECCurve curve = ParamRegistry.checkCurve(
                new ECCurve.Fp(p, a, b, n, h));
            byte[] gBytes = Hex.decode("");
            X9ECPoint gPoint = new X9ECPoint(curve, gBytes);
            return new X9ECParameters(curve, gPoint, n, h, null);
        }
    };

    static {
        // Runs after standardFactory is assigned, for the same ordering reason as the earlier
        // block.
        register("", ObjectIds.oid301, standardFactory);
    }
}
