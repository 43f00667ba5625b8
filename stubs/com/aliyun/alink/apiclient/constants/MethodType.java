/*
 * Stand-in for the Aliyun API client's constants (vendor code, not served): a request's HTTP method.
 */
package com.aliyun.alink.apiclient.constants;

public enum MethodType {
    GET,
    POST
}
