package com.obrinex.econetwork.bean.echat;

/**
 * Unread summary for a chat: the count, the last message content and its time. tm is kept as a
 * string and is not parsed here.
 */
public class UnReadMsgCount {

    /**
     * 上一条消息内容
     */
    private String lastMsgContent;

    /**
     * 最后一条消息时间
     */
    private String tm;

    /**
     * 未读消息数
     */
    private int unreadMsgCount;

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public String getTm() {
        return tm;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
