package com.obrinex.econetwork.bean.store;

/**
 * 明星
 */
public class ModuleStarData {
    /**
     * 左边商品
     */
    private GoodsItemDetail leftGoodsDetail;
    /**
     * 主体商品
     */
    private StarGoodsMainDetail mainGoodsDetail;
    /**
     * 右边商品
     */
    private GoodsItemDetail rightGoodsDetail;

    /**
     * Each of the three slots is null when not set.
     */
    public GoodsItemDetail getLeftGoodsDetail() {
        return leftGoodsDetail;
    }

    /**
     * The main slot uses its own detail type, while the left and right slots use GoodsItemDetail.
     */
    public StarGoodsMainDetail getMainGoodsDetail() {
        return mainGoodsDetail;
    }

    public GoodsItemDetail getRightGoodsDetail() {
        return rightGoodsDetail;
    }

    public void setLeftGoodsDetail(GoodsItemDetail leftGoodsDetail) {
        this.leftGoodsDetail = leftGoodsDetail;
    }

    public void setMainGoodsDetail(StarGoodsMainDetail mainGoodsDetail) {
        this.mainGoodsDetail = mainGoodsDetail;
    }

    public void setRightGoodsDetail(GoodsItemDetail rightGoodsDetail) {
        this.rightGoodsDetail = rightGoodsDetail;
    }
}
