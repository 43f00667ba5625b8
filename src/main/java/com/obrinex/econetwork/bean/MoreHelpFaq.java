/*
 * Represents a page of FAQ entries, each a nested static FaqList with an id, title and URL, plus
 * an integer flag for whether another page follows.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class MoreHelpFaq{

    private List<FaqList> faqList;

    /**
     * Unlike FeedbackListResponse, this class exposes the int flag raw through getHasNextPage, so
     * the caller decides which values mean another page exists.
     */
    private int hasNextPage;

    public static class FaqList {

        private String faqId;

        private String title;

        private String url;

        public String getFaqId() {
            return faqId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setFaqId(String faqId) {
            this.faqId = faqId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<FaqList> getFaqList() {
        return faqList;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setFaqList(List<FaqList> faqList) {
        this.faqList = faqList;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
