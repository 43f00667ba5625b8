package app.crypto.oid;

import org.bouncycastle.asn1.p_2;

public interface OidConstants {
    p_2 ALG_OID_1 = new p_2("");
    p_2 ALG_OID_2 = new p_2("");
    p_2 ALG_OID_3 = new p_2("");
    p_2 ALG_OID_4 = new p_2("");
    p_2 ALG_OID_5 = new p_2("");
}
