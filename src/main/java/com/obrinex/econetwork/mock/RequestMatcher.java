/*
 * Pairs a path string with a test of whether an OkHttp request matches.
 */
package com.obrinex.econetwork.mock;

import okhttp3.Request;

public interface RequestMatcher {

    String getPath();

    boolean matches(Request request);
}
