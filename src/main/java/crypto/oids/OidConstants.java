package crypto.oids;

import codec.der.ObjectId;

public interface OidConstants {
    /**
     * Interface fields are implicitly static and final and are initialized in textual order, so
     * ROOT is set before BASE, and BASE before the constants built from it.
     */
    public static final ObjectId ROOT = new ObjectId("1.2.643.7");
    public static final ObjectId BASE = ROOT.branch("1");

    public static final ObjectId ALG_1_2_2 = BASE.branch("1.2.2");
    public static final ObjectId ALG_1_2_3 = BASE.branch("1.2.3");
    public static final ObjectId ALG_1_4_1 = BASE.branch("1.4.1");
    public static final ObjectId ALG_1_4_2 = BASE.branch("1.4.2");

    public static final ObjectId ALG_1_1_1 = BASE.branch("1.1.1");
    public static final ObjectId ALG_1_1_2 = BASE.branch("1.1.2");

    public static final ObjectId ALG_1_3_2 = BASE.branch("1.3.2");
    public static final ObjectId ALG_1_3_3 = BASE.branch("1.3.3");

    public static final ObjectId ALG_1_6 = BASE.branch("1.6");

    /**
     * These two branch from ALG_1_6, not directly from BASE.
     */
    public static final ObjectId KEYPARAM_1 = ALG_1_6.branch("1");
    public static final ObjectId KEYPARAM_2 = ALG_1_6.branch("2");

    public static final ObjectId ALG_2_1_1_1 = BASE.branch("2.1.1.1");
    public static final ObjectId ALG_2_1_2_1 = BASE.branch("2.1.2.1");
    public static final ObjectId ALG_2_1_2_2 = BASE.branch("2.1.2.2");
    public static final ObjectId ALG_2_1_2_3 = BASE.branch("2.1.2.3");

    public static final ObjectId ALG_2_5_1_1 = BASE.branch("2.5.1.1");

}
