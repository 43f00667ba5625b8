/*
 * Declares five shared ASN.1 object identifier constants from Bouncy Castle, each created once
 * when the interface is first initialized.
 */
package app.crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    ASN1ObjectIdentifier ALG_OID_1 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier ALG_OID_2 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier ALG_OID_3 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier ALG_OID_4 = new ASN1ObjectIdentifier("");
    ASN1ObjectIdentifier ALG_OID_5 = new ASN1ObjectIdentifier("");
}
