package com.obrinex.econetwork.bean.store;

/**
 * One store notice. noticeTitleHtml is stored as given, and nothing here escapes or parses it.
 */
public class MallNoticeItem {
    /**
     * 通知的Id
     */
    private String noticeId;

    /**
     * 详情链接
     */
    private String noticeUrl;

    /**
     * 通知内容
     */
    private String noticeTitleHtml;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitleHtml() {
        return noticeTitleHtml;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTitleHtml(String noticeTitleHtml) {
        this.noticeTitleHtml = noticeTitleHtml;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
