package com.obrinex.econetwork.bean.store;

import java.util.List;

/**
 * 商城里首页公告
 */
public class IndexNotice {

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 公告列表
     */
    private List<MallNoticeItem> noticeList;

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Null until set. Each entry carries its own id, link and HTML title.
     */
    public List<MallNoticeItem> getNoticeList() {
        return noticeList;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNoticeList(List<MallNoticeItem> noticeList) {
        this.noticeList = noticeList;
    }
}
