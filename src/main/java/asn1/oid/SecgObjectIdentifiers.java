package asn1.oid;

import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

import codec.der.ObjectId;

public interface SecgObjectIdentifiers
{
    // 1.3.132
    ObjectId SECG_ROOT = new ObjectId("1.3.132.0");

    /**
     * Arcs under the first root are 1 to 10, 15 to 17 and 22 to 39; 11 to 14 and 18 to 21 are not
     * declared, so the number in a name, not its place in the list, gives its arc.
     */
    ObjectId SECG_SUB_1 = SECG_ROOT.branch("1");
    ObjectId SECG_SUB_2  = SECG_ROOT.branch("2");
    ObjectId SECG_SUB_3  = SECG_ROOT.branch("3");
    ObjectId SECG_SUB_4  = SECG_ROOT.branch("4");
    ObjectId SECG_SUB_5  = SECG_ROOT.branch("5");
    ObjectId SECG_SUB_6  = SECG_ROOT.branch("6");
    ObjectId SECG_SUB_7  = SECG_ROOT.branch("7");
    ObjectId SECG_SUB_8  = SECG_ROOT.branch("8");
    ObjectId SECG_SUB_9  = SECG_ROOT.branch("9");
    ObjectId SECG_SUB_10  = SECG_ROOT.branch("10");
    ObjectId SECG_SUB_15  = SECG_ROOT.branch("15");
    ObjectId SECG_SUB_16 = SECG_ROOT.branch("16");
    ObjectId SECG_SUB_17 = SECG_ROOT.branch("17");
    ObjectId SECG_SUB_22 = SECG_ROOT.branch("22");
    ObjectId SECG_SUB_23 = SECG_ROOT.branch("23");
    ObjectId SECG_SUB_24 = SECG_ROOT.branch("24");
    ObjectId SECG_SUB_25 = SECG_ROOT.branch("25");
    ObjectId SECG_SUB_26 = SECG_ROOT.branch("26");
    ObjectId SECG_SUB_27 = SECG_ROOT.branch("27");
    ObjectId SECG_SUB_28 = SECG_ROOT.branch("28");
    ObjectId SECG_SUB_29 = SECG_ROOT.branch("29");
    ObjectId SECG_SUB_30 = SECG_ROOT.branch("30");
    ObjectId SECG_SUB_31 = SECG_ROOT.branch("31");
    ObjectId SECG_SUB_32 = SECG_ROOT.branch("32");

    ObjectId SECG_SUB_33 = SECG_ROOT.branch("33");
    ObjectId SECG_SUB_34 = SECG_ROOT.branch("34");
    ObjectId SECG_SUB_35 = SECG_ROOT.branch("35");
    ObjectId SECG_SUB_36 = SECG_ROOT.branch("36");
    ObjectId SECG_SUB_37 = SECG_ROOT.branch("37");
    ObjectId SECG_SUB_38 = SECG_ROOT.branch("38");
    ObjectId SECG_SUB_39 = SECG_ROOT.branch("39");

    /**
     * These values come from BouncyCastle's X9ObjectIdentifiers. Initializing this interface therefore also
     * initializes that class, and the aliases equal whatever it defines.
     */
    ObjectId CURVE_ALIAS_1 = new ObjectId(X9ObjectIdentifiers.prime192v1.getId());
    ObjectId CURVE_ALIAS_2 = new ObjectId(X9ObjectIdentifiers.prime256v1.getId());


    ObjectId SECG_ANSI_ROOT = new ObjectId("1.3.132.1");

    /**
     * Under the second root each branch string holds two arcs, for example "11.0", giving four
     * children for each of 11, 14, 15 and 16.
     */
    ObjectId ANSI_11_0 = SECG_ANSI_ROOT.branch("11.0");
    ObjectId ANSI_11_1 = SECG_ANSI_ROOT.branch("11.1");
    ObjectId ANSI_11_2 = SECG_ANSI_ROOT.branch("11.2");
    ObjectId ANSI_11_3 = SECG_ANSI_ROOT.branch("11.3");

    ObjectId ANSI_14_0 = SECG_ANSI_ROOT.branch("14.0");
    ObjectId ANSI_14_1 = SECG_ANSI_ROOT.branch("14.1");
    ObjectId ANSI_14_2 = SECG_ANSI_ROOT.branch("14.2");
    ObjectId ANSI_14_3 = SECG_ANSI_ROOT.branch("14.3");

    ObjectId ANSI_15_0 = SECG_ANSI_ROOT.branch("15.0");
    ObjectId ANSI_15_1 = SECG_ANSI_ROOT.branch("15.1");
    ObjectId ANSI_15_2 = SECG_ANSI_ROOT.branch("15.2");
    ObjectId ANSI_15_3 = SECG_ANSI_ROOT.branch("15.3");

    ObjectId ANSI_16_0 = SECG_ANSI_ROOT.branch("16.0");
    ObjectId ANSI_16_1 = SECG_ANSI_ROOT.branch("16.1");
    ObjectId ANSI_16_2 = SECG_ANSI_ROOT.branch("16.2");
    ObjectId ANSI_16_3 = SECG_ANSI_ROOT.branch("16.3");
}
