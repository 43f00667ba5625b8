/*
 * Answers one kind of request: matches tests a request, and serialize gives the body.
 */
package com.obrinex.econetwork.mockdata;

import okhttp3.Request;

public interface MockEndpoint {

    String serialize();

    boolean matches(Request request);

}
