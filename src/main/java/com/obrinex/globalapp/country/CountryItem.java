package com.obrinex.globalapp.country;

/**
 * A country of the country list: the country, the initial it is filed under, and whether its row
 * shows that initial as the head of its group.
 */
public class CountryItem extends Country {
    private String letter;
    private boolean showLetter;

    public CountryItem(String code, String name) {
        super(code, name);
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isShowLetter() {
        return showLetter;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }
}
