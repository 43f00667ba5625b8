package com.obrinex.econetwork.bean.feedback;

import java.util.List;

public class EcoProductSeries {
    public List<ProductSeries> productSeriesList;

    /**
     * isSelected defaults to false. setSelected is its only setter here, and it does not touch the
     * product list.
     */
    public static class ProductSeries {
        public String seriesName;
        public List<EcoProduct> productList;
        public boolean isSelected;

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class EcoProduct {
        public String productId;
        public String materialNo;
        public String model;
        public String marketName;
        public String imgUrl;
        /**
         * isPopular defaults to false when the value is absent.
         */
        public boolean isPopular;
    }
}
