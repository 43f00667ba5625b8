/*
 * Wraps a MoreUIScriptBuilder created from the given ScriptGuide to add tips anchored on views and
 * optionally show them. It also offers static helpers that read and write per-feature shown flags
 * through GuidePrefs. The isTop flag is passed unchanged to the builder when adding, showing and
 * resetting.
 */
package com.obrinex.module.more_list_v1.guide;

import android.content.Context;
import android.view.View;

import com.obrinex.libs.guide.guide.script.ScriptGuide;

public class GuideManager {
	
	protected MoreUIScriptBuilder builder;
	protected ScriptGuide callback;
	
	public GuideManager(ScriptGuide callback) {		
		this.callback = callback;
		builder = new MoreUIScriptBuilder(callback);
	}	
		
	/**
	 * Reads the stored flag for this feature and key, treating a flag never set as false.
	 */
	public static boolean isGuideShown(Context context, String feature, String key) {
		return GuidePrefs.getFlagWithDefault(context, feature, key, false);		
	}	
	
	public static boolean isMoreShown(Context context, String feature) {
		return GuidePrefs.getFlagWithDefault(context, feature, GuidePrefs.KEY_MORE, false);
	}	
	
	public static void setGuideShown(Context context, String feature, boolean b, String key) {
		GuidePrefs.setFlag(context, feature, key, b);		
	}
	
	public static void setMoreShown(Context context, String feature, boolean b) {
		GuidePrefs.setFlag(context, feature, GuidePrefs.KEY_MORE, b);		
	}
	
	public void addInfo(int index, View targetView, String info, MoreUIScriptBuilder.InfoPlace place, int iconResId, int iconWidth, int iconHeight, boolean showGuide) {
		addInfoFull(index, targetView, info, place, iconResId, iconWidth, iconHeight, showGuide, false);
	}
	
	/**
	 * Adds a tip with an icon of the given resource and size; when showGuide is true the builder
	 * is shown at once for the same isTop.
	 */
	public void addInfoFull(int index, View targetView, String info, MoreUIScriptBuilder.InfoPlace place, int iconResId, int iconWidth, int iconHeight, boolean showGuide, boolean isTop) {	
		builder.addTipWithSize(index, targetView, info, place, iconResId, iconWidth, iconHeight, isTop);
		
		if (showGuide) {
			this.builder.show(isTop);
		}		
	}		
		
	public void addInfoToQueue(int index, View targetView, String info, MoreUIScriptBuilder.InfoPlace place, boolean showGuide) {
		addInfoFullToQueue(index, targetView, info, place, showGuide, false);
	}
	
	/**
	 * Same as addInfoFull but without an icon, using the builder's flag-based add.
	 */
	public void addInfoFullToQueue(int index, View targetView, String info, MoreUIScriptBuilder.InfoPlace place, boolean showGuide, boolean isTop) {
		builder.addTipWithFlag(index, targetView, info, place, isTop);

		if (showGuide) {
			this.builder.show(isTop);
		}
	}
	
	public void resetQueues(boolean isTop) {
		builder.init(isTop);
	}

	/**
	 * Only replaces the stored reference; the builder keeps the ScriptGuide it was constructed
	 * with.
	 */
	public void setCallback(ScriptGuide callback) {
		this.callback = callback;
	}
	
}
