package com.obrinex.econetwork.bean.store;

import java.util.List;

/**
 * 动态设备模块
 */
public class ModuleDynamicData {
    /**
     * 广告id
     */
    private String adId;

    /**
     * 商品展示样式 TWO 两排 FOUR 4个一行
     */
    private String goodsShowType;

    /**
     * 是否还有更多商品可以加载，Y表示是，N表示否
     */
    private String hasMore;

    /**
     * 商品列表
     */
    private List<GoodsItemDetail> goodsList;


    public String getAdId() {
        return adId;
    }

    public List<GoodsItemDetail> getGoodsList() {
        return goodsList;
    }

    /**
     * Raw layout code, TWO or FOUR per the field comment. Other values pass through unchecked.
     */
    public String getGoodsShowType() {
        return goodsShowType;
    }

    /**
     * Y or N as a string; null when absent.
     */
    public String getHasMore() {
        return hasMore;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setGoodsList(List<GoodsItemDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public void setGoodsShowType(String goodsShowType) {
        this.goodsShowType = goodsShowType;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }
}
