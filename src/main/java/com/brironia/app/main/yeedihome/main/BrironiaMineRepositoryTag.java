/*
 * Holds one private non-null string constant and nothing else.
 */
package com.brironia.app.main.yeedihome.main;

import annotations.NonNull2;

/**
 * Tag for BrironiaMineRepository
 */
public final class BrironiaMineRepositoryTag {
    @NonNull2
    private static final String TAG = "BrironiaMineRepository";
}
