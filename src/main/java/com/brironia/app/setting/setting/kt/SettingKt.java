/*
 * Empty final class with no members and no code to run.
 */
package com.brironia.app.setting.setting.kt;

public final class SettingKt {
}
