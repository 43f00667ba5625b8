package com.obrinex.robot.ecoiotnet.data;

/**
 * Answer of ShareUnRegisterDevice: the subject and HTML body of the invitation mail.
 */
public class EmailShareData {
    private String mailTitle;
    private String mailContent;

    public String getMailTitle() {
        return mailTitle;
    }

    public String getMailContent() {
        return mailContent;
    }
}
