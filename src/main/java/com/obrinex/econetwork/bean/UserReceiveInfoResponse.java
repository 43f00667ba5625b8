/*
 * One page of delivery addresses: a list of UserReceiveInfoItem entries plus hasNextPage. That
 * flag is an int that this class stores but never interprets.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserReceiveInfoResponse {

    private int hasNextPage;
    private List<UserReceiveInfoItem> addressList;

    public List<UserReceiveInfoItem> getAddressList() {
        return addressList;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setAddressList(List<UserReceiveInfoItem> addressList) {
        this.addressList = addressList;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
