/*
 * Holds one country entry. The code and name are fixed at construction, while the currency and the
 * selected and hot flags are set afterwards. Each setter returns the same instance so calls can be
 * chained.
 */
package com.obrinex.globalapp.country;

public class Country {
    
    private String name;
    private String code;
    private String currency;
    private boolean selected;
    private boolean hot;

    /**
     * Currency stays null and both flags stay false until their setters are called.
     */
    public Country(String code, String name){
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHot() {
        return hot;
    }

    public Country setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public Country setName(String name) {
        this.name = name;
        return this;
    }

    public Country setCode(String code) {
        this.code = code;
        return this;
    }

    public Country setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Country setHot(boolean hot) {
        this.hot = hot;
        return this;
    }

}
