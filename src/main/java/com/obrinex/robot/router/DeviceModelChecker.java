/*
 * Answers yes/no questions about a device model string by comparing it against fixed,
 * case-sensitive literal sets: one set chosen by a category key, and a separate standalone set.
 */
package com.obrinex.robot.router;

import android.content.Context;

public class DeviceModelChecker {

    /**
     * The type key picks which set to test. An unrecognised or null type returns false. A null
     * model matches nothing because every comparison calls equals on the literal.
     */
    public static boolean isModelInCategory(Context context, String type, String model) {
        // The "control" category accepts exactly four models.
        if ("control".equals(type)) {
            return "DU_3".equals(model)
                    || "DU_6G".equals(model)
                    || "K800".equals(model)
                    || "K720".equals(model);
        } else if ("more_list".equals(type)) {
            // The "more_list" set also contains all four "control" models, so those models pass
            // both categories.
            return "DK_3".equals(model)
                    || "D_OZMO_SLIM10".equals(model)
                    || "DN_3".equals(model)
                    || "DK_39".equals(model)
                    || "DS_3".equals(model)
                    || "D_700".equals(model)
                    || "DO_3".equals(model)
                    || "DN_5".equals(model)
                    || "D_OZMO_900".equals(model)
                    || "D_600".equals(model)
                    || "D_900".equals(model)
                    || "D_500".equals(model)
                    || "DE_5G".equals(model)
                    || "DR_930".equals(model)
                    || "DR_930G".equals(model)
                    || "DN_2".equals(model)
                    || "DN_2G".equals(model)
                    || "DN_58".equals(model)
                    || "D_661".equals(model)
                    || "DR_935".equals(model)
                    || "DR_935G".equals(model)
                    || "DX_3".equals(model)
                    || "DX_5G".equals(model)
                    || "DX_9G".equals(model)
                    || "DV_3".equals(model)
                    || "DV_5".equals(model)
                    || "DV_5G".equals(model)
                    || "DV_6G".equals(model)
                    || "DU_3".equals(model)
                    || "DU_6G".equals(model)
                    || "K800".equals(model)
                    || "DX_93".equals(model)
                    || "K720".equals(model)
                    || "DK_4G".equals(model)
                    || "DK_4GLINE".equals(model)
                    || "DX_5".equals(model)
                    || "DX_65".equals(model)
                    || "DJ_65".equals(model);
        } else if ("off_line_map".equals(type)) {
            // Any model, including null, passes for "off_line_map"; the model string is not
            // examined.
            return true;
        }
        return false;
    }

    /**
     * Matching is exact and case-sensitive: "K650" returns true, "k650" returns false. A null
     * model returns false.
     */
    public static boolean isSpecialModel(String model) {
        return "DX_AI".equals(model)
                || "DX_AIG".equals(model)
                || "K650_G".equals(model)
                || "K650".equals(model)
                || "K650_FY".equals(model)
                || "K650_MODE_G".equals(model)
                || "K650_RANDOM_G".equals(model)
                || "DK_750".equals(model)
                || "DK_750_CN".equals(model)
                || "DK_850".equals(model)
                || "DK_850_CN".equals(model)
                || "k950_cn_h_k950".equals(model)
                || "DK_750_NEW".equals(model)
                || "DK_750_CN_NEW".equals(model)
                || "DK_781_PLUS_CN".equals(model)
                || "DK_781_PLUS".equals(model)
                || "k850_cn_h_k850".equals(model)
                || "k850_ww_h_k850".equals(model)
                || "k950_cn_h_k950".equals(model)
                || "k950l_us_h_k950".equals(model)
                || "k950_ww_h_k950".equals(model);
    }
}
