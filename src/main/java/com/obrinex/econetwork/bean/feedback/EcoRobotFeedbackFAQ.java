package com.obrinex.econetwork.bean.feedback;

import java.util.List;
import java.util.Objects;

/**
 * One page of FAQ results for a model and its search keywords. materialNo and keywords start as
 * empty strings so equals can call them directly.
 */
public class EcoRobotFeedbackFAQ {
    public String materialNo="";
    public int pageIndex;
    public List<FAQ> faqList;
    public int hasNextPage;
    public String keywords="";

    /**
     * Equal only when this faqList is non-null and equals the other list, element by element in
     * order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EcoRobotFeedbackFAQ)) return false;
        EcoRobotFeedbackFAQ faqData = (EcoRobotFeedbackFAQ) obj;
        // 按顺序短路比较，后面的比较只在前面都相同时进行
        return this.pageIndex == faqData.pageIndex
                && this.hasNextPage == faqData.hasNextPage
                && this.materialNo.equals(faqData.materialNo)
                && faqList != null && faqList.equals(faqData.faqList)
                && keywords.equals(faqData.keywords);
    }

    /**
     * Built from the same five fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(materialNo, pageIndex, faqList, hasNextPage, keywords);
    }

    public static class FAQ {
        public String title;
        public String faqId;
        public String url;//跳转H5的url

        /**
         * Null-tolerant match: each of title, faqId and url must be equal or both null.
         * List equality in the outer equals relies on this.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof FAQ)) return false;
            FAQ faq = (FAQ) obj;
            boolean TitleValuesMatch = Objects.equals(title, faq.title);
            boolean IDValuesMatch = Objects.equals(faqId, faq.faqId);
            boolean URLValuesMatch = Objects.equals(url, faq.url);
            return TitleValuesMatch && IDValuesMatch && URLValuesMatch;
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, faqId, url);
        }
    }
}
