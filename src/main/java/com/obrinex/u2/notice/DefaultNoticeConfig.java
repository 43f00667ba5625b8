/*
 * Supplies notice page data from arrays given to the constructor. Titles, icon ids and contents
 * are returned as stored. Subtitles are always a new empty array, and looping is always off.
 */
package com.obrinex.u2.notice;

import android.content.Context;

public class DefaultNoticeConfig implements NoticeConfig{
    private boolean autoPlay;
    private int[] iconIds;
    private String[] titles;
    private String[] contents;
    private Context context;

    /**
     * Goes through the boolean constructor, so auto play is on and the title, icon and content
     * getters return null.
     */
    public DefaultNoticeConfig() {
        this(true);
    }

    @Override
    public String[] getTitles() {
        return titles;
    }

    @Override
    public int[] getIconIds() {
        return iconIds;
    }

    @Override
    public String[] getSubtitles() {
        return new String[0];
    }

    @Override
    public String[] getContents() {
        return contents;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    public DefaultNoticeConfig(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    /**
     * Keeps the caller's arrays by reference, so later edits to them show through the getters.
     */
    public DefaultNoticeConfig(boolean autPlay, int[] iconIntIds, String[] titleList, String[] contentArray) {
        this.autoPlay = autPlay;
        this.iconIds = iconIntIds;
        this.titles = titleList;
        this.contents = contentArray;
    }
}
