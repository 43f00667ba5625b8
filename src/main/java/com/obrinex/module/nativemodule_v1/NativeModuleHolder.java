/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.module.nativemodule_v1;

public final class NativeModuleHolder {
}
