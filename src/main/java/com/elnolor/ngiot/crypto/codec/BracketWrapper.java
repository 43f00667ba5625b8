/*
 * Wraps non-empty text in square brackets, so "ab" becomes "[ab]"; empty input is returned
 * unchanged.
 */
package com.elnolor.ngiot.crypto.codec;

import com.obrinex.common_utils.utils.StringUtils;

public class BracketWrapper {
    public static String wrapInBrackets(String text) {
        return !StringUtils.isNotEmpty(text) ? text : "[" + text + "]";
    }
}
