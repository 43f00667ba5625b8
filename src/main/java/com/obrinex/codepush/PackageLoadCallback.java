/*
 * Subtype of PackageCallback that adds no methods of its own.
 */
package com.obrinex.codepush;

public interface PackageLoadCallback extends PackageCallback {

}
