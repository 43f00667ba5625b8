package com.obrinex.econetwork.bean.iot;

import java.util.List;

/**
 * Help content for a product: FAQ groups, operation videos, the manual download link and its
 * cover. Every field is null until set.
 */
public class FaqProductDetail {

    /**
     * 常见问题类别
     */
    private List<FaqGroup> faqGroup;

    /**
     * 操作视频
     */
    private List<FaqVideo> video;

    /**
     * 下载说明书
     */
    private String downloadPDFUrl;

    /**
     * 说明书封面
     */
    private ManualView manualView;

    public String getDownloadPDFUrl() {
        return downloadPDFUrl;
    }

    public List<FaqGroup> getFaqGroup() {
        return faqGroup;
    }

    public ManualView getManualView() {
        return manualView;
    }

    public List<FaqVideo> getVideo() {
        return video;
    }

    public void setDownloadPDFUrl(String downloadPDFUrl) {
        this.downloadPDFUrl = downloadPDFUrl;
    }

    public void setFaqGroup(List<FaqGroup> faqGroup) {
        this.faqGroup = faqGroup;
    }

    public void setManualView(ManualView manualView) {
        this.manualView = manualView;
    }

    public void setVideo(List<FaqVideo> video) {
        this.video = video;
    }
}
