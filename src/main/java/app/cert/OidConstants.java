/*
 * Declares fixed object identifiers under one root arc, with branches 1, 2 and 4 each having a .1
 * child. As interface fields they are implicitly public, static and final.
 */
package app.cert;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.3.36.8");

    ASN1ObjectIdentifier branch1Oid = new ASN1ObjectIdentifier("1.3.36.8.1");
    ASN1ObjectIdentifier branch1SubOid = new ASN1ObjectIdentifier("1.3.36.8.1.1");

    ASN1ObjectIdentifier branch2Oid = new ASN1ObjectIdentifier("1.3.36.8.2");
    ASN1ObjectIdentifier branch2SubOid = new ASN1ObjectIdentifier("1.3.36.8.2.1");

    ASN1ObjectIdentifier branch4Oid = new ASN1ObjectIdentifier("1.3.36.8.4");
    ASN1ObjectIdentifier branch4SubOid = new ASN1ObjectIdentifier("1.3.36.8.4.1");

}
