package com.obrinex.econetwork.bean.settings;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐设置信息
 */
public class RecommendSettings implements Serializable {

    /**
     * 设置项列表
     */
    private List<Item> itemList;

    /**
     * 是否同意该完整体系及其他推荐的推送信息，Y表示是
     */
    private String acceptSuggestion;

    /**
     * Raw string flag, where only Y means accepted. Compare it with equals.
     */
    public String getAcceptSuggestion() {
        return acceptSuggestion;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setAcceptSuggestion(String acceptSuggestion) {
        this.acceptSuggestion = acceptSuggestion;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    /**
     * Item is a non-static inner class. Each instance holds a reference to an enclosing
     * RecommendSettings and needs one to be created.
     */
    public class Item implements Serializable {

        /**
         * 该设置项的对应的键
         */
        private String settingKey;

        /**
         * 对应的值，Y表示是，N表示否
         */
        private String val;

        /**
         * 对应的显示名称
         */
        private String name;

        public String getName() {
            return name;
        }

        public String getSettingKey() {
            return settingKey;
        }

        public String getVal() {
            return val;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSettingKey(String settingKey) {
            this.settingKey = settingKey;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
