/*
 * A plain serializable holder of one card bag entry, filled and read only through its setters and
 * getters, with no checks on any value.
 */
package com.obrinex.econetwork.bean;

import java.io.Serializable;

/**
 * A card of the user's card bag (coupons and the like): its kind, name, icon, where a click leads, and how many the group holds.
 */
public class MallConponCard implements Serializable {
    /**
     * The kind is a free string; nothing here limits it to known card kinds.
     */
    private String cardType;
    private String cardName;
    private String cardIconUrl;
    /**
     * The action and its uri are kept as two separate strings, and nothing here ties one to the
     * other.
     */
    private String clickAction;
    private String clickUri;
    /**
     * An int, so an unset count reads 0, while an unset string field reads null.
     */
    private int groupCount;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getClickUri() {
        return clickUri;
    }

    public void setClickUri(String clickUri) {
        this.clickUri = clickUri;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }
}
