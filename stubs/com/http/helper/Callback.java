// Stand-in for an HTTP helper library (not served here): an asynchronous call's callback, named by the code's request client.
package com.http.helper;

public interface Callback<E extends Exception, R> {
}
