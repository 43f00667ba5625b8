/*
 * Wraps an OpenNotification that holds a title, content and flag string, each stored and returned
 * unchanged.
 */
package com.obrinex.econetwork.bean;

public class SystemReminder {
    private OpenNotification openNotification;

    public OpenNotification getOpenNotification() {
        return openNotification;
    }

    public void setOpenNotification(OpenNotification openNotification) {
        this.openNotification = openNotification;
    }

    /**
     * OpenNotification is an inner, non-static class, so creating one directly needs an enclosing
     * SystemReminder instance, as in reminder.new OpenNotification().
     */
    public class OpenNotification {
        private String openNotificationContent;
        /**
         * The flag is a String and is not interpreted here; unlike ThirdLoginState.hasBind, no
         * boolean helper reads it.
         */
        private String openNotificationFlag;
        private String openNotificationTitle;

        public String getOpenNotificationContent() {
            return openNotificationContent;
        }
        public String getOpenNotificationFlag() {
            return openNotificationFlag;
        }
        public String getOpenNotificationTitle() {
            return openNotificationTitle;
        }
        public void setOpenNotificationContent(String openNotificationContent) {
            this.openNotificationContent = openNotificationContent;
        }
        public void setOpenNotificationFlag(String openNotificationFlag) {
            this.openNotificationFlag = openNotificationFlag;
        }
        public void setOpenNotificationTitle(String openNotificationTitle) {
            this.openNotificationTitle = openNotificationTitle;
        }
    }
}
