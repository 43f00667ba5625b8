/*
 * Extends BindMobileBean with one field, a UserLoginBean stored as bindResponse and returned as
 * set.
 */
package com.obrinex.econetwork.bean;

public class LoginBindMobileBean extends BindMobileBean{

    private UserLoginBean bindResponse;

    public UserLoginBean getBindResponse() {
        return bindResponse;
    }

    public void setBindResponse(UserLoginBean bindResponse) {
        this.bindResponse = bindResponse;
    }
}
