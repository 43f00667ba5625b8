/*
 * Stand-in for the Aliyun API client's constants (vendor code, not served): a request's scheme.
 */
package com.aliyun.alink.apiclient.constants;

public enum Schema {
    HTTP,
    HTTPS
}
