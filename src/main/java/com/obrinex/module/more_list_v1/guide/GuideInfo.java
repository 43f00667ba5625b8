/*
 * Plain mutable holder for one guide step: its index, text, the side of the target it sits on, and
 * whether it is highlighted.
 */
package com.obrinex.module.more_list_v1.guide;

public class GuideInfo {
    public int index;
    public String text;
    public MoreUIScriptBuilder.InfoPlace place;
    public boolean highlight;
    public GuideInfo(int index, String text, MoreUIScriptBuilder.InfoPlace place, boolean highlight) {
        this.index = index;
        this.text = text;
        this.place = place;
        this.highlight = highlight;
    }
}
