package com.obrinex.econetwork.bean.store;

import java.util.List;

/**
 * Navigation block on the store home: a background image, a show-all icon and the entry list,
 * which is null until set.
 */
public class IndexNavigation {
    /**
     * 背景图片地址
     */
    private String backgroundImgUrl;

    /**
     * 同全部图标键
     */
    private String showAllIconUrl;

    /**
     * 各个导航跳转项列表
     */
    private List<IndexNavigationItem> navigationItemList;

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public List<IndexNavigationItem> getNavigationItemList() {
        return navigationItemList;
    }

    public String getShowAllIconUrl() {
        return showAllIconUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public void setNavigationItemList(List<IndexNavigationItem> navigationItemList) {
        this.navigationItemList = navigationItemList;
    }

    public void setShowAllIconUrl(String showAllIconUrl) {
        this.showAllIconUrl = showAllIconUrl;
    }
}
