/*
 * Single-method callback that hands an implementer a scroll position as a plain int.
 */
package com.obrinex.k750.common.controller;

public interface ScrollPositionListener {

	void onScrollPosition(int position);

}
