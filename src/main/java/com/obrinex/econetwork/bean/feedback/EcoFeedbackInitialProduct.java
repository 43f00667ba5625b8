package com.obrinex.econetwork.bean.feedback;

import java.util.List;

/**
 * Initial feedback page data: products shown on the index and the extra help modules. Both lists
 * are null until set.
 */
public class EcoFeedbackInitialProduct {

    public List<Product> indexProductList;
    public List<More> moreHelpModuleList;

    public static class Product {
        public String materialNo;
        public String model;
        public String marketName;
        /**
         * isConfNet is a raw string flag, not a boolean.
         */
        public String isConfNet;
        public String imgUrl;
        public String productId;
    }

    public static class More {
        public String moduleId;
        public String moduleName;
        public String imgUrl;
    }
}
