/*
 * Holds one guide entry: its position, the text to show, where to place it, and whether it is
 * enabled.
 */
package com.obrinex.module.more_list_v1.guide;

public class GuideItem {
	public boolean enabled;
	public int index;
	public String text;
	public MoreUIScriptBuilder.InfoPlace place;

	
	public GuideItem(int index, String text, MoreUIScriptBuilder.InfoPlace place, boolean enabled) {
		this.index = index;
		this.text = text;
		this.place = place;
		this.enabled = enabled;
	}

	
}
