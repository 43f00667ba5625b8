package com.obrinex.econetwork.bean;

import com.obrinex.econetwork.core.BaseBean;

public class AuthCode extends BaseBean {
    private String authCode;
    private String elnolorUid;

    /**
     * This bean holds the result of AuthCodeApi.getAuthCode. Both strings stay null when the
     * response leaves them out.
     */
    public String getAuthCode() {
        return authCode;
    }

    public String getElnolorUid() {
        return elnolorUid;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setElnolorUid(String elnolorUid) {
        this.elnolorUid = elnolorUid;
    }
}
