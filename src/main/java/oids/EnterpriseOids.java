/*
 * Fixed ObjectId constants under one enterprise arc, created once when the interface initializes
 * and shared by every reference. They form a tree in which each child string extends its parent's,
 * so OID_2_1_1 sits under OID_2_1, which sits under OID_2.
 */
package oids;

import codec.der.ObjectId;

/**
 * Object identifiers under the arc <code>1.3.6.1.4.1.11591</code>.
 */
public interface EnterpriseOids {
    /**
     * Object Identifiers rooted at <code>1.3.6.1.4</code> (IANA Private Enterprise)
     */
    static final ObjectId BASE_OID = new ObjectId("1.3.6.1.4.1.11591.1");
    /**
     * Names after BASE_OID spell the arcs that follow 11591 with underscores, so OID_13_2_21 holds
     * 1.3.6.1.4.1.11591.13.2.21; keep that pattern when adding entries.
     */
    static final ObjectId OID_2 = new ObjectId("1.3.6.1.4.1.11591.2");

    static final ObjectId OID_2_1 = new ObjectId("1.3.6.1.4.1.11591.2.1");
    static final ObjectId OID_2_1_1 = new ObjectId("1.3.6.1.4.1.11591.2.1.1");

    static final ObjectId OID_3 = new ObjectId("1.3.6.1.4.1.11591.3");
    static final ObjectId OID_12 = new ObjectId("1.3.6.1.4.1.11591.12");
    static final ObjectId OID_12_2 = new ObjectId("1.3.6.1.4.1.11591.12.2");

    /**
     * The children of 13.2 come in runs 1–4, 21–24 and 41–44, and no other numbers under 13.2 are
     * defined.
     */
    static final ObjectId OID_13 = new ObjectId("1.3.6.1.4.1.11591.13");
    static final ObjectId OID_13_2 = new ObjectId("1.3.6.1.4.1.11591.13.2");
    static final ObjectId OID_13_2_1 = new ObjectId("1.3.6.1.4.1.11591.13.2.1");
    static final ObjectId OID_13_2_2 = new ObjectId("1.3.6.1.4.1.11591.13.2.2");
    static final ObjectId OID_13_2_3 = new ObjectId("1.3.6.1.4.1.11591.13.2.3");
    static final ObjectId OID_13_2_4 = new ObjectId("1.3.6.1.4.1.11591.13.2.4");
    static final ObjectId OID_13_2_21 = new ObjectId("1.3.6.1.4.1.11591.13.2.21");
    static final ObjectId OID_13_2_22 = new ObjectId("1.3.6.1.4.1.11591.13.2.22");
    static final ObjectId OID_13_2_23 = new ObjectId("1.3.6.1.4.1.11591.13.2.23");
    static final ObjectId OID_13_2_24 = new ObjectId("1.3.6.1.4.1.11591.13.2.24");
    static final ObjectId OID_13_2_41 = new ObjectId("1.3.6.1.4.1.11591.13.2.41");
    static final ObjectId OID_13_2_42 = new ObjectId("1.3.6.1.4.1.11591.13.2.42");
    static final ObjectId OID_13_2_43 = new ObjectId("1.3.6.1.4.1.11591.13.2.43");
    static final ObjectId OID_13_2_44 = new ObjectId("1.3.6.1.4.1.11591.13.2.44");

    static final ObjectId OID_14 = new ObjectId("1.3.6.1.4.1.11591.14");
    static final ObjectId OID_14_1 = new ObjectId("1.3.6.1.4.1.11591.14.1");

    static final ObjectId OID_15 = new ObjectId("1.3.6.1.4.1.11591.15");
    /**
     * Built from OID_15 with branch("1") instead of a literal. Interface fields initialize in
     * declaration order, so OID_15 must stay above this line, or branch would be called on null.
     */
    static final ObjectId OID_15_1 = OID_15.branch("1");
}
