/*
 * A GuideInfo with index 0, empty text, no place and no highlight, plus a shown flag that defaults
 * to false and can be set either way.
 */
package com.obrinex.module.more_list_v1.guide;

public class ShownGuideInfo extends GuideInfo {
    protected boolean shown = false;

    public ShownGuideInfo() {
        super(0, "", null, false);
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public ShownGuideInfo(boolean shown) {
        super(0, "", null, false);
        this.shown = shown;
    }
}
