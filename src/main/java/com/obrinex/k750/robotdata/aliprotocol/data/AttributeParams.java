/*
 * Mutable holder pairing an id string with an ItemsBean wrapper; nothing is validated, so either
 * field stays null until its setter runs.
 */
package com.obrinex.k750.robotdata.aliprotocol.data;

public class AttributeParams {

    private String iotId;
    private ItemsBean items;

    public String getIotId() {
        return iotId;
    }

    public ItemsBean getItems() {
        return items;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Wraps one untyped Object, so readers of getItemsBean must cast it to whatever type the
     * writer stored.
     */
    public static class ItemsBean {
        public Object getItemsBean() {
            return itemsBean;
        }

        public void setItemsBean(Object itemsBean) {
            this.itemsBean = itemsBean;
        }

        private Object itemsBean;
    }
}
