package com.obrinex.econetwork.bean.feedback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Feedback detail for one robot model. It groups product info, header image, manual links, FAQs,
 * skills and videos, and each section is null when not filled.
 */
public class EcoFeedbackRobotDetail {

    public String materialNo;
    public String model;

    public Product productResponse;
    public HeadImg headImgResponse;
    public Instruction instructions;
    public FaqResponse faqResponse;
    public Skill skillsResponse;
    public List<Video> videoList;

    public static class Product {
        public String materialNo;
        public String model;
        public String marketName;
        public String productId;
        public String imgUrl;
    }

    public static class HeadImg {
        public String headImgUrl;
        public String clickAction;
        public String clickURL;//跳转H5的url
        /**
         * Extra click-action parameters as string pairs. This is null when absent.
         */
        public Map<String, String> params;
    }

    /**
     * Only this nested type is Serializable. It alone can go where a Serializable is required.
     */
    public static class Instruction implements Serializable {
        public String viewUrl;
        public String downloadUrl;
    }

    public static class FaqResponse {
        /**
         * hasMore is a string flag here and in Skill, not a boolean.
         */
        public String hasMore;
        public List<Faq> faqList;
    }

    public static class Faq {
        public String faqId;
        public String title;
        public String url;
    }

    public static class Skill {
        public String hasMore;
        public List<SubSkill> skillsList;
    }

    public static class SubSkill {
        public String infoId;
        public String title;
        public String imgUrl;
    }

    public static class Video {
        public String videoId;
        public String url;
        public String coverImgUrl;
    }
}
