/*
 * Marker annotation kept in source only; compiled classes carry no trace of it.
 */
package com.obrinex.account.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker {
}
