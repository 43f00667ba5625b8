/*
 * Maps each protocol type string, as matched against LifeSpan.getType, to its reporting name, its
 * localization keys and a warning value. The detail screen scans values() to find a consumable's
 * title and its reset confirm text. An empty confirm text makes that screen reset without asking.
 * CARE has one, so CARE resets right away.
 */
package com.obrinex.module.consumables_v2;

public enum Consumable {
    SIDE("sideBrush", "SIDE_BRUSH", "side_brush",
            "side_brush_expiring", "consumable_sidebrush_expired",
            "lang_201104_145419_0Qyl", 5),
    BRUSH("brush", "ROLLING_BUSH", "roll_brush", "roll_brush_expiring",
            "consumable_mainbrush_expired",
            "lang_201104_145420_cJ26", 5),
    HEAP("heap", "HEPA", "filter", "filter_expiring", "consumable_hepa_expired",
            "lang_201104_145420_3LtJ", 5),
    WBHEAP("wbHeap", "WBHEAP","lang_210304_151502_4bLD", "filter_expiring",
            "consumable_hepa_expired",
            "lang_201104_145420_3LtJ", 5),
    CARE("unitCare", "UNITCARE", "lang_200703_134637_k40u", "", "lang_200703_134638_8gKJ",
            "", 0),
    ROUNDMOP("roundMop", "ROUND_MOP", "lang_201229_085744_iL8h", "lang_201229_085744_GFWP",
            "lang_201229_085745_aMje",
            "lang_201229_085759_0p8l", 5),

    DMODULE("dModule", "DMODULE", "lang_210106_155929_LO2V", "","lang_210121_090201_lS1G",
            "lang_210127_172949_08Ko",0);


    private String protType;
    private String bigDataName;
    private String cname;
    private String timeOut;
    private String expired;
    private String confirm_changed;
    private int warnValue;

    /**
     * Argument order: protocol type, reporting name, name key, expiring key, expired key, confirm
     * key, warning value. CARE and DMODULE pass 0 as the warning value, and the others pass 5.
     */
    Consumable(String protType, String bigDataName, String cname, String timeOut, String expired,
               String confirm_changed, int warnValue) {
        this.protType = protType;
        this.bigDataName = bigDataName;
        this.cname = cname;
        this.timeOut = timeOut;
        this.expired = expired;
        this.confirm_changed = confirm_changed;
        this.warnValue = warnValue;
    }

    public String getBigDataName() {
        return bigDataName;
    }

    public String getCname() {
        return cname;
    }

    public String getConfirm_changed() {
        return confirm_changed;
    }

    public String getExpired() {
        return expired;
    }

    public String getProtType() {
        return protType;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public int getWarnValue() {
        return warnValue;
    }

    /**
     * Enum constants are single shared instances, so this change is seen by every user of the
     * constant for the rest of the process.
     */
    public void setWarnValue(int warnValue) {
        this.warnValue = warnValue;
    }
}
