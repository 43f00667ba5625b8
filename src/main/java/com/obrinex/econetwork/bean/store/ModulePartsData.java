package com.obrinex.econetwork.bean.store;

import java.util.List;

/**
 * Accessory goods for the store home, plus a link to see more. partsList is null until set.
 */
public class ModulePartsData {

    /**
     * 查看更多链接
     */
    private String moreUrl;

    /**
     * 配件列表
     */
    private List<GoodsItemDetail> partsList;

    public String getMoreUrl() {
        return moreUrl;
    }

    public List<GoodsItemDetail> getPartsList() {
        return partsList;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setPartsList(List<GoodsItemDetail> partsList) {
        this.partsList = partsList;
    }
}
