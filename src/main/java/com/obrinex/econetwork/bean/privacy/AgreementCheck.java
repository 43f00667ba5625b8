package com.obrinex.econetwork.bean.privacy;

import com.obrinex.econetwork.bean.AgreementResponse;

import java.util.List;

/**
 * 隐私政策协议
 */
public class AgreementCheck {

    /**
     * 协议内容
     */
    public List<AgreementResponse> agreementList;

    /**
     * 是否需要重新询问，Y需要 N不需要
     */
    public String reAcceptFlag;

    public List<AgreementResponse> getAgreementList() {
        return agreementList;
    }

    /**
     * Returns the raw flag. Y means ask again and N means do not; any other value passes through
     * unchanged.
     */
    public String getReAcceptFlag() {
        return reAcceptFlag;
    }

    public void setAgreementList(List<AgreementResponse> agreementList) {
        this.agreementList = agreementList;
    }

    public void setReAcceptFlag(String reAcceptFlag) {
        this.reAcceptFlag = reAcceptFlag;
    }
}
