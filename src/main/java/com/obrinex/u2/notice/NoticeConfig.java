/*
 * Describes what a notice shows page by page: arrays of titles, subtitles, icon ids and contents,
 * plus whether paging plays automatically and loops.
 */
package com.obrinex.u2.notice;

public interface NoticeConfig {
    /**
     * 获取每页标题
     */
    String[] getTitles();
    /**
     * 获取每页副标题
     */
    String[] getSubtitles();
    /**
     * 获取每页图标
     */
    int[] getIconIds();
    /**
     * 获取每页内容
     */
    String[] getContents();
    /**
     * 获取是否自动播放
     */
    boolean isAutoPlay();
    /**
     * 获取是否循环播放
     */
    boolean isLooping();
}
