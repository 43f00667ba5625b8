/*
 * Declares one private non-null string constant; the class has no other members.
 */
package com.brironia.app.main.yeedihome.main;

import annotations.NonNull2;

/**
 * The LifecycleMessageObserver tag.
 */
public final class LifecycleObserverTag {
    @NonNull2
    private static final String TAG = "LifecycleMessageObserver";
}
