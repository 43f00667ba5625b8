package com.obrinex.econetwork.mock;

/**
 * A canned reply: the response it gives and the path suffix of the API call it answers.
 */
public abstract class BaseMockResponse<T> {

    abstract T buildResponse();

    abstract String getPathSuffix();
}
