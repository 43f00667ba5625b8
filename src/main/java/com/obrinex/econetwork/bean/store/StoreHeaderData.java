package com.obrinex.econetwork.bean.store;

/**
 * 商城头部数据
 */
public class StoreHeaderData extends StoreModule {
    /**
     * 首页活动
     */
    private IndexActivity indexActivity;
    /**
     * 首页公告
     */
    private IndexNotice indexNotice;
    /**
     * 首页导航
     */
    private IndexNavigation indexNavigation;

    /**
     * These three header parts also sit on StoreIndexDetail. Here they carry the moduleType tag
     * inherited from StoreModule.
     */
    public IndexActivity getIndexActivity() {
        return indexActivity;
    }

    public IndexNavigation getIndexNavigation() {
        return indexNavigation;
    }

    public IndexNotice getIndexNotice() {
        return indexNotice;
    }

    public void setIndexActivity(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    public void setIndexNavigation(IndexNavigation indexNavigation) {
        this.indexNavigation = indexNavigation;
    }

    public void setIndexNotice(IndexNotice indexNotice) {
        this.indexNotice = indexNotice;
    }
}
