/*
 * Pairs a card bag type string with an int count. An unset count reads 0, which cannot be told
 * apart from a real zero.
 */
package com.obrinex.econetwork.bean;

public class CardGroupCount {

    private String cardBagType;
    private int count;

    public String getCardBagType() {
        return cardBagType;
    }

    public int getCount() {
        return count;
    }

    public void setCardBagType(String cardBagType) {
        this.cardBagType = cardBagType;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
