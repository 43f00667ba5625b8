/*
 * Empty final class with no members; it cannot be subclassed and holds no state.
 */
package com.obrinex.module.wifi_config_v1.activity;

public final class FragmentStub {
}
