package com.obrinex.econetwork.bean.store;

import java.util.List;

/**
 * One page of goods. hasMore is the string Y or N, so compare it with equals.
 */
public class MallGoodsData {

    /**
     * 是否还有更多商品可以加载，Y表示是，N表示否
     */
    private String hasMore;

    /**
     * 商品列表
     */
    private List<GoodsItemDetail> goodsList;

    public List<GoodsItemDetail> getGoodsList() {
        return goodsList;
    }

    public String getHasMore() {
        return hasMore;
    }

    public void setGoodsList(List<GoodsItemDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }
}
