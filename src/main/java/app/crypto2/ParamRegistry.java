package app.crypto2;

import M.j_2;

import Z7.k_2;
import Z7.l_2;
import Z7.m_2;

import i8.d_2;

import codec.der.ObjectId;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;

public class ParamRegistry {

    public static final Hashtable nameToOid      = new Hashtable();
    public static final Hashtable oidToFactory   = new Hashtable();
    public static final Hashtable oidToName      = new Hashtable();

    public static k_2 lookupParams(ObjectId oid) {
        l_2 f = (l_2) oidToFactory.get(oid);
        return f == null ? null : f.b();
    }

    public static l_2 alternateFactory = new l_2() {
        @Override
        public k_2 a() {
            BigInteger p = ParamRegistry.parseInteger("");
            BigInteger a = ParamRegistry.parseInteger("");
            BigInteger b = ParamRegistry.parseInteger("");
            BigInteger n = ParamRegistry.parseInteger("");
            BigInteger h = BigInteger.valueOf(1L);

            d_2 curve = ParamRegistry.checkCurve(
                new d_2.e_2(p, a, b, n, h));
            byte[] gBytes = q8.a_2.b("");
            m_2 gPoint = new m_2(curve, gBytes);
            return new k_2(curve, gPoint, n, h, null);
        }
    };

    static {
        register("", ObjectIds.oidEmptyJ, alternateFactory);
    }

    public static d_2 checkCurve(d_2 curve) {
        return normalizeCurve(curve);
    }

    public static d_2 normalizeCurve(d_2 curve) {
        return curve;
    }

    public static void register(String name, ObjectId oid, l_2 factory) {
        nameToOid.put(j_2.b(name), oid);
        oidToName.put(oid, name);
        oidToFactory.put(oid, factory);
    }

    public static Enumeration getNames() {
        return oidToName.elements();
    }

    public static String nameOf(ObjectId oid) {
        return (String) oidToName.get(oid);
    }

    public static k_2 createParamsByName(String name) {
        ObjectId oid = oidByName(name);
        return oid == null ? null : lookupParams(oid);
    }

    public static ObjectId oidByName(String name) {
        return (ObjectId) nameToOid.get(j_2.b(name));
    }

    public static BigInteger parseInteger(String hex) {
        return decodeHexInt(hex);
    }

    public static BigInteger decodeHexInt(String hex) {
        return new BigInteger(1, q8.a_2.b(hex));
    }

    public static l_2 standardFactory = new l_2() {
        @Override
        public k_2 a() {
            BigInteger p = ParamRegistry.parseInteger("");
            BigInteger a = ParamRegistry.parseInteger("");
            BigInteger b = ParamRegistry.parseInteger("");
            BigInteger n = ParamRegistry.parseInteger("");
            BigInteger h = BigInteger.valueOf(1L);

            d_2 curve = ParamRegistry.checkCurve(
                new d_2.e_2(p, a, b, n, h));
            byte[] gBytes = q8.a_2.b("");
            m_2 gPoint = new m_2(curve, gBytes);
            return new k_2(curve, gPoint, n, h, null);
        }
    };

    static {
        register("", ObjectIds.oid301, standardFactory);
    }
}
