/*
 * Contract a water box notice reads for visibility, skippability and per-page text and images.
 */
package com.obrinex.k750.module.waterboxnotice;

public interface WaterBoxConfig {
    boolean isVisible();

    String[] getContents();

    String[] getSubTitles();

    String[] getTitles();

    int[] getImgRes();

    boolean isSkippable();
}
