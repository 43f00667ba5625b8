package com.obrinex.econetwork.bean.privacy;

import com.obrinex.econetwork.bean.AgreementResponse;

import java.util.List;

/**
 * Agreements the user has accepted, held next to the newest versions. Either list is null until
 * set, and this type does no comparing itself.
 */
public class AgreementAcceptInfo {

    /**
     * 用户已经接受的协议
     */
    private List<AgreementResponse> acceptList;

    /**
     * 最新的协议
     */
    private List<AgreementResponse> newestList;

    public List<AgreementResponse> getAcceptList() {
        return acceptList;
    }

    public List<AgreementResponse> getNewestList() {
        return newestList;
    }

    public void setAcceptList(List<AgreementResponse> acceptList) {
        this.acceptList = acceptList;
    }

    public void setNewestList(List<AgreementResponse> newestList) {
        this.newestList = newestList;
    }
}
