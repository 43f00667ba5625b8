/*
 * Wraps one list of MallConponCard entries. The getter returns the list that was set, not a copy,
 * or null if none was set.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserCardsResp {

    private List<MallConponCard> cardList;

    public List<MallConponCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<MallConponCard> cardList) {
        this.cardList = cardList;
    }
}
