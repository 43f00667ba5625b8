/*
 * Holds a user's account profile: ids, names, contact details, avatar, nickname and a list of
 * ThirdLoginState entries. Only the avatar, area number, nickname and third-login list have
 * setters; the other fields have no setter, so only code that writes fields directly, such as
 * reflection, can fill them. The two flag strings are read only as booleans through hasMobile and
 * hasPassword.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class UserAccountInfoBean {
    private String uid;
    /**
     * Kept as raw text and read only through hasMobile() and hasPassword(), which turn these
     * strings into booleans.
     */
    private String hasMobile;
    private String hasPassword;
    private String userName;
    private String headIco;
    private String nickname;
    private String mobileAreaNo;
    private String mobile;
    private String obfuscatedMobile;
    private String email;
    private String loginName;
    private List<ThirdLoginState> thirdLoginInfoList;

    public String getEmail() {
        return email;
    }

    public String getHeadIco() {
        return headIco;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileAreaNo() {
        return mobileAreaNo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getObfuscatedMobile() {
        return obfuscatedMobile;
    }

    public List<ThirdLoginState> getThirdLoginInfoList() {
        return thirdLoginInfoList;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Matches "Y" ignoring case, so "y" gives true, while "N", "" or a null field give false.
     * Calling equalsIgnoreCase on the literal means a null field returns false instead of
     * throwing.
     */
    public boolean hasMobile(){
        return "Y".equalsIgnoreCase(hasMobile);
    }

    /**
     * Same rule as hasMobile(): only "Y" or "y" counts as true, and null counts as false.
     */
    public boolean hasPassword() {
        return "Y".equalsIgnoreCase(hasPassword);
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public void setMobileAreaNo(String mobileAreaNo) {
        this.mobileAreaNo = mobileAreaNo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setThirdLoginInfoList(List<ThirdLoginState> thirdLoginInfoList) {
        this.thirdLoginInfoList = thirdLoginInfoList;
    }
}
