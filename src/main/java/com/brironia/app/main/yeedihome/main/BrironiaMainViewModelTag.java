/*
 * Holds one private non-null string constant, the same text as the one in
 * BrironiaMainViewModelAliasTag.
 */
package com.brironia.app.main.yeedihome.main;

import annotations.NonNull2;

public final class BrironiaMainViewModelTag {

    @NonNull2
    private static final String TAG = "BrironiaMainViewModel";
}
