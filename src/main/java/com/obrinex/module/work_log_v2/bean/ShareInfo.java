package com.obrinex.module.work_log_v2.bean;

/** The product's share card text and links, as getShareInfo answers them; "" where absent. */
public class ShareInfo {
    public String keyword;
    public String url;
    public String shareText;
    public String shareDesc;
    public String shareUrl;
}
