package com.obrinex.econetwork.bean.store;

import java.util.List;

/**
 * Full store home page: search and cart links, the header parts and the module list. Every field
 * is null until set, and each module starts in NOTHING state with a null detail.
 */
public class StoreIndexDetail {

    /**
     * 模块详细信息的Id
     */
    private String indexId;

    /**
     * 默认搜索关键字
     */
    private String defaultSearchKeyword;

    /**
     * 搜索按钮跳转链接
     */
    private String searchUrl;

    /**
     * 购物车按钮跳转链接
     */
    private String cartUrl;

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
     * 模块
     */
    private List<IndexModuleItem> moduleList;

    public String getCartUrl() {
        return cartUrl;
    }

    public String getDefaultSearchKeyword() {
        return defaultSearchKeyword;
    }

    public IndexActivity getIndexActivity() {
        return indexActivity;
    }

    public String getIndexId() {
        return indexId;
    }

    public IndexNavigation getIndexNavigation() {
        return indexNavigation;
    }

    public IndexNotice getIndexNotice() {
        return indexNotice;
    }

    /**
     * Null until set. Each entry carries its own moduleType and load state.
     */
    public List<IndexModuleItem> getModuleList() {
        return moduleList;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setCartUrl(String cartUrl) {
        this.cartUrl = cartUrl;
    }

    public void setDefaultSearchKeyword(String defaultSearchKeyword) {
        this.defaultSearchKeyword = defaultSearchKeyword;
    }

    public void setIndexActivity(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public void setIndexNavigation(IndexNavigation indexNavigation) {
        this.indexNavigation = indexNavigation;
    }

    public void setIndexNotice(IndexNotice indexNotice) {
        this.indexNotice = indexNotice;
    }

    public void setModuleList(List<IndexModuleItem> moduleList) {
        this.moduleList = moduleList;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
