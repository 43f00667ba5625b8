package app.cert;

import org.bouncycastle.asn1.p_2;

/**
 * Each sub OID adds one arc to its branch, and each branch adds one arc to rootOid.
 */
public interface OidConstants {
    p_2 rootOid = new p_2("1.3.36.8");

    p_2 branch1Oid = new p_2("1.3.36.8.1");
    p_2 branch1SubOid = new p_2("1.3.36.8.1.1");

    p_2 branch2Oid = new p_2("1.3.36.8.2");
    p_2 branch2SubOid = new p_2("1.3.36.8.2.1");

    p_2 branch4Oid = new p_2("1.3.36.8.4");
    p_2 branch4SubOid = new p_2("1.3.36.8.4.1");

}
