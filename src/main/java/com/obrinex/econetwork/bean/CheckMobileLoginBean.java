package com.obrinex.econetwork.bean;

/**
 * Adds one mobile flag string to the fields inherited from UserLoginBean.
 */
public class CheckMobileLoginBean extends UserLoginBean {

    private String hasMobile;           // hasMobile ：Y 有过手机号, N 没手机号


    public String getHasMobile() {
        return hasMobile;
    }

    /**
     * Case-sensitive: only "Y" gives true, so "y" or null gives false, unlike the case-insensitive
     * check in CheckAccountRegisteredBean.
     */
    public boolean hasMobile() {
        return "Y".equals(hasMobile);
    }

    public void setHasMobile(String hasMobile) {
        this.hasMobile = hasMobile;
    }

}
