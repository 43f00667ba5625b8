package com.brironia.app.main.yeedihome.main;

import annotations.NonNull2;

public final class BrironiaMainViewModelAliasTag {

    /**
     * Same text as BrironiaMainViewModelTag, so both classes log under one tag.
     */
    @NonNull2
    private static final String TAG = "BrironiaMainViewModel";
}
