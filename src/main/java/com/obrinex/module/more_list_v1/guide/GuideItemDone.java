/*
 * Adds a done flag to a guide entry; both constructors leave index zero, empty text, no place, and
 * disabled.
 */
package com.obrinex.module.more_list_v1.guide;

public class GuideItemDone extends GuideItem {
	protected boolean done = false;

	public GuideItemDone() {
		super(0, "", null, false);
	}	
	
	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public GuideItemDone(boolean done) {
		super(0, "", null, false);
		this.done = done;
	}


}
